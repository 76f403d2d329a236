/*
 * Computes centre points for panel blocks on a rectangular roof, taking block size and pitch from
 * GlobalRikuSensor settings; any roof shape other than 0 gives an empty list.
 */
package jp.lordaria.android.util;

import java.util.ArrayList;

import jp.lordaria.android.rikusensor.GlobalRikuSensor;
import jp.lordaria.android.rikusensor.RikuRoof;

public class RikuSensorMath
{

	public static ArrayList<Vector2> layoutPanels(RikuRoof aRoof){

		ArrayList<Vector2> panelList = new ArrayList<Vector2>();


		if(aRoof.shape==0){//長方形

			float roofMaxWidth = aRoof.roofBottom*100;
			float roofMaxHeight = aRoof.roofHeight*100;

			// Only 90% of each roof side is usable. Negative sizes clamp to zero, so the column
			// and row counts below come out as 0.
			float w = roofMaxWidth * 0.9f;
			float h = roofMaxHeight  * 0.9f;
			if(w<0){
				w=0;
			}
			if(h<0){
				h=0;
			}

			float panelWidth = (float) GlobalRikuSensor.solarPanel.widthMM * GlobalRikuSensor.col;
			float panelHeight = (float) GlobalRikuSensor.solarPanel.lengthMM * GlobalRikuSensor.row;
			// Block depth is the row-panel length scaled by the margin factor plus its cosine
			// projection at pich degrees, so block rows are spaced by that sum.
			float longness = (float)MyMath2Riku.setArrayMargin(GlobalRikuSensor.global_geoPoint.getLatitudeE6(), (int)GlobalRikuSensor.pich,GlobalRikuSensor.row);
			//傾斜による投影長とアレイ間の間隔を合わせた奥行き
			panelHeight = (float) (panelHeight * longness + panelHeight * Math.cos(GlobalRikuSensor.pich/180.0*Math.PI));

			int col = (int)(w / panelWidth);
			int row = (int)(h/ panelHeight);

			float lMar = (roofMaxWidth - col * panelWidth) / 2;
			float hMar = (roofMaxHeight - row * panelHeight) / 2;
			float wh = panelWidth/2;
			float hh = panelHeight/2;

			for(int i = 0;i<row;i++){
				for(int j = 0;j<col;j++){
					Vector2 v = new Vector2( lMar + wh+(float)j*(float)panelWidth,hMar + hh+(float)i*(float)panelHeight);
					panelList.add(v);
				}

			}
		}

		return panelList;
	}





}
