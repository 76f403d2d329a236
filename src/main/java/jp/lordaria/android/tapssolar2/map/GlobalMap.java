/*
 * Static state shared by the map screens: current and next page numbers, busy flags, the pins of
 * the roof outline, roof geometry (pitch, angle, area, bottom edge), map view values and placed
 * panel units. BaseLayout and LineOverlay read these fields directly, so a change is seen by every
 * screen.
 */
package jp.lordaria.android.tapssolar2.map;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;

import jp.lordaria.android.util.SolarPanel;

public class GlobalMap {

	public static GeoPoint global_geoPoint;
	public static String userAddress;
	//page 10・・・位置情報登録、30/40/50・・・屋根情報登録、80・・・割付イメージ
	public static int pageNo = 10;
	public static int nextPageNo = 10;
	public static int page7No = 0;
	
	public static boolean isMapUsing = false;
	public static boolean isAnimating = false;
	public static boolean isTouchScreenShowing;
	public static boolean isZipCodeSerching = false;
	public static boolean isGPSSerching = false;
	
	/**
	 * Values for mapViewMode, which starts at 0, the scroll mode.
	 */
	public static final int MAP_MODE_SCROLL = 0;
	public static final int MAP_MODE_PIN = 1;
	public static final int MAP_MODE_DELETE = 2;
	public static final int MAP_MODE_DIRECTION = 3;
	
	public static String userName=""; //ユーザ名を保持
	
	public static ArrayList<GeoPoint> pinsGeoPoint =  new ArrayList<GeoPoint>();
	public static float pitch = 30;
	public static float zoomLevel = 1;
	public static double theta;
	public static int mapViewMode = 0;
	public static float roofBaseSize;//屋根面積
	public static GeoPoint bottomPos1;
	public static GeoPoint bottomPos2;
	public static int draggingPinNo;
	public static float mapCenterX;
	public static float mapCenterY;
	public static SolarPanel solarPanel;//パネル１つ
	public static ArrayList<MyPanelUnit> myPanelUnits = new ArrayList<MyPanelUnit>();
  
	/**
	 * Resets only the roof outline and its geometry; pitch goes back to its starting 30. Page
	 * numbers, zoom and placed panel units are left unchanged.
	 */
	public static void clearRoof(){
		pinsGeoPoint.clear();
		pitch = 30;
		theta = 0;
		roofBaseSize = 0;
		bottomPos1 = null;
		bottomPos2 = null;
	}
}
