/*
 * Shared steps for driving the sloped-roof flow under Robolectric. start stores the preferences,
 * adds the sensors and resets static state, then walks from MainActivity through MapPageActivity
 * to a new SensorActivity, keeping each activity and its starting Intent in static fields.
 * complete and simulate continue to SimulationPageActivity. backToTop and returnResult hand
 * results back along the same chain, so they rely on start and complete having run in the same
 * test. click, idle, waitFor, drawn, text and all are the small steps the tests are built from.
 */
package jp.lordaria.android.sensor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.simulation.SimulationPageActivity;
import jp.lordaria.android.tapssolar2.MainActivity;
import jp.lordaria.android.tapssolar2.map.GlobalMap;
import jp.lordaria.android.tapssolar2.map.MapPageActivity;
import jp.lordaria.android.tapssolar2.map.MapPageActivityTest;
import jp.lordaria.android.top.TopPageLayout;
import jp.lordaria.android.util.Global;
import stubserver.StubServer;

/* 傾斜屋根のセンサーフローとシミュレーションのテストが共に使う手順 */
public class SensorFlow {

	/**
	 * Catalogue JSON stored as ProductJsonArray: three panel records built by panel, followed by
	 * records of product types 2, 3 and 4; the first entry, SK-200, is the panel the tests see by
	 * default.
	 */
	public static final String PRODUCTS = "["
			+ panel("11", "ソーラー工業", "SK-200", 200, 1000, 1250, 100000)
			+ "," + panel("12", "ソーラー工業", "SK-250", 250, 1000, 1600, 120000)
			+ "," + panel("13", "日の出電機", "HD-180", 180, 800, 1200, 90000)
			+ ",{\"product_type\":\"2\",\"id\":\"21\",\"maker\":\"ソーラー工業\",\"name\":\"パワコン\",\"model\":\"PC-40\","
			+ "\"output_amount\":\"4000\",\"conversion_efficiency\":\"95\",\"width\":\"400\",\"height\":\"300\",\"depth\":\"150\","
			+ "\"sales_price_no_tax\":\"200000\",\"panel_image_url\":\"\"}"
			+ ",{\"product_type\":\"2\",\"id\":\"22\",\"maker\":\"ソーラー工業\",\"name\":\"パワコン\",\"model\":\"PC-55\","
			+ "\"output_amount\":\"5500\",\"conversion_efficiency\":\"96\",\"width\":\"450\",\"height\":\"300\",\"depth\":\"150\","
			+ "\"sales_price_no_tax\":\"260000\",\"panel_image_url\":\"\"}"
			+ ",{\"product_type\":\"3\",\"id\":\"31\",\"maker\":\"ソーラー工業\",\"name\":\"接続箱\",\"model\":\"JB-4\","
			+ "\"sales_price_no_tax\":\"30000\",\"width\":\"300\",\"height\":\"250\",\"depth\":\"100\",\"panel_image_url\":\"\",\"memo\":\"4回路 屋外用\"}"
			+ ",{\"product_type\":\"4\",\"id\":\"41\",\"maker\":\"ソーラー工業\",\"name\":\"モニター\",\"model\":\"CM-1\","
			+ "\"sales_price_no_tax\":\"40000\",\"width\":\"200\",\"height\":\"150\",\"depth\":\"30\",\"panel_image_url\":\"\",\"memo\":\"カラー 無線\"}"
			+ "]";
	/**
	 * Relation arrays keyed by product_id: product 11 relates to 21 and 22, and 12 only to 22; the
	 * joint and monitor arrays relate only product 11.
	 */
	public static final String POWCON_REL = "[{\"product_id\":\"11\",\"rel_product_id\":\"21\"},{\"product_id\":\"11\",\"rel_product_id\":\"22\"},"
			+ "{\"product_id\":\"12\",\"rel_product_id\":\"22\"}]";
	public static final String JOINT_REL = "[{\"product_id\":\"11\",\"rel_product_id\":\"31\"}]";
	public static final String MONITOR_REL = "[{\"product_id\":\"11\",\"rel_product_id\":\"41\"}]";

