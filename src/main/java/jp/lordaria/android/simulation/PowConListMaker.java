/*
 * Builds the PowCon, JointBox and ColorMonitor lists that go with a chosen solar panel and writes
 * each result into a Global2 field. Each method looks up the panel's id in a relation map from
 * Global, then, for every related id in order, scans the full item array in Global and adds each
 * item whose id matches. The relation maps and arrays must be loaded before these run.
 */
package jp.lordaria.android.simulation;

import android.util.Log;

import java.util.ArrayList;

import jp.lordaria.android.util.ColorMonitor;
import jp.lordaria.android.util.Global;
import jp.lordaria.android.util.JointBox;
import jp.lordaria.android.util.PowCon;
import jp.lordaria.android.util.SolarPanel;

public class PowConListMaker {

private static final String LOG_TAG = "PowConListMaker";

	public static void makePowConList2(SolarPanel panel) {
		// Replaced before the lookup, so a panel with no relation entry leaves an empty list
		// rather than the previous panel's items.
		Global2.powConList = new ArrayList<PowCon>();
		String powConID = panel.id;
		// The map is keyed by the panel's id, and the ids it lists are matched against PowCon ids.
		if (Global.powConRelMap.containsKey(powConID)) {
			ArrayList<String> panelID_array = Global.powConRelMap.get(powConID);
			int sizeI = panelID_array.size();
			for (int i = 0; i < sizeI; i++) {
				String panelID = panelID_array.get(i);
				int sizeJ = Global.powConArray.size();
				// A linear scan for each related id, so the result follows relation order; a
				// duplicate id in either list adds the same item more than once.
				for (int j = 0; j < sizeJ; j++) {
					PowCon powCon = Global.powConArray.get(j);
					if (powCon.id.equals(panelID)) {
						Global2.powConList.add(powCon);
					}
				}
			}
		} else {
			return;
		}
	}
	
	public static void makeJointList2(SolarPanel panel) {
		Global2.jointBoxList = new ArrayList<JointBox>();
		String panelID = panel.id;
		if (Global.jointBoxRelMap.containsKey(panelID)) {
			ArrayList<String> jointBoxID_array = Global.jointBoxRelMap.get(panelID);
			int sizeI = jointBoxID_array.size();
			for (int i = 0; i < sizeI; i++) {
				String jointBoxID = jointBoxID_array.get(i);
				int sizeJ = Global.jointArray.size();
				// Logs once per relation and once per array entry, so the log output grows with
				// relation count times array size.
				Log.d(LOG_TAG, "パネルのID=" + panelID + ", 接続箱のリレーション数=" + sizeI + ", 接続箱のID=" + jointBoxID + ". Global.jointArrayの数=" +sizeJ);
				for (int j = 0; j < sizeJ; j++) {
					JointBox jointBox = Global.jointArray.get(j);
					Log.d(LOG_TAG, "Global.jointArray.get(" + j + ")の接続箱ID=" + jointBox.id);
					if (jointBox.id.equals(jointBoxID)) {
						Global2.jointBoxList.add(jointBox);
					}
				}
			}
		} else {
			return;
		}
	}
	
	public static void makeMonitorList2(SolarPanel panel) {
		Global2.monitorList = new ArrayList<ColorMonitor>();
		String panelID = panel.id;
		if (Global.monitorRelMap.containsKey(panelID)) {
			ArrayList<String> monitorID_array = Global.monitorRelMap.get(panelID);
			int sizeI = monitorID_array.size();
			for (int i = 0; i < sizeI; i++) {
				String monitorID = monitorID_array.get(i);
				int sizeJ = Global.monitorArray.size();
				for (int j = 0; j < sizeJ; j++) {
					ColorMonitor monitor = Global.monitorArray.get(j);
					if (monitor.id.equals(monitorID)) {
						Global2.monitorList.add(monitor);
					}
				}
			}
		} else {
			return;
		}
	}
	
	
}
