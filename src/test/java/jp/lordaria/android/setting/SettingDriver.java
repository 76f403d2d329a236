/*
 * Drives MainActivity into SettingActivity and back for one test. openSettings or follow record
 * the starting Intent and the built settings activity, tap and the static dialog helpers act on
 * them, and back hands the settings result to MainActivity, so back needs an earlier openSettings
 * or follow.
 */
package jp.lordaria.android.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.lordaria.android.tapssolar2.MainActivity;
import jp.lordaria.android.top.TopPageLayout;

/* 起動画面から設定画面を開いて操作し、通信のスレッドを待ち、起動画面に戻る */
class SettingDriver {

	/**
	 * Built when the driver is constructed, so any preferences MainActivity should read must be
	 * set before new SettingDriver().
	 */
	final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
	/**
	 * The Intent that back passes to receiveResult.
	 */
	Intent started;
	SettingActivity settings;

	/* 起動画面に出ている画面 */
	View screen() {
		// The first child of the content frame, the layout MainActivity currently shows.
		return ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
	}

	TopPageLayout topPage() {
		return (TopPageLayout) screen();
	}

	/* MENU →「設定」 */
	SettingActivity openSettings() {
		topPage().menuButton.performClick();
		AlertDialog menu = dialog();
		// Checks that menu item 0 is the settings entry before clicking it.
		assertEquals("設定", menu.getListView().getAdapter().getItem(0));
		shadowOf(menu).clickOnItem(0);
		return follow();
	}

	/* 起動画面が startActivityForResult した設定画面を作る */
	SettingActivity follow() {
		started = shadowOf(main).getNextStartedActivityForResult().intent;
		settings = Robolectric.buildActivity(SettingActivity.class, started).setup().get();
		return settings;
	}

	/* 左のメニューを選んで右のボタンを押す */
	void tap(int menu, View button) {
		// The menu entry is found by an Integer tag equal to menu; after the button click the
		// looper runs so any dialog it opens is shown.
		settings.pageLayout.findViewWithTag(menu).performClick();
		button.performClick();
		idle();
	}

	/* 閉じた設定画面から起動画面に戻る */
	void back() {
		assertTrue(settings.isFinishing());
		shadowOf(main).receiveResult(started, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
		idle();
	}

	/* 画面の中の type の View (並び順) */
	static <T extends View> List<T> all(View view, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found.addAll(all(((ViewGroup) view).getChildAt(i), type));
		}
		return found;
	}

	static AlertDialog dialog() {
		// The latest AlertDialog, which title, message and press all read.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String title() {
		// String.valueOf turns a null title into "null" instead of throwing, so comparisons inside
		// waitFor just fail until the dialog appears.
		return String.valueOf(shadowOf(dialog()).getTitle());
	}

	static String message() {
		return String.valueOf(shadowOf(dialog()).getMessage());
	}

	/* 最後に出たダイアログのボタンを押す */
	static void press(int which) {
		dialog().getButton(which).performClick();
		idle();
	}

	static void idle() {
		// Runs only the tasks already due, without advancing the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/* 通信のスレッドを待つ (その間メインの Looper を回す) */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 300 polls, 50 ms apart (about 15 s), before the assertion fails.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static void waitForMessage(String text) throws InterruptedException {
		waitFor(() -> text.equals(message()));
	}
}