	/**
	 * Builds one panel record with every value written as a JSON string; the cost and offset
	 * fields are fixed, and some of them are empty, for all three panels.
	 */
	private static String panel(String id, String maker, String model, int watts, int width, int height, int price) {
		return "{\"product_type\":\"1\",\"id\":\"" + id + "\",\"maker\":\"" + maker + "\",\"name\":\"太陽光パネル\",\"model\":\"" + model
				+ "\",\"output_amount\":\"" + watts + "\",\"width\":\"" + width + "\",\"height\":\"" + height + "\",\"depth\":\"40\","
				+ "\"sales_price_no_tax\":\"" + price + "\",\"offset_value\":\"250\",\"panel_image_url\":\"\","
				+ "\"construction_price_per_unit_no_tax\":\"10000\",\"construction_price_per_power_no_tax\":\"\","
				+ "\"component_price_per_unit_no_tax\":\"\",\"component_price_per_power_no_tax\":\"30000\"}";
	}

	/**
	 * Overwritten by each start or complete and read by the tests and by backToTop.
	 */
	public static Sensor accelerometer, orientation;
	public static MainActivity main;
	public static MapPageActivity map;
	public static SensorActivity sensor;
	public static Intent mapIntent, sensorIntent, simulationIntent;

	/* 製品情報を保存済みのログイン済み端末で、トップページの MENU「新規シミュレーション」から地図画面を開き、
	   p1 でお客様の名前と住所（位置と郵便番号）、p2「MAPを使用しない」、p2_1「傾斜屋根タイプ」で SensorActivity へ。
	   テストは @Config(shadows = MapPageActivityTest.DeviceGeocoder.class) で端末のジオコーダーを置き換え、ここで住所を明石の位置にする */
	public static SensorActivity start() throws Exception {
		StubServer.start();
		Context app = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the login flags and catalogue are stored before
		// MainActivity is built.
		app.getSharedPreferences("TapsSolarPreferences", Context.MODE_PRIVATE).edit()
				.putBoolean("diduidregisted", true).putString("loginid", "sales01")
				.putString("ProductJsonArray", PRODUCTS).putString("PowConRelationJsonArray", POWCON_REL)
				.putString("JointBoxRelationJsonArray", JOINT_REL).putString("MonitorRelationJsonArray", MONITOR_REL).commit();
		// Resets the shadow SensorManager before two fresh sensors are created and added, so the
		// tests' send calls target these instances.
		ShadowSensorManager.reset();
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		ShadowSensorManager sensors = shadowOf(app.getSystemService(SensorManager.class));
		sensors.addSensor(accelerometer);
		sensors.addSensor(orientation);

		// 前回の SensorActivity と SimulationPageActivity の onDestroy が戻した状態
		GlobalSensor.clearRoof();
		GlobalSensor.roofList.clear();
		GlobalSensor.isPichModeDegree = true;
		Global2.panelUnits.clear();
		Global2.crearSavedData();
		Global.willPostFlag = false;

		// The geocoder shadow answers with this one address, and its coordinates underlie the
		// sunlight lookup checked in the completion test.
		Address place = new Address(Locale.JAPAN);
		place.setLatitude(34.648);
		place.setLongitude(134.992);
		place.setAddressLine(0, "兵庫県明石市大明石町1丁目");
		MapPageActivityTest.DeviceGeocoder.answer = new ArrayList<Address>(Arrays.asList(place));

		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Menu item 1 on the top page starts the map screen for result; its Intent is kept for
		// returnResult.
		click(((TopPageLayout) shadowOf(main).getContentView()).menuButton);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		mapIntent = shadowOf(main).getNextStartedActivityForResult().intent;
		map = Robolectric.buildActivity(MapPageActivity.class, mapIntent).setup().get();
		idle();
		View screen = map.getWindow().getDecorView();
		// The first two EditTexts found are the customer name and address fields.
		all(screen, EditText.class).get(0).setText("明石 太郎");
		all(screen, EditText.class).get(1).setText("兵庫県明石市大明石町1丁目");
		click(text(screen, "住所から取得"));
		// Both the postal code from the address lookup and the end of the map animation must be
		// reached before the next button is pressed.
		waitFor(() -> "6730001".equals(Global2.zipCode) && !GlobalMap.isAnimating);
		click(text(screen, "進む"));
		click(text(screen, "MAPを使用しない"));
		click(text(screen, "傾斜屋根タイプ"));
		sensorIntent = shadowOf(map).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(SensorActivity.class, sensorIntent).setup().get();
	}

