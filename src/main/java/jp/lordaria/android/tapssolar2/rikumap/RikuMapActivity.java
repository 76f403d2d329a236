/*
 * Runs a multi-page roof registration flow over a map and then hands the results to the simulation
 * screen. Most state lives in static fields of GlobalRikuMap and is shared by the click handler,
 * the worker thread and the dialogs. The user drops pins, picks an orientation, and saves each
 * roof as a RikuMapPanelUnit. A background run() then lays panels out for every unit and posts
 * back to the main-thread handler. The final step converts each unit to a PanelUnit with monthly
 * solar figures from the database, copies user data into Global2 and starts
 * SimulationPageActivity.
 */
package jp.lordaria.android.tapssolar2.rikumap;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

import jp.lordaria.android.rikumap.page.PageFrameRikuMap;
import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.simulation.PanelUnit;
import jp.lordaria.android.simulation.SimulationPageActivity;
import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.util.CollisionCheck;
import jp.lordaria.android.util.DataBaseAccesser;
import jp.lordaria.android.util.Global;
import jp.lordaria.android.util.MyMath;
import jp.lordaria.android.util.MyMath2Riku;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the click listener for every page button and the Runnable for the worker thread, so
 * run() branches on GlobalRikuMap state to decide which job to perform.
 */
@SuppressLint("ParserError")
public class RikuMapActivity extends MapActivity implements View.OnClickListener, Runnable
{
	/**
	 * Holds the map window, title, progress indicator and menu button; it is the content view and
	 * the parent of pageFrame.
	 */
	BaseLayoutRikuMap baseLayout;
	/**
	 * Scrolls between the pages; panelScroll() moves to whatever GlobalRikuMap.nextPageNo holds at
	 * the time of the call.
	 */
	PageFrameRikuMap pageFrame;
	/**
	 * Resets the shared flags before building views, because the statics outlive earlier instances
	 * of this activity and a stale isAnimating would block every click.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // フォーカス時ソフトキーボードを表示しない
		Global.context = this; // このActivityの情報を修正
		GlobalRikuMap.isAnimating = false;

		// 変数の初期化
		GlobalRikuMap.pageNo = 10;
		GlobalRikuMap.isZipCodeSerching = false;
		GlobalRikuMap.isGPSSerching = false;
		GlobalRikuMap.isMapUsing = false;

		// The resources must be set before setImages(), which loads the images from
		// ImageFilesRikuMap.r.
		ImageFilesRikuMap.r = getResources();
		ImageFilesRikuMap.setImages();		//  画像の初期化

		// baseLayoutの初期化
		baseLayout = new BaseLayoutRikuMap(this);
		setContentView(baseLayout); //  baseLayoutのセット
		// A message on this handler ends the activity with RESULT_OK, just as a finished
		// simulation does in onActivityResult.
		baseLayout.setHandler(new Handler() // 設置面積登録画面に戻るボタンが押された時の処理を登録
		{
			public void handleMessage(Message msg)
			{
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		// pageFrameの初期化
		pageFrame = new PageFrameRikuMap(this);
		// After each page scroll the map is redrawn and the title refreshed, so overlays and title
		// match the new page.
		pageFrame.setHander(new Handler() // ページのスクロールが終了した時の処理を登録
		{
			public void handleMessage(Message msg)
			{
				baseLayout.mapWindow.mapView.invalidate();
				baseLayout.changeTitle();
			}
		});
		// Added after setContentView so the pages sit inside baseLayout and fill it.
		baseLayout.addView(pageFrame, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		// 各ボタンへクリックリスナを登録
		baseLayout.menuButton.setOnClickListener(this);

		pageFrame.p1.backBtn.setOnClickListener(this);
		pageFrame.p1.nextBtn.setOnClickListener(this);
		pageFrame.p1.scrollBtn.setOnClickListener(this);
		pageFrame.p1.deleteBtn.setOnClickListener(this);
		pageFrame.p1.deleteAllBtn.setOnClickListener(this);
		pageFrame.p1.pinBtn.setOnClickListener(this);
		pageFrame.p1.zoomInBtn.setOnClickListener(this);
		pageFrame.p1.zoomOutBtn.setOnClickListener(this);

		pageFrame.p2.backBtn.setOnClickListener(this);
		pageFrame.p2.nextBtn.setOnClickListener(this);
		pageFrame.p2.pichChoiceBtn.setOnClickListener(this);

		pageFrame.p3.backBtn.setOnClickListener(this);
		pageFrame.p3.continueRegistBtn.setOnClickListener(this);
		pageFrame.p3.finishBtn.setOnClickListener(this);
		pageFrame.p3.backBtn.setOnClickListener(this);

		pageFrame.p4.backBtn.setOnClickListener(this);
		pageFrame.p4.nextBtn.setOnClickListener(this);
		pageFrame.p4.panelBtns[0].setOnClickListener(this);
		pageFrame.p4.panelBtns[1].setOnClickListener(this);
		pageFrame.p4.panelBtns[2].setOnClickListener(this);
		pageFrame.p4.panelBtns[3].setOnClickListener(this);

		pageFrame.p5.backBtn.setOnClickListener(this);
		pageFrame.p5.nextBtn.setOnClickListener(this);
		pageFrame.p5.zoomInBtn.setOnClickListener(this);
		pageFrame.p5.zoomOutBtn.setOnClickListener(this);
	}

	/**
	 * Compares v with every known button in turn rather than switching on IDs, so several
	 * independent if blocks may run for one click when buttons are shared.
	 */
	public void onClick(View v)
	{
		// All clicks are ignored while isAnimating is true; it is set before worker jobs and the
		// simulation launch, and cleared in onCreate and onResume.
		if (!GlobalRikuMap.isAnimating)
		{
			if (v == baseLayout.menuButton) showMenuDialog();

			//　サブウィンドウ上の各ボタンがタッチされた時の処理
			if (v == pageFrame.p1.scrollBtn && GlobalRikuMap.mapViewMode != 0)
			{
				// Modes 0, 1 and 2 follow the scroll, pin and delete buttons; only mode 0 removes
				// the touch frame so the map can be panned, and re-pressing the current mode does
				// nothing.
				GlobalRikuMap.mapViewMode = 0;
				baseLayout.mapWindow.removeTouchFrame();
				pageFrame.p1.changeButton();
			}
			else if (v == pageFrame.p1.pinBtn && GlobalRikuMap.mapViewMode != 1)
			{
				GlobalRikuMap.mapViewMode = 1;
				baseLayout.mapWindow.setTouchFrame();
				pageFrame.p1.changeButton();
			}
			else if (v == pageFrame.p1.deleteBtn && GlobalRikuMap.mapViewMode != 2)
			{
				GlobalRikuMap.mapViewMode = 2;
				baseLayout.mapWindow.setTouchFrame();
				pageFrame.p1.changeButton();
			}
			// Removes every dropped pin at once; invalidate() is needed so the overlay stops
			// drawing them.
			if (v == pageFrame.p1.deleteAllBtn)
			{
				GlobalRikuMap.pinsGeoPoint.clear();
				baseLayout.mapWindow.mapView.invalidate();
			}
			if (v == pageFrame.p1.zoomInBtn) baseLayout.mapWindow.zoomIn();
			if (v == pageFrame.p1.zoomOutBtn) baseLayout.mapWindow.zoomOut();

			if (v == pageFrame.p2.pichChoiceBtn) showP2OrientationChoiceDialog();
			
			// The index of the pressed panel button becomes page7No, so button i selects layout
			// option i of four.
			for (int i = 0;i < 4;i++)
			{
				if (v == pageFrame.p4.panelBtns[i]) 
				{
					GlobalRikuMap.page7No = i;
					pageFrame.p4.changeButton();
					baseLayout.page7WindowView.invalidate();
				}
			}
			
			if (v == pageFrame.p5.zoomInBtn) baseLayout.mapWindow.zoomIn();
			if (v == pageFrame.p5.zoomOutBtn) baseLayout.mapWindow.zoomOut();



			if (v == pageFrame.p1.backBtn) finish(); // 住所入力画面に戻るボタンが押された場合

			if (v == pageFrame.p2.backBtn) // 地図画面に戻るボタンが押された場合
			{
				// Clearing both bottom positions discards any bottom-line choice before returning
				// to the map page.
				GlobalRikuMap.bottomPos1 = null;
				GlobalRikuMap.bottomPos2 = null;
				GlobalRikuMap.nextPageNo = 10;
				pageFrame.panelScroll();
			}
			if (v == pageFrame.p3.backBtn) // 設置角度選択画面へ戻るボタンが押された時の処理
			{
				// With no pins left, the roof cannot be shown again, so the user is asked instead
				// whether to return to roof registration.
				if (GlobalRikuMap.pinsGeoPoint.size() != 0)
				{
					if (GlobalRikuMap.myPanelUnits.size() != 0) baseLayout.showMenuButton(); // 追加登録が終わっていた場合、メニューボタンを表示

					GlobalRikuMap.nextPageNo = 20;
					pageFrame.panelScroll();
				}
				else showP6Dialog();
			}
			if (v == pageFrame.p3.continueRegistBtn) // 続けて追加登録するボタンが押された時の処理
			{
				// ピンのゲオポイントとパラメータをフラッシュ変数に保存
				if (GlobalRikuMap.pinsGeoPoint.size() != 0)
				{
					// The unit is built from the current pins and parameters before clearRoof()
					// runs, so it captures this roof and the next roof starts empty.
					RikuMapPanelUnit u = new RikuMapPanelUnit(GlobalRikuMap.pinsGeoPoint, GlobalRikuMap.theta, GlobalRikuMap.roofBaseSize, GlobalRikuMap.pitch, baseLayout.mapWindow.projection);
					// In bottom-line mode the unit keeps its own orientation; otherwise the value
					// chosen in the orientation dialog is applied.
					if (!GlobalRikuMap.isBottomLineUsing) u.setOrientation(GlobalRikuMap.orientation); // 下辺基準モードでない場合手動で方角を登録する
					GlobalRikuMap.myPanelUnits.add(u); // ユニットの追加　
					GlobalRikuMap.clearRoof();
				}
				baseLayout.showMenuButton();
				pageFrame.p2.pichChoiceBtn.setText("南 (180°)");
				GlobalRikuMap.nextPageNo = 10;
				pageFrame.panelScroll();
			}
			if (v == pageFrame.p4.backBtn) // 設置面積登録画面へ戻るボタンが押された時の処理
			{
				baseLayout.removePanelLayoutWindow();
				
				GlobalRikuMap.nextPageNo = 30;
				pageFrame.panelScroll();
			}
			if (v == pageFrame.p5.backBtn)
			{
				baseLayout.mapWindow.setTouchFrame();
				baseLayout.showPanelLayoutWindow();
				baseLayout.titleView.setText("屋根情報登録");
				GlobalRikuMap.nextPageNo = 40;
				pageFrame.panelScroll();
			}
			// At least three pins are required and the outline must not cross itself before the
			// area is computed.
			if (v == pageFrame.p1.nextBtn) // 設置角度選択画面へ進むボタンが押された場合
			{
				// 3点以上タッチされていなかった場合
				if (GlobalRikuMap.pinsGeoPoint.size() < 3) showDialog("エラー", "3点以上のピンをドロップしてください");
				// 交差がある場合
				else if (CollisionCheck.crossOverCheck(GlobalRikuMap.pinsGeoPoint, baseLayout.mapWindow.projection)) showDialog("エラー", "屋根の形状が正しくありません");
				else
				{
					// geoPointToRect returns a signed area from the pins and the current map
					// projection.
					GlobalRikuMap.roofBaseSize = MyMath.geoPointToRect(GlobalRikuMap.pinsGeoPoint, baseLayout.mapWindow.projection); // 面積を求める

					// A negative area means the pins were dropped in the opposite winding; e.g.
					// A,B,C giving -200 becomes C,B,A with area 200, so later steps see one
					// consistent order.
					if (GlobalRikuMap.roofBaseSize < 0) // 面積が負の時、時計回りで指定したチェック
					{
						ArrayList<GeoPoint> list = new ArrayList<GeoPoint>();
						int n = GlobalRikuMap.pinsGeoPoint.size();
						for (int i = n - 1; i >= 0; i--)
						{
							list.add(GlobalRikuMap.pinsGeoPoint.get(i));
						}
						GlobalRikuMap.pinsGeoPoint = list;
						GlobalRikuMap.roofBaseSize *= -1.0f;
					}
					Log.d(toString(), "面積:" + GlobalRikuMap.roofBaseSize);
					// Roofs over 1000 are scaled by 0.83 and switch the shared mapMathRatio;
					// onDestroy restores the ratio to 0.75.
					if (GlobalRikuMap.roofBaseSize > 1000)
					{
						GlobalRikuMap.roofBaseSize *= 0.83f;
						Global.mapMathRatio = 0.6225f;
					}
					baseLayout.mapWindow.setTouchFrame();
					GlobalRikuMap.mapViewMode = 1;
					pageFrame.p1.changeButton();
					GlobalRikuMap.nextPageNo = 20;
					baseLayout.mapWindow.mapView.invalidate();
					pageFrame.panelScroll();
				}
			}
			if (v == pageFrame.p2.nextBtn) // 設置面積登録画面へ進むボタンが押された場合
			{
				if (GlobalRikuMap.myPanelUnits.size() != 0) baseLayout.removeMenuButton(); // 追加登録されていた場合、メニューボタンを非表示にする

				GlobalRikuMap.nextPageNo = 30;
				pageFrame.panelScroll();
			}
			// Saves the current roof like continueRegistBtn, then sums baseSize over all saved
			// units before starting the layout job.
			if (v == pageFrame.p3.finishBtn) // 登録完了ボタンが押された時の処理
			{
				// ピンのゲオポイントとパラメータをフラッシュ変数に保存
				if (GlobalRikuMap.pinsGeoPoint.size() != 0)
				{
					RikuMapPanelUnit u = new RikuMapPanelUnit(GlobalRikuMap.pinsGeoPoint, GlobalRikuMap.theta, GlobalRikuMap.roofBaseSize, GlobalRikuMap.pitch, baseLayout.mapWindow.projection);
					if (!GlobalRikuMap.isBottomLineUsing) u.setOrientation(GlobalRikuMap.orientation); // 下辺基準モードでない場合手動で方角を登録する
					GlobalRikuMap.myPanelUnits.add(u); // ユニットの追加
					GlobalRikuMap.clearRoof(); // 次に同じ屋根の登録をしないように消す
				}
				pageFrame.p2.pichChoiceBtn.setText("南 (180°)");
				
				// 全パネルの合計面積が1500平米超えたら確認ダイアログを表示
				float totalBaseSize = 0.0f;
				for (int i  = 0; i < GlobalRikuMap.myPanelUnits.size(); i++)
				{
					totalBaseSize += GlobalRikuMap.myPanelUnits.get(i).baseSize;
				}
				// For example three roofs of 600 each total 1800 and open the confirmation dialog;
				// 1400 would start the worker thread straight away.
				if (totalBaseSize > 1500) showSizeOverDialog((int)totalBaseSize); 
				else
				{
					// Progress is shown and clicks blocked before the thread starts, since run()
					// finishes by posting message 2 that removes the progress view.
					baseLayout.showProgress();
					GlobalRikuMap.isAnimating = true;
					Thread thread = new Thread(this);
					thread.start();
				}
			}
			if (v == pageFrame.p4.nextBtn) // 割付イメージ画面へ進むボタンが押された時の処理
			{
				baseLayout.removePanelLayoutWindow();
				baseLayout.mapWindow.removeTouchFrame();
				baseLayout.titleView.setText("割付イメージ");
				GlobalRikuMap.nextPageNo = 50;
				pageFrame.panelScroll();
			}
			// Builds the simulation input on the main thread, one PanelUnit per saved roof, then
			// starts the simulation screen for a result.
			if (v == pageFrame.p5.nextBtn)
			{
				// 処理中
				GlobalRikuMap.isAnimating = true;

				// キャプチャフォルダをクリア
				File file = new File(GlobalTop.capturePass);
				// listFiles() returns null if the folder is missing or unreadable, so the loop is
				// skipped in that case.
				File[] filelist = file.listFiles();
				if (filelist != null)
				{
					for(int i = 0; i < filelist.length; i++)
					{
						filelist[i].delete();
					}
				}

				// The panel count passed to PanelUnit is layouted centres times col times row;
				// e.g. 4 centres with col 2 and row 3 gives 24 panels.
				for (int i = 0; i < GlobalRikuMap.myPanelUnits.size(); i++)
				{
					// パネルのビットマップを生成
					RikuMapPanelUnit myU = GlobalRikuMap.myPanelUnits.get(i);
					PanelBitmapManagerRikuMap.createPanelBitmap(i, myU, getResources());
					
					// PanelUnitに変換
					PanelUnit u = new PanelUnit((int)myU.orientation, (int)myU.pitch, myU.baseSize, myU.layoutedPanelCentors.size() * GlobalRikuMap.col * GlobalRikuMap.row, GlobalRikuMap.solarPanel);
					
					// 1つ目のジオポイントからDB参照
					double latitude = (double)myU.geoPoints.get(0).getLatitudeE6() / 1000000;
					// Each pair of decimal digits is scaled by 0.6 and truncated, giving a degree,
					// minute and second style value; e.g. 35.5050 becomes about 35.3030.
					int i_digits = (int)latitude;  // 小数点以上の部分
					int d2digits = (int)((latitude - i_digits) * 100); //小数点以下2桁の部分
					int d2_60digits = (int)(d2digits * 0.6);  //小数点以下2桁の部分を60進法に変換した時の部分
					int d4digits = (int)((latitude - i_digits - 0.01 * d2digits) * 10000); //小数点以下4桁の部分
					int d4_60digits = (int)(d4digits * 0.6);  //小数点以下4桁の部分を60進法に変換した時の部分
					latitude = i_digits + 0.01 * d2_60digits + 0.0001 * d4_60digits;
										
					// The same conversion is applied to the longitude of the first pin only.
					double longitude = (double)myU.geoPoints.get(0).getLongitudeE6() / 1000000;
					i_digits = (int)longitude;  // 小数点以上の部分
					d2digits = (int)((longitude - i_digits) * 100); //小数点以下2桁の部分
					d2_60digits = (int)(d2digits * 0.6);  //小数点以下2桁の部分を60進法に変換した時の部分
					d4digits = (int)((longitude - i_digits - 0.01 * d2digits) * 10000); //小数点以下4桁の部分
					d4_60digits = (int)(d4digits * 0.6);  //小数点以下4桁の部分を60進法に変換した時の部分
					longitude = i_digits + 0.01 * d2_60digits + 0.0001 * d4_60digits;
					
					System.out.println("60進法にしたlatitude, longitude = " + latitude + ", " + longitude);
					
					// The database lookup uses the converted coordinates and the orientation and
					// pitch stored in the PanelUnit.
					u.solarPowerOfMonth = new DataBaseAccesser(this, latitude, longitude, u.orientationForDB, u.pitchForDB).search();
					Global2.panelUnits.add(u);
				}
				Global2.userAddress = GlobalRikuMap.userAddress;
				Global2.userName = GlobalRikuMap.userName;
				Global2.global_geoPoint = GlobalRikuMap.global_geoPoint;

				Global2.solarPanel = GlobalRikuMap.solarPanel;

				// Request code 0; onActivityResult ends this activity too when the simulation
				// returns RESULT_OK.
				Intent intent = new Intent(this,SimulationPageActivity.class);
				startActivityForResult(intent, 0);
			}
		}
	}

