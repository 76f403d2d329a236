/*
 * Runs the flat-roof setup screen: it sets a default panel, builds BaseLayout and routes every
 * button to onClick. onClick changes col, row and pitch in GlobalRikuTop and refreshes the
 * affected panels. Next copies the choices into GlobalRikuMap or GlobalRikuSensor, depending on
 * isMapUsing, and starts that screen for a result. A RESULT_OK from it, or message 9876 from the
 * layout, finishes this screen with RESULT_OK so the reply travels further up. onDestroy clears
 * the shared GlobalRikuTop values.
 */
package jp.lordaria.android.rikutop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;

import java.util.Arrays;

import jp.lordaria.android.rikusensor.GlobalRikuSensor;
import jp.lordaria.android.rikusensor.RikuSensorActivity;
import jp.lordaria.android.tapssolar2.R;
import jp.lordaria.android.tapssolar2.rikumap.GlobalRikuMap;
import jp.lordaria.android.tapssolar2.rikumap.RikuMapActivity;
import jp.lordaria.android.util.Global;

/*
 * 陸屋根のエントリーポイント（パネル・架台の段数と列数・勾配の指定）.
 */
public class RikuTopActivity extends Activity implements View.OnClickListener {

	BaseLayout baseLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// タイトルバー非表示
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 初期パネルをセット（レイアウトの作成前に必要）
		GlobalRikuTop.solarPanel = Global.solarPanelArray.get(0);
		// Global.solarPanelArray must hold at least one panel, since the first one becomes the
		// default with the sample preview image.
		GlobalRikuTop.panelWindowBitmap = BitmapFactory.decodeResource(
				getResources(), R.drawable.panel_window_sample_100_90);

		// 全体用レイアウトを準備
		baseLayout = new BaseLayout(this);
		// setContentView comes after requestWindowFeature, which Android requires for window
		// features.
		setContentView(baseLayout);

		// TOPへ戻る用ハンドラーを登録
		baseLayout.setHandler(new Handler() {
			public void handleMessage(Message msg) {
				// Code 9876 gives the same reply that onActivityResult gives after a finished
				// child screen.
				if (msg.what == 9876) {
					// 終了の返事を渡す
					setResult(RESULT_OK, new Intent());
					finish();
				}
			}
		});

		// ボタンにイベントセット
		baseLayout.topPanel.choocePanelBtn.setOnClickListener(this);

		baseLayout.middlePanel.colPlusBtn.setOnClickListener(this);
		baseLayout.middlePanel.colMinusBtn.setOnClickListener(this);
		baseLayout.middlePanel.rowPlusBtn.setOnClickListener(this);
		baseLayout.middlePanel.rowMinusBtn.setOnClickListener(this);

		baseLayout.bottomPanel.pitchPlusBtn.setOnClickListener(this);
		baseLayout.bottomPanel.pitchMinusBtn.setOnClickListener(this);
		baseLayout.bottomPanel.backBtn.setOnClickListener(this);
		baseLayout.bottomPanel.nextBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// ダイアログ表示中は受け付けない
		if (GlobalRikuTop.isDialogShowing) {
			return;
		}

		// パネル選択
		if (v == baseLayout.topPanel.choocePanelBtn) {
			baseLayout.showPanelDialog();
		}

		// 列数
		if (v == baseLayout.middlePanel.colPlusBtn) {
			// The column count has no upper limit here; the minus button stops at 1.
			GlobalRikuTop.col++;
			baseLayout.middlePanel.changeDisplay();
		}
		if (v == baseLayout.middlePanel.colMinusBtn && GlobalRikuTop.col > 1) {
			GlobalRikuTop.col--;
			baseLayout.middlePanel.changeDisplay();
		}

		// 段数（1～4段）
		if (v == baseLayout.middlePanel.rowPlusBtn && GlobalRikuTop.row < 4) {
			// Reaching 4 rows forces the pitch to the first PitchArr entry, and the pitch buttons
			// are ignored while row is 4. Going back below 4 keeps that pitch until it is changed.
			GlobalRikuTop.row++;
			if (GlobalRikuTop.row == 4) { // 4段の場合、角度は10°のみ
				GlobalRikuTop.pitch = GlobalRikuTop.PitchArr[0];
			}
			baseLayout.middlePanel.changeDisplay();
			baseLayout.bottomPanel.changeDisplay();
		}
		if (v == baseLayout.middlePanel.rowMinusBtn && GlobalRikuTop.row > 1) {
			GlobalRikuTop.row--;
			baseLayout.middlePanel.changeDisplay();
			baseLayout.bottomPanel.changeDisplay();
		}

