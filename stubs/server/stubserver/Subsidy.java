/*
 * Stand-in for the subsidy lookup service api.taiyoseikatsu.com, which SimulationPageActivity.run()
 * asks for the local subsidies of the customer's place:
 *   GET /subsidy2/<client id>/subsidy_csv.ashx?p=<postal code>&w=<system watts>, Basic auth.
 * It answers one CSV record of 26 quoted fields, three blocks of 8 after the prefecture and city
 * names: [0] prefecture, [1] city; then national [2..9], prefecture [10..17], city [18..25], each
 * block: name, description, amount (yen), yen per kW, cap (yen), contact, TEL, note.
 * The amounts come from the small table below (per kW with a cap, found by the first three digits
 * of the postal code; illustrative figures). An unknown code gets the record with no subsidy.
 * The national amount is left at 0: the app computes it itself from the system's price.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

class Subsidy {

	// 郵便番号の上3桁, 都道府県, 市区町村, 県の補助金名, 説明, 円/kW, 上限, 市の補助金名, 説明, 円/kW, 上限
	private static final String[][] TABLE = {
		{ "673", "兵庫県", "明石市", "兵庫県住宅用太陽光発電設備設置補助", "1kWあたり2万円（上限8万円）", "20000", "80000",
				"明石市住宅用太陽光発電システム設置補助金", "1kWあたり3万円（上限10万円）", "30000", "100000" },
		{ "650", "兵庫県", "神戸市", "兵庫県住宅用太陽光発電設備設置補助", "1kWあたり2万円（上限8万円）", "20000", "80000",
				"", "", "0", "0" },
		{ "530", "大阪府", "大阪市", "", "", "0", "0",
				"大阪市住宅用太陽光発電システム補助", "1kWあたり2万5千円（上限7万5千円）", "25000", "75000" },
	};
	// 該当なし
	private static final String[] NONE = { "", "", "", "", "", "0", "0", "", "", "0", "0" };

	static void register(HttpServer server) {
		server.createContext("/subsidy2/", StubServer.safe(exchange -> {
			String auth = exchange.getRequestHeaders().getFirst("Authorization");
			String[] user = auth == null || !auth.startsWith("Basic ") ? null
					: new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2);
			if (user == null || user.length < 2 || user[0].isEmpty() || user[1].isEmpty()) {
				// 認証なしの要求には Basic 認証を求める
				exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"subsidy\"");
				StubServer.reply(exchange, 401, "text/plain", new byte[0]);
				return;
			}
			if (!exchange.getRequestURI().getPath().endsWith("/subsidy_csv.ashx")) {
				StubServer.reply(exchange, 404, "text/plain", new byte[0]);
				return;
			}
			Map<String, String> query = StubServer.form(exchange.getRequestURI().getRawQuery());
			String postal = query.getOrDefault("p", "").replace("-", "");
			long watts;
			try {
				watts = Long.parseLong(query.getOrDefault("w", "0"));
			} catch (NumberFormatException e) {
				watts = 0;
			}
			String[] r = NONE;
			for (String[] row : TABLE) {
				if (postal.length() == 7 && postal.startsWith(row[0])) {
					r = row;
				}
			}
			String[] f = {
				r[1], r[2],
				// 国: 金額はアプリがシステム価格から計算する
				"住宅用太陽光発電導入支援対策費補助金", "1kWあたり2万円または1万5千円（システム価格による）", "0", "20000", "0",
						"太陽光発電普及拡大センター", "0120-000-000", "平日9:00-17:00",
				r[3], r[4], amount(r[5], r[6], watts), r[5], r[6],
						r[3].isEmpty() ? "" : r[1] + " 環境政策課", r[3].isEmpty() ? "" : "000-000-0000", "",
				r[7], r[8], amount(r[9], r[10], watts), r[9], r[10],
						r[7].isEmpty() ? "" : r[2] + " 環境保全課", r[7].isEmpty() ? "" : "000-000-0001", "",
			};
			StringBuilder csv = new StringBuilder();
			for (int i = 0; i < f.length; i++) {
				csv.append(i == 0 ? "" : ",").append('"').append(f[i]).append('"');
			}
			StubServer.reply(exchange, 200, "text/csv; charset=UTF-8", csv.toString().getBytes(StandardCharsets.UTF_8));
		}));
	}

	/* 金額 = min(円/kW × kW, 上限) */
	private static String amount(String perKw, String cap, long watts) {
		return Long.toString(Math.min(Long.parseLong(perKw) * watts / 1000, Long.parseLong(cap)));
	}
}
