package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server for every outside service the app calls (a local replacement, not the real services).
 * It listens on a free port of 127.0.0.1; the JVM's http proxy setting points the app's connections at it,
 * so it receives absolute URLs and answers by the request's host and path, one handler per service.
 */
public class StubServer {

	private static StubServer running;

	private final HttpServer server;
	private final List<Object[]> routes = new ArrayList<>();

	private StubServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 50);
		server.createContext("/", this::dispatch);
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		Routes.register(this);
		server.start();
	}

	/** What handlers do each time the server is (re)started, to point JVM-wide settings at themselves. */
	public static final List<Runnable> ON_START = new ArrayList<>();

	/**
	 * Starts the server once (per Robolectric sandbox: each has its own copy of these classes) and points
	 * the JVM's http proxy setting at it, again at each call, so that the calling sandbox's server answers.
	 */
	public static synchronized StubServer start() {
		if (running == null) {
			try {
				running = new StubServer();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(running.port()));
		System.setProperty("http.nonProxyHosts", "");
		for (Runnable r : ON_START) {
			r.run();
		}
		return running;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Routes requests for HOST (host[:port], or "*" for any) whose path starts with PREFIX to HANDLER. */
	public void route(String host, String prefix, HttpHandler handler) {
		routes.add(new Object[] {host, prefix, handler});
	}

	/** The seed data folder (stubs/server/data). */
	public static File dataDir() {
		String dir = System.getProperty("stubs.server.data");
		return new File(dir != null ? dir : "stubs/server/data");
	}

	public static String host(HttpExchange ex) {
		URI uri = ex.getRequestURI();
		if (uri.getHost() != null) {
			return uri.getPort() > 0 && uri.getPort() != 80 ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
		}
		String h = ex.getRequestHeaders().getFirst("Host");
		return h == null ? "" : h.endsWith(":80") ? h.substring(0, h.length() - 3) : h;
	}

	private void dispatch(HttpExchange ex) throws IOException {
		String host = host(ex);
		String path = ex.getRequestURI().getRawPath();
		try {
			// the longest matching path prefix wins, so a service under a host's catch-all keeps its own handler
			Object[] best = null;
			for (Object[] r : routes) {
				String h = (String) r[0];
				boolean hostOk = h.equals("*") || h.equalsIgnoreCase(host) || h.equalsIgnoreCase(host.split(":")[0]);
				if (hostOk && path.startsWith((String) r[1]) && (best == null || ((String) r[1]).length() > ((String) best[1]).length())) {
					best = r;
				}
			}
			if (best != null) {
				((HttpHandler) best[2]).handle(ex);
				return;
			}
			send(ex, 404, "text/plain", "no stand-in for " + host + path);
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	public static String body(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toString(StandardCharsets.UTF_8.name());
	}

	public static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
	}

	public static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}
}
