/*
 * Shared setup for the flat-roof tests. handOff prepares the state that launch and the map screen
 * would leave: storage paths, a two-panel product list parsed from JSON, a 5 × 2 rack at 10°, and
 * a fixed customer and location. goOn starts RikuTopActivity on that state, draws it and presses
 * next, returning the intent of the screen it launches. The other helpers draw, idle the looper,
 * find or tap views by text, copy the insolation database and check the final simulation handoff.
 */
package jp.lordaria.android.rikutop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.simulation.PanelUnit;
import jp.lordaria.android.simulation.SimulationPageActivity;
import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.util.DataManage;
import jp.lordaria.android.util.Global;
import jp.lordaria.android.util.ProductManage;
import jp.lordaria.android.util.SolarPanel;

/* 陸屋根の流れのテストの共通準備: 起動時の製品読み込みと、地図画面の「陸屋根タイプ」からの引き継ぎ */
public class FlatRoofFixture {

	/**
	 * One shared instance; tests use assertSame, so this exact object must pass through each
	 * Global class.
	 */
	public static final GeoPoint OSAKA = new GeoPoint(34690000, 135500000);

	/* 設定に保存された製品JSON（ランチャーが ProductManage で読む形） */
	static final String PRODUCTS = "[" + panel("11", "A", "A-250", "1000", "1600") + ","
			+ panel("21", "B", "B-200", "800", "1200") + "]";

	/**
	 * Builds one product entry with output 250 and depth 40 and empty prices; width and height are
	 * in mm, A-250 1000 × 1600 and B-200 800 × 1200.
	 */
	private static String panel(String id, String maker, String model, String width, String height) {
		return "{\"product_type\":\"1\",\"id\":\"" + id + "\",\"maker\":\"" + maker + "\",\"name\":\"" + model
				+ "\",\"model\":\"" + model + "\",\"output_amount\":\"250\",\"width\":\"" + width
				+ "\",\"height\":\"" + height + "\",\"depth\":\"40\",\"sales_price_no_tax\":\"\","
				+ "\"offset_value\":\"\",\"panel_image_url\":\"\",\"construction_price_per_unit_no_tax\":\"\","
				+ "\"construction_price_per_power_no_tax\":\"\",\"component_price_per_unit_no_tax\":\"\","
				+ "\"component_price_per_power_no_tax\":\"\"}";
	}

	/* ランチャーの準備と、MapPageActivity の p2_1「陸屋根タイプ」が GlobalRikuTop に渡す値 */
	public static void handOff(boolean isMapUsing) {
		Context context = RuntimeEnvironment.getApplication();
		GlobalTop.displayScale = 1.0f;
		String sdCard = new File(context.getFilesDir(), "TapsSolar").getPath();
		GlobalTop.itemsPass = sdCard + "/items";
		GlobalTop.topimagesPass = sdCard + "/topimages";
		GlobalTop.capturePass = sdCard + "/capture";
		// The capture folder must exist, since the finish check looks for 0.png in it.
		new File(GlobalTop.capturePass).mkdirs();

		Global.solarPanelArray.clear();
		// The product list is rebuilt from the JSON, and the maker list keeps each maker once in
		// order of first appearance: A, then B.
		ProductManage.parceProductJsonArray(PRODUCTS);
		Global.panelMakerArrayList.clear();
		for (SolarPanel p : Global.solarPanelArray) {
			if (!Global.panelMakerArrayList.contains(p.makerName)) Global.panelMakerArrayList.add(p.makerName);
		}
		// Emptied so the finish check's count of one unit starts from zero.
		Global2.panelUnits.clear();

		// 5 columns × 2 rows at 10° is the rack the sensor tests count panels from.
		GlobalRikuTop.col = 5;
		GlobalRikuTop.row = 2;
		GlobalRikuTop.pitch = 10;
		GlobalRikuTop.isDialogShowing = false;
		GlobalRikuTop.userName = "陸屋 太郎";
		GlobalRikuTop.userAddress = "大阪府大阪市北区";
		GlobalRikuTop.global_geoPoint = OSAKA;
		GlobalRikuTop.isMapUsing = isMapUsing;
		GlobalRikuTop.startGeoPoint = OSAKA;
		GlobalRikuTop.startZoomLevel = 20;
	}

	public static RikuTopActivity start() {
		return Robolectric.buildActivity(RikuTopActivity.class).setup().get();
	}

	/* 陸屋根トップを開き、描画して「進む」を押す。次に開く画面の Intent を返す */
	public static Intent goOn(boolean isMapUsing) {
		// handOff runs first so the activity starts on the fixture's globals; the draw pass before
		// next lets on-draw work finish before the handoff.
		handOff(isMapUsing);
		RikuTopActivity top = start();
		draw(top);
		top.baseLayout.bottomPanel.nextBtn.performClick();
		return shadowOf(top).getNextStartedActivity();
	}

	/* 画面を描く（端末が表示するときと同じく各ビューの onDraw が走る） */
	public static void draw(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		// Draws into a bitmap the size of the decor view, which needs a laid-out window:
		// Bitmap.createBitmap rejects a zero width or height.
		decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/* アニメーションとハンドラーの処理を進める */
	public static void idle() {
		// Runs the main-looper tasks due within one second, enough for the animations these tests
		// wait on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/* 文字を表示している部品（またはそれを含むセル）をタップする */
	public static void tap(View root, String text) {
		View v = findByText(root, text);
		while (!v.isClickable()) v = (View) v.getParent();
		v.performClick();
	}

	public static View findByText(View view, String text) {
		// Matches the whole text exactly, depth-first, returning the first hit or null.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findByText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/* 端末の日射量DB: ランチャーと同じく assets の west.db をコピーする */
	public static void insolationDatabase() throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		context.getDatabasePath("west.db").getParentFile().mkdirs();
		// The folder is created first so the asset copy has somewhere to land.
		DataManage.buildDatabase(context, "west.db", new String[] { "west.db" });
	}

	/* 完了: 撮った屋根画像、Global2、シミュレーションの開始、その RESULT_OK で閉じる（大阪の屋根1つ、南・10°） */
	public static void assertSimulationStartedAndUnwinds(Activity a, int panelSize) {
		assertTrue(new File(GlobalTop.capturePass, "0.png").exists());
		assertEquals(1, Global2.panelUnits.size());
		PanelUnit u = Global2.panelUnits.get(0);
		assertEquals(panelSize, u.panelSize);
		assertEquals(180, u.orientation);
		assertEquals(10, u.pitch);
		// Panel size, direction 180, pitch 10, customer and panel type must all have reached
		// Global2 unchanged.
		assertEquals(3.07f, u.solarPowerOfMonth[0], 0f); // 大阪の近くに観測地点が無く、明石市の南・10°の1月
		assertEquals("陸屋 太郎", Global2.userName);
		assertEquals("大阪府大阪市北区", Global2.userAddress);
		assertSame(OSAKA, Global2.global_geoPoint);
		assertEquals("A-250", Global2.solarPanel.panelType);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(SimulationPageActivity.class.getName(), intent.getComponent().getClassName());

		// Feeding RESULT_OK back must finish this activity with RESULT_OK too, passing the result
		// down the chain.
		shadowOf(a).receiveResult(intent, Activity.RESULT_OK, new Intent());
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
	}
}
