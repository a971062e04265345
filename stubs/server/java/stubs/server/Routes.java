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
		stubs.server.news.News.register(s);

		// part: login
		stubs.server.loginqn.LoginQn.registerLogin(s);

		// part: qn
		stubs.server.loginqn.LoginQn.registerQn(s);

		// part: invoice
		s.route("app.gd-n-tax.gov.cn", "/etax/", new stubs.server.invoice.ETaxPortal());
		s.route("portal.gd-n-tax.gov.cn", "/wcm/extends/web/jsp/portal/gdsite/xydj/", new stubs.server.invoice.TaxPortalLists());
		s.route("www.gd-n-tax.gov.cn", "/wcm/extends/web/jsp/portal/gdsite/qsqy/", new stubs.server.invoice.TaxPortalLists());

		// part: im
		stubs.server.im.ImChat imChat = new stubs.server.im.ImChat();
		for (String platform : new String[] {"tax_eyes", "tax_gdzj", "tax_gdmm", "tax_gdqy", "tax_gdzh", "tax_gdall"}) {
			s.route("203.0.113.10", "/" + platform + "/chatpf/", imChat);
		}
		s.route("192.168.10.100:7001", "/tax_eyes/", new stubs.server.im.ImFiles());
		s.route("*", "/stubs/im/", new stubs.server.im.ImAgentDesk());

		// part: yybs

		// part: yzgp

		// part: fpdk

		// part: home
	}
}
