/*
 * Robolectric tests for the settings jobs: top page update, sales tools, product data, unsent
 * estimates, logout, the first-login download chain and the error paths. Each test starts from a
 * registered, logged-in device set up in @Before and drives the screens through SettingDriver. It
 * waits for the network threads to show their completion message, then checks the GlobalTop
 * folders, the preferences, what StubServer received under target/estimates and what MainActivity
 * shows once the result returns. StubServer is started once per class and is stopped and restarted
 * inside the error test.
 */
package jp.lordaria.android.setting;

import static jp.lordaria.android.setting.SettingDriver.dialog;
import static jp.lordaria.android.setting.SettingDriver.message;
import static jp.lordaria.android.setting.SettingDriver.press;
import static jp.lordaria.android.setting.SettingDriver.title;
import static jp.lordaria.android.setting.SettingDriver.waitFor;
import static jp.lordaria.android.setting.SettingDriver.waitForMessage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.top.RegistUidDialogView;
import jp.lordaria.android.top.TopPageLayout;
import jp.lordaria.android.util.Global;
import jp.lordaria.android.util.SimulationResultManager2;
import jp.lordaria.android.util.SolarPanel;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

	/**
	 * Relative to the working directory; downloads are compared with these files byte for byte.
	 */
	static final Path DATA = Paths.get("stubs/server/data");

	SharedPreferences prefs;

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/* 登録済みの端末でログイン済み */
	@Before
	public void loggedIn() {
		Context context = RuntimeEnvironment.getApplication();
		// A non-empty ANDROID_ID is needed, since the error test shows that requests without it
		// are refused.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "tablet-1");
		prefs = context.getSharedPreferences("TapsSolarPreferences", Context.MODE_PRIVATE);
		prefs.edit().putBoolean("diduidregisted", true).putString("loginid", "sales01").commit();
		// All three auto-upload flags and restartFrag start false; the first-login test expects
		// the flags to be false again after its chain.
		GlobalTop.autoUpLoadTopPageFrag = GlobalTop.autoUpLoadSalesItemFrag = GlobalTop.autoUpLoadProductFrag = false;
		Global.restartFrag = false;
	}

	/**
	 * Checks that the confirmation dialog's positive button is the change button before pressing
	 * it.
	 */
	private static void change() {
		assertEquals("変更", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		press(AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void topPageUpdateSavesImagesLinksAndColourAndTheTopPageShowsThem() throws Exception {
		SettingDriver driver = new SettingDriver();
		SettingActivity settings = driver.openSettings();
		driver.tap(1, settings.pageLayout.topPageDownLoadButton);
		assertEquals("TOPページの変更", title());
		change();
		// Polls until the completion dialog carries this message.
		waitForMessage("更新が完了しました");
		assertFalse(settings.myProgressDialog.isShowing());
		for (String name : new String[] { "a", "b", "c1", "c2", "d", "e", "f", "g" }) {
			assertTrue(name, new File(GlobalTop.topimagesPass, "image_" + name + ".png").exists());
		}
		// c1 holds exactly the bytes of image_c.png from the data folder.
		assertArrayEquals(Files.readAllBytes(DATA.resolve("top/image_c.png")), Files.readAllBytes(Paths.get(GlobalTop.topimagesPass, "image_c1.png")));
		assertEquals("http://solar-app.example/campaign", prefs.getString("image_d_link", null));
		assertEquals("http://solar-app.example/company", prefs.getString("image_g_link", null));
		assertEquals("#336699", prefs.getString("bg_color", null));

		// Closing the completion dialog finishes the settings screen, which back asserts before
		// delivering the result.
		press(AlertDialog.BUTTON_POSITIVE);
		driver.back();
		// The stored colour text comes back with a full alpha byte.
		assertEquals(0xFF336699, Global.bgColor);
		ImageView banner = driver.topPage().findViewById(TopPageLayout.Banner_D);
		assertEquals(250, ((BitmapDrawable) banner.getDrawable()).getBitmap().getHeight());
		assertTrue(driver.topPage().findViewById(TopPageLayout.Banner_G) != null);
	}

	@Test
	public void salesToolsReplaceTheOldOnesAndTheTopPageListsThemByName() throws Exception {
		SettingDriver driver = new SettingDriver();
		new File(GlobalTop.toppageitemsPass).mkdirs();
		// An old tool file that the update has to remove, leaving only 0.pdf and 1.mp4.
		new File(GlobalTop.toppageitemsPass, "7.pdf").createNewFile();
		SettingActivity settings = driver.openSettings();
		driver.tap(2, settings.pageLayout.salesItemDownloadButton);
		change();
		waitForMessage("更新が完了しました");
		assertEquals(new HashSet<String>(Arrays.asList("0.pdf", "1.mp4")), new HashSet<String>(Arrays.asList(new File(GlobalTop.toppageitemsPass).list())));
		assertArrayEquals(Files.readAllBytes(DATA.resolve("tools/intro.mp4")), Files.readAllBytes(Paths.get(GlobalTop.toppageitemsPass, "1.mp4")));
		assertTrue(prefs.getString("salesitem_filename_jsonarray", "").contains("\"file_name\"=\"0.pdf\", \"contents_name\"=\"製品カタログ\""));

		press(AlertDialog.BUTTON_POSITIVE);
		driver.back();
		ViewGroup strip = (ViewGroup) driver.topPage().itemLayout;
		Set<String> names = new HashSet<String>();
		for (int i = 0; i < strip.getChildCount(); i++) {
			// Each item row's second child is its name label.
			names.add(((TextView) ((ViewGroup) strip.getChildAt(i)).getChildAt(1)).getText().toString());
		}
		assertEquals(new HashSet<String>(Arrays.asList("製品カタログ", "紹介ムービー")), names);
	}

	@Test
	public void productUpdateFillsThePreferencesTheImagesAndOnReturnTheCatalogue() throws Exception {
		SettingDriver driver = new SettingDriver();
		SettingActivity settings = driver.openSettings();
		driver.tap(3, settings.pageLayout.productsDownloadButton);
		change();
		waitForMessage("製品データの更新が完了しました");
		assertEquals("501", prefs.getString("OtherCostID", null));
		assertTrue(prefs.getString("OtherRelationJsonArray", "").contains("\"rel_product_id\":\"501\""));
		// Seven product images are saved in itemsPass.
		assertEquals(7, new File(GlobalTop.itemsPass).list().length);

		// 製品データの完了ダイアログは閉じるだけ、戻るボタンで戻る
		press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(settings.isFinishing());
		settings.pageLayout.backButton.performClick();
		driver.back();
		// Back on MainActivity the catalogue is loaded into Global's lists and relation maps.
		assertEquals(3, Global.solarPanelArray.size());
		assertEquals(2, Global.powConArray.size());
		assertEquals(Arrays.asList("サンライト電機", "ひかりソーラー"), Global.panelMakerArrayList);
		assertEquals(Arrays.asList("202"), Global.powConRelMap.get("103"));
		assertEquals(Arrays.asList("401"), Global.monitorRelMap.get("101"));
		assertEquals("屋外用", Global.jointArray.get(0).detail1);
		// 製品画像は どの種類も itemsPass/<id>.png で見つかる
		assertTrue(new File(GlobalTop.itemsPass, Global.solarPanelArray.get(0).imageFileName).exists());
		assertTrue(new File(GlobalTop.itemsPass, Global.jointArray.get(0).imageFileName).exists());
		assertTrue(new File(GlobalTop.itemsPass, Global.monitorArray.get(0).imageFileName).exists());
	}

	@Test
	public void unsentEstimatesAreSentStoredByTheServerAndDeleted() throws Exception {
		SettingDriver driver = new SettingDriver();
		// 見積りの送信に失敗したときに保存されるフォルダ (result.txt と画像)
		Global2.userName = "山田 太郎";
		Global2.userAddress = "兵庫県明石市大久保町";
		Global2.afterMonthlyElecYen = new int[12];
		Global2.estimatedMonthlyElecYen = new int[12];
		Global2.monthlySurplusElecGene = new float[12];
		Global2.monthlyElectoricityGenerated = new int[12];
		Global2.monthlySubtractElecVolume = new float[12][24];
		Global2.solarPanel = new SolarPanel("101", "サンライト電機", "単結晶パネル 250W", "SL-250M", 250, 1640, 990, 46, 98000, 20, "101.png", 0, 0, 0, 0);
		// The saved folder holds result.txt built from the Global2 values set above, a roof image
		// and a signature image, like a failed send leaves behind.
		File saved = new File(GlobalTop.simulationResultsPass, "2026_01_15_10_30");
		saved.mkdirs();
		Files.write(new File(saved, "result.txt").toPath(), SimulationResultManager2.createSimulationResultJson("501", 38f).getBytes(StandardCharsets.UTF_8));
		Files.copy(DATA.resolve("top/image_e.png"), new File(saved, "0.png").toPath());
		Files.copy(DATA.resolve("top/image_f.png"), new File(saved, "sign.png").toPath());
		// Recording the entries already in target/estimates lets the test pick out the one folder
		// the server writes for this send.
		Path estimates = Paths.get("target/estimates");
		Set<Path> before = new HashSet<Path>();
		if (Files.isDirectory(estimates)) {
			Files.list(estimates).forEach(before::add);
		}

		SettingActivity settings = driver.openSettings();
		driver.tap(0, settings.pageLayout.uploadEstimateButton);
		assertTrue(message().startsWith("1件の未送信ファイルがあります。"));
		press(AlertDialog.BUTTON_POSITIVE);
		waitForMessage("未送信ファイルの転送が完了しました");
		assertFalse(saved.exists());
		Path arrived = Files.list(estimates).filter(p -> !before.contains(p)).findFirst().get();
		List<String> received = Files.readAllLines(arrived.resolve("fields.txt"), StandardCharsets.UTF_8);
		assertTrue(received.contains("login_id=sales01"));
		assertTrue(received.contains("customer_name=山田 太郎"));
		assertTrue(received.contains("product_id[0]=101"));
		// 0.png arrives as roof1_image.png and sign.png as sign_image.png.
		assertArrayEquals(Files.readAllBytes(DATA.resolve("top/image_e.png")), Files.readAllBytes(arrived.resolve("roof1_image.png")));
		assertTrue(Files.exists(arrived.resolve("sign_image.png")));

		press(AlertDialog.BUTTON_POSITIVE);
		// A second run finds nothing left to send.
		settings.pageLayout.uploadEstimateButton.performClick();
		assertEquals("未送信のファイルは存在しません", message());
	}

	@Test
	public void logoutResetsThePreferencesDeletesTheDownloadsAndTheStartIsBackAtTheRegistration() throws Exception {
		SettingDriver driver = new SettingDriver();
		// One file in each download folder, which logout has to delete.
		for (String folder : new String[] { GlobalTop.topimagesPass, GlobalTop.toppageitemsPass, GlobalTop.itemsPass }) {
			new File(folder).mkdirs();
			new File(folder, "1.png").createNewFile();
		}
		SettingActivity settings = driver.openSettings();
		driver.tap(6, settings.pageLayout.logOutButton);
		assertEquals("ログアウト", title());
		press(AlertDialog.BUTTON_POSITIVE);
		// Logout writes placeholder strings rather than removing the keys, and clears the
		// registered flag.
		assertEquals("LoginIdIsNotRegisted", prefs.getString("loginid", null));
		assertEquals("PasswordIsNotRegisted", prefs.getString("password", null));
		assertFalse(prefs.getBoolean("diduidregisted", true));
		assertEquals(0, new File(GlobalTop.topimagesPass).list().length + new File(GlobalTop.toppageitemsPass).list().length + new File(GlobalTop.itemsPass).list().length);

		driver.back();
		assertFalse(Global.restartFrag);
		// Back on MainActivity the registration dialog is shown.
		assertTrue(shadowOf(dialog()).getView() instanceof RegistUidDialogView);
	}

	@Test
	public void theFirstLoginDownloadsTopPageSalesToolsAndProductsOneAfterTheOther() throws Exception {
		// Without loginid MainActivity shows the login screen, whose first two EditTexts are ID
		// and password and whose first Button logs in.
		prefs.edit().remove("loginid").commit();
		SettingDriver driver = new SettingDriver();
		// ログイン画面: ID、パスワード、「ログイン」
		List<EditText> fields = SettingDriver.all(driver.screen(), EditText.class);
		fields.get(0).setText("sales01");
		fields.get(1).setText("secret");
		SettingDriver.all(driver.screen(), Button.class).get(0).performClick();
		// Login runs on a background thread and then starts SettingActivity for result, which
		// follow builds.
		waitFor(() -> shadowOf(driver.main).peekNextStartedActivityForResult() != null);
		driver.follow();
		waitForMessage("製品データの更新が完了しました");
		// The chain downloads the top images, sales tools and products in turn: 8, 2 and 7 files.
		assertEquals(8, new File(GlobalTop.topimagesPass).list().length);
		assertEquals(2, new File(GlobalTop.toppageitemsPass).list().length);
		assertEquals(7, new File(GlobalTop.itemsPass).list().length);
		assertFalse(GlobalTop.autoUpLoadTopPageFrag || GlobalTop.autoUpLoadSalesItemFrag || GlobalTop.autoUpLoadProductFrag);
		// 途中の完了ダイアログは出ない: 出ているのは最後の製品データの完了ダイアログだけ
		int finished = 0;
		// Counts the shown dialogs other than the progress dialog that are still showing; exactly
		// one means no intermediate completion dialog stayed open.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			if (shown != driver.settings.myProgressDialog && shown.isShowing()) {
				finished++;
			}
		}
		assertEquals(1, finished);
		assertFalse(driver.settings.myProgressDialog.isShowing());
	}

	/* 通信エラーのダイアログが出て、通信中ダイアログが閉じる */
	private static void communicationError(SettingDriver driver, int menu, View button) throws Exception {
		// Setting the top-page auto flag first lets the test see that the error path clears it.
		GlobalTop.autoUpLoadTopPageFrag = true;
		driver.tap(menu, button);
		change();
		waitFor(() -> "エラー".equals(title()));
		assertEquals("申し訳ありません。通信エラーが発生しました", message());
		assertFalse(driver.settings.myProgressDialog.isShowing());
		assertFalse(GlobalTop.autoUpLoadTopPageFrag);
		press(AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void refusedOrUnreachableServerEndsWithAnErrorDialog() throws Exception {
		// 端末IDの無い要求は TOPページの更新を拒否される
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "");
		SettingDriver driver = new SettingDriver();
		driver.tap(1, driver.openSettings().pageLayout.topPageDownLoadButton);
		change();
		// Waits for the refusal dialog, then checks that the progress dialog was closed.
		waitFor(() -> "認証失敗".equals(title()));
		assertEquals("ライセンスIDが正しくありません。", message());
		assertFalse(driver.settings.myProgressDialog.isShowing());

		// スタンドインが止まっている、または 200 以外を返す
		driver = new SettingDriver();
		SettingActivity settings = driver.openSettings();
		// With StubServer stopped, the top-page request cannot connect.
		StubServer.stop();
		HttpServer down = null;
		try {
			communicationError(driver, 1, settings.pageLayout.topPageDownLoadButton);
			// Next, an HttpServer on port 80 answers every request with 503 and no body (length
			// -1), and the product update must end in the same error dialog.
			down = HttpServer.create(new InetSocketAddress(InetAddress.getByName("solar-app.example"), 80), 0);
			down.createContext("/", exchange -> {
				exchange.sendResponseHeaders(503, -1);
				exchange.close();
			});
			down.start();
			communicationError(driver, 3, settings.pageLayout.productsDownloadButton);
		} finally {
			if (down != null) {
				down.stop(0);
			}
			StubServer.start();
		}
	}
}
