/*
 * Shared static state for the app: product catalogs for solar panels, power conditioners, joint
 * boxes and colour monitors, maps from a string key to lists of string IDs, the panel maker list,
 * and a pending JSON string with its flag. makePanelListOfAMaker fills panelListOfMaker from
 * solarPanelArray, so solarPanelArray must be loaded first.
 */
package jp.lordaria.android.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class Global {
	/* 背景色 */
	public static int bgColor;
	/* ログアウト後の再起動フラグ */
	public static boolean restartFrag;
	public static Context context;
	/* 地図上の距離補正 */
	public static float mapMathRatio = 0.75f;

	/* 製品情報 */
	public static ArrayList<SolarPanel> solarPanelArray = new ArrayList<SolarPanel>();
	public static ArrayList<PowCon> powConArray = new ArrayList<PowCon>();
	public static ArrayList<JointBox> jointArray = new ArrayList<JointBox>();
	public static ArrayList<ColorMonitor> monitorArray = new ArrayList<ColorMonitor>();

	/* パネルIDに関連する製品IDのリスト */
	public static HashMap<String, ArrayList<String>> powConRelMap = new HashMap<String, ArrayList<String>>();
	public static HashMap<String, ArrayList<String>> jointBoxRelMap = new HashMap<String, ArrayList<String>>();
	public static HashMap<String, ArrayList<String>> monitorRelMap = new HashMap<String, ArrayList<String>>();

	/* パネルのメーカー一覧と、選択中メーカーのパネル一覧 */
	public static ArrayList<String> panelMakerArrayList = new ArrayList<String>();
	public static ArrayList<SolarPanel> panelListOfMaker = new ArrayList<SolarPanel>();

	/* 送信待ちの見積り */
	public static boolean willPostFlag;
	public static String Will_Post_JsonStr_To_Igross;

	/* 指定メーカーのパネル一覧を作る */
	public static void makePanelListOfAMaker(String maker) {
		// The list is cleared and refilled in place rather than replaced, so earlier results never
		// pile up and any holder of this same list object sees the new contents.
		panelListOfMaker.clear();
		for (SolarPanel panel : solarPanelArray) {
			// Matches keep solarPanelArray's order; a null maker matches nothing, while a panel
			// whose makerName is null throws here.
			if (panel.makerName.equals(maker)) {
				panelListOfMaker.add(panel);
			}
		}
	}
}
