/*
 * Drives RikuMapActivity under Robolectric through its page flow, reading results from the static
 * GlobalRikuMap state. Pins dropped through the map window's touch frame become the roof outline.
 * The p1 to p5 buttons move GlobalRikuMap.pageNo through 10, 20, 30, 40 and 50, and registered
 * roofs collect in myPanelUnits. open() resets the shared statics before building each activity,
 * so no test depends on another's leftovers. Every button press goes through click() so idle()
 * runs before the next step, and waitForPage polls because reaching page 40 after finishing is not
 * immediate.
 */
package jp.lordaria.android.tapssolar2.rikumap;

import static jp.lordaria.android.rikutop.FlatRoofFixture.draw;
import static jp.lordaria.android.rikutop.FlatRoofFixture.idle;
import static jp.lordaria.android.rikutop.FlatRoofFixture.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.maps.GeoPoint;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.lordaria.android.rikutop.FlatRoofFixture;
import jp.lordaria.android.util.Global;

/**
 * mdpi makes one dp one pixel, so the raw pixel coordinates used by the touches and onScreen()
 * line up with the layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1232dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RikuMapActivityTest {

	/* 陸屋根トップ（パネル A-250、5列 x 2段、10°）から「進む」でマップを使って開く（大阪、ズーム20） */
	private RikuMapActivity open() {
		// These statics outlive an activity, so they are cleared first; mapMathRatio 0.75 is also
		// the divisor the area check below uses.
		GlobalRikuMap.myPanelUnits.clear();
		GlobalRikuMap.clearRoof();
		GlobalRikuMap.mapViewMode = 0;
		Global.mapMathRatio = 0.75f;
		RikuMapActivity a = Robolectric.buildActivity(RikuMapActivity.class, FlatRoofFixture.goOn(true)).setup().get();
		draw(a);
		return a;
	}

	private static void click(View button) {
		button.performClick();
		idle();
	}

	private static void touch(RikuMapActivity a, int action, int x, int y) {
		// Events go to the touch frame laid over the map, not to the map view, with down and event
		// times of 0.
		a.baseLayout.mapWindow.touchFrame.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/* ピンの先が (x, y) に来るように画面を押す */
	private static void pin(RikuMapActivity a, int x, int y) {
		// Pressing 120 px above the target is what puts the pin's tip on (x, y); grabbing an
		// existing pin, as the first test does, presses 100 px above its tip instead.
		touch(a, MotionEvent.ACTION_DOWN, x, y - 120);
		touch(a, MotionEvent.ACTION_UP, x, y - 120);
	}

	private static Point onScreen(RikuMapActivity a, GeoPoint g) {
		// With a null out point, toPixels allocates and returns a new Point.
		return a.baseLayout.mapWindow.projection.toPixels(g, null);
	}

	/* 300 x 200 ピクセル（約 34m x 22m）の屋根を時計回りに打って次へ */
	private static void roof(RikuMapActivity a) {
		// Clockwise here means on screen with y growing downward; the first test checks that this
		// order comes back reversed.
		click(a.pageFrame.p1.pinBtn);
		pin(a, 250, 250);
		pin(a, 550, 250);
		pin(a, 550, 450);
		pin(a, 250, 450);
		click(a.pageFrame.p1.nextBtn);
	}

	private static void waitForPage(int page) throws InterruptedException {
		// Waits at most 300 polls of 20 ms (6 s), idling each time, then asserts so a stall
		// reports the page actually reached.
		for (int i = 0; i < 300 && GlobalRikuMap.pageNo != page; i++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals(page, GlobalRikuMap.pageNo);
	}

	/* 屋根を1つ登録して割付を済ませ、確認画面（40）まで進む */
	private static void laidOut(RikuMapActivity a) throws InterruptedException {
		// Page 20 after the roof, 30 after p2's next, then finish starts the layout that ends on
		// page 40.
		roof(a);
		click(a.pageFrame.p2.nextBtn);
		click(a.pageFrame.p3.finishBtn);
		waitForPage(40);
	}

	private static String dialogMessage() {
		// Reads only the most recent dialog, so each check sees the message raised by the click
		// just before it.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void pinsAreDroppedMovedAndDeletedAndTheOutlineChecked() {
		RikuMapActivity a = open();
		MapWindowRikuMap map = a.baseLayout.mapWindow;
		click(a.pageFrame.p1.zoomInBtn);
		assertEquals(21, map.mapView.getZoomLevel());
		click(a.pageFrame.p1.zoomInBtn);
		click(a.pageFrame.p1.zoomInBtn);
		assertEquals(2.0f, GlobalRikuMap.zoomLevel, 0f);
		click(a.pageFrame.p1.zoomOutBtn);
		click(a.pageFrame.p1.zoomOutBtn);
		click(a.pageFrame.p1.zoomOutBtn);
		assertEquals(20, map.mapView.getZoomLevel());

		click(a.pageFrame.p1.pinBtn);
		pin(a, 250, 250);
		pin(a, 550, 250);
		click(a.pageFrame.p1.nextBtn);
		// With only two pins down, next is refused with the dialog asking for at least three.
		assertEquals("3点以上のピンをドロップしてください", dialogMessage());

		// 交差する形は受け付けない
		pin(a, 250, 450);
		pin(a, 550, 450);
		draw(a);
		// Pins now run (250,250), (550,250), (250,450), (550,450): the second and fourth edges
		// cross as a bow-tie, so the shape is rejected.
		click(a.pageFrame.p1.nextBtn);
		assertEquals("屋根の形状が正しくありません", dialogMessage());

		// 3つ目のピンを右下へ動かし、4つ目を消して打ち直す
		touch(a, MotionEvent.ACTION_DOWN, 250, 450 - 100);
		// The DOWN 100 px above (250, 450) grabs the third pin; moving to (550, 330) leaves its
		// tip at (550, 450) through the 120 px offset, on top of the fourth pin.
		touch(a, MotionEvent.ACTION_MOVE, 550, 450 - 120);
		touch(a, MotionEvent.ACTION_UP, 550, 450 - 120);
		assertEquals(new Point(550, 450), onScreen(a, GlobalRikuMap.pinsGeoPoint.get(2)));
		click(a.pageFrame.p1.deleteBtn);
		// In delete mode, a press 100 px above (550, 450) removes one of the two pins stacked
		// there, leaving three.
		touch(a, MotionEvent.ACTION_DOWN, 550, 450 - 100);
		assertEquals(3, GlobalRikuMap.pinsGeoPoint.size());
		click(a.pageFrame.p1.pinBtn);
		pin(a, 250, 450);
		click(a.pageFrame.p1.nextBtn);

		// 時計回りに打たれたピンは反時計回りに並べ直し、面積は正
		assertEquals(20, GlobalRikuMap.pageNo);
		// The pins were entered as (250,250), (550,250), (550,450), (250,450); reversed, the first
		// becomes (250,450).
		assertEquals(new Point(250, 450), onScreen(a, GlobalRikuMap.pinsGeoPoint.get(0)));
		// Area in pixels is 300 × 200 = 60000; dividing twice by pixels per metre (projection
		// scale over the 0.75 ratio) gives square metres, within 10.
		float pixPerMeter = map.projection.metersToEquatorPixels(1) / 0.75f;
		assertEquals(60000 / pixPerMeter / pixPerMeter, GlobalRikuMap.roofBaseSize, 10f);
		assertEquals("屋根情報登録", a.baseLayout.titleView.getText().toString());

		click(a.pageFrame.p2.backBtn);
		// Going back to page 10 and deleting all pins must empty the list and restore the first
		// page's title.
		click(a.pageFrame.p1.deleteAllBtn);
		assertEquals(0, GlobalRikuMap.pinsGeoPoint.size());
		assertEquals("位置情報登録", a.baseLayout.titleView.getText().toString());
	}

	@Test
	public void directionIsTakenFromTheEavesEdgeOrFromTheList() {
		RikuMapActivity a = open();
		roof(a);
		touch(a, MotionEvent.ACTION_DOWN, 400, 452); // 下辺の中点
		// (400, 452) lies 2 px below the middle of the bottom edge (250,450)–(550,450); taking it
		// as the eaves edge gives theta 0, and the unit registered next faces 180°.
		assertTrue(GlobalRikuMap.isBottomLineUsing);
		assertEquals(0.0, GlobalRikuMap.theta, 1e-6);
		click(a.pageFrame.p2.nextBtn);
		click(a.pageFrame.p3.continueRegistBtn);
		assertEquals(180f, GlobalRikuMap.myPanelUnits.get(0).orientation, 0.01f);

		roof(a);
		click(a.pageFrame.p2.pichChoiceBtn);
		// Item 4 of the direction list is southwest; its theta of π/4 is the 45° between 225° and
		// south.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		assertEquals("南西 (225°)", a.pageFrame.p2.pichChoiceBtn.getText().toString());
		click(a.pageFrame.p2.nextBtn);
		click(a.pageFrame.p3.continueRegistBtn);
		assertEquals(225f, GlobalRikuMap.myPanelUnits.get(1).orientation, 0f);
		assertEquals(Math.PI / 4, GlobalRikuMap.myPanelUnits.get(1).theta, 1e-6);
		// After registering, the direction button is back at south.
		assertEquals("南 (180°)", a.pageFrame.p2.pichChoiceBtn.getText().toString());
	}

	@Test
	public void anotherRoofIsRegisteredOrTheRegistrationFinishes() throws InterruptedException {
		RikuMapActivity a = open();
		roof(a);
		click(a.pageFrame.p2.nextBtn);
		// Continuing stores the unit, clears the pins, returns to page 10 and shows the MENU
		// button.
		click(a.pageFrame.p3.continueRegistBtn);
		assertEquals(1, GlobalRikuMap.myPanelUnits.size());
		assertEquals(0, GlobalRikuMap.pinsGeoPoint.size());
		assertEquals(10, GlobalRikuMap.pageNo);
		assertNotNull(a.baseLayout.menuButton.getParent());

		// MENU: 追加登録の中止で3ページ目へ。ピンが無いので戻るときは確認する
		click(a.baseLayout.menuButton);
		// Menu item 0 with OK stops adding roofs and jumps to page 30; with no pins, going back
		// asks first.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(30, GlobalRikuMap.pageNo);
		click(a.pageFrame.p3.backBtn);
		assertEquals("屋根の登録画面に戻りますか？", dialogMessage());
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(10, GlobalRikuMap.pageNo);

		// MENU: 登録済みの屋根を消す
		click(a.baseLayout.menuButton);
		// Menu item 1 with OK deletes the registered roof.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(0, GlobalRikuMap.myPanelUnits.size());

		roof(a);
		click(a.pageFrame.p2.nextBtn);
		click(a.pageFrame.p3.finishBtn);
		waitForPage(40);
		assertEquals(1, GlobalRikuMap.myPanelUnits.size());
		// Once page 40 is reached the transition must be over: no animation flag and the layout
		// fully opaque.
		assertFalse(GlobalRikuMap.isAnimating);
		assertEquals(1f, a.baseLayout.layoutFrameBase.getAlpha(), 0f);
	}

	@Test
	public void racksAreLaidWithTheirShadeSpacingAndReviewedPerRoof() throws InterruptedException {
		RikuMapActivity a = open();
		laidOut(a);
		RikuMapPanelUnit unit = GlobalRikuMap.myPanelUnits.get(0);
		// 5m 幅の架台が 34m の屋根に 5 列、奥行き 3.2m x (cos10° + 0.38446) ごとに 4 段
		assertEquals(20, unit.layoutedPanelCentors.size());
		// Racks are stored five per row, so index 5 starts the second row and its y offset from
		// index 0 is the row pitch.
		float rowPitch = unit.layoutedPanelCentors.get(5).y - unit.layoutedPanelCentors.get(0).y;
		// Dividing the 0.38446 shade factor by cos10° means page7SinglePanelHeight is taken as the
		// rack depth projected flat, so the product equals 3.2 m × (cos10° + 0.38446) in screen
		// units.
		assertEquals(unit.page7SinglePanelHeight * (1 + 0.38446f / (float) Math.cos(Math.PI / 18)), rowPitch, 0.5f);

		// Panel buttons pick which roof page 40 reviews through page7No.
		click(a.pageFrame.p4.panelBtns[1]);
		assertEquals(1, GlobalRikuMap.page7No);
		draw(a);
		click(a.pageFrame.p4.panelBtns[0]);
		draw(a);
		click(a.pageFrame.p4.backBtn);
		assertEquals(30, GlobalRikuMap.pageNo);
	}

	@Test
	public void racksAreShownOnTheMap() throws InterruptedException {
		RikuMapActivity a = open();
		laidOut(a);
		RikuMapPanelUnit unit = GlobalRikuMap.myPanelUnits.get(0);
		// One map point per laid-out rack, each of which must project inside the 250–550 by
		// 250–450 roof on screen.
		assertEquals(unit.layoutedPanelCentors.size(), unit.panelCentorArr.size());
		for (GeoPoint g : unit.panelCentorArr) {
			Point p = onScreen(a, g);
			assertTrue(p.x > 250 && p.x < 550 && p.y > 250 && p.y < 450);
		}

		click(a.pageFrame.p4.nextBtn);
		assertEquals(50, GlobalRikuMap.pageNo);
		assertEquals("割付イメージ", a.baseLayout.titleView.getText().toString());
		// On page 50 the touch frame is detached, so no pins can be dropped there.
		assertNull(a.baseLayout.mapWindow.touchFrame.getParent());
		draw(a);
		click(a.pageFrame.p5.zoomInBtn);
		assertEquals(21, a.baseLayout.mapWindow.mapView.getZoomLevel());
		draw(a);

		click(a.pageFrame.p5.backBtn);
		assertEquals(40, GlobalRikuMap.pageNo);
		assertEquals("屋根情報登録", a.baseLayout.titleView.getText().toString());
	}

	@Test
	public void finishStartsTheSimulationWithGlobal2Filled() throws Exception {
		// The insolation data is prepared before the activity opens.
		FlatRoofFixture.insolationDatabase();
		RikuMapActivity a = open();
		laidOut(a);
		click(a.pageFrame.p4.nextBtn);
		// Not wrapped in click(): the fixture's check below handles the hand-off itself.
		a.pageFrame.p5.nextBtn.performClick();

		// 20 × 5 × 2 is this roof's 20 racks times the 5 columns and 2 rows of panels per rack set
		// up in open().
		FlatRoofFixture.assertSimulationStartedAndUnwinds(a, 20 * 5 * 2);
	}

	@Test
	public void topUnwindsWithOkAndBackReturnsToTheRikuTop() throws InterruptedException {
		RikuMapActivity a = open();
		laidOut(a);
		// TOP with OK closes the activity with RESULT_OK.
		tap(a.baseLayout, "TOP");
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

		a = open();
		// Back from the first page also finishes, but without RESULT_OK.
		a.pageFrame.p1.backBtn.performClick();
		assertTrue(a.isFinishing());
		assertFalse(shadowOf(a).getResultCode() == Activity.RESULT_OK);
	}
}
