package stubs.server.yybs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import stubs.server.StubServer;

/**
 * Stand-in for the web host the appointment screens ask for the internet time: any page, whose
 * HTTP Date header carries the stand-in's clock. The clock runs with the real time unless a test
 * sets it ({@link #setNow}); the appointment gateway counts its days by the same clock.
 * <p>
 * The app asks for the host's bare address (no path), which a proxied HttpURLConnection sends as
 * "GET http://host HTTP/1.1" and the JDK's HttpServer refuses before any handler; so requests for
 * this host are sent (through the JVM's proxy selector) to a small socket server here, which
 * answers every request the same way.
 */
public class TimeHost implements HttpHandler {

	public static final String HOST = "www.baidu.com";
	private static volatile long offset;

	public TimeHost() {
		try {
			final ServerSocket front = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
			Thread t = new Thread(() -> {
				while (true) {
					try (Socket s = front.accept()) {
						BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
						for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
						}
						byte[] page = PAGE.getBytes(StandardCharsets.UTF_8);
						OutputStream out = s.getOutputStream();
						out.write(("HTTP/1.1 200 OK\r\nDate: " + header() + "\r\nContent-Type: text/html; charset=utf-8\r\n"
								+ "Content-Length: " + page.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
						out.write(page);
						out.flush();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}, "time-host");
			t.setDaemon(true);
			t.start();
			final List<Proxy> here = Collections.singletonList(new Proxy(Proxy.Type.HTTP, front.getLocalSocketAddress()));
			StubServer.ON_START.add(() -> {
				final ProxySelector base = ProxySelector.getDefault();
				ProxySelector.setDefault(new ProxySelector() {
					@Override
					public List<Proxy> select(URI uri) {
						return HOST.equalsIgnoreCase(uri.getHost()) ? here : base.select(uri);
					}

					@Override
					public void connectFailed(URI uri, SocketAddress sa, IOException e) {
						base.connectFailed(uri, sa, e);
					}
				});
			});
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static final String PAGE = "<html><body>time host</body></html>";

	/** The stand-in's current time. */
	public static Date now() {
		return new Date(System.currentTimeMillis() + offset);
	}

	/** Sets the clock to TIME (it goes on running from there); null sets it back to the real time. */
	public static void setNow(Date time) {
		offset = time == null ? 0 : time.getTime() - System.currentTimeMillis();
	}

	private static String header() {
		SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("GMT"));
		return f.format(now());
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		ex.getResponseHeaders().set("Date", header());
		StubServer.send(ex, 200, "text/html; charset=utf-8", PAGE);
	}
}
