/*
 * Holds static state shared across the sensor screens: user and page data, busy flags, the
 * measured roof orientation and pitch, the current drag mode, roof shape dimensions and the list
 * of roofs. Views read these fields when drawing and the meter layout writes them, so these fields
 * are how they exchange values. clearRoof resets only the measurement and shape fields to their
 * defaults; roofList, solarPanel and the flags are left as they are.
 */
package jp.lordaria.android.sensor;

import android.graphics.Bitmap;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;

import jp.lordaria.android.util.SolarPanel;

public class GlobalSensor {
	public static String userName = "";
	public static String userAddress;
	public static GeoPoint global_geoPoint;
	public static Bitmap panelWindowBitmap;
	public static int pageNo;
	public static int nextPageNo;
	public static boolean isAnimating = false;
	public static SolarPanel solarPanel;
	
	public static boolean isSensoring = false;
	
	public static boolean isPichModeDegree = true;
	
	public static float orientation = 180f;//[0~360度]　方位角。0が北。180が南
	public static float pich = 30f;//[-90度~90度]　勾配。0が水平。90が垂直。
	/**
	 * Radian copy of pich: 30 * π / 180 ≈ 0.5236, and writers keep the two in step.
	 */
	public static double theta = 30 * Math.PI / 180;
	/**
	 * Holds one of the MODE_ values below; it is set on touch-down and reset to MODE_NONE on
	 * touch-up.
	 */
	public static int touchMode = 0;
	public static final int MODE_NONE = 0;
	public static final int MODE_PICH_RIGHT = 1;
	public static final int MODE_PICH_LEFT = 2;
	public static final int MODE_ORIENTATION = 3;
	
	public static int roofShape = 0;
	public static float roofTop = 20f;
	public static float roofHeight = 30f;
	public static float roofBottom = 50f;
	public static float roofSize = 1500f;
	
	/**
	 * These codes are matched against a roof's shape when its outline is drawn; any other value
	 * draws no outline.
	 */
	public static final int SHAPE_RECT = 0;
	public static final int SHAPE_TRAPEZOID = 1;
	public static final int SHAPE_TRIANGLE = 2;
	
	public static int p5PanelNo = 0;
	
	public static ArrayList<Roof> roofList = new ArrayList<Roof>();
	
	public static void clearRoof(){
		orientation = 180f;
		pich = 30f;
		theta = 30 * Math.PI / 180;
		roofShape = 0;
		roofTop = 20f;
		roofHeight = 30f;
		roofBottom = 50f;
		roofSize = 1500f;
		p5PanelNo = 0;
	}
}
