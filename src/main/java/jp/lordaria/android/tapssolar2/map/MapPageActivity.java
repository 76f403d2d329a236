/*
 * Runs the sloped-roof flow as pages inside one map screen. The user sets the location by address
 * or GPS, picks map or sensor input and roof type, pins each roof outline, sets base edge and
 * pitch, chooses a panel, gets an automatic layout, and then opens the simulation. Pages switch by
 * setting GlobalMap.nextPageNo and calling pageFrame.panelScroll. Input lives in static GlobalMap
 * fields and is copied into Global2, GlobalSensor or GlobalRikuTop before another activity starts.
 * Slow work runs in run() on a worker thread and reports through handler, while
 * GlobalMap.isAnimating blocks clicks.
 */
package jp.lordaria.android.tapssolar2.map;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

import jp.lordaria.android.rikutop.GlobalRikuTop;
import jp.lordaria.android.rikutop.RikuTopActivity;
import jp.lordaria.android.sensor.GlobalSensor;
import jp.lordaria.android.sensor.SensorActivity;
import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.simulation.PanelUnit;
import jp.lordaria.android.simulation.SimulationPageActivity;
import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.map.page.PageFrame;
import jp.lordaria.android.util.CollisionCheck;
import jp.lordaria.android.util.DataBaseAccesser;
import jp.lordaria.android.util.GeoMath;
import jp.lordaria.android.util.Global;
import jp.lordaria.android.util.MyMath;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/* 傾斜屋根の地図ページ（位置情報登録・屋根情報登録・割付イメージ） */
public class MapPageActivity extends MapActivity implements View.OnClickListener, Runnable
{
	/**
	 * baseLayout holds the map window, title and overlay windows; pageFrame holds the pages whose
	 * buttons all report to onClick.
	 */
	BaseLayout baseLayout;
	PageFrame pageFrame;
	/**
	 * Created only when a GPS lookup is first requested, so onDestroy must check it for null.
	 */
	LocationManager locationManager;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Global.context = this; // このActivityの情報を修正
		// Cleared here and in onResume; onClick ignores every click while it is true.
		GlobalMap.isAnimating = false;

		// 変数の初期化
		GlobalMap.pageNo = 10;
		GlobalMap.nextPageNo = 10;
		GlobalMap.isZipCodeSerching = false;
		GlobalMap.isGPSSerching = false;
		GlobalMap.isMapUsing = false;
		// The first panel is the default choice, so Global.solarPanelArray must not be empty when
		// this screen opens.
		GlobalMap.solarPanel = Global.solarPanelArray.get(0);

		ImageFiles.r = getResources();
		ImageFiles.setImages();		//  画像の初期化

		// baseLayoutの初期化
		baseLayout = new BaseLayout(this);
		setContentView(baseLayout); //  baseLayoutのセット
		baseLayout.setHandler(new Handler()
		{
			public void handleMessage(Message msg)
			{
				// 9876 はTOPページに戻るボタン
				if (msg.what == 9876)
				{
					// RESULT_OK reaches the caller's onActivityResult, where MainActivity rebuilds
					// its top page.
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					finish();
				}
				else // パネル選択ダイアログが閉じられた時
				{
					// Any message other than 9876 is taken as the panel dialog closing. The page 6
					// preview is redrawn and the button shows the chosen panel type.
					pageFrame.p6.windowView.invalidate();
					pageFrame.p6.choosPanelBtn.setText(GlobalMap.solarPanel.panelType);
				}
			}
		});

