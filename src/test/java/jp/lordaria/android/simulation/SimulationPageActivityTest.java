package jp.lordaria.android.simulation;

import static jp.lordaria.android.sensor.SensorFlow.all;
import static jp.lordaria.android.sensor.SensorFlow.click;
import static jp.lordaria.android.sensor.SensorFlow.drawn;
import static jp.lordaria.android.sensor.SensorFlow.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.lordaria.android.sensor.SensorFlow;
import jp.lordaria.android.setting.SettingActivity;
import jp.lordaria.android.simulation.page.Page2Layout;
import jp.lordaria.android.simulation.page.Page41Layout;
import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.map.MapPageActivityTest;
import jp.lordaria.android.top.TopPageLayout;
import jp.lordaria.android.util.Global;
import jp.lordaria.android.util.SimulationResultManager2;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1232dp-mdpi", shadows = MapPageActivityTest.DeviceGeocoder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimulationPageActivityTest {

	/**
	 * Every dialog step reads the most recently shown dialog, so each helper must run right after
	 * the click that opens it.
	 */
	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/* ダイアログの中の入力欄に書いて、その中の OK を押す */
	private static void enter(String... values) {
		View content = shadowOf(dialog()).getView();
		List<EditText> edits = all(content, EditText.class);
		// A null entry leaves that field's current text unchanged. Extra fields beyond
		// values.length are also left as they are.
		for (int i = 0; i < values.length; i++) {
			if (values[i] != null) {
				edits.get(i).setText(values[i]);
			}
		}
		click(text(content, "OK"));
	}

	@Test
	public void page10ChoosesPowerConditionersJunctionBoxMonitorTheirCountsAndUnitPrices() throws Exception {
		SimulationPageActivity s = SensorFlow.simulate();
		View p1 = s.mainLayout.p1;
		List<Button> b = all(p1, Button.class);
		// 0:ユニットの枚数 1-6:パワコン1-3と台数 7,8:接続箱 9,10:モニター 11,12:工事費・部材費
		assertEquals("PC-40", b.get(1).getText().toString());
		assertEquals("1台", b.get(2).getText().toString());
		assertEquals("0台", b.get(4).getText().toString());
		assertEquals("JB-4", b.get(7).getText().toString());
		assertEquals("CM-1", b.get(9).getText().toString());
		// パネル基準単価: 工事費 1枚1万円 ×8枚、部材費 1kWあたり3万円 ×1.6kW
		assertTrue(all(p1, android.widget.TextView.class).stream().anyMatch(t -> t.getText().toString().equals("80,000円　")));
		// 30,000 yen per kW times 1.6 kW for 8 panels gives 48,000; the construction line is 8
		// times 10,000 = 80,000.
		assertEquals(48000, Global2.materialCost);

		click(b.get(1));
		// The product name is a text inside a clickable row, so its parent row is what gets
		// clicked.
		click((View) text(shadowOf(dialog()).getView(), "PC-55").getParent());
		assertEquals("22", Global2.selectedPowCon1.id);
		assertEquals("PC-55", b.get(1).getText().toString());
		assertTrue(drawn(p1).contains("変換効率 : 96.0%"));
		click(b.get(4));
		// Item 2 of the count list is taken as 2 units, as the next assert shows.
		shadowOf(dialog()).clickOnItem(2);
		assertEquals(2, Global2.powCon2Size);
		assertEquals("2台", b.get(4).getText().toString());
		click(b.get(7));
		shadowOf(dialog()).clickOnItem(0);
		click(b.get(8));
		shadowOf(dialog()).clickOnItem(2);
		assertEquals(2, Global2.jointBoxSize);
		click(b.get(10));
		shadowOf(dialog()).clickOnItem(0);
		assertEquals(0, Global2.monitorSize);

		// 工事費を1枚あたり1万2千円、部材費を1kWあたり2万5千円に
		click(b.get(11));
		// Radio index 1 picks the per-panel basis, and 8 × 12,000 = 96,000. For the material cost,
		// index 0 picks the per-kW basis, and 1.6 × 25,000 = 40,000.
		all(shadowOf(dialog()).getView(), RadioGroup.class).get(0).check(1);
		enter("工事費", "12000", null);
		assertEquals(96000, Global2.constructionCost);
		click(b.get(12));
		all(shadowOf(dialog()).getView(), RadioGroup.class).get(0).check(0);
		enter(null, "25000", null);
		assertEquals(40000, Global2.materialCost);
		// ユニットの枚数を6枚に減らすと出力と単価計算が変わる
		click(b.get(0));
		// With 6 panels the total becomes 1.2 kW (0.2 kW per panel). Both costs are recomputed
		// from the new count: 6 × 12,000 = 72,000 and 1.2 × 25,000 = 30,000.
		enter("6");
		assertEquals(6, Global2.panelUnits.get(0).panelSize);
		assertEquals(1.2f, Global2.totalUnitElecPower, 0.001f);
		assertEquals(72000, Global2.constructionCost);
		assertEquals(30000, Global2.materialCost);
		assertTrue(all(p1, android.widget.TextView.class).stream().anyMatch(t -> t.getText().toString().equals("予想合計出力：1.200kW")));

		// 見積の接続箱の行は選んだ台数と、その金額
		android.widget.TextView[] joint = toEstimate(s).mainLayout.p41.scrollLayout.jointTexts;
		// Two junction boxes give 60,000 yen, which is 30,000 each.
		assertEquals("2", joint[1].getText().toString());
		assertEquals("60,000円", joint[2].getText().toString());
	}

	@Test
	public void page10RefusesProductsThePanelHasNone() throws Exception {
		SimulationPageActivity s = SensorFlow.simulate("日の出電機", "HD-180");
		List<Button> b = all(s.mainLayout.p1, Button.class);
		assertEquals("製品がありません", b.get(1).getText().toString());
		// Button indices 1, 2, 7 and 10 are the first power conditioner, its count, a junction box
		// and a monitor; each must answer with the no-product dialog.
		for (int i : new int[] { 1, 2, 7, 10 }) {
			click(b.get(i));
			assertEquals("製品がありません", shadowOf(dialog()).getTitle().toString());
		}
		// Only the last dialog, opened from the monitor button, is checked for the
		// monitor-specific message.
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("対応するカラーモニターはありません"));
		// パワコンが無くても結果（30）へ進める
		toEstimate(s);
		assertEquals(40, Global2.pageNo);
	}

	/* 月の行をタップし、シークバーを progress（千円）にして OK、または動かさずに OK（1万円） */
	private static void bill(Page2Layout p2, int month, int progress, int button) {
		click((View) text(p2, month + "月").getParent());
		// A negative progress leaves the seek bar at its default, which the caller's comment gives
		// as 10,000 yen.
		if (progress >= 0) {
			all(shadowOf(dialog()).getView(), SeekBar.class).get(0).setProgress(progress);
		}
		// Pressing BUTTON_NEGATIVE cancels, so the month keeps no entered value.
		click(dialog().getButton(button));
	}

	@Test
	public void page20TakesLifestyleCompanyPlansAndBillsAndPage30ShowsGenerationAndBills() throws Exception {
		SimulationPageActivity s = SensorFlow.simulate();
		click(s.baseLayout.nextBtn);
		assertEquals(20, Global2.pageNo);
		Page2Layout p2 = s.mainLayout.p2;
		// 住所（兵庫県）から関西電力
		assertEquals("関西電力", p2.companyName.getText().toString());
		assertEquals(ElecFarmCompany.Kansai, ElecFarmCompany.elecCompanyId);
		click(p2.dayBtn);
		assertEquals(1, Global2.page2LifeStyle);
		click(p2.afterPlan);
		shadowOf(dialog()).clickOnItem(3);
		click(p2.companyName);
		shadowOf(dialog()).clickOnItem(2);
		assertEquals(2, ElecFarmCompany.elecCompanyId);
		assertEquals(0, ElecFarmCompany.elecPlanIdAfter);
		assertEquals("従量電灯A", p2.afterPlan.getText().toString());
		click(p2.companyName);
		shadowOf(dialog()).clickOnItem(5);
		click(p2.afterPlan);
		shadowOf(dialog()).clickOnItem(1);
		assertEquals("従量電灯B", p2.afterPlan.getText().toString());
		// January is set to 8 (8,000 yen) and February is left at the default, while March is
		// cancelled. On page 30, January is 8,000 and February is 10,000. March was never stored,
		// so it is filled in with a positive amount.
		bill(p2, 1, 8, AlertDialog.BUTTON_POSITIVE);
		bill(p2, 2, -1, AlertDialog.BUTTON_POSITIVE);
		bill(p2, 3, 5, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("10,000", ((android.widget.TextView) ((android.view.ViewGroup) text(p2, "2月").getParent()).getChildAt(1)).getText().toString());

		click(s.baseLayout.nextBtn);
		assertEquals(30, Global2.pageNo);
		// 入れた月はそのまま、空けた月は平均から埋め、関西電力 従量電灯A で使用量に直す
		assertEquals(8000, Global2.afterMonthlyElecYen[0]);
		assertEquals(10000, Global2.afterMonthlyElecYen[1]);
		assertTrue(Global2.afterMonthlyElecYen[2] > 0);
		assertEquals(351, Global2.monthlyElectoricityVolume[0]);
		assertEquals(430, Global2.monthlyElectoricityVolume[1]);
		int generated = 0, before = 0;
		for (int m = 0; m < 12; m++) {
			generated += Global2.panelUnits.get(0).generatedElecForMonth[m];
			before += Global2.afterMonthlyElecYen[m];
		}
		assertTrue(generated > 1000);
		assertEquals(generated, Global2.generatedElectricityOfAYear);
		// The surplus generation is paid at 38 yen per kWh, truncated to int.
		assertEquals((int) (Global2.totalSurplusElecGene * 38f), Global2.buyElecYen);
		assertTrue(Global2.estimatedElecYenTotal < before);
		String shown = drawn(s.mainLayout.p3);
		assertTrue(shown.contains("年間発電量　　： " + String.format("%1$,3d", generated) + "kWh"));
		assertTrue(shown.contains("年間電気料金：　" + String.format("%1$,3d", before) + "円"));
		assertTrue(shown.contains("年間予想電気料金：　" + String.format("%1$,3d", Global2.estimatedElecYenTotal) + "円"));
		// The yearly saving is the lower bill plus the sale income: entered bills minus estimated
		// bills plus buyElecYen.
		assertEquals(before - Global2.estimatedElecYenTotal + Global2.buyElecYen, Global2.estimatedSavingCostOfYear);
		// 戻ると電気利用環境へ
		click(s.baseLayout.backBtn);
		assertEquals(20, Global2.pageNo);
	}

	/* 1月だけ1万円を入れて、結果（30）を画面に出してから見積り（40）へ */
	static SimulationPageActivity toEstimate() throws Exception {
		return toEstimate(SensorFlow.simulate());
	}

	/**
	 * The pages must be visited in order. drawn on page 30 makes it render before moving on, and
	 * the final next click lands on page 40.
	 */
	private static SimulationPageActivity toEstimate(SimulationPageActivity s) {
		click(s.baseLayout.nextBtn);
		bill(s.mainLayout.p2, 1, -1, AlertDialog.BUTTON_POSITIVE);
		click(s.baseLayout.nextBtn);
		drawn(s.mainLayout.p3);
		click(s.baseLayout.nextBtn);
		return s;
	}

	private static int paybackMonths(Page41Layout p41) {
		// Reads the payback period as "N years M months" from the drawn bottom view and turns it
		// into months, so 3 years 4 months becomes 40.
		Matcher m = Pattern.compile("(\\d+)年(\\d+)ヶ月").matcher(drawn(p41.bottomView));
		assertTrue(m.find());
		return Integer.parseInt(m.group(1)) * 12 + Integer.parseInt(m.group(2));
	}

	@Test
	public void page40EstimatesWithCostEditsDiscountSubsidyLoanAndPayback() throws Exception {
		SimulationPageActivity s = toEstimate();
		assertEquals(40, Global2.pageNo);
		Page41Layout p41 = s.mainLayout.p41;
		// パネル80万 + 部材4.8万 + 工事8万 + パワコン20万 + 接続箱3万 + モニター4万
		assertEquals(1198000, Global2.totalCostPreTax);
		assertEquals(1257900, Global2.totalCostPostTax);
		// 補助金の問い合わせ（明石市 1.6kW）: 県 2万円/kW、市 3万円/kW。国は 1kWあたり 41万円以上で 0
		assertEquals(32000, Global2.surportMoney2);
		assertEquals(48000, Global2.surportMoney3);
		assertEquals(0, Global2.surportMoney1);
		// 1,257,900 − 32,000 − 48,000 = 1,177,900, since the national subsidy is 0 at this price.
		assertEquals(1177900, Global2.totalPrice);
		int payback = paybackMonths(p41);

		// The views with ids 303, 404 and 505 are edited in turn. The pre-tax total rises by
		// 42,000 to 1,240,000, and with tax that is 1,302,000.
		click(p41.findViewById(303));
		enter("60000");
		click(p41.findViewById(404));
		enter("90000");
		click(p41.findViewById(505));
		enter("足場", "20000", "2階屋根");
		assertEquals(1240000, Global2.totalCostPreTax);
		assertTrue(drawn(p41.totalCostView).contains("1,302,000円"));
		click(all(p41.middleLeftLayout, Button.class).get(0));
		// The 700,000 discount comes off the pre-tax total: (1,240,000 − 700,000) × 1.05 =
		// 567,000. 540,000 / 1.6 kW = 337,500 per kW, which is under the national limit, so 1,600
		// W × 20 yen = 32,000. Then 567,000 − 32,000 − 32,000 − 48,000 = 455,000.
		enter("700000");
		// 値引後 1kWあたり 33.75万円で国の補助 20円/W
		assertEquals(32000, Global2.surportMoney1);
		assertEquals(567000, Global2.totalCostPostTaxWithDiscount);
		assertEquals(455000, Global2.totalPrice);
		// The lower price must shorten the payback against the value read before the edits.
		assertTrue(paybackMonths(p41) < payback);
		// 補助金の内訳
		click(p41.middleLeftLayout.findViewById(888));
		View breakdown = shadowOf(dialog()).getView();
		assertEquals("兵庫県住宅用太陽光発電設備設置補助", text(breakdown, "兵庫県住宅用太陽光発電設備設置補助").getText().toString());
		text(breakdown, "　明石市からの補助");
		text(breakdown, "48,000円");
		click(text(breakdown, "OK"));
		// 補助金の増額
		click(p41.middleLeftLayout.findViewById(999));
		// Radio index 1 adds a flat 5,000, so the subsidies become 112,000 + 5,000 = 117,000 and
		// the price 455,000 − 5,000 = 450,000.
		all(shadowOf(dialog()).getView(), RadioGroup.class).get(0).check(1);
		enter("5000");
		assertEquals(117000, Global2.totalSurportMoney);
		assertEquals(450000, Global2.totalPrice);
		// 元利均等 2% 10年
		List<View> loanButtons = new java.util.ArrayList<View>();
		// Several views share id 888: the subsidy breakdown button above and the loan buttons. The
		// second one in view order opens the loan dialog.
		for (View v : all(p41, View.class)) {
			if (v.getId() == 888) loanButtons.add(v);
		}
		click(loanButtons.get(1));
		// The empty strings clear the first and last fields. The rate is 2.0% and the term 10
		// years.
		enter("", "2.0", "10", "");
		assertTrue(Global2.haveLoan);
		// 5,217 matches equal monthly payments on 567,000 at 2%/12 per month over 120 months, so
		// the loan amount is the discounted total before subsidies.
		assertEquals(5217, Global2.monthlyPaymentPrice);
		assertTrue(all(p41, android.widget.TextView.class).stream().anyMatch(t -> t.getText().toString().equals("分割払い　（元利均等）")));
		assertTrue(drawn(p41.loanView).contains("5,217"));
	}

	private static boolean touch(View v, int action, float x, float y) {
		return v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/* 同意ページ（50）でサイン欄をタップし、パッドに線を引いて「完了」 */
	static void sign(SimulationPageActivity s) {
		click(s.baseLayout.nextBtn);
		// The signature box is the second child of the row two levels above the customer-signature
		// label.
		View box = ((ViewGroup) text(s.mainLayout.p5, "お客様サイン　　").getParent().getParent()).getChildAt(1);
		click(box);
		View pad = ((ViewGroup) shadowOf(dialog()).getView()).getChildAt(0);
		// The stroke runs from (100,100) through (300,120) to (500,100), so it crosses x = 200
		// near y = 110 and stays far from y = 180.
		touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
		touch(pad, MotionEvent.ACTION_MOVE, 300, 120);
		touch(pad, MotionEvent.ACTION_UP, 500, 100);
		click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
	}

	private static Bitmap savedSign() throws Exception {
		byte[] png = Files.readAllBytes(new File(GlobalTop.capturePass, "sign.png").toPath());
		return BitmapFactory.decodeByteArray(png, 0, png.length);
	}

	@Test
	public void page50ShowsTheAgreementAndTakesTheSignature() throws Exception {
		SimulationPageActivity s = toEstimate();
		sign(s);
		assertEquals(50, Global2.pageNo);
		text(s.mainLayout.p5, "私は上記の「個人情報等の取り扱いに関して」、「説明方針について」、「詳しいお見積りについて」の内容に同意いたします。");
		Bitmap saved = savedSign();
		// The saved image is 600 pixels wide. Pixel (200,110) lies on the stroke and pixel
		// (200,180) is transparent, so the drawn line was kept and nothing else was filled.
		assertEquals(600, saved.getWidth());
		assertTrue(Color.alpha(saved.getPixel(200, 110)) > 0);
		assertEquals(0, Color.alpha(saved.getPixel(200, 180)));
		// 開き直すと前のサインは消え、キャンセルでは保存しない
		click(((ViewGroup) text(s.mainLayout.p5, "お客様サイン　　").getParent().getParent()).getChildAt(1));
		// Reopening the pad clears the in-memory signature. Cancelling then leaves the earlier
		// sign.png unchanged.
		assertEquals(0, Color.alpha(Global2.sign.getPixel(200, 110)));
		click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));
		assertTrue(Color.alpha(savedSign().getPixel(200, 110)) > 0);
		click(s.baseLayout.backBtn);
		assertEquals(40, Global2.pageNo);
	}

	@Test
	public void finishingWithoutSavingTopAndBackEndTheSimulationWithoutAnEstimate() throws Exception {
		SimulationPageActivity s = toEstimate();
		// The first click goes to page 50 and the second opens the save-or-finish dialog.
		click(s.baseLayout.nextBtn);
		click(s.baseLayout.nextBtn);
		assertEquals("シミュレーションを終了します。結果を保存しますか？", shadowOf(dialog()).getMessage().toString());
		// The negative button keeps the simulation open. The neutral button finishes with
		// RESULT_OK but sets no pending upload.
		click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));
		assertFalse(s.isFinishing());
		click(s.baseLayout.nextBtn);
		click(dialog().getButton(AlertDialog.BUTTON_NEUTRAL));
		assertTrue(s.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		assertFalse(Global.willPostFlag);
		// 計測画面と地図画面も閉じ、起動画面はトップページに戻って何も送らない
		SensorFlow.backToTop(s);
		assertTrue(shadowOf(SensorFlow.main).getContentView() instanceof TopPageLayout);
		assertFalse(Global.willPostFlag);

		s = SensorFlow.simulate();
		// The TOP button asks for confirmation, and the positive answer also finishes with
		// RESULT_OK.
		click(text(s.getWindow().getDecorView(), "TOP"));
		click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(s.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		// 最初のページの「戻る」は結果なしで計測画面へ
		s = SensorFlow.simulate();
		click(s.baseLayout.backBtn);
		assertTrue(s.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(s).getResultCode());
	}

	private static String message() {
		CharSequence m = shadowOf(dialog()).getMessage();
		// Dialogs without a message give an empty string, so the waitFor predicates below never
		// see null.
		return m == null ? "" : m.toString();
	}

	/* サインして「保存して終了」 */
	private static SimulationPageActivity saveAndFinish() throws Exception {
		SimulationPageActivity s = toEstimate();
		sign(s);
		click(s.baseLayout.nextBtn);
		// The positive button saves, finishes and sets willPostFlag so the upload happens once the
		// top page is reached.
		click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(s.isFinishing());
		assertTrue(Global.willPostFlag);
		return s;
	}

	@Test
	public void saveAndFinishSendsTheEstimateWithItsImagesFromTheTopPage() throws Exception {
		Path estimates = Paths.get("target/estimates");
		Files.createDirectories(estimates);
		// Directories already present are remembered, so the one this run adds can be told apart.
		Set<Path> before = Files.list(estimates).collect(Collectors.toSet());
		// 計測画面・地図画面を閉じて起動画面へ戻ると送る
		SensorFlow.backToTop(saveAndFinish());
		// The upload happens after the activities return to the top page, so the test polls until
		// the completion dialog appears.
		SensorFlow.waitFor(() -> message().equals("データ送信が完了しました"));
		assertFalse(Global.willPostFlag);
		Path arrived = Files.list(estimates).filter(p -> !before.contains(p)).findFirst().get();
		List<String> fields = Files.readAllLines(arrived.resolve("fields.txt"), StandardCharsets.UTF_8);
		for (String field : new String[] { "login_id=sales01", "customer_name=明石 太郎", "setting_position_pref=兵庫県",
				"roof1_panel_cnt=8", "subsidy_prefecture_name=兵庫県", "subsidy_prefecture=32000", "subsidy_city=48000",
				"estimate_total=" + Global2.totalPrice, "product_id[0]=11", "product_id[1]=21" }) {
			assertTrue(field, fields.contains(field));
		}
		assertArrayEquals(Files.readAllBytes(new File(GlobalTop.capturePass, "0.png").toPath()), Files.readAllBytes(arrived.resolve("roof1_image.png")));
		assertArrayEquals(Files.readAllBytes(new File(GlobalTop.capturePass, "sign.png").toPath()), Files.readAllBytes(arrived.resolve("sign_image.png")));
		// 名前に " があっても JSON のまま
		Global2.userName = "明石 \"太郎\"";
		// createSimulationResultJson returns the body without its opening brace, so one is added.
		// A name with double quotes must still parse back to the same string.
		assertEquals(Global2.userName, new JSONObject("{" + SimulationResultManager2.createSimulationResultJson("124", 38f)).getString("customer_name"));
	}

	@Test
	public void withTheEstimateServerDownTheEstimateIsKeptForTheSettingsScreen() throws Exception {
		SimulationPageActivity s = saveAndFinish();
		// The server is restarted in finally so that later tests still find it running if the wait
		// fails.
		StubServer.stop();
		try {
			SensorFlow.backToTop(s);
			SensorFlow.waitFor(() -> message().startsWith("データ送信に失敗しました。"));
		} finally {
			StubServer.start();
		}
		assertFalse(Global.willPostFlag);
		File[] kept = new File(GlobalTop.simulationResultsPass).listFiles();
		assertEquals(1, kept.length);
		// The kept directory's name must match four digits followed by four two-digit groups
		// joined by underscores.
		assertTrue(kept[0].getName().matches("\\d{4}_\\d\\d_\\d\\d_\\d\\d_\\d\\d"));
		assertEquals(Global.Will_Post_JsonStr_To_Igross, new String(Files.readAllBytes(new File(kept[0], "result.txt").toPath()), StandardCharsets.UTF_8));
		assertTrue(new File(kept[0], "0.png").exists() && new File(kept[0], "sign.png").exists());
		// The capture directory is emptied once its images are moved into the kept directory.
		assertEquals(0, new File(GlobalTop.capturePass).listFiles().length);
		// 後で設定画面の「未送信ファイルの送信」から送る
		click(((TopPageLayout) shadowOf(SensorFlow.main).getContentView()).menuButton);
		shadowOf(dialog()).clickOnItem(0);
		View settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(SensorFlow.main).getNextStartedActivityForResult().intent)
				.setup().get().getWindow().getDecorView();
		// The settings page with tag 0 holds the upload action. The dialog first reports one
		// unsent file, and after confirmation the kept directory is deleted once the transfer
		// completes.
		click(settings.findViewWithTag(0));
		click(text(settings, "アップロード"));
		assertTrue(message().startsWith("1件の未送信ファイルがあります。"));
		click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
		SensorFlow.waitFor(() -> message().equals("未送信ファイルの転送が完了しました"));
		assertFalse(kept[0].exists());
	}
}
