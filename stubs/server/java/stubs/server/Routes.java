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
		ObvaLix.on("QueryInvInfo", new stubs.server.invoice.InvoiceCheck());
		ObvaLix.on("ResolveBarCode", new stubs.server.invoice.InvoiceCheck());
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
		s.route("203.0.113.27", "/TaxPubService/services/TaxService", stubs.server.yybs.YybsGateway.INSTANCE);
		s.route("203.0.113.27:84", "/jkpt/services/YyWs", new stubs.server.yybs.YyWs());
		s.route(stubs.server.yybs.TimeHost.HOST, "/", new stubs.server.yybs.TimeHost());
		s.route("203.0.113.10", "/TaxPubService/services/TaxService", stubs.server.yybs.ZzsyjGateway.INSTANCE);

		// part: yzgp
		stubs.server.yzgp.Zpdk.register(s);

		// part: fpdk
		stubs.server.fpdk.DkzzsHandler dkzzs = new stubs.server.fpdk.DkzzsHandler();
		stubs.server.fpdk.XgmsbHandler xgmsb = new stubs.server.fpdk.XgmsbHandler();
		for (String app : new String[] {"tax_gdall", "tax_eyes", "tax_gdzj", "tax_gdmm", "tax_gdqy", "tax_gdzh"}) {
			s.route("203.0.113.27", "/" + app + "/dkzzs/", dkzzs);
			s.route("203.0.113.10", "/" + app + "/dkzzs/", dkzzs);
			s.route("203.0.113.27", "/" + app + "/services/TaxService", xgmsb);
		}

		// part: home
		stubs.server.home.Home.register(s);
	}
}