	/**
	 * Runs on a worker thread started from the finish button or the size-over dialog, so it must
	 * not touch views directly and reports back through handler.
	 */
	public void run()
	{
		// On page 30 each unit goes through its layout steps in order, from projecting pins to
		// screen vectors through ear-cut triangulation to panel placement.
		if (GlobalRikuMap.pageNo == 30)
		{
			for (int i = 0; i < GlobalRikuMap.myPanelUnits.size(); i++)
			{
				GlobalRikuMap.myPanelUnits.get(i).geoPointToVector2(baseLayout.mapWindow.projection); // GeoPointを画面上のベクタに変換
				GlobalRikuMap.myPanelUnits.get(i).setPanelSize(); // 一枚のソーラーパネルの設置サイズ
				GlobalRikuMap.myPanelUnits.get(i).setMargin(baseLayout.mapWindow.projection);
				GlobalRikuMap.myPanelUnits.get(i).earCut();
				GlobalRikuMap.myPanelUnits.get(i).setPage7PanelSize(baseLayout.mapWindow.projection);
				GlobalRikuMap.myPanelUnits.get(i).layoutPanels(baseLayout.mapWindow.projection);
			}
			MyMath2Riku.pixelToGeoPoint(baseLayout.mapWindow.projection);
			// Message 2 makes the main thread remove the progress view and scroll to page 40.
			handler.sendEmptyMessage(2);
			return;
		}

		// Any other call does the zip-code lookup from the address, only when the zip-search flag
		// is set.
		if (GlobalRikuMap.isZipCodeSerching) // 住所を元に郵便番号の検索を行う時の処理
		{
			// 住所の登録先をuserAddressから郵便番号を取得できるよう、都道府県市区町村まで絞り込んだ上、
			// 後の処理の外部APIに転送できる形式に文字列操作を行う
			String address = null;
			// Only the first six characters are sent; e.g. a ten-character address is cut to its
			// first six, while a shorter one is kept whole.
			if (GlobalRikuMap.userAddress.length() >= 6)
			{
				address = GlobalRikuMap.userAddress.substring(0, 6);
			} else
			{
				address = GlobalRikuMap.userAddress;
			}

			// ルート（郵便番号取得先）のアドレス
			String rootOfURL = "http://api.postalcode.jp/v1/zipsearch?word=";

			String zipCodeUrl = null; //  外部APIの呼び出しURL
			System.out.println("６文字の住所= " + address);
			// The address is URL-encoded as UTF-8 and doGet returns null on any failure, so a
			// failed request leaves Global2.zipCode unchanged.
			try
			{
				// 通信用のURLを作る
				zipCodeUrl = rootOfURL + URLEncoder.encode(address, "UTF-8") + "&callback=c";

				// 実際に通信する
				String responseZipCode = doGet(zipCodeUrl);

				// 通信完了
				Log.d("RikuMapActivity", "通信結果: " + responseZipCode);
				// The flag is cleared as soon as a response or null is returned, before parsing.
				GlobalRikuMap.isZipCodeSerching = false;

				// 通信結果が正常に取れている場合のjson文字列の扱い
				if(responseZipCode != null)
				{
					try
					{
						// Removes two characters from each end of the callback-wrapped reply so
						// the rest can be parsed as a JSONObject.
						responseZipCode = responseZipCode.substring(2, responseZipCode.length() - 2);
						JSONObject zipJsonObject = new JSONObject(responseZipCode);
						// Reads zipcode.a1.zipcode; any missing key throws JSONException and the
						// zip code is set to null.
						String myZipCode = zipJsonObject.getJSONObject("zipcode").getJSONObject("a1").getString("zipcode");
						// 郵便番号を取得できた時の処理
						Global2.zipCode = myZipCode;
					}
					catch (JSONException e)
					{
						// 郵便番号の取得に失敗した時の処理
						Global2.zipCode = null;
					}
				}
				Log.d("MapActivity", "郵便番号の取得に成功！＝　" + Global2.zipCode);
			} 
			catch (Exception e)
			{
			}
		}
	}

