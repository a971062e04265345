package stubs.server;

/** The stand-in's handlers, one a service; each part registers its own below its marker. */
final class Routes {

	private Routes() {
	}

	static void register(StubServer s) {
		// part: core
		ObvaLix obvaLix = new ObvaLix();
		s.route("*", "/TaxAppSearch/services/ObvaLixService", obvaLix);
		s.route("*", "/ObvaLix/services/ObvaLixService", obvaLix);

		// part: news

		// part: login
		stubs.server.loginqn.LoginQn.registerLogin(s);

		// part: qn
		stubs.server.loginqn.LoginQn.registerQn(s);

		// part: invoice

		// part: im

		// part: yybs

		// part: yzgp

		// part: fpdk

		// part: home
	}
}
