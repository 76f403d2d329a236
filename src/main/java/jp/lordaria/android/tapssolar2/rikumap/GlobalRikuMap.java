/*
 * Static state for the roof-map flow, shared by this package's views and overlay: page number,
 * pins as GeoPoints, roof angles, map mode, bottom line, bitmaps and saved panel units. clearRoof
 * resets the drawn roof shape and keeps the saved panel units. clearData resets the map start
 * point and zoom and drops the bitmaps. Both set theta to 0 rather than its initial π/2.
 */
package jp.lordaria.android.tapssolar2.rikumap;

import android.graphics.Bitmap;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;

import jp.lordaria.android.util.SolarPanel;

public class GlobalRikuMap {
	
	/**
	 * The drawing code checks pages 10, 20, 30 and 50; other values fall through to the default
	 * title and draw no page-specific extras.
	 */
	public static int pageNo = 10;
	public static int nextPageNo = 10;
	public static int page7No = 0;
	public static boolean isMapUsing = false;
	public static boolean isAnimating = false;
	
	public static boolean isZipCodeSerching = false;
	public static boolean isGPSSerching = false;
	public static String userName = "";
	
	public static String userAddress;				// 住所
	public static GeoPoint startGeoPoint;				// マップ開始GeoPoint
	public static int startZoomLevel;	// マップ開始時のZoomLevel
	
	// ピン
	public static ArrayList<GeoPoint> pinsGeoPoint = new ArrayList<GeoPoint>();
	/**
	 * Index into pinsGeoPoint; the overlay draws the pin with this index in red.
	 */
	public static int draggingPinNo;	// ドラッグされているピンのナンバー
	public static float mapCenterX;		// 移動させた場合の中心位置
	public static float mapCenterY;		// 移動させた場合の中心位置
	
	// パースペクティブ
	public static float pitch = 30;			// 屋根の傾斜
	public static double theta = Math.PI / 2;	// 屋根の方位
	public static float orientation = 180;		// 屋根の方向
	/**
	 * Stroke widths and pin sizes are divided by this, so a value of 2 halves them.
	 */
	public static float zoomLevel = 1;		// 描画に適用される拡大率
	public static float roofBaseSize;			// 屋根のベースサイズ
	
	public static final int MAP_MODE_SCROLL = 0;
	public static final int MAP_MODE_PIN = 1;
	public static final int MAP_MODE_DELETE = 2;
	public static final int MAP_MODE_DIRECTION = 3;
	/**
	 * Takes one of the MAP_MODE constants above.
	 */
	public static int mapViewMode = 0;		// マップ上の操作。0はスクロール。1はピンを立てる。2はピンを削除。3は方向設定。
	/**
	 * Five labels from 135° to 225° in steps of 22.5°.
	 */
	public static final String[] P2OrientationStrs = {"南東 (135°)","南南東 (157.5°)","南 (180°)","南南西 (202.5°)","南西 (225°)"};
	
	public static int row;
	public static int col;
	
	// 屋根座標の底辺
	public static boolean isBottomLineUsing = false;
	/**
	 * The overlay draws the bottom line between these two points only while isBottomLineUsing is
	 * true and bottomPos1 is set.
	 */
	public static GeoPoint bottomPos1;
	public static GeoPoint bottomPos2;
	public static Bitmap arrBitmap;				// 覆いかぶさるようにしてDirectionを表現するためのビットマップ
	
	// 画面にタッチするともに出てくるウィンドウ
	public static Bitmap panelLayoutBitmap;	//	タッチすると出てくるパネルレイアウトのイメージ
	public static Bitmap panelWindowBitmap;	// パネル選択画面のイメージ
	public static boolean isTouchScreenShowing = false;	// 画面にタッチするともに出てくるウィンドウが出ているかどうか
	
	// パネル情報
	public static ArrayList<RikuMapPanelUnit> myPanelUnits = new ArrayList<RikuMapPanelUnit>();
	public static SolarPanel solarPanel;
	
	public static GeoPoint global_geoPoint;
	
	// 屋根リセットを行う
	public static void clearRoof(){
		// Only the current roof's pins are cleared; myPanelUnits keeps the units already placed.
		pinsGeoPoint.clear();
		theta = 0;
		roofBaseSize = 0;
		isBottomLineUsing = false;
		orientation = 180;
		
		bottomPos1 = null;
		bottomPos2 = null;
	}
	
	// マップ表示に関するデータをリセットする
	public static void clearData(){
		startGeoPoint = null;
		orientation = 180;
		// After a reset the map starts at zoom level 6.
		startZoomLevel = 6;
		isBottomLineUsing = false;
		theta = 0;
		arrBitmap = null;
		panelLayoutBitmap = null;
		panelWindowBitmap = null;
	}
	
	
}
