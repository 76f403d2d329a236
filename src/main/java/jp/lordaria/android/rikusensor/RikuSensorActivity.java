/*
 * Runs the roof registration flow. It builds the base layout and page frame, then sends every
 * button to one onClick that tells buttons apart by object identity. The roof being edited and the
 * list of saved roofs live in static GlobalRikuSensor fields, which the pages, the dialogs and
 * onDestroy all read or reset. The p3 buttons save the current roof to roofList. Finishing lays
 * out panels for each roof. The p4 next button turns each roof into a PanelUnit with a database
 * lookup, copies the shared data into Global2 and starts SimulationPageActivity. A RESULT_OK
 * coming back from it finishes this activity with RESULT_OK too.
 */
package jp.lordaria.android.rikusensor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;

import java.io.File;

import jp.lordaria.android.rikusensor.page.RikuSensorPageFrame;
import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.simulation.PanelUnit;
import jp.lordaria.android.simulation.SimulationPageActivity;
import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.util.DataBaseAccesser;
import jp.lordaria.android.util.RikuSensorMath;

public class RikuSensorActivity extends Activity implements
		View.OnClickListener {

	/**
	 * baseLayout owns the menu button, the roof shape view and the panel layout view that click
	 * handling redraws; pageFrame owns the page buttons.
	 */
	RikuSensorBaseLayout baseLayout;
	RikuSensorPageFrame pageFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// タイトルバー非表示
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 全体用レイアウトを準備
		baseLayout = new RikuSensorBaseLayout(this);
		// requestWindowFeature has to run before setContentView, because window features cannot be
		// requested once content has been added.
		setContentView(baseLayout);

		// ページ用の準備
		pageFrame = new RikuSensorPageFrame(this);
		// -1, -1 means MATCH_PARENT for both width and height.
		baseLayout.addView(pageFrame, -1, -1);

		// 頁数を20にセット
		GlobalRikuSensor.pageNo = 20;

		// 終了用ハンドラーを登録
		baseLayout.setHandler(new Handler() {
			// msg is never inspected, so any message finishes with RESULT_OK. The base layout
			// sends one when the TOP dialog is confirmed.
			public void handleMessage(Message msg) {

				// 終了の返事を渡す
				int result = RESULT_OK;
				Intent intent = new Intent();
				RikuSensorActivity.this.setResult(result, intent);

				// 終了
				finish();

			}
		});

		// ボタンにイベントセット
		baseLayout.menuBtn.setOnClickListener(this);

		pageFrame.p2.backBtn.setOnClickListener(this);
		pageFrame.p2.nextBtn.setOnClickListener(this);
		pageFrame.p2.westBtn.setOnClickListener(this);
		pageFrame.p2.eastBtn.setOnClickListener(this);

		pageFrame.p3.backBtn.setOnClickListener(this);
		pageFrame.p3.continueRegistBtn.setOnClickListener(this);
		pageFrame.p3.finishBtn.setOnClickListener(this);

		pageFrame.p4.backBtn.setOnClickListener(this);
		pageFrame.p4.nextBtn.setOnClickListener(this);
		// Only indices 0 to 3 get this listener, so the loop in onClick can only ever match those
		// four buttons.
		pageFrame.p4.panelBtns[0].setOnClickListener(this);
		pageFrame.p4.panelBtns[1].setOnClickListener(this);
		pageFrame.p4.panelBtns[2].setOnClickListener(this);
		pageFrame.p4.panelBtns[3].setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		// Every click is dropped while isAnimating is true. The p4 next branch sets it during its
		// long work, and onResume clears it. The branches below are separate ifs compared by
		// identity, so at most one of them matches a given view.
		if (GlobalRikuSensor.isAnimating == false) {

			if (v == baseLayout.menuBtn) {
				showMenuDialog();
			}

			// P -2 の西ボタン -----------------------------------------------------------------------------

			if (v == pageFrame.p2.westBtn) {

				// West adds 22.5 and east subtracts 22.5. The shape view is invalidated so the
				// roof redraws with the new orientation.
				pageFrame.p2.changeOrientation(22.5f);
				baseLayout.roofLayout.shapeView.invalidate();
			}

			// P -2 の東ボタン ---------------------------------------------------------------------------

			if (v == pageFrame.p2.eastBtn) {

				pageFrame.p2.changeOrientation(-22.5f);
				baseLayout.roofLayout.shapeView.invalidate();
			}

			// P -4 のパネル番号選択ボタン ----------------------------------------------------------

			for (int i = 0; i < pageFrame.p4.panelBtns.length; i++) {
				if (v == pageFrame.p4.panelBtns[i]) {

					// Stores the chosen index (0 to 3), then refreshes the button states and
					// redraws the panel layout view.
					GlobalRikuSensor.p5PanelNo = i;
					pageFrame.p4.changeButton();
					baseLayout.panelLayoutView.invalidate();
				}
			}

			// P -2 から戻るボタン ------------------------------------------------------------

			if (v == pageFrame.p2.backBtn) {

				// すべての登録データを破棄し、エントリーポイントへ戻る

				finish();
			}

			// P -3 から戻るボタン ----------------------------------------------------------------

			if (v == pageFrame.p3.backBtn) {

				// Going back to page 20 does not add the roof being edited to roofList.
				// showMenuButton does nothing while roofList is empty.
				GlobalRikuSensor.nextPageNo = 20;
				pageFrame.panelScroll();
				baseLayout.showMenuButton();

			}

			// P-3 からの登録継続ボタン ----------------------------------------------------------------

			if (v == pageFrame.p3.continueRegistBtn) {

				// 現在の編集中屋根をリストに追加する
				GlobalRikuSensor.roofList.add(new RikuRoof(
						GlobalRikuSensor.orientation, GlobalRikuSensor.pich,
						GlobalRikuSensor.roofShape, GlobalRikuSensor.roofBottom,
						GlobalRikuSensor.roofHeight, GlobalRikuSensor.roofTop,
						GlobalRikuSensor.roofSize));

				// 用意していた変数をクリア
				GlobalRikuSensor.clearRoof();
				// Called with 0 after clearRoof, unlike the ±22.5 steps from the west and east
				// buttons.
				pageFrame.p2.changeOrientation(0);

				// 画面をもとに戻す
				GlobalRikuSensor.nextPageNo = 20;
				pageFrame.panelScroll();
				baseLayout.showMenuButton();

			}

			// P-4 から戻るボタン ----------------------------------------------------------------

			if (v == pageFrame.p4.backBtn) {

				// 屋根の登録画面に戻る確認ダイアログを出す
				showBackFromPage4Dialog();

			}

			// P -2 の次へ進むボタン ----------------------------------------------------------------

			if (v == pageFrame.p2.nextBtn) {

				// 画面をずらす
				GlobalRikuSensor.nextPageNo = 30;
				// The menu stays hidden on page 30. The p3 back and continue buttons show it again
				// when returning to page 20.
				pageFrame.panelScroll();
				baseLayout.removeMenuBtn();
			}

			// P-3 からの終了ボタン ----------------------------------------------------------------

			if (v == pageFrame.p3.finishBtn) {

				// 現在の編集中屋根をリストに追加する
				GlobalRikuSensor.roofList.add(new RikuRoof(
						GlobalRikuSensor.orientation, GlobalRikuSensor.pich,
						GlobalRikuSensor.roofShape, GlobalRikuSensor.roofBottom,
						GlobalRikuSensor.roofHeight, GlobalRikuSensor.roofTop,
						GlobalRikuSensor.roofSize));
				// The edited roof is saved before the loop, so the loop lays it out too. The
				// menu's stop option, by contrast, skips the roof in progress.
				GlobalRikuSensor.clearRoof();

				// パネル配置情報を算出
				int length = GlobalRikuSensor.roofList.size();
				for (int i = 0; i < length; i++) {
					RikuRoof roof = GlobalRikuSensor.roofList.get(i);
					// Replaces each roof's layoutedPanelsVector. The p4 next branch reads its size
					// for the panel count, so the vector must be set before that point.
					GlobalRikuSensor.roofList.get(i).layoutedPanelsVector = RikuSensorMath
							.layoutPanels(roof);
				}
				baseLayout.showPanelLayoutWindow();

				// ページを進める
				GlobalRikuSensor.nextPageNo = 40;
				pageFrame.panelScroll();

			}

			// P -4 の次へ進むボタン ----------------------------------------------------------------

			if (v == pageFrame.p4.nextBtn) {

				// アニメーション中にする
				GlobalRikuSensor.isAnimating = true;

				// 待避ディレクトリを空にする
				File file = new File(GlobalTop.capturePass);
				// listFiles returns null when the path is not a directory or cannot be read, hence
				// the check. Only the direct entries are deleted.
				File[] filelist = file.listFiles();
				if (filelist != null) {
					for (int i = 0; i < filelist.length; i++) {
						filelist[i].delete();
					}
				}

				// パネルの画像を作成させる
				int size = GlobalRikuSensor.roofList.size();
				for (int i = 0; i < size; i++) {
					RikuRoof rikuRoof = GlobalRikuSensor.roofList.get(i);
					// The list index i is passed with each roof, so every bitmap is tied to the
					// roof's position in roofList.
					PanelBitmapManagerRikuSensor.createPanelBitmap(i,
							rikuRoof, getResources());
				}

				// パネルユニットにデータを配置する
				for (int i = 0; i < GlobalRikuSensor.roofList.size(); i++) {
					RikuRoof roof = GlobalRikuSensor.roofList.get(i);
					// Orientation and angle are truncated to int, and roofSize is scaled by 0.1.
					// The panel count is the number of layouted entries × col × row; for example,
					// 3 × 2 × 4 = 24.
					PanelUnit u = new PanelUnit((int) roof.orientation,
							(int) roof.angle, roof.roofSize * 0.1f,
							roof.layoutedPanelsVector.size()
									* GlobalRikuSensor.col
									* GlobalRikuSensor.row,
							GlobalRikuSensor.solarPanel);

					/*
					 * 緯度経度を60進法（度・分）の形式に変換する
					 */
					double latitude = GlobalRikuSensor.global_geoPoint
							.getLatitudeE6() / 1e6;
					// Digits after the point are read as minutes. For 35.5: lati1=35, lati2=50,
					// lati3=30, lati4=0, lati5=0, so newlati=35.30, i.e. 35°30'. The next pair of
					// steps converts the fourth decimal the same way.
					int lati1 = (int) latitude;
					int lati2 = (int) ((latitude - lati1) * 100);
					int lati3 = (int) (lati2 * 0.6);
					int lati4 = (int) ((latitude - lati1 - (lati2 * 0.01)) * 10000);
					int lati5 = (int) (lati4 * 0.6);

					double newlati = lati1 + (lati3 * 0.01) + (lati5 * 0.0001);

					double longitude = GlobalRikuSensor.global_geoPoint
							.getLongitudeE6() / 1e6;
					int lon1 = (int) longitude;
					int lon2 = (int) ((longitude - lon1) * 100);
					int lon3 = (int) (lon2 * 0.6);
					int lon4 = (int) ((longitude - lon1 - (lon2 * 0.01)) * 10000);
					int lon5 = (int) (lon4 * 0.6);

					double newlongi = lon1 + (lon3 * 0.01) + (lon5 * 0.0001);

					// Debug output to stdout only.
					System.out.println("６０進法に修正したlatitude, longitude = "
							+ newlati + ", " + newlongi + "DB用方位"
							+ u.orientationForDB + "DB用勾配" + u.pitchForDB);
					DataBaseAccesser accesser = new DataBaseAccesser(this,
							newlati, newlongi, u.orientationForDB,
							u.pitchForDB);
					// One database search per roof. The result becomes the unit's monthly power,
					// and the unit is appended to Global2.panelUnits.
					u.solarPowerOfMonth = accesser.search();
					Global2.panelUnits.add(u);
				}

				// リストをシェアする
				Global2.userAddress = GlobalRikuSensor.userAddress;
				// The user and location data, the panel and both bitmaps are copied to Global2
				// before the simulation activity starts.
				Global2.userName = GlobalRikuSensor.userName;
				Global2.global_geoPoint = GlobalRikuSensor.global_geoPoint;
				Global2.solarPanel = GlobalRikuSensor.solarPanel;
				Global2.panelLayoutBitmap = GlobalRikuSensor.panelLayoutBitmap;
				Global2.panelWindowBitmap = GlobalRikuSensor.panelWindowBitmap;

				// シミュレーション画面へ遷移
				Intent intent = new Intent(this, SimulationPageActivity.class);
				// isAnimating is cleared before the launch. onResume clears it again when this
				// activity comes back.
				GlobalRikuSensor.isAnimating = false;
				// Request code 0. Whatever the simulation returns is handled in onActivityResult.
				startActivityForResult(intent, 0);

			}

		}

	}

	/**
	 * OK scrolls back to page 20, fades out the panel window and shows the menu again if any roof
	 * exists. Cancel has a null listener and only dismisses the dialog.
	 */
	private void showBackFromPage4Dialog() {
		AlertDialog.Builder dialog_step2 = new AlertDialog.Builder(this);
		dialog_step2.setTitle("屋根情報の登録に戻る");
		dialog_step2.setMessage("屋根の登録画面に戻りますか？");
		dialog_step2.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						GlobalRikuSensor.nextPageNo = 20;
						pageFrame.panelScroll();

						baseLayout.removePanelLayoutWindow();
						baseLayout.showMenuButton();

					}

				});
		dialog_step2.setNegativeButton("キャンセル", null);
		dialog_step2.show();
	}

	/**
	 * Only indices 0 and 1 open confirmation dialogs. Index 2 has no branch, so choosing it just
	 * closes the list.
	 */
	private void showMenuDialog() {

		ArrayAdapter<String> array = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice);
		array.add("追加登録の中止");
		array.add("登録済み屋根情報の削除");
		array.add("キャンセル");

		AlertDialog.Builder dialog_s = new AlertDialog.Builder(this);
		dialog_s.setTitle("メニュー");

		dialog_s.setAdapter(array, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) { // 追加登録の中止
					showMenuDialog2();
				}

				if (which == 1) { // 登録済み屋根情報を全て削除
					showMenuDialog3();
				}
			}
		});
		dialog_s.show();
	}

	private void showMenuDialog2() {
		AlertDialog.Builder dialog_step2 = new AlertDialog.Builder(this);
		dialog_step2.setTitle("追加登録の中止");
		dialog_step2.setMessage("追加登録を中止して、次の画面に進みますか？\n入力途中のデータは破棄されます。");
		dialog_step2.setNegativeButton("キャンセル", null);
		dialog_step2.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// パネル配置情報を算出
						for (RikuRoof roof : GlobalRikuSensor.roofList) {
							// Only roofs already in roofList are laid out. The roof in progress is
							// not added, matching the message that unfinished input is discarded.
							roof.layoutedPanelsVector = RikuSensorMath.layoutPanels(roof);
						}
						baseLayout.showPanelLayoutWindow();

						// 画面をずらす
						GlobalRikuSensor.nextPageNo = 40;
						pageFrame.panelScroll();
						baseLayout.removeMenuBtn();

					}

				});
		dialog_step2.show();
	}

	private void showMenuDialog3() {
		AlertDialog.Builder dialog_step2 = new AlertDialog.Builder(this);
		dialog_step2.setTitle("登録済み屋根情報の削除");
		// The message begins with the number of saved roofs.
		dialog_step2.setMessage(GlobalRikuSensor.roofList.size()
				+ "枚の屋根データが登録されています。\nこれらを削除しますか？\nこの操作は取り消すことができません");
		dialog_step2.setPositiveButton("削除",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// 登録済みの屋根を全て消す
						GlobalRikuSensor.roofList.clear();
						// With the list now empty, showMenuButton will not re-add the menu button
						// until a roof is saved again.
						baseLayout.removeMenuBtn();
					}

				});
		dialog_step2.setNegativeButton("キャンセル", null);
		dialog_step2.show();
	}

	@Override
	protected void onDestroy() {

		// 保持されている変数をクリア
		GlobalRikuSensor.clearRoof();
		// GlobalRikuSensor fields are static and outlive this activity, so they are reset here so
		// that a later launch starts empty.
		GlobalRikuSensor.roofList.clear();
		GlobalRikuSensor.userName = "";
		GlobalRikuSensor.userAddress = null;
		GlobalRikuSensor.global_geoPoint = null;

		// 親を呼び出し
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK is passed on: this activity also returns RESULT_OK and finishes. Any
		// other result code leaves the user on the current page.
		if (resultCode == RESULT_OK) {

			// 終了の返事を渡す
			int result = RESULT_OK;
			Intent intent = new Intent();
			RikuSensorActivity.this.setResult(result, intent);

			// 終了
			finish();

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the click block whenever the activity returns to the foreground, including after
		// the simulation screen.
		GlobalRikuSensor.isAnimating = false;
	}

}
