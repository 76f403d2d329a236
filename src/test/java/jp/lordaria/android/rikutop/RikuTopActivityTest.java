/*
 * Robolectric tests for RikuTopActivity, the screen where the panel, rack size and tilt are chosen
 * before the roof is measured. Each test first calls FlatRoofFixture.handOff, then starts the
 * activity and presses its buttons directly. It reads the results from GlobalRikuTop and the
 * labels. The tests cover the panel dialog, the column, row and pitch limits, the preview bitmap
 * size, the handoff to RikuSensorActivity or RikuMapActivity, and the result codes the exits set.
 */
package jp.lordaria.android.rikutop;

import static jp.lordaria.android.rikutop.FlatRoofFixture.draw;
import static jp.lordaria.android.rikutop.FlatRoofFixture.tap;
import static jp.lordaria.android.rikutop.FlatRoofFixture.handOff;
import static jp.lordaria.android.rikutop.FlatRoofFixture.idle;
import static jp.lordaria.android.rikutop.FlatRoofFixture.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.lordaria.android.rikusensor.GlobalRikuSensor;
import jp.lordaria.android.rikusensor.RikuSensorActivity;
import jp.lordaria.android.tapssolar2.rikumap.GlobalRikuMap;
import jp.lordaria.android.tapssolar2.rikumap.RikuMapActivity;