		// 勾配（PitchArrの順に切り替え）
		if ((v == baseLayout.bottomPanel.pitchPlusBtn || v == baseLayout.bottomPanel.pitchMinusBtn)
				&& GlobalRikuTop.row != 4) {
			// binarySearch expects PitchArr sorted ascending with pitch as one of its entries; i
			// is then its index. Each button moves one entry and stops at either end, so with
			// three entries and i = 2 the plus button does nothing.
			int i = Arrays.binarySearch(GlobalRikuTop.PitchArr, GlobalRikuTop.pitch);
			if (v == baseLayout.bottomPanel.pitchPlusBtn && i < GlobalRikuTop.PitchArr.length - 1) {
				GlobalRikuTop.pitch = GlobalRikuTop.PitchArr[i + 1];
			}
			if (v == baseLayout.bottomPanel.pitchMinusBtn && i > 0) {
				GlobalRikuTop.pitch = GlobalRikuTop.PitchArr[i - 1];
			}
			baseLayout.bottomPanel.changeDisplay();
		}

		// 戻る
		if (v == baseLayout.bottomPanel.backBtn) {
			// Closes this screen without setting a result.
			finish();
		}

		// 進む
		if (v == baseLayout.bottomPanel.nextBtn) {
			Intent intent;
			// Both branches copy the current choices into the next screen's static holder; only
			// the map branch also carries startGeoPoint and startZoomLevel.
			if (GlobalRikuTop.isMapUsing) { // マップを使う場合
				GlobalRikuMap.solarPanel = GlobalRikuTop.solarPanel;
				GlobalRikuMap.col = GlobalRikuTop.col;
				GlobalRikuMap.row = GlobalRikuTop.row;
				GlobalRikuMap.pitch = GlobalRikuTop.pitch;
				GlobalRikuMap.arrBitmap = GlobalRikuTop.arrBitmap;
				GlobalRikuMap.panelWindowBitmap = GlobalRikuTop.panelWindowBitmap;
				GlobalRikuMap.panelLayoutBitmap = GlobalRikuTop.panelLayoutBitmap;
				GlobalRikuMap.userName = GlobalRikuTop.userName;
				GlobalRikuMap.userAddress = GlobalRikuTop.userAddress;
				GlobalRikuMap.global_geoPoint = GlobalRikuTop.global_geoPoint;
				GlobalRikuMap.startGeoPoint = GlobalRikuTop.startGeoPoint;
				GlobalRikuMap.startZoomLevel = GlobalRikuTop.startZoomLevel;
				intent = new Intent(this, RikuMapActivity.class);
			} else { // マップを使わない場合
				GlobalRikuSensor.solarPanel = GlobalRikuTop.solarPanel;
				GlobalRikuSensor.col = GlobalRikuTop.col;
				GlobalRikuSensor.row = GlobalRikuTop.row;
				GlobalRikuSensor.pich = GlobalRikuTop.pitch;
				GlobalRikuSensor.arrBitamp = GlobalRikuTop.arrBitmap;
				GlobalRikuSensor.panelWindowBitmap = GlobalRikuTop.panelWindowBitmap;
				GlobalRikuSensor.panelLayoutBitmap = GlobalRikuTop.panelLayoutBitmap;
				GlobalRikuSensor.userName = GlobalRikuTop.userName;
				GlobalRikuSensor.userAddress = GlobalRikuTop.userAddress;
				GlobalRikuSensor.global_geoPoint = GlobalRikuTop.global_geoPoint;
				intent = new Intent(this, RikuSensorActivity.class);
			}
			// Request code 0; onActivityResult checks only the result code.
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result leaves this screen open for further changes.
		if (resultCode == RESULT_OK) {
			// 終了の返事を渡す
			setResult(RESULT_OK, new Intent());
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// 保持されている変数をクリア
		GlobalRikuTop.clearData();
		// The shared values are already cleared at this point, and onCreate sets the default panel
		// and image again on the next start.
		super.onDestroy();
	}
}
