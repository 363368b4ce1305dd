package standin.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * Local stand-in of the app's servers, on 127.0.0.1 (the JDK's HTTP server). Each server that the
 * code calls is a {@link StandInServer} registered here under its placeholder host name from the
 * generate/ configs; the App Factory host's config rewrites http(s)://<host>.example/... to
 * http://127.0.0.1:<port>/<host>.example/... once {@link #start()} has set the
 * appfactory.service.host property. Started once a JVM.
 */
public final class LocalServer {
	public static final String SERVICE_HOST_PROPERTY = "appfactory.service.host";
	private static HttpServer sServer;

	private LocalServer() {
	}

	/** Starts the servers, if no one has in this JVM, and answers their base address. */
	public static synchronized String start() throws IOException {
		String running = System.getProperty(SERVICE_HOST_PROPERTY);
		if (running != null) {
			return running;
		}
		sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		sServer.setExecutor(Executors.newCachedThreadPool());
		ErpServer erp = new ErpServer();
		register(sServer, "erp.example", erp);
		register(sServer, "mobile.erp.example", erp);
		// The timetable's schedule API (testioa.example) has paths from the host root, which drop the host prefix.
		sServer.createContext("/api/TmManage/", erp.forHost(""));
		register(sServer, "service28.example", new MatchServer());
		register(sServer, "service03.example", new CrushServer());
		register(sServer, "service45.example", new BirthdayWishesServer());
		register(sServer, "cs.example", new ContentServer());
		sServer.start();
		String base = "http://127.0.0.1:" + sServer.getAddress().getPort();
		System.setProperty(SERVICE_HOST_PROPERTY, base);
		return base;
	}

	/** Serves the placeholder host, e.g. "service28.example", with this server. */
	static void register(HttpServer server, String host, StandInServer handler) {
		server.createContext("/" + host + "/", handler.forHost(host));
	}
}
