/*
 * Holds app-wide state as static fields: map position, panel grid size, user details, rendered
 * bitmaps, touch mode, roof shape and size, the roof tile list and the chosen solar panel.
 * clearRoof and clearData each reset a separate group of these fields, so starting over takes a
 * call to both.
 */
package jp.lordaria.android.rikusensor;

import android.graphics.Bitmap;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;

import jp.lordaria.android.util.SolarPanel;

public class GlobalRikuSensor {

	public static GeoPoint global_geoPoint;
	
	public static int row;
	public static int col;
	public static String userName = "";
	public static String userAddress;
	public static Bitmap panelLayoutBitmap;
	public static Bitmap panelWindowBitmap;
	public static Bitmap arrBitamp;
	public static boolean isAnimating = false;
	public static boolean isSensoring = false;
	public static float orientation = 180;
	public static float pich = 30;
	public static double theta = 0.5235987755982988;
	public static int pageNo = 0;
	public static int nextPageNo = 0;
	
	// 画面モード
	public static int touchMode = 0;
	/**
	 * touchMode starts at 0, which is MODE_NONE.
	 */
	public static final int MODE_NONE = 0;
	public static final int MODE_PICH_RIGHT = 1;
	public static final int MODE_PICH_LEFT = 2;
	public static final int MODE_ORIENTATION = 3;
	
	// 屋根の形状
	public static int roofShape = 0;
	/**
	 * roofShape starts at 0, which is SHAPE_RECT.
	 */
	public static final int SHAPE_RECT = 0;
	public static final int SHAPE_TRAPEZOID = 1;
	public static final int SHAPE_TRIANGLE = 2;

	// 屋根サイズ
	public static float roofTop = 20.f;
	public static float roofHeight = 300.f;
	public static float roofBottom = 300.f;
	public static float roofSize = 90000.f;

	// 屋根のタイルのリスト
	public static ArrayList<RikuRoof> roofList = new ArrayList<RikuRoof>();	
	
	// p5の ソーラパネル
	public static int p5PanelNo = 0;
	public static SolarPanel solarPanel;
	
	//---------------------------------------
	// 屋根の設定をクリアする
	//---------------------------------------
	public static void clearRoof(){
		// Leaves pich, touchMode, the roof tile list and the bitmaps as they are; clearData
		// handles the list and the bitmaps.
		orientation = 180;
		theta = 0.5235987755982988;
		roofShape = 0;
		
		roofTop = 20.f;
		roofHeight = 300.f;
		roofBottom = 300.f;
		roofSize = 1500.f;
		p5PanelNo = 0;
	}

	//---------------------------------------
	//　設定した情報をクリアする
	//---------------------------------------
	public static void clearData(){
		col = 5;
		row = 2;
		arrBitamp = null;
		// roofList is cleared in place rather than replaced, so any code holding a reference to it
		// sees it empty.
		roofList.clear();
		panelLayoutBitmap = null;
		panelWindowBitmap = null;
	}
}
