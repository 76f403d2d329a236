/*
 * Drives MapPageActivity end to end as a tablet. The top page's menu opens it, and the tests then
 * search an address or take a GPS fix, drop and edit pins, register roof outlines, run the
 * automatic panel layout, and hand off to the simulation, sensor or flat-roof screens. Pages pass
 * state through static fields in GlobalMap, Global2, GlobalSensor and GlobalRikuTop, which the
 * tests read directly, and setUp resets the parts that would leak between tests. Touches go to the
 * map window in screen coordinates and are checked back through the map projection. Waits mix real
 * sleeps with looper time because some steps finish asynchronously.
 */
package jp.lordaria.android.tapssolar2.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.android.maps.GeoPoint;

import jp.lordaria.android.rikutop.GlobalRikuTop;
import jp.lordaria.android.rikutop.RikuTopActivity;
import jp.lordaria.android.sensor.GlobalSensor;
import jp.lordaria.android.sensor.SensorActivity;
import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.simulation.SimulationPageActivity;
import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.MainActivity;
import jp.lordaria.android.top.TopPageLayout;
import jp.lordaria.android.util.Global;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1232dp-mdpi", shadows = MapPageActivityTest.DeviceGeocoder.class)
public class MapPageActivityTest {

	/*
	 * 端末のジオコーダー（テストが答えを決める）。GeoMath は呼ぶたびに Geocoder を作るが、Robolectric の
	 * ShadowGeocoder は答えをインスタンスごとに持ち、SDK 35 の getFromLocationName(String, int) を扱わない。
	 */
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		/**
		 * Shared by every Geocoder instance. Tests replace it before each search, and an empty
		 * list is how "nothing found" is produced.
		 */
		public static List<Address> answer = new ArrayList<Address>();

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return answer;
		}

		@Implementation
		protected List<Address> getFromLocationName(String locationName, int maxResults) {
			return answer;
		}
	}

	/**
	 * The top page that starts the map page, kept so the map page's result can be fed back to it.
	 */
	private MainActivity top;
	/**
	 * The intent the top page used to start the map page for a result; backToTop returns the
	 * result against it.
	 */
	private Intent started;
	/**
	 * Owns the map activity's lifecycle so tearDown can take it down.
	 */
	private ActivityController<MapPageActivity> controller;
	private MapPageActivity activity;

	/**
	 * Panel JSON with all values as strings; width and height vary so the two panels differ in
	 * size for the layout.
	 */
	private static String product(String id, String model, int width, int height) {
		return "{\"product_type\":\"1\",\"id\":\"" + id + "\",\"maker\":\"A\",\"name\":\"P" + id + "\",\"model\":\"" + model
				+ "\",\"output_amount\":\"250\",\"width\":\"" + width + "\",\"height\":\"" + height + "\",\"depth\":\"40\","
				+ "\"sales_price_no_tax\":\"100000\",\"offset_value\":\"30\",\"panel_image_url\":\"\",\"construction_price_per_unit_no_tax\":\"0\","
				+ "\"construction_price_per_power_no_tax\":\"0\",\"component_price_per_unit_no_tax\":\"0\",\"component_price_per_power_no_tax\":\"0\"}";
	}

	/* ログイン済みの営業担当がトップページのMENUから新規シミュレーションを始める */
	@Before
	public void setUp() throws Exception {
		StubServer.start();
		Context context = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "tablet-1");
		// A registered device, a stored login and two saved panels let MainActivity open straight
		// on the top page with products loaded.
		context.getSharedPreferences(GlobalTop.Pref_Name, Context.MODE_PRIVATE).edit()
				.putBoolean("diduidregisted", true).putString("loginid", "sales01")
				.putString(GlobalTop.Pref_ProductJsonArray, "[" + product("1", "A-250", 1000, 1600) + "," + product("2", "A-180", 800, 1200) + "]")
				.commit();
		// Global2 and DeviceGeocoder state is static and would otherwise carry over from the
		// previous test.
		Global2.panelUnits.clear();
		Global2.zipCode = "";
		DeviceGeocoder.answer = new ArrayList<Address>();

		top = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(((TopPageLayout) shadowOf(top).getContentView()).menuButton);
		// Menu entry 1 starts the map page for a result, and that intent is used to build the
		// activity under test.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		started = shadowOf(top).getNextStartedActivityForResult().intent;
		controller = Robolectric.buildActivity(MapPageActivity.class, started).setup();
		activity = controller.get();
		// Lets start-up work posted to the main looper finish before the test begins.
		settle();
	}

	/* このページが閉じたら、その結果を持ってトップページに戻る */
	private void backToTop() {
		// Valid only once the page has finished itself. The result code and intent it set are
		// delivered to the top page, which must still show TopPageLayout afterwards.
		assertTrue(activity.isFinishing());
		shadowOf(top).receiveResult(started, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
		assertTrue(shadowOf(top).getContentView() instanceof TopPageLayout);
	}

	@After
	public void tearDown() {
		// Drives the map page through pause, stop and destroy so that each test ends with it torn
		// down.
		controller.pause().stop().destroy();
	}

	private static void settle() {
		// Advances the main looper's clock by one second, running posted and delayed tasks that
		// fall due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// Up to 1000 rounds of 10 ms real sleep plus 100 ms of looper time. The sleep lets work on
		// other threads progress, and the looper time runs what that work posts back.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(done.getAsBoolean());
	}

	private static void click(View v) {
		// performClick returns true only when a click listener ran, so a view with no listener
		// fails here.
		assertTrue(v.performClick());
		settle();
	}

	private static Address address(double latitude, double longitude, String line) {
		Address a = new Address(Locale.JAPAN);
		a.setLatitude(latitude);
		a.setLongitude(longitude);
		a.setAddressLine(0, "日本");
		a.setAddressLine(1, line);
		return a;
	}

	private static String latestDialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/* 住所から取得して位置と郵便番号が決まるまで */
	private void searchAddress(String typed, Address answer) throws InterruptedException {
		// A null answer leaves the list empty, which the page treats as nothing found.
		DeviceGeocoder.answer = new ArrayList<Address>();
		if (answer != null) DeviceGeocoder.answer.add(answer);
		activity.pageFrame.p1.addressEdit.setText(typed);
		click(activity.pageFrame.p1.getAddressBtn);
		// The search ends in a map animation, so the test waits until GlobalMap.isAnimating clears
		// before checking position and postal code.
		waitUntil(() -> !GlobalMap.isAnimating);
	}

	/* 地図上の画面座標 (x, y) をタッチ（ピンはタッチ位置の120px下に立つ） */
	private void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// A single-pointer event at screen coordinates, sent straight to the map window rather
		// than through the activity.
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		activity.baseLayout.mapWindow.dispatchTouchEvent(e);
		e.recycle();
	}

	private void tap(float x, float y) {
		// A down followed by an up at the same spot is a tap. On the pin page, (300, 180) puts a
		// pin at (300, 300).
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/* 画面に描く（描画の途中で落ちないこと） */
	private static void draw(View v) {
		v.draw(new Canvas(Bitmap.createBitmap(800, 742, Bitmap.Config.ARGB_8888)));
	}

	private Point pixel(GeoPoint p) {
		// Converts a map position to screen pixels with the map window's current projection, so
		// the result depends on the current zoom and scroll.
		return activity.baseLayout.mapWindow.projection.toPixels(p, null);
	}

	/* 東京駅で住所を取り、地図・傾斜屋根を選んでピンの画面まで */
	private void toRoofPage() throws InterruptedException {
		// After this search the map is at zoom 20, centred on the found point.
		searchAddress("東京都千代田区丸の内1丁目", address(35.681236, 139.767125, "東京都千代田区丸の内1丁目"));
		activity.pageFrame.p1.nameEdit.setText("山田");
		click(activity.pageFrame.p1.nextBtn);
		click(activity.pageFrame.p2.useMapBtn);
		click(activity.pageFrame.p2_1.keisyaBtn);
		// Page 30 is the pin page, reached through the map and sloped-roof choices.
		assertEquals(30, GlobalMap.pageNo);
		click(activity.pageFrame.p3.pinBtn);
	}

	/* 画面上で反時計回りに 179x89 px（ズーム20で約20m x 10m）の屋根を描いて下辺を選ぶ */
	private void registerRoof() {
		// Each y is raised by 120 when tapped so the pins land on these corners. The later tap at
		// (389, 389) hits the middle of the bottom edge, which runs from x 300 to 479, and selects
		// it as the eaves on page 40.
		float[][] corners = { { 300, 300 }, { 300, 389 }, { 479, 389 }, { 479, 300 } };
		for (float[] c : corners) tap(c[0], c[1] - 120);
		click(activity.pageFrame.p3.nextBtn);
		assertEquals(40, GlobalMap.pageNo);
		tap(389, 389);
	}

	@Test
	public void addressSearchCentresTheMapAndLooksUpThePostalCode() throws Exception {
		searchAddress("東京都千代田区千代田1-1", address(35.685175, 139.752799, "東京都千代田区千代田1-1"));
		// Latitude in millionths of a degree: 35.685175 × 10^6.
		assertEquals(35685175, GlobalMap.global_geoPoint.getLatitudeE6());
		assertEquals("1000001", Global2.zipCode);
		assertEquals(20, activity.baseLayout.mapWindow.mapView.getZoomLevel());
		// The found point sits at the centre of the 800 × 742 map view, (400, 371).
		assertEquals(new Point(400, 371), pixel(GlobalMap.global_geoPoint));
		assertTrue(activity.baseLayout.isMapShowing);

		// 郵便番号表にない住所：位置は取れるが郵便番号は無し
		searchAddress("北海道函館市", address(41.768793, 140.728810, "北海道函館市"));
		assertEquals(41768793, GlobalMap.global_geoPoint.getLatitudeE6());
		// A position the postal code table does not cover leaves Global2.zipCode null rather than
		// empty.
		assertNull(Global2.zipCode);

		// ジオコーダーが見つけられない住所
		searchAddress("どこにもない町", null);
		// When nothing is found, the page shows a message and keeps the previous position.
		assertEquals("住所を取得できませんでした", latestDialogMessage());
		assertEquals(41768793, GlobalMap.global_geoPoint.getLatitudeE6());
	}

	@Test
	public void gpsFixFillsTheAddressAndThePostalCode() throws Exception {
		// Granted up front so the GPS button runs with location permission.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// Prepared answer for the reverse lookup that follows the location fix.
		DeviceGeocoder.answer.add(address(34.702485, 135.495951, "大阪府大阪市北区梅田3丁目1"));
		click(activity.pageFrame.p1.getGPSBtn);

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(34.702485);
		fix.setLongitude(135.495951);
		// Delivers the fix through the location manager. The page then looks up its address, fills
		// the address field and sets the postal code, as the asserts below show.
		shadowOf((LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(fix);
		waitUntil(() -> !GlobalMap.isAnimating);

		assertEquals(34702485, GlobalMap.global_geoPoint.getLatitudeE6());
		assertEquals("大阪府大阪市北区梅田3丁目1", activity.pageFrame.p1.addressEdit.getText().toString());
		assertEquals("5300001", Global2.zipCode);
		click(activity.pageFrame.p1.nextBtn);
		// With a position known, next moves on to page 20.
		assertEquals(20, GlobalMap.pageNo);
	}

	@Test
	public void nextNeedsTheCustomersPlaceAndBackReturnsToTheTopPage() {
		// Without a position, next stays on page 10 and shows a message.
		click(activity.pageFrame.p1.nextBtn);
		assertEquals(10, GlobalMap.pageNo);
		assertEquals("住所またはGPSから位置を取得してください", latestDialogMessage());
		click(activity.pageFrame.p1.backBtn);
		// Back finishes the page with RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		backToTop();
	}

	@Test
	public void pinsAreDroppedDraggedAndDeletedAndTheMapScrollsAndZooms() throws Exception {
		toRoofPage();
		tap(300, 180);
		tap(450, 180);
		assertEquals(2, GlobalMap.pinsGeoPoint.size());
		assertEquals(new Point(300, 300), pixel(GlobalMap.pinsGeoPoint.get(0)));
		draw(activity.baseLayout.mapWindow.mapView);

		// ピンをつかんで動かす
		touch(MotionEvent.ACTION_DOWN, 300, 180);
		touch(MotionEvent.ACTION_MOVE, 320, 230);
		touch(MotionEvent.ACTION_UP, 320, 230);
		assertEquals(2, GlobalMap.pinsGeoPoint.size());
		assertEquals(new Point(320, 350), pixel(GlobalMap.pinsGeoPoint.get(0)));

		// 1本削除、全削除
		click(activity.pageFrame.p3.deleteBtn);
		tap(450, 180);
		assertEquals(1, GlobalMap.pinsGeoPoint.size());
		click(activity.pageFrame.p3.deleteAllBtn);
		assertEquals(0, GlobalMap.pinsGeoPoint.size());

		// スクロール：地図そのものがドラッグされる
		click(activity.pageFrame.p3.scrollBtn);
		// Captured before the drag so its pixel position shows how far the map moved.
		GeoPoint centre = GlobalMap.global_geoPoint;
		touch(MotionEvent.ACTION_DOWN, 400, 300);
		touch(MotionEvent.ACTION_MOVE, 450, 300);
		// A 50 px drag moves the centre from x 400 to 450, while y stays at 371.
		assertEquals(new Point(450, 371), pixel(centre));

		// ズーム22を越えると画面の拡大（x2..x8）
		for (int i = 0; i < 6; i++) click(activity.pageFrame.p3.zoomInBtn);
		assertEquals(22, activity.baseLayout.mapWindow.mapView.getZoomLevel());
		assertEquals(8.0f, GlobalMap.zoomLevel, 0);
		// Zooming out first halves the screen scale, 8 to 4, then 2, then 1; only the click after
		// that lowers the map zoom to 21.
		click(activity.pageFrame.p3.zoomOutBtn);
		assertEquals(4.0f, GlobalMap.zoomLevel, 0);
		for (int i = 0; i < 3; i++) click(activity.pageFrame.p3.zoomOutBtn);
		assertEquals(1.0f, GlobalMap.zoomLevel, 0);
		assertEquals(21, activity.baseLayout.mapWindow.mapView.getZoomLevel());
	}

	@Test
	public void outlinesWithTooFewPinsOrCrossingEdgesAreRefused() throws Exception {
		toRoofPage();
		// Two pins are too few for an outline.
		tap(300, 180);
		tap(300, 269);
		click(activity.pageFrame.p3.nextBtn);
		assertEquals("3点以上のピンをドロップしてください", latestDialogMessage());

		// 右下と右上を入れ替えた蝶ネクタイ形
		tap(479, 180);
		tap(479, 269);
		click(activity.pageFrame.p3.nextBtn);
		assertEquals("屋根の形状が正しくありません", latestDialogMessage());
		assertEquals(30, GlobalMap.pageNo);
	}

	@Test
	public void fourPinRoofIsRegisteredWithItsAreaAndEavesEdge() throws Exception {
		toRoofPage();
		registerRoof();
		// Expected area: the 179 × 89 px rectangle divided by the square of the pixels per metre,
		// taken as the projection's metersToEquatorPixels(1) divided by 0.75.
		assertEquals(179 * 89 / Math.pow(activity.baseLayout.mapWindow.mapView.getProjection().metersToEquatorPixels(1) / 0.75, 2), GlobalMap.roofBaseSize, 1.0);
		// The tapped bottom edge becomes the eaves, from its left corner to its right corner.
		// Because it is horizontal on screen, theta is 0.
		assertEquals(new Point(300, 389), pixel(GlobalMap.bottomPos1));
		assertEquals(new Point(479, 389), pixel(GlobalMap.bottomPos2));
		assertEquals(0.0, GlobalMap.theta, 1e-9);

		// 時計回りに打たれたピンは逆順にして正の面積
		click(activity.pageFrame.p4.backBtn);
		assertNull(GlobalMap.bottomPos1);
		float area = GlobalMap.roofBaseSize;
		click(activity.pageFrame.p3.deleteAllBtn);
		// The same rectangle, tapped clockwise.
		float[][] clockwise = { { 300, 300 }, { 479, 300 }, { 479, 389 }, { 300, 389 } };
		for (float[] c : clockwise) tap(c[0], c[1] - 120);
		click(activity.pageFrame.p3.nextBtn);
		// The area matches the counter-clockwise result, and pin 0 is now (300, 389), the last one
		// tapped, which shows the list was reversed.
		assertEquals(area, GlobalMap.roofBaseSize, 0.01f);
		assertEquals(new Point(300, 389), pixel(GlobalMap.pinsGeoPoint.get(0)));
	}

	/* 屋根を1枚登録して自動割付し、割付の確認画面まで */
	private void layoutOneRoof() throws Exception {
		toRoofPage();
		registerRoof();
		// Page 4's next and page 5's finish lead to page 60. Page 60's next starts the automatic
		// layout, which ends on page 70.
		click(activity.pageFrame.p4.nextBtn);
		click(activity.pageFrame.p5.finishBtn);
		assertEquals(60, GlobalMap.pageNo);
		click(activity.pageFrame.p6.nextBtn);
		waitUntil(() -> GlobalMap.pageNo == 70 && !GlobalMap.isAnimating);
	}

	@Test
	public void layoutPlacesAsManyPanelsAsTheRoofHolds() throws Exception {
		layoutOneRoof();
		assertEquals(1, GlobalMap.myPanelUnits.size());
		MyPanelUnit unit = GlobalMap.myPanelUnits.get(0);
		// A roof whose eaves are the bottom edge on screen is recorded as facing 180.
		assertEquals(180.0f, unit.orientation, 0.01f);
		// 約20m x 10m の屋根、内側に約0.86mの余白。1000mm x 1600mm（勾配30°で1386mm）のパネルは
		// 18列 x 5行 = 90枚まで入る
		int count = unit.layoutedPanelCentors.size();
		// The exact count depends on the layout, so only a range is asserted, with the upper bound
		// of 90 worked out above.
		assertTrue("panels " + count, count >= 60 && count <= 90);
		assertEquals(count, unit.panelCentorArr.size());
		// 割り付けたパネルの中心はどれも屋根の中
		for (GeoPoint g : unit.panelCentorArr) {
			Point p = pixel(g);
			// The bounds are the outline's screen rectangle, x 300 to 479 and y 300 to 389.
			assertTrue(p.x > 300 && p.x < 479 && p.y > 300 && p.y < 389);
		}
		draw(activity.baseLayout.page7WindowView);
		// Page 7's next leads to page 80.
		click(activity.pageFrame.p7.nextBtn);
		assertEquals(80, GlobalMap.pageNo);
		draw(activity.baseLayout.mapWindow.mapView);
	}

	@Test
	public void finishStartsTheSimulationWithEachRoofsSunlight() throws Exception {
		layoutOneRoof();
		int count = GlobalMap.myPanelUnits.get(0).layoutedPanelCentors.size();
		click(activity.pageFrame.p7.nextBtn);
		// Page 8's next copies the roof into Global2.panelUnits and starts SimulationPageActivity.
		click(activity.pageFrame.p8.nextBtn);

		assertEquals(1, Global2.panelUnits.size());
		assertEquals(count, Global2.panelUnits.get(0).panelSize);
		assertEquals(180, Global2.panelUnits.get(0).orientation);
		// 東京 (35.41, 139.46) の南向き・勾配30°の日射量
		Cursor c = SQLiteDatabase.openDatabase(activity.getDatabasePath("west.db").getPath(), null, SQLiteDatabase.OPEN_READONLY)
				.rawQuery("select January, December from Nisha_table where Latitude like '35.41%' and Direction = '0' and Inclination = '30'", null);
		assertTrue(c.moveToFirst());
		assertEquals(Float.parseFloat(c.getString(0)), Global2.panelUnits.get(0).solarPowerOfMonth[0], 0);
		assertEquals(Float.parseFloat(c.getString(1)), Global2.panelUnits.get(0).solarPowerOfMonth[11], 0);
		assertEquals("山田", Global2.userName);
		// No panel was chosen, so the first saved panel, A-250, is used.
		assertEquals("A-250", Global2.solarPanel.panelType);
		Intent simulation = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(SimulationPageActivity.class.getName(), simulation.getComponent().getClassName());

		// シミュレーションが RESULT_OK で終わればトップページまで戻る
		shadowOf(activity).receiveResult(simulation, Activity.RESULT_OK, new Intent());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		backToTop();
	}

	@Test
	public void panelChoiceAndTheSizeOverConfirmationComeBeforeTheLayout() throws Exception {
		toRoofPage();
		// ズーム18で約80m x 40m の屋根
		click(activity.pageFrame.p3.zoomOutBtn);
		click(activity.pageFrame.p3.zoomOutBtn);
		registerRoof();
		assertEquals(0.6225f, Global.mapMathRatio, 0);
		click(activity.pageFrame.p4.nextBtn);
		click(activity.pageFrame.p5.finishBtn);

		// メーカー A の2つ目のパネルを選ぶ
		click(activity.pageFrame.p6.choosPanelBtn);
		// Maker row 0, then the panel row tagged 2, which is A-180.
		click(row(activity.baseLayout.dialogView.makerLayout, 0));
		click(row(activity.baseLayout.dialogView.panelLayout, 2));
		assertEquals("A-180", GlobalMap.solarPanel.panelType);
		assertEquals("A-180", activity.pageFrame.p6.choosPanelBtn.getText().toString());

		// 1500㎡を超えると確認してから割付
		click(activity.pageFrame.p6.nextBtn);
		assertTrue(latestDialogMessage().contains("総面積：" + (int) GlobalMap.myPanelUnits.get(0).baseSize + "㎡"));
		assertFalse(GlobalMap.isAnimating);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> GlobalMap.pageNo == 70 && !GlobalMap.isAnimating);
		// The larger roof takes more than the 90 panels a 20 m × 10 m roof can hold.
		assertTrue(GlobalMap.myPanelUnits.get(0).layoutedPanelCentors.size() > 90);
	}

	/* NewPage6DialogView の一覧から、タグ付きの行を探す */
	private static View row(ViewGroup list, int tag) {
		// Looks only at direct children and matches an Integer tag; fails the test if no row has
		// it.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Integer.valueOf(tag).equals(list.getChildAt(i).getTag())) return list.getChildAt(i);
		}
		throw new AssertionError("row " + tag);
	}

	@Test
	public void menuStopsAddingOrDeletesTheRegisteredRoofs() throws Exception {
		toRoofPage();
		registerRoof();
		click(activity.pageFrame.p4.nextBtn);
		// Continue registering returns to page 30 with the roof kept and the pins cleared for the
		// next outline.
		click(activity.pageFrame.p5.continueRegistBtn);
		assertEquals(30, GlobalMap.pageNo);
		assertEquals(1, GlobalMap.myPanelUnits.size());
		assertEquals(0, GlobalMap.pinsGeoPoint.size());

		click(activity.baseLayout.menuButton);
		// Menu entry 1, once confirmed, deletes the registered roofs.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(0, GlobalMap.myPanelUnits.size());

		registerRoof();
		click(activity.pageFrame.p4.nextBtn);
		click(activity.pageFrame.p5.continueRegistBtn);
		// Drops one pin at (300, 220) that is then thrown away.
		tap(300, 100);
		click(activity.baseLayout.menuButton);
		// Menu entry 0, once confirmed, stops adding roofs: the unfinished pin is dropped, the
		// registered roof stays, and the flow goes on to page 60.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(60, GlobalMap.pageNo);
		assertEquals(0, GlobalMap.pinsGeoPoint.size());
		assertEquals(1, GlobalMap.myPanelUnits.size());
	}

	@Test
	public void slopedRoofWithoutTheMapGoesToTheSensorFlow() throws Exception {
		searchAddress("兵庫県明石市", address(34.65, 134.99, "兵庫県明石市"));
		activity.pageFrame.p1.nameEdit.setText("佐藤");
		click(activity.pageFrame.p1.nextBtn);
		// Choosing the sensor and a sloped roof hands the customer's name and position to
		// GlobalSensor and starts SensorActivity for a result.
		click(activity.pageFrame.p2.useSensorBtn);
		click(activity.pageFrame.p2_1.keisyaBtn);
		assertEquals("佐藤", GlobalSensor.userName);
		assertEquals(34650000, GlobalSensor.global_geoPoint.getLatitudeE6());
		Intent sensor = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(SensorActivity.class.getName(), sensor.getComponent().getClassName());
		shadowOf(activity).receiveResult(sensor, Activity.RESULT_OK, new Intent());
		backToTop();
	}

	@Test
	public void flatRoofGoesToTheRikutopScreenWithTheCustomerAndTheMap() throws Exception {
		searchAddress("東京都千代田区丸の内1丁目", address(35.681236, 139.767125, "東京都千代田区丸の内1丁目"));
		activity.pageFrame.p1.nameEdit.setText("山田");
		click(activity.pageFrame.p1.nextBtn);
		click(activity.pageFrame.p2.useMapBtn);
		// The flat-roof choice hands the name, the position and zoom 20 to GlobalRikuTop, with
		// isMapUsing set because the map was chosen.
		click(activity.pageFrame.p2_1.rikuBtn);
		assertEquals("山田", GlobalRikuTop.userName);
		assertTrue(GlobalRikuTop.isMapUsing);
		assertEquals(35681236, GlobalRikuTop.startGeoPoint.getLatitudeE6());
		assertEquals(20, GlobalRikuTop.startZoomLevel);
		Intent riku = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(RikuTopActivity.class.getName(), riku.getComponent().getClassName());
		shadowOf(activity).receiveResult(riku, Activity.RESULT_OK, new Intent());
		backToTop();
	}

	@Test
	public void topGoesBackToTheTopPage() throws Exception {
		toRoofPage();
		// TOP asks for confirmation; accepting it finishes the page with RESULT_OK.
		click(findTopButton(activity.baseLayout));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		backToTop();
	}

	private static Button findTopButton(View v) {
		// Depth-first search for a button labelled TOP; returns null when there is none.
		if (v instanceof Button && "TOP".equals(((Button) v).getText().toString())) return (Button) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = findTopButton(((ViewGroup) v).getChildAt(i));
				if (b != null) return b;
			}
		}
		return null;
	}
}