		// pageFrameの初期化
		pageFrame = new PageFrame(this);
		pageFrame.setHander(new Handler() // ページのスクロールが終了した時の処理を登録
		{
			public void handleMessage(Message msg)
			{
				// Redraws the map after each page scroll and updates the title for the new page.
				baseLayout.mapWindow.mapView.invalidate();
				baseLayout.changeTitle();
			}
		});
		baseLayout.addView(pageFrame, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		// 各ボタンへクリックリスナを登録
		baseLayout.menuButton.setOnClickListener(this);

		pageFrame.p1.backBtn.setOnClickListener(this);
		pageFrame.p1.nextBtn.setOnClickListener(this);
		pageFrame.p1.getGPSBtn.setOnClickListener(this);
		pageFrame.p1.getAddressBtn.setOnClickListener(this);

		pageFrame.p2.useMapBtn.setOnClickListener(this);
		pageFrame.p2.useSensorBtn.setOnClickListener(this);
		pageFrame.p2.backBtn.setOnClickListener(this);

		pageFrame.p2_1.keisyaBtn.setOnClickListener(this);
		pageFrame.p2_1.rikuBtn.setOnClickListener(this);
		pageFrame.p2_1.backBtn.setOnClickListener(this);

		pageFrame.p3.scrollBtn.setOnClickListener(this);
		pageFrame.p3.pinBtn.setOnClickListener(this);
		pageFrame.p3.deleteBtn.setOnClickListener(this);
		pageFrame.p3.zoomInBtn.setOnClickListener(this);
		pageFrame.p3.deleteAllBtn.setOnClickListener(this);
		pageFrame.p3.zoomOutBtn.setOnClickListener(this);
		pageFrame.p3.backBtn.setOnClickListener(this);
		pageFrame.p3.nextBtn.setOnClickListener(this);

		pageFrame.p4.backBtn.setOnClickListener(this);
		pageFrame.p4.nextBtn.setOnClickListener(this);

		pageFrame.p5.continueRegistBtn.setOnClickListener(this);
		pageFrame.p5.finishBtn.setOnClickListener(this);
		pageFrame.p5.backBtn.setOnClickListener(this);

		pageFrame.p6.choosPanelBtn.setOnClickListener(this);
		pageFrame.p6.backBtn.setOnClickListener(this);
		pageFrame.p6.nextBtn.setOnClickListener(this);

		// The four page 7 panel buttons map to indexes 0 to 3 through the loop in onClick.
		pageFrame.p7.panelBtns[0].setOnClickListener(this);
		pageFrame.p7.panelBtns[1].setOnClickListener(this);
		pageFrame.p7.panelBtns[2].setOnClickListener(this);
		pageFrame.p7.panelBtns[3].setOnClickListener(this);
		pageFrame.p7.backBtn.setOnClickListener(this);
		pageFrame.p7.nextBtn.setOnClickListener(this);

		pageFrame.p8.zoomInBtn.setOnClickListener(this);
		pageFrame.p8.zoomOutBtn.setOnClickListener(this);
		pageFrame.p8.backBtn.setOnClickListener(this);
		pageFrame.p8.nextBtn.setOnClickListener(this);
	}

