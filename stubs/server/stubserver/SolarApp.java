/*
 * Stand-in for the vendor's server solar-app.example: the licence registration (which, as a
 * licence server's stand-in, always refuses) and a plain sign-in.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.util.Map;

class SolarApp {

	static void register(HttpServer server) {
		// ライセンス認証: このスタンドインは常に拒否する
		server.createContext("/tablet/registUid", StubServer.safe(exchange -> {
			StubServer.body(exchange);
			StubServer.replyJson(exchange, "{\"err_code\":\"1\"}");
		}));
		// ログイン: ID とパスワードが両方あれば受け付ける
		server.createContext("/tablet/login", StubServer.safe(exchange -> {
			Map<String, String> form = StubServer.form(StubServer.body(exchange));
			boolean ok = !form.getOrDefault("login_id", "").isEmpty() && !form.getOrDefault("password", "").isEmpty();
			StubServer.replyJson(exchange, "{\"err_code\":\"" + (ok ? "0" : "1") + "\"}");
		}));
	}
}
