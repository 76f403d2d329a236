/*
 * Robolectric tests that walk the flat-roof sensor activity through its pages: choosing a
 * direction, sizing a rectangular roof by slider or by typed metres, registering roofs, reviewing
 * the racks laid on each, and leaving by TOP, back, menu or completion. Every assertion reads
 * static GlobalRikuSensor fields, so open() clears the roof list, the current roof and the
 * animation flag before each activity is built, keeping one test's roofs out of the next. The
 * helpers chain together: enter types metres into an edge dialog, and register enters both edges,
 * draws, then presses next and either continue or finish.
 */
package jp.lordaria.android.rikusensor;

import static jp.lordaria.android.rikutop.FlatRoofFixture.draw;
import static jp.lordaria.android.rikutop.FlatRoofFixture.idle;
import static jp.lordaria.android.rikutop.FlatRoofFixture.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.lordaria.android.rikutop.FlatRoofFixture;
import jp.lordaria.android.tapssolar2.GlobalTop;

/**
 * The mdpi qualifier gives a density of 1, so touch coordinates are plain pixels, and native
 * graphics lets the fixture's draw() go through actual rendering.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1232dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RikuSensorActivityTest {

	/* 陸屋根トップ（パネル A-250、5列 x 2段、10°）から「進む」でマップを使わずに開く */
	private RikuSensorActivity open() {
		GlobalRikuSensor.roofList.clear();
		GlobalRikuSensor.clearRoof();
		GlobalRikuSensor.isAnimating = false;
		// setup() takes the activity through create, start and resume, so the returned activity
		// already shows its first page.
		return Robolectric.buildActivity(RikuSensorActivity.class, FlatRoofFixture.goOn(false)).setup().get();
	}

	private static void click(View button) {
		button.performClick();
		// The fixture's idle() runs after every click so that queued work, such as a page scroll,
		// is drained before the caller asserts.
		idle();
	}

	/* 屋根の大きさを数字で入れる（m） */
	private static void enter(RikuSensorActivity a, View edgeButton, String meters) {
		edgeButton.performClick();
		// The text goes into the roof layout's editText before the dialog is confirmed, and the
		// dialog read next is the one the edge button just opened.
		a.baseLayout.roofLayout.editText.setText(meters);
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
	}

	/* 屋根 (底辺 x 高さ m) を登録し、続けるか完了する */
	private static void register(RikuSensorActivity a, String bottom, String height, boolean finish) {
		enter(a, a.baseLayout.roofLayout.roofBottomButton, bottom);
		enter(a, a.baseLayout.roofLayout.roofHeightButton, height);
		// Drawing comes before next because the tests read roofSize only after a draw, as in the
		// 3125 check below.
		draw(a);
		click(a.pageFrame.p2.nextBtn);
		click(finish ? a.pageFrame.p3.finishBtn : a.pageFrame.p3.continueRegistBtn);
	}

	/**
	 * Depth-first search: returns the view itself if it matches, otherwise the first match among
	 * its descendants in child order, or null when there is none.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) return type.cast(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static void touch(View view, float x, float y) {
		// Sends only an ACTION_DOWN in view-local coordinates with zero times; no MOVE or UP
		// follows, and the seek bars here already take their value from the down event.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void directionStepsBy22_5DegreesAndWaitsForThePageScroll() {
		RikuSensorActivity a = open();
		a.pageFrame.p2.westBtn.performClick();
		a.pageFrame.p2.westBtn.performClick();
		// Direction starts at 180 and each west press adds 22.5, so two presses give 225; the five
		// east presses below subtract 112.5 and land on 112.5.
		assertEquals(225f, GlobalRikuSensor.orientation, 0f);
		assertNotNull(FlatRoofFixture.findByText(a.pageFrame.p2, "南西 (225.0°)"));
		for (int i = 0; i < 5; i++) a.pageFrame.p2.eastBtn.performClick();
		assertEquals(112.5f, GlobalRikuSensor.orientation, 0f);
		assertNotNull(FlatRoofFixture.findByText(a.pageFrame.p2, "東南東 (112.5°)"));

		// ページが動いている間は受け付けない
		a.pageFrame.p2.nextBtn.performClick();
		// This west press arrives while the preceding next press is still scrolling the page, so
		// orientation stays 112.5, and only after idle() does the page number become 30.
		a.pageFrame.p2.westBtn.performClick();
		assertEquals(112.5f, GlobalRikuSensor.orientation, 0f);
		idle();
		assertEquals(30, GlobalRikuSensor.pageNo);
	}

	@Test
	public void roofSizeBySlidersOrNumbersShowsItsArea() {
		RikuSensorActivity a = open();
		RikuRoofLayout roof = a.baseLayout.roofLayout;
		// 密度 1.5 の端末でも、つまみの位置が同じなら大きさは同じ
		GlobalTop.displayScale = 1.5f;
		// The bars divide the touch by displayScale: 262.5 at 1.5 is position 175, the same as 175
		// at 1.0, giving a bottom of 350; 562.5 on the vertical bar likewise becomes 375 and a
		// height of 150.
		touch(find(roof, RikuSeekBarView.class), 262.5f, 30);
		touch(find(roof, RikuVerticalSeekBarView.class), 30, 562.5f);
		// displayScale is static, so it is put back to 1.0 before the later touches and the other
		// tests read raw pixels.
		GlobalTop.displayScale = 1.0f;
		assertEquals(350f, GlobalRikuSensor.roofBottom, 0f);
		assertEquals(150f, GlobalRikuSensor.roofHeight, 0f);
		touch(find(roof, RikuSeekBarView.class), 125, 20);
		touch(find(roof, RikuVerticalSeekBarView.class), 20, 325);
		assertEquals(250f, GlobalRikuSensor.roofBottom, 0f);
		assertEquals(250f, GlobalRikuSensor.roofHeight, 0f);

		// Typed metres are stored at ten units per metre, so 12.5 becomes 125, while the
		// unparsable abc leaves the bottom at 250.
		enter(a, roof.roofHeightButton, "12.5");
		enter(a, roof.roofBottomButton, "abc");
		assertEquals(125f, GlobalRikuSensor.roofHeight, 0f);
		assertEquals(250f, GlobalRikuSensor.roofBottom, 0f);
		// The top-edge button opens no dialog for this shape, so the latest dialog is still the
		// same object.
		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		roof.roofTopButton.performClick(); // 長方形には上辺がない
		assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
		draw(a);
		// Area is held in tenths of a square metre: 25 m by 12.5 m is 312.5 m², stored as 3125.
		assertEquals(3125f, GlobalRikuSensor.roofSize, 0.01f);

		// 次のページではスライダーは動かない
		click(a.pageFrame.p2.nextBtn);
		// A touch at 425 would change the bottom if the slider were live; on the next page the
		// value stays 250.
		touch(find(roof, RikuSeekBarView.class), 425, 20);
		assertEquals(250f, GlobalRikuSensor.roofBottom, 0f);
	}

	@Test
	public void anotherRoofIsRegisteredOrTheRegistrationFinishes() {
		RikuSensorActivity a = open();
		// One west step from the default 180 gives 202.5, which is stored with the roof below
		// together with the fixture's 10° angle.
		a.pageFrame.p2.westBtn.performClick();
		click(a.pageFrame.p2.nextBtn);
		// Back from the confirm page returns to page 20 with the chosen direction kept, so the
		// roof is drawn again before moving on.
		click(a.pageFrame.p3.backBtn);
		assertEquals(20, GlobalRikuSensor.pageNo);
		draw(a);
		click(a.pageFrame.p2.nextBtn);
		// Continuing stores the roof, resets the direction to south at 180 on page 20, and the
		// menu button is attached once a roof exists.
		click(a.pageFrame.p3.continueRegistBtn);
		assertEquals(1, GlobalRikuSensor.roofList.size());
		assertEquals(202.5f, GlobalRikuSensor.roofList.get(0).orientation, 0f);
		assertEquals(10f, GlobalRikuSensor.roofList.get(0).angle, 0f);
		assertEquals(9000f, GlobalRikuSensor.roofList.get(0).roofSize, 0.01f);
		assertEquals(180f, GlobalRikuSensor.orientation, 0f);
		assertNotNull(FlatRoofFixture.findByText(a.pageFrame.p2, "南 (180.0°)"));
		assertEquals(20, GlobalRikuSensor.pageNo);
		assertNotNull(a.baseLayout.menuBtn.getParent());

		// Finishing with a second 10 m square roof moves to page 40 and attaches the panel layout
		// frame.
		register(a, "10", "10", true);
		assertEquals(2, GlobalRikuSensor.roofList.size());
		assertEquals(40, GlobalRikuSensor.pageNo);
		assertNotNull(a.baseLayout.panelLayoutBaseFrame.getParent());
	}

	@Test
	public void racksAreLaidWithTheirShadeSpacingAndReviewedPerRoof() {
		RikuSensorActivity a = open();
		// Two roofs, 30 m and 10 m square, are registered so that each gets its own rack count.
		register(a, "30", "30", false);
		register(a, "10", "10", true);
		// 大阪・10°・5列 x 2段の架台: 30m 角に 5 x 6 台、10m 角に 1 x 2 台
		assertEquals(30, GlobalRikuSensor.roofList.get(0).layoutedPanelsVector.size());
		assertEquals(2, GlobalRikuSensor.roofList.get(1).layoutedPanelsVector.size());

		// The second panel button selects roof index 1 for review.
		click(a.pageFrame.p4.panelBtns[1]);
		assertEquals(1, GlobalRikuSensor.p5PanelNo);
		draw(a);

		// 戻るは確認してから屋根の登録へ
		click(a.pageFrame.p4.backBtn);
		// Back first shows a confirmation, so the page stays 40 until its positive button returns
		// to page 20 and detaches the panel layout frame.
		assertEquals(40, GlobalRikuSensor.pageNo);
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(20, GlobalRikuSensor.pageNo);
		assertNull(a.baseLayout.panelLayoutBaseFrame.getParent());
	}

	@Test
	public void menuStopsAddingOrDeletesTheRegisteredRoofs() {
		RikuSensorActivity a = open();
		// A single roof is registered so that the delete dialog's message counts 1.
		register(a, "30", "30", false);
		a.baseLayout.menuBtn.performClick();
		// Item 1 of the menu list is delete; confirming it empties the roof list and removes the
		// menu button.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		AlertDialog delete = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("1枚の屋根データが登録されています。\nこれらを削除しますか？\nこの操作は取り消すことができません",
				shadowOf(delete).getMessage());
		click(delete.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(0, GlobalRikuSensor.roofList.size());
		assertNull(a.baseLayout.menuBtn.getParent());

		register(a, "30", "30", false);
		enter(a, a.baseLayout.roofLayout.roofBottomButton, "10"); // 入力途中の屋根は破棄される
		a.baseLayout.menuBtn.performClick();
		// Item 0 stops adding: after confirming, only the completed 30 m roof with its 30 racks is
		// kept and the panel page, 40, opens.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(40, GlobalRikuSensor.pageNo);
		assertEquals(1, GlobalRikuSensor.roofList.size());
		assertEquals(30, GlobalRikuSensor.roofList.get(0).layoutedPanelsVector.size());
		assertNotNull(a.baseLayout.panelLayoutBaseFrame.getParent());
		assertNull(a.baseLayout.menuBtn.getParent());
	}

	@Test
	public void finishStartsTheSimulationWithGlobal2Filled() throws Exception {
		// The insolation database is prepared before the activity opens, and next on the panel
		// page starts the simulation that the fixture then checks for 300 panels.
		FlatRoofFixture.insolationDatabase();
		RikuSensorActivity a = open();
		register(a, "30", "30", true);
		a.pageFrame.p4.nextBtn.performClick();

		FlatRoofFixture.assertSimulationStartedAndUnwinds(a, 300); // 30台 x 5列 x 2段
	}

	@Test
	public void topUnwindsWithOkAndBackReturnsToTheRikuTop() {
		RikuSensorActivity a = open();
		register(a, "30", "30", true);
		// TOP is found by its text; confirming it finishes the activity with RESULT_OK, whereas
		// back from the direction page finishes without it.
		tap(a.baseLayout, "TOP");
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

		a = open();
		a.pageFrame.p2.backBtn.performClick();
		assertTrue(a.isFinishing());
		assertFalse(shadowOf(a).getResultCode() == Activity.RESULT_OK);
	}
}