	public void onClick(View v)
	{
		// While isAnimating is true every click is dropped, including the menu button.
		if (!GlobalMap.isAnimating)
		{
			if (v == baseLayout.menuButton) showMenuDialog();

			// 位置情報登録画面
			if (v == pageFrame.p1.backBtn) finish(); // TOPページに戻る
			if (v == pageFrame.p1.getAddressBtn) // 住所から位置と郵便番号を取得する
			{
				GlobalMap.userAddress = pageFrame.p1.addressEdit.getText().toString();
				// isGPSSerching stays false, so run() takes the address branch and then looks up
				// the zip code.
				GlobalMap.isZipCodeSerching = true;
				baseLayout.showProgress();
				// run() does geocoding and network work, so it runs on its own thread and reports
				// back through handler.
				Thread thread = new Thread(this);
				thread.start();
			}
			if (v == pageFrame.p1.getGPSBtn) // GPSの位置から住所と郵便番号を取得する
			{
				GlobalMap.isGPSSerching = true;
				GlobalMap.isZipCodeSerching = true;
				baseLayout.showProgress();
				// A minTime and minDistance of 0 ask for the first fix as soon as possible.
				// locationListener removes itself after that fix and starts run() for the GPS
				// branch.
				locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
			}
			if (v == pageFrame.p1.nextBtn)
			{
				GlobalMap.userName = pageFrame.p1.nameEdit.getText().toString();
				GlobalMap.userAddress = pageFrame.p1.addressEdit.getText().toString();
				// A position from address or GPS is required to leave page 1. Name and address are
				// stored even when the check fails.
				if (GlobalMap.global_geoPoint == null) showDialog("エラー", "住所またはGPSから位置を取得してください");
				else
				{
					GlobalMap.nextPageNo = 20;
					pageFrame.panelScroll();
				}
			}

			// 登録方法・屋根タイプの選択画面
			if (v == pageFrame.p2.useMapBtn || v == pageFrame.p2.useSensorBtn)
			{
				// Records which button was used; the roof-type buttons read isMapUsing to choose
				// between map pins and the sensor screen.
				GlobalMap.isMapUsing = (v == pageFrame.p2.useMapBtn);
				GlobalMap.nextPageNo = 21;
				pageFrame.panelScroll();
			}
			if (v == pageFrame.p2.backBtn)
			{
				GlobalMap.nextPageNo = 10;
				pageFrame.panelScroll();
			}
			if (v == pageFrame.p2_1.keisyaBtn && GlobalMap.isMapUsing) // 傾斜屋根を地図で登録する
			{
				GlobalMap.nextPageNo = 30;
				pageFrame.panelScroll();
			}
			if (v == pageFrame.p2_1.keisyaBtn && !GlobalMap.isMapUsing) // 傾斜屋根をセンサーで登録する
			{
				// The sensor screen reads its own static fields, so name, address and position are
				// copied over before it starts.
				GlobalSensor.userName = GlobalMap.userName;
				GlobalSensor.userAddress = GlobalMap.userAddress;
				GlobalSensor.global_geoPoint = GlobalMap.global_geoPoint;
				Intent intent = new Intent(this, SensorActivity.class);
				startActivityForResult(intent, 0);
			}
			if (v == pageFrame.p2_1.rikuBtn) // 陸屋根タイプ
			{
				// The flat-roof screen also gets the current position and map zoom level as its
				// starting view.
				GlobalRikuTop.userName = GlobalMap.userName;
				GlobalRikuTop.userAddress = GlobalMap.userAddress;
				GlobalRikuTop.global_geoPoint = GlobalMap.global_geoPoint;
				GlobalRikuTop.isMapUsing = GlobalMap.isMapUsing;
				GlobalRikuTop.startGeoPoint = GlobalMap.global_geoPoint;
				GlobalRikuTop.startZoomLevel = baseLayout.mapWindow.mapView.getZoomLevel();
				startActivityForResult(new Intent(this, RikuTopActivity.class), 0);
			}
			if (v == pageFrame.p2_1.backBtn)
			{
				GlobalMap.nextPageNo = 20;
				pageFrame.panelScroll();
			}

			//　サブウィンドウ上の各ボタンがタッチされた時の処理
			if (v == pageFrame.p3.scrollBtn && GlobalMap.mapViewMode != GlobalMap.MAP_MODE_SCROLL)
			{
				// The three mode buttons are exclusive, and pressing the active one does nothing.
				// Scroll mode removes the touch frame; pin and delete modes add it.
				GlobalMap.mapViewMode = GlobalMap.MAP_MODE_SCROLL;
				baseLayout.mapWindow.removeTouchFrame();
				pageFrame.p3.changeButton();
			}
			else if (v == pageFrame.p3.pinBtn && GlobalMap.mapViewMode != GlobalMap.MAP_MODE_PIN)
			{
				GlobalMap.mapViewMode = GlobalMap.MAP_MODE_PIN;
				baseLayout.mapWindow.setTouchFrame();
				pageFrame.p3.changeButton();
			}
			else if (v == pageFrame.p3.deleteBtn && GlobalMap.mapViewMode != GlobalMap.MAP_MODE_DELETE)
			{
				GlobalMap.mapViewMode = GlobalMap.MAP_MODE_DELETE;
				baseLayout.mapWindow.setTouchFrame();
				pageFrame.p3.changeButton();
			}
			if (v == pageFrame.p3.deleteAllBtn)
			{
				// Removes every pin of the roof being drawn; roofs already saved in myPanelUnits
				// are kept.
				GlobalMap.pinsGeoPoint.clear();
				baseLayout.mapWindow.mapView.invalidate();
			}
			// The zoom buttons on pages 3 and 8 drive the same map window.
			if (v == pageFrame.p3.zoomInBtn || v == pageFrame.p8.zoomInBtn) baseLayout.mapWindow.zoomIn();
			if (v == pageFrame.p3.zoomOutBtn || v == pageFrame.p8.zoomOutBtn) baseLayout.mapWindow.zoomOut();

			// GlobalMap.page7No holds the active page 7 button, from 0 to 3, and the page 7 window
			// is redrawn with it.
			for (int i = 0;i < 4;i++)
			{
				if (v == pageFrame.p7.panelBtns[i])
				{
					GlobalMap.page7No = i;
					pageFrame.p7.changeButton();
					baseLayout.page7WindowView.invalidate();
				}
			}

			if (v == pageFrame.p3.backBtn) // 屋根タイプ選択画面に戻る
			{
				GlobalMap.nextPageNo = 21;
				pageFrame.panelScroll();
			}
			if (v == pageFrame.p4.backBtn) // 地図画面に戻るボタンが押された場合
			{
				// Returning to the map discards both bottomPos points, so they are chosen again.
				GlobalMap.bottomPos1 = null;
				GlobalMap.bottomPos2 = null;
				GlobalMap.nextPageNo = 30;
				pageFrame.panelScroll();
			}
			if (v == pageFrame.p5.backBtn) // 下辺・勾配の選択画面へ戻る
			{
				if (GlobalMap.myPanelUnits.size() != 0) baseLayout.showMenuButton(); // 追加登録が終わっていた場合、メニューボタンを表示

				GlobalMap.nextPageNo = 40;
				pageFrame.panelScroll();
			}
			if (v == pageFrame.p5.continueRegistBtn) // 続けて追加登録するボタンが押された時の処理
			{
				// saveRoof stores the current pins as a new unit and clears them, so page 30
				// starts an empty outline for the next roof.
				saveRoof();
				baseLayout.showMenuButton();
				GlobalMap.nextPageNo = 30;
				pageFrame.panelScroll();
			}
			if (v == pageFrame.p5.finishBtn) // 登録完了ボタンが押された時の処理
			{
				// Nothing is saved here. The roof still held in the pins is saved by saveRoof when
				// page 6 moves on.
				GlobalMap.nextPageNo = 60;
				pageFrame.panelScroll();
			}
			if (v == pageFrame.p6.choosPanelBtn) baseLayout.showPage6Dialog();
			if (v == pageFrame.p6.backBtn)
			{
				// Remaining pins mean the last roof is not saved yet, so the user can go back to
				// page 50. With no pins, a dialog offers to return to roof drawing.
				if (GlobalMap.pinsGeoPoint.size() != 0)
				{
					if (GlobalMap.myPanelUnits.size() != 0) baseLayout.showMenuButton();

					GlobalMap.nextPageNo = 50;
					pageFrame.panelScroll();
				}
				else showP6Dialog();
			}
			if (v == pageFrame.p7.backBtn) // パネル選択画面へ戻るボタンが押された時の処理
			{
				baseLayout.removePanelLayoutWindow();

				GlobalMap.nextPageNo = 60;
				pageFrame.panelScroll();
			}
			if (v == pageFrame.p8.backBtn)
			{
				baseLayout.mapWindow.setTouchFrame();
				baseLayout.showPanelLayoutWindow();
				baseLayout.titleView.setText("屋根情報登録");
				GlobalMap.nextPageNo = 70;
				pageFrame.panelScroll();
			}
			if (v == pageFrame.p3.nextBtn) // 下辺・勾配の選択画面へ進むボタンが押された場合
			{
				// 3点以上タッチされていなかった場合
				if (GlobalMap.pinsGeoPoint.size() < 3) showDialog("エラー", "3点以上のピンをドロップしてください");
				// 交差がある場合
				else if (CollisionCheck.crossOverCheck(GlobalMap.pinsGeoPoint, baseLayout.mapWindow.projection)) showDialog("エラー", "屋根の形状が正しくありません");
				else
				{
					GlobalMap.roofBaseSize = MyMath.geoPointToRect(GlobalMap.pinsGeoPoint, baseLayout.mapWindow.projection); // 面積を求める

					if (GlobalMap.roofBaseSize < 0) // 面積が負の時、時計回りで指定したチェック
					{
						// Reversing the pins and flipping the sign gives later steps a positive
						// area and one winding direction. For pins A, B, C with area -50, the list
						// becomes C, B, A and the area 50.
						ArrayList<GeoPoint> list = new ArrayList<GeoPoint>();
						int n = GlobalMap.pinsGeoPoint.size();
						for (int i = n - 1; i >= 0; i--)
						{
							list.add(GlobalMap.pinsGeoPoint.get(i));
						}
						GlobalMap.pinsGeoPoint = list;
						GlobalMap.roofBaseSize *= -1.0f;
					}
					Log.d(toString(), "面積:" + GlobalMap.roofBaseSize);
					// Areas above 1000 are scaled by 0.83 and Global.mapMathRatio becomes 0.6225.
					// An area of 1200 is stored as 996, while exactly 1000 is left alone. The
					// ratio stays changed until onDestroy sets it back to 0.75.
					if (GlobalMap.roofBaseSize > 1000)
					{
						GlobalMap.roofBaseSize *= 0.83f;
						Global.mapMathRatio = 0.6225f;
					}
					// Page 4 always opens in pin mode with the touch frame on, whatever mode page
					// 3 ended in.
					baseLayout.mapWindow.setTouchFrame();
					GlobalMap.mapViewMode = GlobalMap.MAP_MODE_PIN;
					pageFrame.p3.changeButton();
					GlobalMap.nextPageNo = 40;
					baseLayout.mapWindow.mapView.invalidate();
					pageFrame.panelScroll();
				}
			}
			if (v == pageFrame.p4.nextBtn) // 登録確認画面へ進むボタンが押された場合
			{
				if (GlobalMap.myPanelUnits.size() != 0) baseLayout.removeMenuButton(); // 追加登録されていた場合、メニューボタンを非表示にする

				GlobalMap.nextPageNo = 50;
				pageFrame.panelScroll();
			}
			if (v == pageFrame.p6.nextBtn) // 自動割付を行う
			{
				// The current roof is saved first so it counts toward the total and is laid out
				// with the others.
				saveRoof();

				// 全パネルの合計面積が1500平米超えたら確認ダイアログを表示
				float totalBaseSize = 0.0f;
				// Sums the base sizes of all saved roofs. Roofs of 900 and 700 give 1600, which is
				// over 1500, so the confirm dialog shows 1600.
				for (int i  = 0; i < GlobalMap.myPanelUnits.size(); i++)
				{
					totalBaseSize += GlobalMap.myPanelUnits.get(i).baseSize;
				}
				if (totalBaseSize > 1500) showSizeOverDialog((int)totalBaseSize);
				else
				{
					baseLayout.showProgress();
					// isAnimating is set before the thread starts so no click can interrupt the
					// layout. run() takes its layout branch when GlobalMap.pageNo is 60.
					GlobalMap.isAnimating = true;
					Thread thread = new Thread(this);
					thread.start();
				}
			}
			if (v == pageFrame.p7.nextBtn) // 割付イメージ画面へ進むボタンが押された時の処理
			{
				baseLayout.removePanelLayoutWindow();
				baseLayout.mapWindow.removeTouchFrame();
				baseLayout.titleView.setText("割付イメージ");
				// Page 80 shows the layout image without the panel window or touch frame.
				GlobalMap.nextPageNo = 80;
				pageFrame.panelScroll();
			}
			// isAnimating stays true after this block and is only cleared in onResume when the
			// user comes back.
			if (v == pageFrame.p8.nextBtn)
			{
				// 処理中
				GlobalMap.isAnimating = true;

				// キャプチャフォルダをクリア
				File file = new File(GlobalTop.capturePass);
				// listFiles returns null when the folder is missing, and the loop is then skipped.
				// Only files directly inside the folder are deleted.
				File[] filelist = file.listFiles();
				if (filelist != null)
				{
					for(int i = 0; i < filelist.length; i++)
					{
						filelist[i].delete();
					}
				}

				for (int i = 0; i < GlobalMap.myPanelUnits.size(); i++)
				{
					// PanelUnitに変換
					MyPanelUnit myU = GlobalMap.myPanelUnits.get(i);
					// Orientation and pitch are truncated to int, and the panel count is the
					// number of laid-out panel centres in that roof.
					PanelUnit u = new PanelUnit((int)myU.orientation, (int)myU.pitch, myU.baseSize, myU.layoutedPanelCentors.size(), GlobalMap.solarPanel);

					// 1つ目のジオポイントからDB参照
					double latitude = (double)myU.geoPoints.get(0).getLatitudeE6() / 1000000;
					int i_digits = (int)latitude;  // 小数点以上の部分
					int d2digits = (int)((latitude - i_digits) * 100); //小数点以下2桁の部分
					int d2_60digits = (int)(d2digits * 0.6);  //小数点以下2桁の部分を60進法に変換した時の部分
					int d4digits = (int)((latitude - i_digits - 0.01 * d2digits) * 10000); //小数点以下4桁の部分
					int d4_60digits = (int)(d4digits * 0.6);  //小数点以下4桁の部分を60進法に変換した時の部分
					// For latitude 35.5: the whole part is 35, decimal digits 50 become 30, and
					// the next two digits are 0, so 35.30 is passed on. Each pair of decimal
					// digits is scaled by 0.6 and truncated separately.
					latitude = i_digits + 0.01 * d2_60digits + 0.0001 * d4_60digits;

					// Longitude goes through the same steps as latitude.
					double longitude = (double)myU.geoPoints.get(0).getLongitudeE6() / 1000000;
					i_digits = (int)longitude;  // 小数点以上の部分
					d2digits = (int)((longitude - i_digits) * 100); //小数点以下2桁の部分
					d2_60digits = (int)(d2digits * 0.6);  //小数点以下2桁の部分を60進法に変換した時の部分
					d4digits = (int)((longitude - i_digits - 0.01 * d2digits) * 10000); //小数点以下4桁の部分
					d4_60digits = (int)(d4digits * 0.6);  //小数点以下4桁の部分を60進法に変換した時の部分
					longitude = i_digits + 0.01 * d2_60digits + 0.0001 * d4_60digits;

					// Monthly solar values come from the converted first-pin position and the
					// unit's DB orientation and pitch.
					u.solarPowerOfMonth = new DataBaseAccesser(this, latitude, longitude, u.orientationForDB, u.pitchForDB).search();
					// Units are appended to Global2.panelUnits; this block does not empty that
					// list first.
					Global2.panelUnits.add(u);
				}
				Global2.userAddress = GlobalMap.userAddress;
				Global2.userName = GlobalMap.userName;
				Global2.global_geoPoint = GlobalMap.global_geoPoint;

				Global2.solarPanel = GlobalMap.solarPanel;

				Intent intent = new Intent(this,SimulationPageActivity.class);
				// A RESULT_OK from the simulation also finishes this activity, through
				// onActivityResult.
				startActivityForResult(intent, 0);
			}
		}
	}

