package org.ksoap2.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import stubs.server.Soap;
import stubs.server.StubServer;

/** The ksoap2 stand-in against the stand-in server: request read by Soap.read, reply and fault read back. */
public class HttpTransportSETest {

	@BeforeClass
	public static void startServer() {
		StubServer.start().route("soap.test", "/svc", ex -> {
			Soap soap = Soap.read(ex);
			if (soap.get("name").isEmpty()) {
				Soap.fault(ex, "name missing");
				return;
			}
			ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + soap.method);
			soap.reply(ex, soap.get("name") + "&" + soap.get("count") + "|" + ex.getRequestHeaders().getFirst("cookie"));
		});
	}

	private static SoapSerializationEnvelope envelope(int version, boolean dotNet, String name) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(version);
		envelope.dotNet = dotNet;
		SoapObject request = new SoapObject("http://ws.test", "greet");
		request.addProperty("name", name);
		request.addProperty("count", 3);
		envelope.bodyOut = request;
		return envelope;
	}

	@Test
	public void callSendsHeadersAndReturnsReplyAndItsHeaders() throws Exception {
		for (boolean dotNet : new boolean[] {false, true}) {
			SoapSerializationEnvelope envelope = envelope(dotNet ? SoapEnvelope.VER11 : SoapEnvelope.VER10, dotNet, "a<b");
			List<HeaderProperty> headers = new ArrayList<HeaderProperty>();
			headers.add(new HeaderProperty("cookie", "S=1"));
			List reply = new HttpTransportSE("http://soap.test/svc/Service", 5000).call("http://ws.test/greet", envelope, headers);

			assertEquals("greetResponse{return=a<b&3|S=1; }", envelope.bodyIn.toString());
			assertEquals("a<b&3|S=1", ((SoapPrimitive) envelope.getResponse()).toString());
			assertEquals("a<b&3|S=1", ((SoapObject) envelope.bodyIn).getPropertyAsString("return"));
			boolean cookie = false;
			for (Object o : reply) {
				HeaderProperty hp = (HeaderProperty) o;
				cookie |= "Set-Cookie".equals(hp.getKey()) && "JSESSIONID=greet".equals(hp.getValue());
			}
			assertTrue(cookie);
		}
	}

	@Test
	public void faultIsThrownByGetResponseAndOtherStatusesByCall() throws Exception {
		SoapSerializationEnvelope envelope = envelope(SoapEnvelope.VER11, true, "");
		new HttpTransportSE("http://soap.test/svc").call(null, envelope);
		try {
			envelope.getResponse();
			fail();
		} catch (SoapFault f) {
			assertEquals("name missing", f.faultstring);
		}
		try {
			new HttpTransportSE("http://soap.test/nothing").call(null, envelope(SoapEnvelope.VER10, false, "x"));
			fail();
		} catch (HttpResponseException e) {
			assertEquals(404, e.getStatusCode());
		}
	}
}