/**
 * Same fixed screen as the sensor tests so the layout matches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1232dp-mdpi")
public class RikuTopActivityTest {

	@Test
	public void panelRackAndTiltAreChosenAndPreviewed() {
		handOff(false);
		RikuTopActivity top = start();
		BaseLayout base = top.baseLayout;
		// The first parsed product is selected at start.
		assertEquals("A-250", base.topPanel.choocePanelBtn.getText().toString());

		// パネル選択ダイアログ: 表示中は他のボタンを受け付けず、キャンセルでは変わらない
		base.topPanel.choocePanelBtn.performClick();
		base.middlePanel.colPlusBtn.performClick();
		// While the dialog shows, the column plus press is ignored and 5 remains.
		assertEquals(5, GlobalRikuTop.col);
		tap(base.panelDialogView, "キャンセル");
		idle();
		assertFalse(GlobalRikuTop.isDialogShowing);
		assertEquals("A-250", GlobalRikuTop.solarPanel.panelType);

		// メーカーB → B-200
		base.topPanel.choocePanelBtn.performClick();
		// The maker entry's text begins with a full-width space, so the match uses exactly that
		// string.
		tap(base.panelDialogView, "　B");
		idle();
		tap(base.panelDialogView, "B-200");
		idle();
		assertFalse(GlobalRikuTop.isDialogShowing);
		assertEquals("B-200", GlobalRikuTop.solarPanel.panelType);
		assertEquals("B-200", base.topPanel.choocePanelBtn.getText().toString());

		// 列は1以上、段は1～4、4段では勾配は10°のみ
		for (int i = 0; i < 5; i++) base.middlePanel.colMinusBtn.performClick();
		// From 5, four presses reach 1 and the fifth is ignored; two plus presses then give 3.
		assertEquals(1, GlobalRikuTop.col);
		base.middlePanel.colPlusBtn.performClick();
		base.middlePanel.colPlusBtn.performClick();
		base.bottomPanel.pitchPlusBtn.performClick();
		base.bottomPanel.pitchPlusBtn.performClick();
		base.bottomPanel.pitchPlusBtn.performClick();
		// Three plus presses from 10 give 30, so each step is 10°.
		assertEquals(30, GlobalRikuTop.pitch);
		assertEquals("30°", base.bottomPanel.pitchText.getText().toString());
		for (int i = 0; i < 3; i++) base.middlePanel.rowPlusBtn.performClick();
		assertEquals(4, GlobalRikuTop.row);
		// Rows go 2 → 3 → 4 and the third press is ignored; reaching 4 rows resets pitch to 10 and
		// blocks the plus button.
		assertEquals(10, GlobalRikuTop.pitch);
		base.bottomPanel.pitchPlusBtn.performClick();
		assertEquals(10, GlobalRikuTop.pitch);
		for (int i = 0; i < 4; i++) base.middlePanel.rowMinusBtn.performClick();
		assertEquals(1, GlobalRikuTop.row);
		assertEquals("1\n段", base.middlePanel.rowView.getText().toString());
		assertEquals("3 列", base.middlePanel.colView.getText().toString());
		base.bottomPanel.pitchPlusBtn.performClick();
		base.bottomPanel.pitchMinusBtn.performClick();
		base.bottomPanel.pitchMinusBtn.performClick();
		// Back at 1 row, plus gives 20 and two minus presses stop at 10, so 10 is the floor.
		assertEquals(10, GlobalRikuTop.pitch);

		// プレビューが架台画像を 1px = 1cm で作る（800mm x 1200mm のパネル 3列 x 1段）
		draw(top);
		// 3 columns × 800 mm = 2400 mm → 240 px, and 1 row × 1200 mm → 120 px.
		assertEquals(240, GlobalRikuTop.arrBitmap.getWidth());
		assertEquals(120, GlobalRikuTop.arrBitmap.getHeight());
	}

	@Test
	public void nextHandsTheRackToRikuSensorOrRikuMapAndTheirOkGoesOnDown() {
		handOff(false);
		RikuTopActivity top = start();
		// Rows 2 → 3 and pitch 10 → 20 before next, to check that the changed values are handed
		// on.
		top.baseLayout.middlePanel.rowPlusBtn.performClick();
		top.baseLayout.bottomPanel.pitchPlusBtn.performClick();
		draw(top);
		top.baseLayout.bottomPanel.nextBtn.performClick();
		Intent intent = shadowOf(top).getNextStartedActivity();
		assertEquals(RikuSensorActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(3, GlobalRikuSensor.row);
		assertEquals(5, GlobalRikuSensor.col);
		// The fields are read under their names as declared, pich and arrBitamp; the bitmap and
		// panel objects are passed on as is, not copied.
		assertEquals(20f, GlobalRikuSensor.pich, 0f);
		assertSame(GlobalRikuTop.arrBitmap, GlobalRikuSensor.arrBitamp);
		assertSame(GlobalRikuTop.solarPanel, GlobalRikuSensor.solarPanel);
		assertSame(FlatRoofFixture.OSAKA, GlobalRikuSensor.global_geoPoint);
		assertEquals("陸屋 太郎", GlobalRikuSensor.userName);
		assertEquals("大阪府大阪市北区", GlobalRikuSensor.userAddress);
		shadowOf(top).receiveResult(intent, Activity.RESULT_CANCELED, null);
		// A cancelled result keeps this screen open for another try.
		assertFalse(top.isFinishing());

		GlobalRikuTop.isMapUsing = true;
		top.baseLayout.bottomPanel.nextBtn.performClick();
		intent = shadowOf(top).getNextStartedActivity();
		assertEquals(RikuMapActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(3, GlobalRikuMap.row);
		assertEquals(20f, GlobalRikuMap.pitch, 0f);
		assertSame(GlobalRikuTop.arrBitmap, GlobalRikuMap.arrBitmap);
		assertSame(FlatRoofFixture.OSAKA, GlobalRikuMap.startGeoPoint);
		assertEquals(20, GlobalRikuMap.startZoomLevel);
		assertEquals("陸屋 太郎", GlobalRikuMap.userName);
		shadowOf(top).receiveResult(intent, Activity.RESULT_OK, new Intent());
		// An OK result from the map screen finishes this one with OK as well.
		assertTrue(top.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(top).getResultCode());
	}

	@Test
	public void topUnwindsWithOkAndBackOnlyCloses() {
		handOff(false);
		RikuTopActivity top = start();
		tap(top.baseLayout, "TOP");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(top.isFinishing());
		// TOP with confirmation finishes with RESULT_OK, while back only closes with
		// RESULT_CANCELED.
		assertEquals(Activity.RESULT_OK, shadowOf(top).getResultCode());

		top = start();
		top.baseLayout.bottomPanel.backBtn.performClick();
		assertTrue(top.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(top).getResultCode());
	}
}