	// RikuMapActivityの停止時に変数をすべてクリアする
	protected void onDestroy()
	{
		// 変数の初期化
		GlobalRikuMap.mapViewMode = 0;
		// Resets the shared roof, user data and unit list so the next launch starts empty, since
		// these statics outlive this activity.
		GlobalRikuMap.clearRoof();
		GlobalRikuMap.userAddress = "";
		GlobalRikuMap.userName = "";
		GlobalRikuMap.global_geoPoint = null;
		GlobalRikuMap.myPanelUnits.clear();
		GlobalRikuMap.isMapUsing = false;
		// Restores the ratio changed for roofs larger than 1000.
		Global.mapMathRatio = 0.75f;
		super.onDestroy();
	}

	/**
	 * Created as a field during construction on the main thread, so its messages are handled
	 * there; what codes 0, 1 and 2 select centring, an error dialog, or the layout page.
	 */
	public Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// Code 0 centres the map on global_geoPoint at zoom level 20 and drops the progress
			// view.
			if (msg.what == 0)
			{
				baseLayout.mapWindow.mapController.setCenter(GlobalRikuMap.global_geoPoint);
				baseLayout.mapWindow.mapController.setZoom(20);
				baseLayout.removeProgress();
			}
			if (msg.what == 1)
			{
				showDialog("エラー", "住所を取得できませんでした");
				baseLayout.removeProgress();
			}
			// Code 2 follows the layout job in run().
			if (msg.what == 2)
			{
				baseLayout.removeProgress();
				baseLayout.showPanelLayoutWindow();
				GlobalRikuMap.nextPageNo = 40;
				pageFrame.panelScroll();
			}
		}
	};

	/**
	 * Required by MapActivity; returning false states no route is drawn.
	 */
	protected boolean isRouteDisplayed()
	{
		return false;
	}

	// アラートダイアログを表示するメソッド
	private void showDialog(String title, String message)
	{
		// A single OK button with a null listener just dismisses the dialog.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton("OK", null);
		dialog.show();
	}

	/**
	 * Shown when going back from page 30 with no pins; OK returns to page 10 and restores the menu
	 * button.
	 */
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
				baseLayout.showMenuButton();
				GlobalRikuMap.nextPageNo = 10;
				pageFrame.panelScroll();
			}
		});
		dialog.show();
	}

	// 追加登録中止、既存パネルデータの破棄を選択可能なダイアログ
	private void showMenuDialog()
	{
		// The list index passed to onClick matches the add order: 0 stops extra registration, 1
		// deletes saved roofs, 2 cancels and does nothing.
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
		// Confirming drops the roof in progress and jumps to page 30 with the saved units only.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("追加登録の中止");
		dialog.setMessage("追加登録を中止して、次の画面に進みますか？\n" + "入力途中のデータは破棄されます。");
		dialog.setNegativeButton("キャンセル", null);
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				GlobalRikuMap.clearRoof();
				GlobalRikuMap.nextPageNo = 30;
				pageFrame.panelScroll();
				baseLayout.removeMenuButton();
			}
		});
		dialog.show();
	}

	// すでに登録されたパネルデータの破棄を実行
	private void showMenuDialog3()
	{
		// The message includes the number of saved units at the time the dialog opens.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("登録済み屋根情報の削除");
		dialog.setMessage(GlobalRikuMap.myPanelUnits.size() + "枚の屋根データが登録されています。\n" + "これらを削除しますか？\n" + "この操作は取り消すことができません");
		dialog.setPositiveButton("削除", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// Only saved units are removed; pins of the roof in progress are kept.
				GlobalRikuMap.myPanelUnits.clear();
				baseLayout.removeMenuButton();
				baseLayout.mapWindow.mapView.invalidate();
			}
		});
		dialog.setNegativeButton("キャンセル", null);
		dialog.show();
	}

	/**
	 * Continuing starts the same worker job as the finish button when the total area is within the
	 * limit.
	 */
	public void showSizeOverDialog(int baseSize)
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("面積オーバー");
		dialog.setMessage("作成した屋根データの総面積が大きすぎます。\n" +
					"自動割付に時間がかかります。続行しますか？\n"+
					"総面積：" + baseSize + "㎡");
		dialog.setPositiveButton("続行", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				baseLayout.showProgress();
				// 処理中
				GlobalRikuMap.isAnimating = true;
				
				//スレッド開始
				Thread thread = new Thread(RikuMapActivity.this);
				thread.start();
			}
		});
		dialog.setNegativeButton("キャンセル", null);
		dialog.show();
	}

	/**
	 * Returns the body as a UTF-8 string, or null on any exception or on any status other than
	 * 200, which is forced into the catch block.
	 */
	public String doGet(String url)
	{
		String response = null;

		try
		{
			System.out.println("通信開始");
			HttpGet httpGet = new HttpGet(url); //  HTTP通信を行うクラスを作る
			DefaultHttpClient httpClient = new DefaultHttpClient();  //  通信を行うクラスを作る
			httpGet.setHeader("Connection", "Keep-Alive");  //  HTTPヘッダーを書き込む
			HttpResponse httpResponse = httpClient.execute(httpGet);  //  通信を実行
			if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) throw new Exception("");
			System.out.println("通信完了");
			response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8"); // 通信結果を文字列型に変換
		}
		catch (Exception e)
		{
			System.out.println("通信失敗！");
		}

		return response;
	}

	/**
	 * Indexes orientations by the chosen list position, so P2OrientationStrs must not have more
	 * than five entries.
	 */
	private void showP2OrientationChoiceDialog()
	{
		// Choosing index 2, for example, sets orientation to 180 and turns bottom-line mode off.
		final float[] orientations = { 135, 157.5f, 180.0f, 202.5f, 225.0f };
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice);
		for (int i = 0; i < GlobalRikuMap.P2OrientationStrs.length; i++)
		{
			adapter.add(GlobalRikuMap.P2OrientationStrs[i]);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("屋根の勾配"); // ダイアローグタイトルを設定
		builder.setAdapter(adapter, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				GlobalRikuMap.isBottomLineUsing = false;
				GlobalRikuMap.orientation = orientations[which];
				pageFrame.p2.pichChoiceBtn.setText("" + GlobalRikuMap.P2OrientationStrs[which]);
				baseLayout.mapWindow.mapView.invalidate();
			}
		});
		builder.show();
	}

	/**
	 * The request code is ignored; any RESULT_OK from a child closes this activity with RESULT_OK
	 * as well.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(resultCode == RESULT_OK)
		{
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	/**
	 * Clears isAnimating on return from the simulation screen, since the p5 next button sets it
	 * and never resets it.
	 */
	protected void onResume()
	{
		super.onResume();
		GlobalRikuMap.isAnimating = false;
	}
}
