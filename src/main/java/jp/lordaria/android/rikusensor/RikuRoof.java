/*
 * Holds one roof's data: the values passed to the constructor, a panel id set separately by
 * setRoofId, and layoutedPanelsVector, which the constructor leaves null and the drawing code
 * reads for panel positions.
 */
package jp.lordaria.android.rikusensor;

import java.util.ArrayList;

import jp.lordaria.android.util.Vector2;

public class RikuRoof {

	public float orientation;
	public float angle;
	public float shape;
	public float roofBottom;
	public float roofHeight;
	public float roofTop;
	public float roofSize;
	public int panelId;
	public ArrayList<Vector2> layoutedPanelsVector;

	public RikuRoof(float _orientation, float _angle, float _shape, float _roofBottom, float _roofHeight, float _roofTop, float _roofSize){
		orientation = _orientation;
		angle = _angle;
		shape = _shape;
		roofBottom = _roofBottom;
		roofHeight = _roofHeight;
		roofTop = _roofTop;
		roofSize = _roofSize;
	}
	
	public void setRoofId(int id){
		panelId = id;
	}
}
