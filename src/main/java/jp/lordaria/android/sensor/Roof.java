/*
 * Holds one roof's direction, tilt, shape code, dimensions, area and the positions of panels
 * placed on it. The constructor's log reads bottom and height as 100 mm units.
 */
package jp.lordaria.android.sensor;

import android.util.Log;

import java.util.ArrayList;

import jp.lordaria.android.util.Vector2;

public class Roof
{
	private static final String LOG_TAG = "RoofSensor";
	public int panelId;

	public float orientation;
	public float angle;
	public float shape;
	public float roofBottom;
	public float roofHeight;
	public float roofTop;
	public float roofSize;

	/**
	 * Left null by the constructor; it must be assigned before PanelLayoutView draws this roof,
	 * which calls size() on it.
	 */
	public ArrayList<Vector2> layoutedPanelsVector;

	public Roof(float orientation, float angle, float shape, float roofBottom, float roofHeight, float roofTop, float roofSize)
	{
		this.orientation = orientation;
		this.angle = angle;
		this.shape = shape;
		this.roofBottom = roofBottom;
		this.roofHeight = roofHeight;
		this.roofTop = roofTop;
		this.roofSize = roofSize;

		Log.d(LOG_TAG, "屋根の底辺" + (roofBottom * 100) + "mm, 高さ" + (roofHeight * 100) + "mm");
	}


	public void setRoofId(int panelId)
	{
		this.panelId = panelId;
	}
}