	// 入力中の屋根をユニットとして登録する
	private void saveRoof()
	{
		// ピンのゲオポイントとパラメータをフラッシュ変数に保存
		if (GlobalMap.pinsGeoPoint.size() != 0)
		{
			// The pins, angle, base size and pitch of the roof being drawn become one MyPanelUnit,
			// converted with the current map projection.
			MyPanelUnit u = new MyPanelUnit(GlobalMap.pinsGeoPoint, GlobalMap.theta, GlobalMap.roofBaseSize, GlobalMap.pitch, baseLayout.mapWindow.projection);
			GlobalMap.myPanelUnits.add(u); // ユニットの追加
			GlobalMap.clearRoof(); // 次に同じ屋根の登録をしないように消す
		}
		// The pitch label is reset to 30° even when no roof was saved.
		pageFrame.p4.pichChoiceBtn.setText("30°");
	}

	public void run()
	{
		// On page 60, each saved roof is turned into screen vectors, sized, given margins, passed
		// through earCut and filled with panels. Then message 2 is sent and the location steps
		// below are skipped.
		if (GlobalMap.pageNo == 60)
		{
			for (int i = 0; i < GlobalMap.myPanelUnits.size(); i++)
			{
				GlobalMap.myPanelUnits.get(i).geoPointToVector2(baseLayout.mapWindow.projection); // GeoPointを画面上のベクタに変換
				GlobalMap.myPanelUnits.get(i).setPanelSize(); // 一枚のソーラーパネルの設置サイズ
				GlobalMap.myPanelUnits.get(i).setMargin(baseLayout.mapWindow.projection);
				GlobalMap.myPanelUnits.get(i).earCut();
				GlobalMap.myPanelUnits.get(i).setPage7PanelSize(baseLayout.mapWindow.projection);
				GlobalMap.myPanelUnits.get(i).layoutPanels(baseLayout.mapWindow.projection);
			}
			handler.sendEmptyMessage(2);
			return;
		}

		if (GlobalMap.isGPSSerching) // GPSの位置から住所を求める
		{
			// The GPS fix stored by locationListener is turned into an address. The flag is
			// cleared so the next run takes the address branch.
			GlobalMap.userAddress = GeoMath.geoPointToAddress(GlobalMap.global_geoPoint, this);
			GlobalMap.isGPSSerching = false;
		}
		else // 住所から位置を求める
		{
			GeoPoint gp = GeoMath.geoPointFromAddress(GlobalMap.userAddress, this);
			// A (0,0) result counts as no match. The zip search is dropped, message 1 shows an
			// error, and global_geoPoint keeps its old value.
			if (gp.getLatitudeE6() == 0 && gp.getLongitudeE6() == 0)
			{
				GlobalMap.isZipCodeSerching = false;
				handler.sendEmptyMessage(1);
				return;
			}
			GlobalMap.global_geoPoint = gp;
		}

		if (GlobalMap.isZipCodeSerching) // 住所を元に郵便番号の検索を行う時の処理
		{
			// 住所の登録先をuserAddressから郵便番号を取得できるよう、都道府県市区町村まで絞り込んだ上、
			// 後の処理の外部APIに転送できる形式に文字列操作を行う
			String address = null;
			// Only the first six characters go to the zip search: a ten-character address sends
			// its first six, and a shorter one is sent whole.
			if (GlobalMap.userAddress.length() >= 6)
			{
				address = GlobalMap.userAddress.substring(0, 6);
			} else
			{
				address = GlobalMap.userAddress;
			}

			// ルート（郵便番号取得先）のアドレス
			String rootOfURL = "http://api.postalcode.jp/v1/zipsearch?word=";

			try
			{
				// 実際に通信する
				String responseZipCode = doGet(rootOfURL + URLEncoder.encode(address, "UTF-8") + "&callback=c");
				// Cleared right after the request, whether or not a response came back.
				GlobalMap.isZipCodeSerching = false;

				// 通信結果が正常に取れている場合のjson文字列の扱い
				if(responseZipCode != null)
				{
					try
					{
						// The callback=c parameter wraps the JSON, so two characters are cut from
						// each end before parsing.
						responseZipCode = responseZipCode.substring(2, responseZipCode.length() - 2);
						JSONObject zipJsonObject = new JSONObject(responseZipCode);
						// 郵便番号を取得できた時の処理
						Global2.zipCode = zipJsonObject.getJSONObject("zipcode").getJSONObject("a1").getString("zipcode");
					}
					catch (JSONException e)
					{
						// 郵便番号の取得に失敗した時の処理
						Global2.zipCode = null;
					}
				}
				// A null response leaves Global2.zipCode unchanged, while JSON without the
				// expected keys sets it to null.
				Log.d("MapPageActivity", "郵便番号＝　" + Global2.zipCode);
			}
			catch (Exception e)
			{
			}
		}
		// Message 0 follows both branches and any swallowed exception, so the map is shown at the
		// position found.
		handler.sendEmptyMessage(0);
	}

