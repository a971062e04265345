package stubs.server.loginqn;

import stubs.server.ObvaLix;
import stubs.server.StubServer;
import stubs.server.TaxService;

/** Registers the stand-ins of the login/registration/complaint and questionnaire jobs. */
public final class LoginQn {

	public static Taxpayers taxpayers;
	public static Suggestions suggestions;
	public static Questionnaires questionnaires;

	private LoginQn() {
	}

	public static void registerLogin(StubServer s) {
		taxpayers = new Taxpayers();
		suggestions = new Suggestions();
		ObvaLix.on("GetSvrTime", taxpayers::svrTime);
		ObvaLix.on("CompanyLogin", taxpayers::login);
		ObvaLix.on("addSuggestion", suggestions::add);
		ObvaLix.on("getSuggestionPage", suggestions::page);
		ObvaLix.on("deleteSuggestion", suggestions::delete);
		TaxService.on("swjg", taxpayers::offices);
		TaxService.on("zcdj", taxpayers::register);
		s.route("192.168.10.100:7001", "/TaxPubService/services/TaxService", new TaxService("YOUR_DES_KEY"));
	}

	public static void registerQn(StubServer s) {
		questionnaires = new Questionnaires();
		ObvaLix.on("getQuestionnaireList", questionnaires::list);
		ObvaLix.on("getQuestionsAndOptions", questionnaires::questions);
		ObvaLix.on("writeQuestion", questionnaires::write);
		ObvaLix.on("getStatistic", questionnaires::statistic);
		ObvaLix.on("deleteQn", questionnaires::delete);
	}
}
