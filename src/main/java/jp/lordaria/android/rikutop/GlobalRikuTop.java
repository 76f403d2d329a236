/*
 * Holds static state shared by the rikutop screens: user data, the chosen solar panel, map start
 * settings, dialog visibility, pitch, column and row counts, and bitmaps. clearData resets fields
 * to their initializer values but leaves solarPanel, startGeoPoint and PitchArr unchanged.
 */
package jp.lordaria.android.rikutop;

import android.graphics.Bitmap;

import com.google.android.maps.GeoPoint;

import jp.lordaria.android.util.SolarPanel;

public class GlobalRikuTop {
	public static String userName = "";
	public static String userAddress = "";
		
	public static SolarPanel solarPanel; // SolarPanelが入る.
	
	public static GeoPoint startGeoPoint ; // 始点位置.
	
	public static GeoPoint global_geoPoint;

	public static int startZoomLevel = 6; // 開始時のzoom値.

	public static boolean isMapUsing = false; // マップを使うかどうか.

	public static boolean isDialogShowing = false; 
	
	/**
	 * Lists the three pitch values 10, 20 and 30; pitch starts at the first of them.
	 */
	public final static int[] PitchArr = { 10, 20, 30 }; // 角度の種類.
	public static int pitch = 10; // 角度.

	public static int col = 5; // 列数.
	public static int row = 2; // 段数.

	public static Bitmap arrBitmap;
	public static Bitmap panelLayoutBitmap;
	public static Bitmap panelWindowBitmap;

	/*
	 * クリアメソッド.
	 */
	public static void clearData() {
		userName = "";
		userAddress = "";		
		global_geoPoint = null;
		startZoomLevel = 6;
		isMapUsing = false;
		isDialogShowing = false;
		pitch = 10;
		col = 5; 
		row = 2;
		arrBitmap = null;
		panelLayoutBitmap = null;
		panelWindowBitmap = null;
	}
}