	// GPSの位置を一度だけ受け取る
	LocationListener locationListener = new LocationListener()
	{
		public void onLocationChanged(Location location)
		{
			// Updates are removed on the first fix, so each GPS request uses one position.
			locationManager.removeUpdates(this);
			// Degrees are stored as microdegrees for GeoPoint, so 35.5 becomes 35500000.
			GlobalMap.global_geoPoint = new GeoPoint((int)(location.getLatitude() * 1000000), (int)(location.getLongitude() * 1000000));
			Thread thread = new Thread(MapPageActivity.this);
			thread.start();
		}
		public void onStatusChanged(String provider, int status, Bundle extras) {}
		public void onProviderEnabled(String provider) {}
		public void onProviderDisabled(String provider) {}
	};

	// MapPageActivityの停止時に変数をすべてクリアする
	protected void onDestroy()
	{
		// Stops GPS updates that may still be pending if the screen closes before a fix.
		if (locationManager != null) locationManager.removeUpdates(locationListener);
		// 変数の初期化
		GlobalMap.mapViewMode = GlobalMap.MAP_MODE_SCROLL;
		GlobalMap.clearRoof();
		GlobalMap.userAddress = "";
		GlobalMap.userName = "";
		GlobalMap.global_geoPoint = null;
		GlobalMap.myPanelUnits.clear();
		GlobalMap.isMapUsing = false;
		// Restores the ratio that page 3 lowers for large roofs.
		Global.mapMathRatio = 0.75f;
		super.onDestroy();
	}

