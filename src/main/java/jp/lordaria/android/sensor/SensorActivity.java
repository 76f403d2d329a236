/*
 * Runs a paged wizard that measures roofs with the accelerometer and orientation sensors,
 * registers them, then picks a panel type and count and hands everything to a simulation screen.
 * State lives in static GlobalSensor fields that the page views and layouts also read, and each
 * page move sets GlobalSensor.nextPageNo before calling pageFrame.panelScroll(). The sensors
 * deliver events only between a start press and a second start press or onStop. The last step
 * turns each Roof into a PanelUnit in Global2, looks up monthly solar output through
 * DataBaseAccesser and starts SimulationPageActivity, whose RESULT_OK closes this activity as
 * well.
 */
package jp.lordaria.android.sensor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ArrayAdapter;

import java.io.File;
import java.util.List;

import jp.lordaria.android.sensor.page.SensorPageFrame;
import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.simulation.PanelUnit;
import jp.lordaria.android.simulation.SimulationPageActivity;
import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;
import jp.lordaria.android.util.DataBaseAccesser;
import jp.lordaria.android.util.Global;
import jp.lordaria.android.util.SensorMath;

/**
 * One object handles every button click and both sensors' events, so onClick and onSensorChanged
 * tell sources apart by comparing references.
 */
public class SensorActivity extends Activity implements View.OnClickListener,
	SensorEventListener{

	/*===================================
	 *  メンバ変数
	 * ===================================*/
	// センサーマネージャクラス
	private SensorManager sensorManager;
	// 加速度センサ
	private Sensor accelerometer;
	// 方位センサ
	private Sensor orientation;
	// ベースレイアウト
	SensorBaseLayout baseLayout;
	// メジャー用レイアウト
	MetorLayout metorLayout;
	// 各ページを保持するフレーム
	SensorPageFrame pageFrame;
	
	
	/*===================================
	 *  UIイベント
	 * ===================================*/
	// アクティビティ生成イベント
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The default panel selection is the first entry of Global.solarPanelArray; the page 4
		// handler later shows whichever panel is stored here.
		GlobalSensor.solarPanel = Global.solarPanelArray.get(0);
		GlobalSensor.panelWindowBitmap = BitmapFactory.decodeResource(
				getResources(), R.drawable.panel_window_sample_100_90);

		// 加速度センサ・方位センサのインスタンスを取得
		// Context.getSystemService(String name) : システムレベルのサービスへの
		// ハンドルを名前で取得する
		sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
			
		// When the device has no sensor of a type, its field stays null and the start button skips
		// registering it.
		List<Sensor> list = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
		if (list.size() > 0)
			accelerometer =  list.get(0);

		list = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
		if (list.size() > 0)
			orientation = list.get(0);

		// ベースレイアウトクラスを生成、セットする
		baseLayout = new SensorBaseLayout(this);
		setContentView(baseLayout);
		// Message code 9876 closes this activity with RESULT_OK. Any other code redraws the page 4
		// window and relabels the panel button. pageFrame is assigned after this handler is made,
		// which works because messages arrive only later.
		baseLayout.setHandler(new Handler() {
			public void handleMessage(Message msg) {
				// 9876 は終了要求
				if (msg.what == 9876) { setResult(RESULT_OK, new Intent()); finish(); }
				else
				{
					pageFrame.p4.windowView.invalidate();
					pageFrame.p4.choosPanelBtn.setText(GlobalSensor.solarPanel.panelType);
				}
			}
		});

		// ページフレームを生成、レイアウトに配置する
		pageFrame = new SensorPageFrame(this);
		baseLayout.addView(pageFrame, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		
		// Page numbers go in tens: the p1 to p5 pages use 10 to 50, and each page move sets
		// nextPageNo to one of these.
		GlobalSensor.pageNo = 10;
		
		// 角度・長さ計測レイアウトクラスを生成、レイアウトに配置
		metorLayout = new MetorLayout(this);
		// The meter layout's touchFrame is removed when the user leaves page 10 and added again on
		// every return to it.
		baseLayout.vevelFrame.addView(metorLayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// センシング中フラグを初期化
		GlobalSensor.isSensoring = false;
		// レイアウトから呼び出すハンドラを指定
		metorLayout.setHandler(new Handler() {
			public void handleMessage(Message msg) {
				pageFrame.p1.invalidateWindow();
			}
		});
		
		// リスナー登録
		baseLayout.menuBtn.setOnClickListener(this);
		// All of the wizard's buttons report to onClick in this class.
		pageFrame.p1.backBtn.setOnClickListener(this);
		pageFrame.p1.nextBtn.setOnClickListener(this);
		pageFrame.p1.startBtn.setOnClickListener(this);
		pageFrame.p2.backBtn.setOnClickListener(this);
		pageFrame.p2.nextBtn.setOnClickListener(this);
		pageFrame.p2.rectBtn.setOnClickListener(this);
		pageFrame.p2.trapezoidBtn.setOnClickListener(this);
		pageFrame.p2.triangleBtn.setOnClickListener(this);
		pageFrame.p3.backBtn.setOnClickListener(this);
		pageFrame.p3.continueRegistBtn.setOnClickListener(this);
		pageFrame.p3.finishBtn.setOnClickListener(this);
		pageFrame.p4.backBtn.setOnClickListener(this);
		pageFrame.p4.nextBtn.setOnClickListener(this);
		pageFrame.p4.choosPanelBtn.setOnClickListener(this);
		pageFrame.p5.backBtn.setOnClickListener(this);
		pageFrame.p5.nextBtn.setOnClickListener(this);
		pageFrame.p5.panelBtns[0].setOnClickListener(this);
		pageFrame.p5.panelBtns[1].setOnClickListener(this);
		pageFrame.p5.panelBtns[2].setOnClickListener(this);
		pageFrame.p5.panelBtns[3].setOnClickListener(this);

	}
	
	
	// ボタンイベント
	public void onClick(View v) {
		// isAnimating is set when the simulation is launched and cleared in onResume, so clicks
		// made in between are ignored.
		if (GlobalSensor.isAnimating) return;
		
		// メニューボタン
		if (v == baseLayout.menuBtn)
		{
			showMenuDialog();
		}
		
		// 計測開始ボタン
		if (v == pageFrame.p1.startBtn)
		{
			// The start button toggles measuring: the first press registers both sensors at
			// SENSOR_DELAY_UI, and the next press unregisters them.
			if (!GlobalSensor.isSensoring)
			{
				GlobalSensor.isSensoring = true;
				// センサーマネージャにセンサーの生値の受信を登録
				if (accelerometer != null)
					sensorManager.registerListener(
						this,
						accelerometer,
						SensorManager.SENSOR_DELAY_UI);
				if (orientation != null)
					sensorManager.registerListener(
							this,
						orientation,
						SensorManager.SENSOR_DELAY_UI);
			}
			else if (GlobalSensor.isSensoring)
			{
				GlobalSensor.isSensoring = false;
				sensorManager.unregisterListener(this);
			}
			pageFrame.p1.changeStartButton();
		}
		
		// While measuring, every button except menu and start is ignored, so the user can't leave
		// page 1 with sensors running.
		if (GlobalSensor.isSensoring) return;
		
		
		
		// 形状選択ボタン２
		if (v == pageFrame.p2.rectBtn)
		{
			// Shape codes are 0 for rectangle, 1 for trapezoid and 2 for triangle. Pressing the
			// shape that is already chosen skips the redraw.
			if (GlobalSensor.roofShape != 0)
			{
				GlobalSensor.roofShape = 0;
				pageFrame.p2.changeButton();
				baseLayout.roofLayout.changeDisplay();
			}
		}
		if (v == pageFrame.p2.trapezoidBtn)
		{
			if (GlobalSensor.roofShape != 1)
			{
				GlobalSensor.roofShape = 1;
				pageFrame.p2.changeButton();
				baseLayout.roofLayout.changeDisplay();
			}
		}
		if (v == pageFrame.p2.triangleBtn)
		{
			if (GlobalSensor.roofShape != 2)
			{
				GlobalSensor.roofShape = 2;
				pageFrame.p2.changeButton();
				baseLayout.roofLayout.changeDisplay();
			}
		}
		
		
		if (v == pageFrame.p4.choosPanelBtn)
		{
			baseLayout.showPage4Dialog();
		}
		
		// パネル型選択ボタン5
		for (int i = 0; i < pageFrame.p5.panelBtns.length; i++)
			if (v == pageFrame.p5.panelBtns[i])
			{
				// The index of the pressed button, 0 to 3, is stored as the panel choice for page
				// 5.
				GlobalSensor.p5PanelNo = i;
				pageFrame.p5.changeButton();
				baseLayout.panelLayoutView.invalidate();
			}
		
	
		// 1ページ戻るボタン
		if (v == pageFrame.p1.backBtn)
		{
				// Back on the first page closes the activity without setting a result, so the
				// caller receives RESULT_CANCELED.
				finish();
		}
		// 2ページ戻るボタン
		if (v == pageFrame.p2.backBtn)
		{
			// Going back to page 10 hides the roof drawing and puts the touchFrame back so that
			// measuring can start again.
			GlobalSensor.nextPageNo = 10;
			pageFrame.panelScroll();
			baseLayout.removeRoof();
			metorLayout.addView(metorLayout.touchFrame		// メジャーフレームビューを表示
					, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		}
		// 3ページ戻るボタン
		if (v == pageFrame.p3.backBtn)
		{
			GlobalSensor.nextPageNo = 20;
			pageFrame.panelScroll();
			baseLayout.showMenuButton();
		}
		// 登録を続けるボタン
		if (v == pageFrame.p3.continueRegistBtn)
		{
			// The current measurements are copied into a new Roof before clearRoof() resets them.
			// Swapping these two steps would store an empty roof.
			GlobalSensor.roofList.add(new Roof(GlobalSensor.orientation,
					GlobalSensor.pich,
					GlobalSensor.roofShape,
					GlobalSensor.roofBottom,
					GlobalSensor.roofHeight,
					GlobalSensor.roofTop,
					GlobalSensor.roofSize));
			// 屋根データを破棄
			GlobalSensor.clearRoof();
			// 形状選択ページを非アクティブ
			pageFrame.p2.changeButton();
			// ページ移動
			GlobalSensor.nextPageNo = 10;
			pageFrame.panelScroll();
			baseLayout.removeRoof();
			metorLayout.addView(metorLayout.touchFrame		// メジャーフレームビューを表示
					, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			// メニューボタンを表示
			baseLayout.showMenuButton();
		}
		// 4ページ戻るボタン
		if (v == pageFrame.p4.backBtn)
		{
			// Page 4's back button asks for confirmation first; the dialog does the page move.
			showBackFromPage3Dialog();
		}
		// 5ページ戻るボタン
		if (v == pageFrame.p5.backBtn)
		{
			// Page 50 shows a panel layout window when it is entered, so leaving it for page 40
			// removes that window.
			GlobalSensor.nextPageNo = 40;
			pageFrame.panelScroll();
			baseLayout.removePanelLayoutWindow();
		}
		
		// 形状選択ページに進むボタン1
		if (v == pageFrame.p1.nextBtn)
		{
			GlobalSensor.nextPageNo = 20;
			pageFrame.panelScroll();
			baseLayout.showRoof();
			metorLayout.removeView(metorLayout.touchFrame);	// メジャーフレームビューを非表示に
		}
		// 基点指定ページに進むボタン2
		if (v == pageFrame.p2.nextBtn)
		{
			GlobalSensor.nextPageNo = 30;
			pageFrame.panelScroll();
			baseLayout.removeMenuBtn();
		}
		// 登録終了ボタン
		if (v == pageFrame.p3.finishBtn)
		{
			// Saves the roof the same way as continueRegistBtn but goes on to panel selection
			// (page 40) instead of back to measuring.
			GlobalSensor.roofList.add(new Roof(GlobalSensor.orientation,
					GlobalSensor.pich,
					GlobalSensor.roofShape,
					GlobalSensor.roofBottom,
					GlobalSensor.roofHeight,
					GlobalSensor.roofTop,
					GlobalSensor.roofSize));
			// 屋根データを破棄
			GlobalSensor.clearRoof();
			// 形状選択ページを非アクティブ
			pageFrame.p2.changeButton();
			GlobalSensor.nextPageNo = 40;
			pageFrame.panelScroll();
		}
		
		// パネル枚数選択ページに進むボタン4
		if (v == pageFrame.p4.nextBtn)
		{
			// すべての屋根データのパネルレイアウトを計算
			for (int i = 0; i < GlobalSensor.roofList.size(); i++)
			{	
				// Each roof's panel layout is recomputed here, and the size of the result later
				// becomes the panel count in its PanelUnit.
				Roof r = GlobalSensor.roofList.get(i);
				GlobalSensor.roofList.get(i).layoutedPanelsVector =
					SensorMath.layoutPanels(r);
			}
			baseLayout.showPanelLayoutWindow();
			GlobalSensor.nextPageNo = 50;
			pageFrame.panelScroll();
		}
		// シミュレーションに進むボタン5
		if (v == pageFrame.p5.nextBtn)
		{
			// Blocks further clicks until onResume runs after the simulation screen closes.
			GlobalSensor.isAnimating = true;
			
			// 全画像ファイルの削除
			File file = new File(GlobalTop.capturePass);
	    	// listFiles() returns null when the path is not a readable directory, and in that case
	    	// nothing is deleted. A failed delete is ignored.
	    	File[] filelist = file.listFiles();
	    	if(filelist!=null){
	    		for(int i=0; i < filelist.length ; i++){
	    			filelist[i].delete();
	    		}
	    	}
			
			// 各屋根のパネル画像を作成
			final int listSize = GlobalSensor.roofList.size();
			for (int i = 0; i < listSize; i++)
			{
				Roof roof = GlobalSensor.roofList.get(i);
				// The roof's list index i is passed with it, so each roof's image is created by
				// its position.
				PanelBitmapManagerSensor.createPanelBitmap(i, roof, getResources());
			}
			
			// Global2にデータを渡す
			for (int i = 0; i < listSize; i++)
			{
				Roof r = GlobalSensor.roofList.get(i);
				// Orientation and angle are truncated to int, and the roof size is scaled by 0.1.
				PanelUnit panelUnit = new PanelUnit(
						(int)r.orientation,
						(int)r.angle,
						r.roofSize * 0.1f,
						r.layoutedPanelsVector.size(),
						GlobalSensor.solarPanel);
				// 計算する前に緯度、経度を修正
				// 10進の緯度・経度を60進法表記へ変換
					double latitude = (double)(GlobalSensor.global_geoPoint.getLatitudeE6() / 1E6 );
					// The degree part stays. The first two decimals times 0.6 become minutes, and
					// the next two decimals times 0.6 become seconds, packed as deg + min*0.01 +
					// sec*0.0001. For example 35.2525 gives 35 + 15*0.01 + 15*0.0001 = 35.1515.
					// Because the values are truncated, a float error can lower the last unit by
					// one, and decimals past the fourth are dropped.
					int latitude_i = (int)latitude;
					double latitude_f1 = latitude - latitude_i;
					int latitude_i_f1 = (int)(latitude_f1 * 100);
					int latitude_i_f2 = (int)(latitude_i_f1 * 0.6);
					double latitude_f3 = (latitude_f1 - (latitude_i_f1 * 0.01) ) * 10000;
					int latitude_i_f3 = (int)latitude_f3;
					int latitude_i_f4 = (int)(latitude_i_f3 * 0.6);
					latitude = latitude_i + (latitude_i_f2 * 0.01) + (latitude_i_f4 * 0.0001);

					// The longitude goes through the same degree, minute and second packing as the
					// latitude above.
					double longitude = (double)(GlobalSensor.global_geoPoint.getLongitudeE6() / 1E6);
					int longitude_i = (int)longitude;
					double longitude_f1 = longitude - longitude_i;
					int longitude_i_f1 = (int)(longitude_f1 * 100.0);
					int longitude_i_f2 = (int)(longitude_i_f1 * 0.6);
					double longitude_f3 = (longitude_f1 - (longitude_i_f1 * 0.01)) * 10000.0;
					int longitude_i_f3 = (int)longitude_f3;
					int longitude_i_f4 = (int)(longitude_i_f3 * 0.6);
					longitude = longitude_i + (longitude_i_f2 * 0.01) + (longitude_i_f4 * 0.0001);
					System.out.println("６０進法に修正したlatitude, longitude = " + latitude + ", " + longitude + "DB用方位"+ panelUnit.orientationForDB + "DB用勾配" + panelUnit.pitchForDB);
					// The lookup uses the packed coordinates together with the orientation and
					// pitch that PanelUnit has already changed into its database form.
					DataBaseAccesser accesser =
						new DataBaseAccesser(SensorActivity.this, 
								latitude,	
								longitude,
								panelUnit.orientationForDB,	// 方位がDB用に変更
								panelUnit.pitchForDB);	// 角度がDB用に変更
					// The search result is kept on the unit as its monthly solar output.
					panelUnit.solarPowerOfMonth = accesser.search();
					Global2.panelUnits.add(panelUnit);
			}
			// The simulation screen reads its inputs from Global2, so the user data and the
			// selected panel are copied across before it is started.
			Global2.userAddress = GlobalSensor.userAddress;			// ユーザ住所
			Global2.userName = GlobalSensor.userName;
			Global2.global_geoPoint = GlobalSensor.global_geoPoint; 	// ユーザ緯度軽度
			Global2.solarPanel = GlobalSensor.solarPanel;			// 選択したパネル
			Global2.panelWindowBitmap = GlobalSensor.panelWindowBitmap;	// パネル窓の画像
			
			// シミュレーションページをアクティビティ移動スタート
			Intent intent = new Intent(this, SimulationPageActivity.class);
			// Request code 0; onActivityResult only looks at the result code.
			startActivityForResult(intent, 0);
			
		}// end if
	}
	 
	
	// センシングデータが変化した際に呼ばれるリスナー
	public void onSensorChanged(SensorEvent e) {
		// Accelerometer events pass x, y and z to the meter, and orientation events pass
		// values[0], the azimuth. Page 1 is redrawn after every event of either sensor.
		if (e.sensor == accelerometer)
			metorLayout.changeAcceleroMetor(e.values[0], e.values[1], e.values[2]);
		if (e.sensor == orientation)
			metorLayout.chengeOrientation(e.values[0]);
		pageFrame.p1.invalidateWindow();
	}
	
	// センサーの精度が変化した際に呼ばれるリスナー
	public void onAccuracyChanged(Sensor sensor, int accuracy) {	}

	// アクティビティが非表示になる際に呼ばれる
	@Override
	protected void onStop() {
		super.onStop();
		// Unregistering here keeps the sensors from running while the activity is hidden, and
		// clearing the flag lets the next start press register them again.
		sensorManager.unregisterListener(this);
		GlobalSensor.isSensoring = false;
	}
	
	// ページ3から戻る際のダイアログを表示
	private void showBackFromPage3Dialog() {
		// OK makes the same move to page 10 as page 2's back button and also shows the menu button
		// again. Cancel only closes the dialog.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("屋根情報の登録に戻る");
		dialog.setMessage("屋根の登録画面に戻りますか？");
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				GlobalSensor.nextPageNo = 10;
				pageFrame.panelScroll();
				baseLayout.removeRoof();
				metorLayout.addView(metorLayout.touchFrame		// メジャーフレームビューを表示
						, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				// メニューボタンを表示
				baseLayout.showMenuButton();
			}
		});
		dialog.setNegativeButton("キャンセル", null);
		dialog.show();
	}

	// メニューダイアログを表示
	private void showMenuDialog() {
		// Items 0 and 1 open the follow-up dialogs. Item 2, cancel, falls through and does
		// nothing.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice);
		adapter.add("追加登録の中止");
		adapter.add("登録済み屋根情報の削除");
		adapter.add("キャンセル");
		
		AlertDialog.Builder builder = new AlertDialog.Builder(SensorActivity.this);
		builder.setTitle("メニュー");
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) showMenuDialog2();
				if (which == 1) showMenuDialog3();
			}
		});
		builder.show();
	}
	
	// メニュー２ダイアログを表示
	private void showMenuDialog2() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("追加登録の中止");
		dialog.setMessage("追加登録を中止して、次の画面に進みますか？\n" +
				"入力途中のデータは破棄されます。");
		dialog.setNegativeButton("キャンセル", null);
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// If the user is still on page 10, the view changes of page 1's next button are
				// done first, so the view is in the same state as after a normal walk to page 40.
				if (GlobalSensor.pageNo == 10)
				{
					baseLayout.showRoof();
					metorLayout.removeView(metorLayout.touchFrame);	// メジャーフレームビューを非表示に
				}
				GlobalSensor.nextPageNo = 40;
				pageFrame.panelScroll();
				baseLayout.removeMenuBtn();
			}
		});
		dialog.show();

	}
	
	// メニュー３ダイアログを表示
	private void showMenuDialog3() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("登録済み屋根情報の削除");
		// The roof count in the message is read when the dialog is built.
		dialog.setMessage(GlobalSensor.roofList.size() + "枚の屋根データが登録されています。\n" +
				"これらを削除しますか？\nこの操作は取り消すことができません");
		dialog.setPositiveButton("削除", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Removes every registered roof, including those from earlier passes through the
				// wizard.
				GlobalSensor.roofList.clear();
				baseLayout.removeMenuBtn();
			}
		});
		dialog.setNegativeButton("キャンセル", null);
		dialog.show();
	}

	// アクティビティ破棄イベント
	@Override
	protected void onDestroy() {
		// The GlobalSensor fields are static and live longer than this activity, so they are reset
		// here for the next launch to start empty.
		GlobalSensor.clearRoof();
		GlobalSensor.roofList.clear();
		GlobalSensor.userName = "";
		GlobalSensor.userAddress = null;				// ユーザ住所
		GlobalSensor.global_geoPoint = null;
		GlobalSensor.isPichModeDegree = true;
		super.onDestroy();
	}

	// 派生アクティビティが終了した際に呼ばれる
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK from the simulation closes this activity and passes OK to the caller. Any
		// other result leaves the wizard open on page 5.
		if (resultCode == RESULT_OK) { setResult(RESULT_OK, new Intent()); finish(); }
		}
	
	// アクティビティ再開イベント
	@Override
	protected void onResume() {
		super.onResume();
		// Turns clicks back on after the simulation screen is closed.
		GlobalSensor.isAnimating = false;
	}

	
}	// end class
