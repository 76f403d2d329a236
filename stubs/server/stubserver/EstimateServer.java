/*
 * Stand-in for the vendor's estimate server estimate-server.example: POST /tablet/saveEstimate,
 * multipart/form-data as util/SimulationResultManager.doPost sends it. Each accepted estimate is
 * stored in a folder of its own, target/estimates/<n>/: fields.txt (one "name=value" a line, in
 * the order received) and each file part as <name> plus its file's extension (roof1_image.png,
 * sign_image.png). Answers err_code "0" when login_id is given, "1" otherwise (nothing stored).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

class EstimateServer {

	static void register(HttpServer server) {
		// 見積りの受信
		server.createContext("/tablet/saveEstimate", StubServer.safe(exchange -> {
			Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
			Map<String, String> fields = parts(exchange, files);
			if (fields.getOrDefault("login_id", "").isEmpty()) {
				StubServer.replyJson(exchange, "{\"err_code\":\"1\"}");
				return;
			}
			Path folder = newFolder();
			StringBuilder text = new StringBuilder();
			for (Map.Entry<String, String> field : fields.entrySet()) {
				text.append(field.getKey()).append('=').append(field.getValue()).append('\n');
			}
			Files.write(folder.resolve("fields.txt"), text.toString().getBytes(StandardCharsets.UTF_8));
			for (Map.Entry<String, byte[]> file : files.entrySet()) {
				Files.write(folder.resolve(file.getKey()), file.getValue());
			}
			StubServer.replyJson(exchange, "{\"err_code\":\"0\"}");
		}));
	}

	/* 見積りごとのフォルダ target/estimates/<n> (n は 1 から) */
	private static synchronized Path newFolder() throws IOException {
		Path root = SolarApp.data().resolve("../../../target/estimates").normalize();
		Files.createDirectories(root);
		int n = 1;
		while (Files.exists(root.resolve(String.valueOf(n)))) {
			n++;
		}
		return Files.createDirectory(root.resolve(String.valueOf(n)));
	}

	/* multipart/form-data を読む: 文字のパートは戻り値に、ファイルのパートは files に */
	private static Map<String, String> parts(HttpExchange exchange, Map<String, byte[]> files) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at < 0) {
			throw new IOException("not multipart: " + type);
		}
		byte[] delimiter = ("\r\n--" + type.substring(at + 9).split(";")[0].replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		all.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
		all.write(exchange.getRequestBody().readAllBytes());
		byte[] body = all.toByteArray();
		Map<String, String> fields = new LinkedHashMap<String, String>();
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int headStart = start + delimiter.length + 2;
			int next = indexOf(body, delimiter, headStart);
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
			if (next < 0 || headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
			String name = attribute(head, "name");
			String fileName = attribute(head, "filename");
			if (fileName == null) {
				fields.put(name, new String(content, StandardCharsets.UTF_8));
			} else {
				int dot = fileName.lastIndexOf('.');
				files.put(name + (dot < 0 ? "" : fileName.substring(dot)), content);
			}
			start = next;
		}
		return fields;
	}

	/* Content-Disposition の name="..." / filename="..." */
	private static String attribute(String head, String key) {
		int at = head.indexOf("; " + key + "=\"");
		if (at < 0) {
			return null;
		}
		int from = at + key.length() + 4;
		return head.substring(from, head.indexOf('"', from));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		for (int i = from; i <= data.length - pattern.length; i++) {
			int j = 0;
			while (j < pattern.length && data[i + j] == pattern[j]) {
				j++;
			}
			if (j == pattern.length) {
				return i;
			}
		}
		return -1;
	}
}
