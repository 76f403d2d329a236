/*
 * Runs MainActivity under Robolectric against the stub server to check start-up: device licence
 * registration, login, the top page's banners, menu and sales-tool items, logout back to
 * registration, loading saved product JSON, and sunlight lookups in the bundled database. Each
 * test shapes the start by writing the shared preferences file before start(). The keys
 * diduidregisted and loginid decide which screen appears. The tests then click through the flow
 * and use waitFor for network replies, which also runs the main looper.
 */
package jp.lordaria.android.tapssolar2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.lordaria.android.setting.SettingActivity;
import jp.lordaria.android.top.RegistUidDialogView;
import jp.lordaria.android.top.TopPageLayout;
import jp.lordaria.android.util.DataBaseAccesser;
import jp.lordaria.android.util.Global;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The app's preferences file, read and written by MainActivity; tests seed it before start()
	 * and inspect it afterwards.
	 */
	SharedPreferences prefs;

	@BeforeClass
	public static void server() throws Exception {
		// Started once for the class; it answers the requests that the login and registration
		// steps wait on.
		StubServer.start();
	}

	@Before
	public void tablet() {
		Context context = RuntimeEnvironment.getApplication();
		// The device id the app reads; the first test checks that it becomes GlobalTop.uid.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "tablet-1");
		prefs = context.getSharedPreferences("TapsSolarPreferences", Context.MODE_PRIVATE);
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 200 times with 50 ms of real sleep, idling the main looper each round so
		// that replies posted back from other threads get handled. The final assert fails the test
		// if the condition never held.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static AlertDialog latestDialog() {
		// Robolectric's record of the most recently shown alert dialog; used because each flow
		// replaces one dialog with the next.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String title() {
		return String.valueOf(shadowOf(latestDialog()).getTitle());
	}

	private MainActivity start() {
		// setup() runs create, start and resume, so the screen chosen from the preferences is in
		// place when this returns.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void freshStartAsksForTheLicenceAndTheStandInRefusesIt() throws Exception {
		MainActivity activity = start();
		assertEquals("tablet-1", GlobalTop.uid);
		AlertDialog regist = latestDialog();
		((RegistUidDialogView) shadowOf(regist).getView()).editText.setText("LICENSE-123");
		// Submitting the licence sends a request that the server refuses. The app then shows the
		// failure dialog and leaves the device unregistered.
		regist.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "認証失敗".equals(title()));
		assertEquals("ライセンスIDが正しくありません。", shadowOf(latestDialog()).getMessage().toString());
		assertFalse(prefs.getBoolean("diduidregisted", false));
		// OKで登録ダイアログに戻る
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the dialog's click handling, which shows the registration dialog again; the
		// top page is never built while registration is pending.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(latestDialog()).getView() instanceof RegistUidDialogView);
		assertTrue(activity.topPageLayout == null);
	}

	@Test
	public void loginRefusesAnEmptyPasswordThenAcceptsAndStartsTheDownload() throws Exception {
		// Marking the device as registered makes start() open the login page instead of the
		// licence dialog.
		prefs.edit().putBoolean("diduidregisted", true).commit();
		MainActivity activity = start();
		LoginPageLayout login = activity.loginPageLayout;
		login.userIdEditText.setText("sales01");
		// With no password entered, the attempt fails and nothing is stored under loginid.
		login.loginButton.performClick();
		waitFor(() -> "認証失敗".equals(title()));
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prefs.contains("loginid"));

		login = activity.loginPageLayout;
		login.userIdEditText.setText("sales01");
		login.passwordEditText.setText("secret");
		login.loginButton.performClick();
		// A successful login stores the id and password, raises the three auto-upload flags, opens
		// SettingActivity and builds the top page.
		waitFor(() -> "sales01".equals(prefs.getString("loginid", null)));
		assertEquals("secret", prefs.getString("password", null));
		assertTrue(GlobalTop.autoUpLoadTopPageFrag && GlobalTop.autoUpLoadSalesItemFrag && GlobalTop.autoUpLoadProductFrag);
		assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.topPageLayout != null);

		// 端末認証に戻る
		prefs.edit().remove("loginid").commit();
		// With loginid removed but the device still registered, start() shows the login page
		// again. Its logout button clears the registration flag and brings back the licence
		// dialog.
		activity = start();
		activity.loginPageLayout.logoutButton.performClick();
		assertFalse(prefs.getBoolean("diduidregisted", true));
		assertTrue(shadowOf(latestDialog()).getView() instanceof RegistUidDialogView);
	}

	@Test
	public void topPageOpensBannerLinksAndTheMenuAndLogoutGoesBackToRegistration() throws Exception {
		// A stored loginid skips the login page, and bg_color is parsed into Global.bgColor as
		// opaque ARGB 0xFF336699. The stored image_d_link is what the D banner opens later.
		prefs.edit().putBoolean("diduidregisted", true).putString("loginid", "sales01")
				.putString("image_d_link", "http://example.com/campaign").putString("bg_color", "#336699").commit();
		MainActivity activity = start();
		assertEquals(0xFF336699, Global.bgColor);
		assertEquals("sales01", GlobalTop.loginId);
		// No banner image exists yet, so no D banner view is created.
		assertTrue(activity.topPageLayout.findViewById(TopPageLayout.Banner_D) == null);

		activity.topPageLayout.menuButton.performClick();
		AlertDialog menu = latestDialog();
		// Menu entry 0 opens the settings screen.
		assertEquals("設定", menu.getListView().getAdapter().getItem(0));
		shadowOf(menu).clickOnItem(0);
		Intent setting = shadowOf(activity).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
		// 設定画面でバナー画像が入って戻る（トップページが作り直される）
		new File(GlobalTop.topimagesPass).mkdirs();
		try (FileOutputStream out = new FileOutputStream(GlobalTop.topimagesPass + "/image_d.png")) {
			android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		Files.copy(new File(GlobalTop.topimagesPass + "/image_d.png").toPath(), new File(GlobalTop.topimagesPass + "/image_f.png").toPath());
		new File(GlobalTop.toppageitemsPass).mkdirs();
		new File(GlobalTop.toppageitemsPass + "/0.pdf").createNewFile();
		// Delivering the settings result rebuilds the top page from the files now present.
		shadowOf(activity).receiveResult(setting, 0, null);
		// 小バナーは f だけでも、その画像が出る
		assertTrue(activity.topPageLayout.findViewById(TopPageLayout.Banner_F) != null);

		// The D banner opens an ACTION_VIEW intent for the stored image_d_link.
		activity.topPageLayout.findViewById(TopPageLayout.Banner_D).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://example.com/campaign", link.getDataString());
		// 営業ツールを開く
		activity.topPageLayout.itemLayout.findViewWithTag(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent tool = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/pdf", tool.getType());
		assertTrue(tool.getDataString().endsWith("/toppageitems/0.pdf"));

		// 設定画面でログアウトされて戻る
		activity.topPageLayout.menuButton.performClick();
		shadowOf(latestDialog()).clickOnItem(0);
		setting = shadowOf(activity).getNextStartedActivity();
		// Acts out a logout done in settings: loginid is set to the unregistered marker,
		// registration is cleared and Global.restartFrag is raised. Handling the result clears the
		// flag and shows the licence dialog.
		prefs.edit().putString("loginid", "LoginIdIsNotRegisted").putBoolean("diduidregisted", false).commit();
		Global.restartFrag = true;
		shadowOf(activity).receiveResult(setting, 0, null);
		assertFalse(Global.restartFrag);
		assertTrue(shadowOf(latestDialog()).getView() instanceof RegistUidDialogView);
	}

	@Test
	public void savedProductsFillTheListsAndTheMakerList() {
		// Three panels from two makers, plus one relation for panel 11.
		prefs.edit().putString("ProductJsonArray", "["
				+ panel("11", "MakerA") + "," + panel("12", "MakerB") + "," + panel("13", "MakerA") + "]")
				.putString("PowConRelationJsonArray", "[{\"product_id\":\"11\",\"rel_product_id\":\"21\"}]").commit();
		start();
		// Started twice to show that reloading replaces the parsed lists: the panel count stays 3,
		// not 6, and the relation list keeps one entry.
		start();
		assertEquals(3, Global.solarPanelArray.size());
		// The maker list holds one entry per maker in first-seen order, so MakerB is second.
		assertEquals(2, Global.panelMakerArrayList.size());
		assertEquals("MakerB", Global.panelMakerArrayList.get(1));
		assertEquals("21", Global.powConRelMap.get("11").get(0));
		assertEquals(1, Global.powConRelMap.get("11").size());
	}

	/**
	 * One panel JSON object with every value given as a string; only id and maker vary.
	 */
	private static String panel(String id, String maker) {
		return "{\"product_type\":\"1\",\"id\":\"" + id + "\",\"maker\":\"" + maker + "\",\"name\":\"P\",\"model\":\"M" + id
				+ "\",\"output_amount\":\"250\",\"width\":\"990\",\"height\":\"1650\",\"depth\":\"40\",\"sales_price_no_tax\":\"100000\","
				+ "\"offset_value\":\"30\",\"panel_image_url\":\"\",\"construction_price_per_unit_no_tax\":\"0\","
				+ "\"construction_price_per_power_no_tax\":\"0\",\"component_price_per_unit_no_tax\":\"0\",\"component_price_per_power_no_tax\":\"0\"}";
	}

	@Test
	public void westDbAnswersBothPlacesAndFallsBackToAkashi() {
		MainActivity activity = start();
		// Arguments are latitude, longitude, direction and pitch, and search() returns twelve
		// monthly sunlight values.
		float[] akashi = new DataBaseAccesser(activity, 34.39, 134.59, 0, 30).search();
		float[] tokyo = new DataBaseAccesser(activity, 35.41, 139.46, 0, 30).search();
		// This location is not in the table, so the lookup falls back to the first location's
		// values, as the exact equality below shows.
		float[] sapporo = new DataBaseAccesser(activity, 43.03, 141.21, 0, 30).search();
		assertEquals(12, akashi.length);
		assertTrue(akashi[0] > 3 && akashi[6] > 4);
		assertTrue(tokyo[0] != akashi[0]);
		assertEquals(akashi[0], sapporo[0], 0f);
		// 北向きの屋根は南向きより少ない
		assertTrue(new DataBaseAccesser(activity, 34.39, 134.59, 180, 30).search()[0] < akashi[0]);
	}
}
