/*
 * Stand-in for the servers that the app calls and that can't be had here (the vendor's
 * solar-app.example, ...). One small HTTP server on port 80 of the address that stubs/hosts gives
 * those names (127.0.0.1). Run on its own:
 *   java -Djdk.net.hosts.file=stubs/hosts -cp target/test-classes stubserver.StubServer
 * Tests start it with StubServer.start().
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		InetAddress address = InetAddress.getByName("solar-app.example");
		server = HttpServer.create(new InetSocketAddress(address, 80), 0);
		SolarApp.register(server);
		EstimateServer.register(server);
		PostalCode.register(server);
		server.start();
	}

	/* 止める (スタンドインが応答しない場合のテスト用) */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("stub server listening on " + server.getAddress());
	}

	/* application/x-www-form-urlencoded の本文、または問い合わせ文字列を読む */
	static Map<String, String> form(String body) {
		Map<String, String> map = new HashMap<String, String>();
		if (body == null || body.isEmpty()) {
			return map;
		}
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	static String body(HttpExchange exchange) throws IOException {
		return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
	}

	static void reply(HttpExchange exchange, int status, String contentType, byte[] data) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, data.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(data);
		}
	}

	static void replyJson(HttpExchange exchange, String json) throws IOException {
		reply(exchange, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
	}

	/* 例外を 500 にして返すハンドラ */
	interface Handler {
		void handle(HttpExchange exchange) throws IOException;
	}

	static HttpHandler safe(Handler handler) {
		return exchange -> {
			try {
				handler.handle(exchange);
			} catch (RuntimeException | IOException e) {
				e.printStackTrace();
				reply(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
			} finally {
				exchange.close();
			}
		};
	}
}