	public Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// The address field gets the resolved address, and the map centres on the position at
			// zoom 20.
			if (msg.what == 0) // 位置を取得できた時
			{
				pageFrame.p1.addressEdit.setText(GlobalMap.userAddress);
				baseLayout.mapWindow.mapController.setCenter(GlobalMap.global_geoPoint);
				baseLayout.mapWindow.mapController.setZoom(20);
				baseLayout.showMap();
				baseLayout.removeProgress();
			}
			if (msg.what == 1)
			{
				showDialog("エラー", "住所を取得できませんでした");
				baseLayout.removeProgress();
			}
			if (msg.what == 2)
			{
				// Layout finished: the progress view goes and page 70 opens with the panel layout
				// window.
				baseLayout.removeProgress();
				baseLayout.showPanelLayoutWindow();
				GlobalMap.nextPageNo = 70;
				pageFrame.panelScroll();
			}
		}
	};

	protected boolean isRouteDisplayed()
	{
		// MapActivity requires this method; no route is drawn on this map.
		return false;
	}

	// アラートダイアログを表示するメソッド
	private void showDialog(String title, String message)
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(title);
		dialog.setMessage(message);
		// An OK button without a listener just closes the dialog and leaves the current page.
		dialog.setPositiveButton("OK", null);
		dialog.show();
	}

	private void showP6Dialog()
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("");
		dialog.setMessage("屋根の登録画面に戻りますか？");
		dialog.setNegativeButton("キャンセル", null);
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// Shows the menu button again and returns to page 30 to draw a roof.
				baseLayout.showMenuButton();
				GlobalMap.nextPageNo = 30;
				pageFrame.panelScroll();
			}
		});
		dialog.show();
	}

	// 追加登録中止、既存パネルデータの破棄を選択可能なダイアログ
	private void showMenuDialog()
	{
		// Position 0 stops adding roofs, 1 deletes saved roofs, and 2 only closes the dialog.
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice);
		adapter.add("追加登録の中止");
		adapter.add("登録済み屋根情報の削除");
		adapter.add("キャンセル");

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("メニュー"); // ダイアローグタイトルを設定
		builder.setAdapter(adapter, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				if (which == 0) showMenuDialog2();
				if (which == 1) showMenuDialog3();
			}
		});
		builder.show();
	}

	// 追加登録を中止して次の画面に進みせる時のダイアログ
	private void showMenuDialog2()
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("追加登録の中止");
		dialog.setMessage("追加登録を中止して、次の画面に進みますか？\n" + "入力途中のデータは破棄されます。");
		dialog.setNegativeButton("キャンセル", null);
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// Drops the roof being drawn, resets the pitch label and jumps to page 60 with the
				// roofs already saved.
				GlobalMap.clearRoof();
				pageFrame.p4.pichChoiceBtn.setText("30°");
				GlobalMap.nextPageNo = 60;
				pageFrame.panelScroll();
				baseLayout.removeMenuButton();
			}
		});
		dialog.show();
	}

	// すでに登録されたパネルデータの破棄を実行
	private void showMenuDialog3()
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("登録済み屋根情報の削除");
		// The message shows how many roofs are saved. Deleting clears only myPanelUnits, not the
		// pins of a roof in progress.
		dialog.setMessage(GlobalMap.myPanelUnits.size() + "枚の屋根データが登録されています。\n" + "これらを削除しますか？\n" + "この操作は取り消すことができません");
		dialog.setPositiveButton("削除", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				GlobalMap.myPanelUnits.clear();
				baseLayout.removeMenuButton();
				baseLayout.mapWindow.mapView.invalidate();
			}
		});
		dialog.setNegativeButton("キャンセル", null);
		dialog.show();
	}

	public void showSizeOverDialog(int baseSize)
	{
		// saveRoof has already stored the current roof by the time this shows, so cancelling
		// leaves it among the saved roofs.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("面積オーバー");
		dialog.setMessage("作成した屋根データの総面積が大きすぎます。\n" +
					"自動割付に時間がかかります。続行しますか？\n"+
					"総面積：" + baseSize + "㎡");
		dialog.setPositiveButton("続行", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// Continuing starts the same worker-thread layout used when the total is within
				// the limit.
				baseLayout.showProgress();
				// 処理中
				GlobalMap.isAnimating = true;

				//スレッド開始
				Thread thread = new Thread(MapPageActivity.this);
				thread.start();
			}
		});
		dialog.setNegativeButton("キャンセル", null);
		dialog.show();
	}

	public String doGet(String url)
	{
		String response = null;

		try
		{
			HttpGet httpGet = new HttpGet(url); //  HTTP通信を行うクラスを作る
			DefaultHttpClient httpClient = new DefaultHttpClient();  //  通信を行うクラスを作る
			httpGet.setHeader("Connection", "Keep-Alive");  //  HTTPヘッダーを書き込む
			HttpResponse httpResponse = httpClient.execute(httpGet);  //  通信を実行
			// A non-200 status is thrown into the shared catch, so null is returned for it and for
			// any other failure. The call blocks and is made from run() on a worker thread.
			if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) throw new Exception("");
			response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8"); // 通信結果を文字列型に変換
		}
		catch (Exception e)
		{
			Log.d("MapPageActivity", "通信失敗！");
		}

		return response;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only a child's RESULT_OK is passed up and closes this screen; other results keep the
		// user here.
		if(resultCode == RESULT_OK)
		{
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	protected void onResume()
	{
		super.onResume();
		// Re-enables clicks after a child activity returns, because the page 8 button leaves
		// isAnimating set.
		GlobalMap.isAnimating = false;
	}
}
