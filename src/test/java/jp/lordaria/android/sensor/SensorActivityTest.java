/*
 * Robolectric tests for the pitched-roof sensor activity, driven mostly through SensorFlow helpers
 * that start it, click, render views and search them for text. They cover measuring pitch and
 * direction from simulated accelerometer and orientation events or by dragging the dial, sizing
 * rectangle, trapezoid and triangle roofs, registering and deleting roofs, picking a panel,
 * reviewing the panels laid on each roof, and handing the roofs to the simulation. The activity
 * keeps its state in static GlobalSensor fields, which the assertions read directly. Pages are
 * numbered 10 for measuring, 20 for the shape, 30 for continue-or-finish, 40 for the panel choice
 * and 50 for the layout.
 */
package jp.lordaria.android.sensor;

import static jp.lordaria.android.sensor.SensorFlow.click;
import static jp.lordaria.android.sensor.SensorFlow.drawn;
import static jp.lordaria.android.sensor.SensorFlow.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.simulation.PanelUnit;
import jp.lordaria.android.simulation.SimulationPageActivity;
import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.map.MapPageActivityTest;
import jp.lordaria.android.top.TopPageLayout;
import jp.lordaria.android.util.DataBaseAccesser;

/**
 * Every test here runs with the map test's DeviceGeocoder shadow installed, on an 800 by 1232 dp
 * mdpi screen where dp and pixels match.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1232dp-mdpi", shadows = MapPageActivityTest.DeviceGeocoder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SensorActivityTest {

	private static void send(Sensor sensor, float... values) {
		// Builds one SensorEvent for the given sensor and values and hands it to the listeners on
		// the application's SensorManager shadow; whether it changes anything depends on the
		// activity accepting it, as the check after STOP shows.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class))
				.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
	}

	private static boolean touch(View v, int action, float x, float y) {
		// Returns whether the view consumed the event, which the measuring test uses to show that
		// the dial ignores touches while measuring.
		MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
		return v.dispatchTouchEvent(e);
	}

	private static AlertDialog dialog() {
		// The cast assumes that the most recent dialog is an AlertDialog.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static void press(int which) {
		// Presses one button of the latest dialog, then lets queued work finish through
		// SensorFlow.idle().
		dialog().getButton(which).performClick();
		SensorFlow.idle();
	}

	/* 屋根を1枚登録して、パネル選択（40）まで進む */
	private static SensorActivity toPanelPage() throws Exception {
		// Goes from measuring to shape to confirm with the default roof, drawing the shape view
		// before next, and finish lands on the panel page 40.
		SensorActivity a = SensorFlow.start();
		click(a.pageFrame.p1.nextBtn);
		drawn(a.baseLayout.roofLayout.shapeView);
		click(a.pageFrame.p2.nextBtn);
		click(a.pageFrame.p3.finishBtn);
		return a;
	}

	@Test
	public void startMeasuresPitchAndDirectionLiveAndStopFreezesThem() throws Exception {
		SensorActivity a = SensorFlow.start();
		// START switches to live measuring and relabels the button STOP.
		click(a.pageFrame.p1.startBtn);
		assertEquals("STOP", a.pageFrame.p1.startBtn.getText().toString());
		// 端末を縦に持ち、長辺方向に30°傾けて真東（方位センサ 90°）へ向ける
		send(SensorFlow.accelerometer, -4.9f, 0f, 8.487f);
		send(SensorFlow.orientation, 90f, 0f, 0f);
		// Pitch comes from the accelerometer vector: 4.9 across and 8.487 down are 9.8 × sin 30°
		// and 9.8 × cos 30°, giving 30°, and a flat 0, 0, 9.8 gives 0°.
		assertEquals(30f, GlobalSensor.pich, 0.05f);
		// Direction is the sensor value plus 90, wrapped at 360: 90 shows as 180 (south) and 300
		// as 30.
		assertEquals(180f, GlobalSensor.orientation, 0.01f);
		assertTrue(drawn(a.pageFrame.p1).contains("方位　：南(180°)"));
		send(SensorFlow.accelerometer, 0f, 0f, 9.8f);
		send(SensorFlow.orientation, 300f, 0f, 0f);
		assertEquals(0f, GlobalSensor.pich, 0.01f);
		assertEquals(30f, GlobalSensor.orientation, 0.01f);
		// 計測中は他のボタンも手での操作も受け付けない
		click(a.pageFrame.p1.nextBtn);
		// The next press was ignored, so the page stays 10, and the dial reports the centre touch
		// as not consumed.
		assertEquals(10, GlobalSensor.pageNo);
		assertFalse(touch(a.metorLayout.touchFrame, MotionEvent.ACTION_DOWN, 375, 357));
		click(a.pageFrame.p1.startBtn);
		assertEquals("START", a.pageFrame.p1.startBtn.getText().toString());
		// After STOP the same 30° reading leaves pitch at 0, so the measured values are frozen.
		send(SensorFlow.accelerometer, -4.9f, 0f, 8.487f);
		assertEquals(0f, GlobalSensor.pich, 0.01f);
	}

	@Test
	public void pitchBarAndNeedleAreDraggedByHandAndTheCentreSwitchesToSun() throws Exception {
		SensorActivity a = SensorFlow.start();
		// The dial's centre is at (375, 357) in these coordinates, and the drag points below are
		// measured from it.
		View dial = a.metorLayout.touchFrame;
		// 勾配バーの右端（30°に傾いている）をつかんで45°まで上げる
		touch(dial, MotionEvent.ACTION_DOWN, 548, 257);
		// The grab point (548, 257) is 173 right of and 100 above the centre, about 30°; moving to
		// (575, 157), 200 right and 200 up, sets 45°.
		touch(dial, MotionEvent.ACTION_MOVE, 575, 157);
		touch(dial, MotionEvent.ACTION_UP, 575, 157);
		assertEquals(45f, GlobalSensor.pich, 0.1f);
		// 南を指す方位針をつかんで東（左）へ回す
		touch(dial, MotionEvent.ACTION_DOWN, 375, 507);
		// The needle starts 150 below the centre, pointing south, and is dragged to 150 left of
		// the centre, which is east, so direction becomes 90.
		touch(dial, MotionEvent.ACTION_MOVE, 225, 357);
		touch(dial, MotionEvent.ACTION_UP, 225, 357);
		assertEquals(90f, GlobalSensor.orientation, 0.1f);
		// 外れた所は何も動かさない
		touch(dial, MotionEvent.ACTION_DOWN, 700, 650);
		// A press at (700, 650) hits neither the bar nor the needle, so the following move toward
		// the top is ignored.
		touch(dial, MotionEvent.ACTION_MOVE, 375, 100);
		assertEquals(90f, GlobalSensor.orientation, 0.1f);
		assertEquals(45f, GlobalSensor.pich, 0.1f);
		// 中心のタップで度と寸勾配を切り替える
		touch(dial, MotionEvent.ACTION_DOWN, 375, 357);
		// The centre tap turns off degree mode, and the label then adds the 矩勾配 name to the 45°
		// reading.
		assertFalse(GlobalSensor.isPichModeDegree);
		assertTrue(drawn(a.pageFrame.p1).contains("傾斜角：45° (矩勾配)"));
	}

	@Test
	public void roofShapeAndSizeBySlidersAndByNumberWithItsArea() throws Exception {
		SensorActivity a = SensorFlow.start();
		RoofLayout roof = a.baseLayout.roofLayout;
		// This is the first seek bar while the shape is a rectangle; it is kept as bottom because
		// the trapezoid button puts another bar ahead of it.
		SeekBarView bottom = SensorFlow.all(roof, SeekBarView.class).get(0);
		// スライダーは形状ページ（20）でしか動かない
		touch(bottom, MotionEvent.ACTION_DOWN, 185, 20);
		// On page 10 the slider does not move, so 50 is the unchanged bottom, whereas the same x
		// of 185 gives 90 on page 20.
		assertEquals(50f, GlobalSensor.roofBottom, 0.01f);
		click(a.pageFrame.p1.nextBtn);
		assertEquals(20, GlobalSensor.pageNo);
		click(a.pageFrame.p2.trapezoidBtn);
		assertEquals(1, GlobalSensor.roofShape);
		// After switching to trapezoid, the first seek bar found is the top-edge bar.
		SeekBarView top = SensorFlow.all(roof, SeekBarView.class).get(0);
		// 密度 1.5 の端末でも、つまみの位置が同じなら大きさは同じ
		GlobalTop.displayScale = 1.5f;
		// At scale 1.5 the touches are divided first: 517.5 becomes 345 and 157.5 becomes 105, so
		// the sizes match what those positions give at 1.0.
		touch(bottom, MotionEvent.ACTION_DOWN, 517.5f, 30);
		touch(SensorFlow.all(roof, VerticalSeekBarView.class).get(0), MotionEvent.ACTION_DOWN, 30, 157.5f);
		// displayScale is static and is reset so that the touches below are read as raw pixels.
		GlobalTop.displayScale = 1.0f;
		assertEquals(170f, GlobalSensor.roofBottom, 0.01f);
		assertEquals(170f, GlobalSensor.roofHeight, 0.01f);
		touch(bottom, MotionEvent.ACTION_DOWN, 185, 20);
		touch(top, MotionEvent.ACTION_DOWN, 105, 20);
		touch(SensorFlow.all(roof, VerticalSeekBarView.class).get(0), MotionEvent.ACTION_DOWN, 20, 325);
		assertEquals(90f, GlobalSensor.roofBottom, 0.01f);
		assertEquals(50f, GlobalSensor.roofTop, 0.01f);
		assertEquals(60f, GlobalSensor.roofHeight, 0.01f);
		// Edges are in tenths of a metre and areas in tenths of a square metre: (9 + 5) / 2 × 6 =
		// 42 m², stored as 420.
		assertTrue(drawn(roof.shapeView).contains("42.0㎡"));
		assertEquals(420f, GlobalSensor.roofSize, 0.01f);
		// 数字をタッチしてメートルで入れる
		click(roof.roofHeightButton);
		((EditText) SensorFlow.all(dialog().findViewById(android.R.id.custom), EditText.class).get(0)).setText("4.5");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(45f, GlobalSensor.roofHeight, 0.01f);
		// With the same edges, the trapezoid is (9 + 5) / 2 × 4.5 = 31.5, the rectangle 9 × 4.5 =
		// 40.5, and the triangle 9 × 4.5 / 2 = 20.25, shown as 20.2 and stored as 202.5.
		assertTrue(drawn(roof.shapeView).contains("31.5㎡"));
		click(a.pageFrame.p2.rectBtn);
		assertEquals(0, GlobalSensor.roofShape);
		assertTrue(drawn(roof.shapeView).contains("40.5㎡"));
		// 上辺は台形でなければ入力できない
		AlertDialog last = dialog();
		click(roof.roofTopButton);
		assertEquals(last, dialog());
		click(a.pageFrame.p2.triangleBtn);
		assertTrue(drawn(roof.shapeView).contains("20.2㎡"));
		assertEquals(202.5f, GlobalSensor.roofSize, 0.01f);
	}

	@Test
	public void anotherRoofIsRegisteredOrTheRegistrationFinished() throws Exception {
		SensorActivity a = SensorFlow.start();
		click(a.pageFrame.p1.nextBtn);
		// A triangle roof is registered first; continue returns to page 10, stores shape 2 with
		// area 75, and resets the current shape to rectangle 0.
		click(a.pageFrame.p2.triangleBtn);
		drawn(a.baseLayout.roofLayout.shapeView);
		click(a.pageFrame.p2.nextBtn);
		assertEquals(30, GlobalSensor.pageNo);
		click(a.pageFrame.p3.continueRegistBtn);
		assertEquals(10, GlobalSensor.pageNo);
		assertEquals(1, GlobalSensor.roofList.size());
		assertEquals(2f, GlobalSensor.roofList.get(0).shape, 0f);
		assertEquals(75f, GlobalSensor.roofList.get(0).roofSize, 0.01f);
		assertEquals(0, GlobalSensor.roofShape);
		// The menu button is attached once the list holds a roof.
		assertNotNull(a.baseLayout.menuBtn.getParent());
		click(a.pageFrame.p1.nextBtn);
		click(a.pageFrame.p2.nextBtn);
		// Back from page 30 goes to the shape page 20, not to the measuring page.
		click(a.pageFrame.p3.backBtn);
		assertEquals(20, GlobalSensor.pageNo);
		click(a.pageFrame.p2.nextBtn);
		// Finishing adds the second roof and opens the panel page 40.
		click(a.pageFrame.p3.finishBtn);
		assertEquals(40, GlobalSensor.pageNo);
		assertEquals(2, GlobalSensor.roofList.size());
		// パネル選択から戻るときは確かめてから計測ページへ
		click(a.pageFrame.p4.backBtn);
		assertEquals("屋根の登録画面に戻りますか？", shadowOf(dialog()).getMessage());
		// The negative answer leaves the page at 40, while the positive one after a second back
		// returns to page 10.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(40, GlobalSensor.pageNo);
		click(a.pageFrame.p4.backBtn);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(10, GlobalSensor.pageNo);
	}

	@Test
	public void menuStopsTheRegistrationOrDeletesTheRegisteredRoofs() throws Exception {
		SensorActivity a = SensorFlow.start();
		click(a.pageFrame.p1.nextBtn);
		click(a.pageFrame.p2.nextBtn);
		click(a.pageFrame.p3.continueRegistBtn);
		// Menu item 1 asks to delete the one registered roof; confirming clears the list and
		// detaches the menu button.
		click(a.baseLayout.menuBtn);
		shadowOf(dialog()).clickOnItem(1);
		assertEquals("1枚の屋根データが登録されています。\nこれらを削除しますか？\nこの操作は取り消すことができません",
				shadowOf(dialog()).getMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, GlobalSensor.roofList.size());
		assertNull(a.baseLayout.menuBtn.getParent());
		click(a.pageFrame.p1.nextBtn);
		click(a.pageFrame.p2.nextBtn);
		click(a.pageFrame.p3.continueRegistBtn);
		click(a.baseLayout.menuBtn);
		// Item 0 stops the registration: confirming goes to page 40 with the single roof kept and
		// the menu button removed.
		shadowOf(dialog()).clickOnItem(0);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(40, GlobalSensor.pageNo);
		assertEquals(1, GlobalSensor.roofList.size());
		assertNull(a.baseLayout.menuBtn.getParent());
	}

	@Test
	public void panelMakerAndModelAreChosenInTheDialog() throws Exception {
		SensorActivity a = toPanelPage();
		// SK-200 is the panel shown before the dialog opens.
		assertEquals("SK-200", a.pageFrame.p4.choosPanelBtn.getText().toString());
		click(a.pageFrame.p4.choosPanelBtn);
		View panels = a.baseLayout.p4DialogView;
		// ダイアログが開いている間は下のボタンが効かない
		click(a.pageFrame.p4.nextBtn);
		assertEquals(40, GlobalSensor.pageNo);
		// Rows are clicked through the parent of their label, whose text starts with a full-width
		// space; choosing 日の出電機 lists HD-180, and 戻る goes back to the maker list.
		click((View) text(panels, "　日の出電機").getParent());
		assertNotNull(text(panels, "HD-180"));
		click((View) text(panels, "　戻る").getParent());
		click((View) text(panels, "　ソーラー工業").getParent());
		// Picking SK-250 sets the panel with id 12, relabels the button, detaches the dialog view
		// and shows 250.0 W in the window view.
		click((View) text(panels, "SK-250").getParent());
		assertEquals("12", GlobalSensor.solarPanel.id);
		assertEquals("SK-250", a.pageFrame.p4.choosPanelBtn.getText().toString());
		assertNull(panels.getParent());
		assertTrue(drawn(a.pageFrame.p4.windowView).contains("公称最大出力 : 250.0W"));
	}

	@Test
	public void panelsAreLaidOnEveryRoofAndReviewedRoofByRoof() throws Exception {
		SensorActivity a = SensorFlow.start();
		// Two default roofs, a rectangle and then a triangle, are registered before next on page
		// 40 lays the panels and opens page 50.
		click(a.pageFrame.p1.nextBtn);
		click(a.pageFrame.p2.nextBtn);
		click(a.pageFrame.p3.continueRegistBtn);
		click(a.pageFrame.p1.nextBtn);
		click(a.pageFrame.p2.triangleBtn);
		drawn(a.baseLayout.roofLayout.shapeView);
		click(a.pageFrame.p2.nextBtn);
		click(a.pageFrame.p3.finishBtn);
		click(a.pageFrame.p4.nextBtn);
		assertEquals(50, GlobalSensor.pageNo);
		// The rectangle gets 8 panels and the triangle 2, and the panel buttons switch which
		// roof's count the layout view draws.
		assertEquals(8, GlobalSensor.roofList.get(0).layoutedPanelsVector.size());
		assertEquals(2, GlobalSensor.roofList.get(1).layoutedPanelsVector.size());
		assertTrue(drawn(a.baseLayout.panelLayoutView).contains("パネル枚数8枚"));
		click(a.pageFrame.p5.panelBtns[1]);
		assertEquals(1, GlobalSensor.p5PanelNo);
		assertTrue(drawn(a.baseLayout.panelLayoutView).contains("パネル枚数2枚"));
		// Button 2 has no roof behind it, so the layout view reports that no panels are
		// registered.
		click(a.pageFrame.p5.panelBtns[2]);
		assertTrue(drawn(a.baseLayout.panelLayoutView).contains("パネルが登録されていません"));
		// Back from page 50 needs no confirmation and returns to page 40.
		click(a.pageFrame.p5.backBtn);
		assertEquals(40, GlobalSensor.pageNo);
	}

	@Test
	public void topReturnsOkToTheTopPageAndBackFromTheFirstPageCancels() throws Exception {
		SensorActivity a = toPanelPage();
		click(text(a.baseLayout, "TOP"));
		// The negative answer keeps the activity open; only the positive one finishes it with
		// RESULT_OK.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(a.isFinishing());
		click(text(a.baseLayout, "TOP"));
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// 地図画面も閉じてトップページへ
		SensorFlow.returnResult(a, SensorFlow.map, SensorFlow.sensorIntent);
		SensorFlow.returnResult(SensorFlow.map, SensorFlow.main, SensorFlow.mapIntent);
		assertTrue(shadowOf(SensorFlow.main).getContentView() instanceof TopPageLayout);

		// 計測ページの「戻る」は結果なしで地図画面（屋根タイプの選択）へ戻る
		a = SensorFlow.start();
		// Back on page 10 finishes with RESULT_CANCELED, and the map activity that receives it
		// stays open.
		click(a.pageFrame.p1.backBtn);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
		SensorFlow.returnResult(a, SensorFlow.map, SensorFlow.sensorIntent);
		assertFalse(SensorFlow.map.isFinishing());
	}

	@Test
	public void completionHandsEachRoofWithTheSunlightOfThePlaceToTheSimulationAndItsOkGoesDown() throws Exception {
		SensorActivity a = SensorFlow.start();
		click(a.pageFrame.p1.nextBtn);
		drawn(a.baseLayout.roofLayout.shapeView);
		click(a.pageFrame.p2.nextBtn);
		click(a.pageFrame.p3.continueRegistBtn);
		click(a.pageFrame.p1.nextBtn);
		click(a.pageFrame.p2.triangleBtn);
		drawn(a.baseLayout.roofLayout.shapeView);
		click(a.pageFrame.p2.nextBtn);
		click(a.pageFrame.p3.finishBtn);
		click(a.pageFrame.p4.nextBtn);
		// A stale sign.png is created in capturePass to show that completion deletes it while
		// saving one image per roof, 0.png and 1.png.
		File stale = new File(GlobalTop.capturePass, "sign.png");
		stale.createNewFile();
		// SensorFlow.complete returns the simulation activity, and the intent it recorded is
		// checked to target SimulationPageActivity.
		SimulationPageActivity simulation = SensorFlow.complete(a);
		assertEquals(SimulationPageActivity.class.getName(), SensorFlow.simulationIntent.getComponent().getClassName());
		assertFalse(stale.exists());
		assertTrue(new File(GlobalTop.capturePass, "0.png").exists() && new File(GlobalTop.capturePass, "1.png").exists());
		// Global2 gets one PanelUnit per roof: 8 panels for the rectangle and 2 for the triangle,
		// with a base size of 15 and 1.6 kW, or 0.2 kW per panel.
		assertEquals(2, Global2.panelUnits.size());
		PanelUnit rect = Global2.panelUnits.get(0);
		assertEquals(8, rect.panelSize);
		assertEquals(2, Global2.panelUnits.get(1).panelSize);
		assertEquals(15f, rect.baseSize, 0.01f);
		assertEquals(1.6f, rect.maxElectricity, 0.001f);
		// 明石（34°39′, 134°59′）の南向き30°の日射量
		assertArrayEquals(new DataBaseAccesser(a, 34.39, 134.59, 0, 30).search(), rect.solarPowerOfMonth, 0f);
		// The user name, address and panel type are also passed through to Global2.
		assertEquals("明石 太郎", Global2.userName);
		assertEquals("兵庫県明石市大明石町1丁目", Global2.userAddress);
		assertEquals("SK-200", Global2.solarPanel.panelType);
		// シミュレーションの RESULT_OK は計測画面と地図画面を閉じてトップページへ
		click(text(simulation.getWindow().getDecorView(), "TOP"));
		press(DialogInterface.BUTTON_POSITIVE);
		// backToTop passes the simulation's RESULT_OK down, which finishes the sensor and map
		// activities and leaves the main activity on TopPageLayout.
		SensorFlow.backToTop(simulation);
		assertTrue(a.isFinishing() && SensorFlow.map.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(shadowOf(SensorFlow.main).getContentView() instanceof TopPageLayout);
	}
}
