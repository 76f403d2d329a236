/*
 * Stand-in for the vendor's server solar-app.example: the licence registration (which, as a
 * licence server's stand-in, always refuses), a plain sign-in, the top page's content
 * (/tablet/updateTopPage), the product catalogue (/tablet/updateProduct) and the files their
 * answers name (/files/...). The content comes from the data folder stubs/server/data:
 *   top/image_*.png     the top page's images
 *   top.properties      bg_color, the banners' links, the sales tools' order and names
 *   tools/              the sales tools (pdf, mp4, png)
 *   products.tsv        the product catalogue, one product a line (image: a file in products/)
 *   product_rel.tsv     product_rel1..4 (1 power conditioner, 2 junction box, 3 monitor, 4 other)
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;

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
		// TOPページ: 画像、リンク、背景色、営業ツール (uid と login_id が両方あれば)
		server.createContext("/tablet/updateTopPage", StubServer.safe(exchange -> {
			Map<String, String> form = StubServer.form(StubServer.body(exchange));
			if (!accepted(form)) {
				StubServer.replyJson(exchange, "{\"err_code\":\"1\"}");
				return;
			}
			String files = filesUrl(exchange);
			Properties settings = new Properties();
			try (Reader reader = Files.newBufferedReader(data().resolve("top.properties"), StandardCharsets.UTF_8)) {
				settings.load(reader);
			}
			StringBuilder json = new StringBuilder("{\"err_code\":\"0\"");
			for (String image : new String[] { "image_a", "image_b", "image_c", "image_c2", "image_d", "image_e", "image_f", "image_g" }) {
				boolean exists = Files.exists(data().resolve("top/" + image + ".png"));
				json.append(",\"").append(image).append("\":").append(q(exists ? files + "top/" + image + ".png" : ""));
			}
			for (String link : new String[] { "image_d_link", "image_e_link", "image_f_link", "image_g_link" }) {
				json.append(",\"").append(link).append("\":").append(q(settings.getProperty(link, "")));
			}
			json.append(",\"bg_color\":").append(q(settings.getProperty("bg_color", "")));
			json.append(",\"top_page\":[");
			String[] tools = settings.getProperty("tools", "").split(",");
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			for (int i = 0; i < tools.length; i++) {
				Path tool = data().resolve("tools/" + tools[i]);
				json.append(i == 0 ? "{" : ",{");
				json.append("\"contents_name\":").append(q(settings.getProperty(tools[i], tools[i])));
				json.append(",\"contents_type\":").append(q(contentsType(tools[i])));
				json.append(",\"contents_url\":").append(q(files + "tools/" + tools[i]));
				json.append(",\"contents_link\":\"\"");
				json.append(",\"last_update\":").append(q(format.format(new Date(Files.getLastModifiedTime(tool).toMillis()))));
				json.append("}");
			}
			json.append("]}");
			StubServer.replyJson(exchange, json.toString());
		}));
		// 製品データ: products.tsv の製品と product_rel.tsv の関連
		server.createContext("/tablet/updateProduct", StubServer.safe(exchange -> {
			Map<String, String> form = StubServer.form(StubServer.body(exchange));
			boolean ok = accepted(form);
			String files = filesUrl(exchange);
			StringBuilder json = new StringBuilder("{\"err_code\":\"" + (ok ? "0" : "1") + "\",\"product\":[");
			List<String> lines = Files.readAllLines(data().resolve("products.tsv"), StandardCharsets.UTF_8);
			String[] keys = lines.get(0).split("\t", -1);
			for (int i = 1; ok && i < lines.size(); i++) {
				String[] values = lines.get(i).split("\t", -1);
				json.append(i == 1 ? "{" : ",{");
				String image = "";
				for (int k = 0; k < keys.length; k++) {
					String value = k < values.length ? values[k] : "";
					if (keys[k].equals("image")) {
						image = value.isEmpty() ? "" : files + "products/" + value;
					} else {
						json.append(k == 0 ? "" : ",").append(q(keys[k])).append(":").append(q(value));
					}
				}
				// 画像の URL は SettingActivity が product_image_url を、ProductManage が panel_image_url を読む
				json.append(",\"product_image_url\":").append(q(image)).append(",\"panel_image_url\":").append(q(image)).append("}");
			}
			json.append("]");
			List<String> relations = Files.readAllLines(data().resolve("product_rel.tsv"), StandardCharsets.UTF_8);
			for (int rel = 1; rel <= 4; rel++) {
				json.append(",\"product_rel").append(rel).append("\":[");
				boolean first = true;
				for (int i = 1; ok && i < relations.size(); i++) {
					String[] values = relations.get(i).split("\t");
					if (values[0].equals(String.valueOf(rel))) {
						json.append(first ? "{" : ",{").append("\"product_id\":").append(q(values[1]))
								.append(",\"rel_product_id\":").append(q(values[2])).append("}");
						first = false;
					}
				}
				json.append("]");
			}
			json.append("}");
			StubServer.replyJson(exchange, json.toString());
		}));
		// 答えに載せたファイル (データフォルダの中だけ)
		server.createContext("/files/", StubServer.safe(exchange -> {
			Path file = data().resolve(exchange.getRequestURI().getPath().substring("/files/".length())).normalize();
			if (!file.startsWith(data()) || !Files.isRegularFile(file)) {
				StubServer.reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String name = file.getFileName().toString();
			String type = name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
			StubServer.reply(exchange, 200, type, Files.readAllBytes(file));
		}));
	}

	private static boolean accepted(Map<String, String> form) {
		return !form.getOrDefault("uid", "").isEmpty() && !form.getOrDefault("login_id", "").isEmpty();
	}

	/* SalesItem の contents_type: 1 動画, 2 PDF, 3 画像 */
	private static String contentsType(String name) {
		return name.endsWith(".mp4") ? "1" : name.endsWith(".pdf") ? "2" : name.endsWith(".png") ? "3" : "0";
	}

	/* このスタンドインを指すファイルの URL (要求の Host のまま) */
	private static String filesUrl(HttpExchange exchange) {
		String host = exchange.getRequestHeaders().getFirst("Host");
		return "http://" + (host == null ? "solar-app.example" : host) + "/files/";
	}

	/* データフォルダ: プロジェクトのルートから stubs/server/data、無ければクラスの場所 (target/test-classes) から辿る */
	static Path data() throws IOException {
		Path path = Paths.get("stubs/server/data");
		if (!Files.isDirectory(path)) {
			try {
				path = Paths.get(SolarApp.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("../../stubs/server/data");
			} catch (URISyntaxException e) {
				throw new IOException(e);
			}
		}
		return path.toAbsolutePath().normalize();
	}

	/* JSON の文字列 */
	static String q(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}
}