	/* 屋根1枚（5.0m×3.0m 長方形）を登録し、パネルを割り付けて「完了」でシミュレーションを開く */
	public static SimulationPageActivity simulate() throws Exception {
		// A null maker leaves the default panel selected.
		return simulate(null, null);
	}

	/* 同じく、パネル選択ページでメーカーと型式を選んでから */
	public static SimulationPageActivity simulate(String maker, String model) throws Exception {
		sensor = start();
		click(sensor.pageFrame.p1.nextBtn);
		drawn(sensor.baseLayout.roofLayout.shapeView);
		click(sensor.pageFrame.p2.nextBtn);
		click(sensor.pageFrame.p3.finishBtn);
		// With a maker given, the panel dialog is opened and the maker row, then the model row,
		// are clicked; maker labels carry a leading full-width space.
		if (maker != null) {
			click(sensor.pageFrame.p4.choosPanelBtn);
			click((View) text(sensor.baseLayout.p4DialogView, "　" + maker).getParent());
			click((View) text(sensor.baseLayout.p4DialogView, model).getParent());
		}
		click(sensor.pageFrame.p4.nextBtn);
		return complete(sensor);
	}

	/* 割付確認ページ（50）の「完了」で開かれたシミュレーションを開く */
	public static SimulationPageActivity complete(SensorActivity a) throws Exception {
		sensor = a;
		click(sensor.pageFrame.p5.nextBtn);
		simulationIntent = shadowOf(sensor).getNextStartedActivity();
		// The Intent started by p5's next button is kept in simulationIntent for backToTop, and
		// the simulation is built from it.
		SimulationPageActivity simulation = Robolectric.buildActivity(SimulationPageActivity.class, simulationIntent).setup().get();
		// 補助金の問い合わせ（別スレッド）が終わるのを待つ
		waitFor(() -> Global2.surportSystem != null);
		return simulation;
	}

	/* シミュレーションが閉じたあと、その結果を計測画面、地図画面、起動画面へと順に返す */
	public static void backToTop(SimulationPageActivity simulation) {
		// Order matters: each step delivers the result of the activity that finished in the step
		// before.
		returnResult(simulation, sensor, simulationIntent);
		returnResult(sensor, map, sensorIntent);
		returnResult(map, main, mapIntent);
	}

	/* 終わった画面の結果を、それを開いた画面へ返す（端末の OS の役） */
	public static void returnResult(Activity finished, Activity caller, Intent started) {
		// Takes the finished activity's result code and Intent from its shadow and delivers them
		// to the caller for the given started Intent, then runs the looper.
		shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		idle();
	}

	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 200 times, 50 ms apart (about 10 s), running the main looper between checks
		// so background threads can post back; an AssertionError follows if the condition never
		// holds.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!done.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/* ページ送りのアニメーションを終わらせる */
	public static void idle() {
		// Advances the main looper's clock by 600 ms, running every task due within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	public static void click(View v) {
		v.performClick();
		idle();
	}

	/* 端末が画面を描くように View を描き、描かれた文字を返す（@GraphicsMode(NATIVE) で） */
	public static String drawn(View v) {
		final StringBuilder texts = new StringBuilder();
		// The bitmap is at least 1×1 because Bitmap.createBitmap rejects zero sizes, so views not
		// yet laid out can still be drawn.
		Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.append(text).append('\n');
				super.drawText(text, x, y, paint);
			}
		};
		v.draw(canvas);
		return texts.toString();
	}

	/* 画面の中から、文字が一致する TextView（ボタンを含む）を探す */
	public static TextView text(View root, String text) {
		// Searches depth first in child order and returns the first exact match, so with duplicate
		// texts the earliest in the tree wins.
		for (TextView v : all(root, TextView.class)) {
			if (text.equals(v.getText().toString())) {
				return v;
			}
		}
		throw new AssertionError("no view with text " + text);
	}

	/**
	 * Collects the root and its descendants of the given type in pre-order, the order the tests
	 * rely on with get(0) and get(1).
	 */
	public static <T extends View> List<T> all(View root, Class<T> type) {
		List<T> list = new ArrayList<T>();
		if (type.isInstance(root)) {
			list.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				list.addAll(all(group.getChildAt(i), type));
			}
		}
		return list;
	}
}
