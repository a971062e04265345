package stubs.server.news;

import stubs.server.StubServer;

/** Registers the news part's stand-ins: the tax portal, the tax map site, the article SOAP methods and
 * the back end's article pictures. */
public final class News {

	private News() {
	}

	public static void register(StubServer s) {
		Portal portal = new Portal();
		s.route("portal.gd-n-tax.gov.cn", "/", portal);
		s.route("www.gd-n-tax.gov.cn", "/pub/", portal);
		s.route("tax-map.example", TaxMap.DIR, new TaxMap());
		s.route("203.0.113.27", NewsSoap.UPLOAD, NewsSoap::image);
		NewsSoap.register();
	}
}
