package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's back-end SOAP service ObvaLixService (served under several hosts and paths):
 * one route, dispatching by SOAP method to the handlers that the parts register with {@link #on}.
 */
public final class ObvaLix implements HttpHandler {

	/** One SOAP method: computes the reply value from the request. */
	public interface Method {
		String answer(Soap request) throws Exception;
	}

	private static final Map<String, Method> METHODS = new HashMap<>();

	public static void on(String method, Method handler) {
		METHODS.put(method, handler);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Soap soap = Soap.read(ex);
		Method m = METHODS.get(soap.method);
		if (m == null) {
			Soap.fault(ex, "no such method: " + soap.method);
			return;
		}
		try {
			soap.reply(ex, m.answer(soap));
		} catch (Exception e) {
			Soap.fault(ex, String.valueOf(e.getMessage()));
		}
	}
}
