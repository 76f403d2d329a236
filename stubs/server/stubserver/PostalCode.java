/*
 * Stand-in for the postal-code search service api.postalcode.jp (GET /v1/zipsearch?word=..&callback=..),
 * which has closed: looks the word (a part of an address) up in the small table of postal codes and
 * addresses below and answers JSONP, callback({"count":n,"zipcode":{"a1":{...},"a2":{...}}});
 * a word that matches nothing gets count 0 and no entries.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.util.Map;

class PostalCode {

	// 郵便番号, 都道府県, 市区町村, 町域
	private static final String[][] TABLE = {
		{ "1000001", "東京都", "千代田区", "千代田" },
		{ "1600023", "東京都", "新宿区", "西新宿" },
		{ "5300001", "大阪府", "大阪市北区", "梅田" },
		{ "4600008", "愛知県", "名古屋市中区", "栄" },
		{ "6500001", "兵庫県", "神戸市中央区", "加納町" },
		{ "6730001", "兵庫県", "明石市", "明南町" },
		{ "8100001", "福岡県", "福岡市中央区", "天神" },
	};

	static void register(HttpServer server) {
		server.createContext("/v1/zipsearch", StubServer.safe(exchange -> {
			Map<String, String> query = StubServer.form(exchange.getRequestURI().getRawQuery());
			String word = query.getOrDefault("word", "");
			StringBuilder entries = new StringBuilder();
			int count = 0;
			for (String[] row : TABLE) {
				if (!word.isEmpty() && (row[1] + row[2] + row[3]).contains(word)) {
					count++;
					entries.append(count == 1 ? "" : ",").append("\"a").append(count).append("\":{\"zipcode\":\"").append(row[0])
							.append("\",\"prefecture\":\"").append(row[1]).append("\",\"city\":\"").append(row[2])
							.append("\",\"town\":\"").append(row[3]).append("\"}");
				}
			}
			String json = "{\"count\":" + count + ",\"zipcode\":{" + entries + "}}";
			StubServer.replyJson(exchange, query.getOrDefault("callback", "callback") + "(" + json + ");");
		}));
	}
}
