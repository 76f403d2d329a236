/*
 * Robolectric tests for the settings screen. Each test opens a page from the left menu by its view
 * tag, types a value and presses the change button. It then reads the float stored in the
 * "TapsSolarPreferences" preferences and the message of the latest alert dialog.
 */
package jp.lordaria.android.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.lordaria.android.tapssolar2.GlobalTop;

@RunWith(RobolectricTestRunner.class)
public class SettingPageLayoutTest {

	/* 左のメニューから設定ページを開き、値を入れて「変更」を押す */
	private SharedPreferences enter(int tag, String value) {
		// Set before the activity is built, so the page is laid out at the same scale on every
		// run.
		GlobalTop.displayScale = 1.0f;
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		SettingPageLayout page = activity.pageLayout;
		page.findViewWithTag(tag).performClick();
		// The opened page is child 0 of the right pane, and its child 2 is the row holding the
		// EditText (index 0) and the change Button (index 1). A layout change that moves either
		// view breaks this lookup.
		LinearLayout shown = (LinearLayout) page.rightLayout.getChildAt(0);
		LinearLayout row = (LinearLayout) shown.getChildAt(2);
		((EditText) row.getChildAt(0)).setText(value);
		((Button) row.getChildAt(1)).performClick();
		// Runs the work posted to the main looper, such as showing the confirmation dialog, before
		// the preferences are read.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSharedPreferences("TapsSolarPreferences", Context.MODE_PRIVATE);
	}

	@Test
	public void feedInTariffIsStored() {
		SharedPreferences prefs = enter(4, "42.5");
		assertEquals(42.5f, prefs.getFloat("BaidenTanka", 0f), 0.001f);
		assertEquals("売電単価を変更しました。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void powerSavingIsStored() {
		// Tag 5 opens the power-saving page; tag 4 in the test above opens the feed-in tariff
		// page.
		SharedPreferences prefs = enter(5, "12");
		assertEquals(12f, prefs.getFloat("SetudenKouka", 0f), 0.001f);
		assertEquals("節電効果を変更しました。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// 空にして「変更」を押しても落ちず、値はそのまま
		assertEquals(12f, enter(5, "").getFloat("SetudenKouka", 0f), 0.001f);
	}
}
