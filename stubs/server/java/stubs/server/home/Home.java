package stubs.server.home;

import stubs.server.ObvaLix;
import stubs.server.StubServer;

/** Registers the stand-ins of the launch and home jobs: the statistics upload and the ad service. */
public final class Home {

	public static UserBusinesses userBusinesses;
	public static AdService ads;

	private Home() {
	}

	public static void register(StubServer s) {
		userBusinesses = new UserBusinesses();
		ObvaLix.on("addUserAndBusinessList", userBusinesses::add);
		ads = new AdService();
		s.route(AdService.HOST, AdService.PATH, ads);
	}
}
