/*
 * Turns sensor readings into display text and lays out solar panels on a roof outline.
 * layoutPanels fits as many panels of GlobalSensor.solarPanel as the margin-reduced roof allows,
 * row by row, and returns each panel's centre. Shapes 0, 1 and 2 each have their own branch, and
 * any other shape gives an empty list.
 */
package jp.lordaria.android.util;

import android.util.Log;

import java.util.ArrayList;

import jp.lordaria.android.sensor.GlobalSensor;
import jp.lordaria.android.sensor.Roof;

public class SensorMath
{
	private final static String LOG_TAG = "SensorMath";
	
	
	public static String orientationToString(float ori){
		String r = "";
		String[] direction = {"北","北北東","北東","東北東","東","東南東","南東","南南東",
				"南","南南西","南西","西南西","西","西北西","北西","北北西"};
		// Sixteen sectors of 22.5 degrees, shifted by 11.25 so each name is centred on its
		// bearing; 350 gives index 16, which wraps to 0. Truncation toward zero keeps small
		// negatives at 0, but inputs at or below -33.75 give a negative index and the array access
		// throws.
		int output = (int)((ori+11.25)/22.5);
		if (output>15){
			output = 0;
		}
		r = direction[output];
		return r;
	}
	//入力：度／出力：寸勾表記
	public static String degreeToSyakkan(float degree){
		String ans = "";

		// Bounds are checked in ascending order, so each label covers the range from the previous
		// bound up to its own; angles below the first bound or from 53 up return "-".
		if(degree < 2.8624F){
			ans = "-";
		}else if(degree < 5.7106F){
			ans = "5分";
		}else if(degree < 8.5308F){
			ans = "1寸";
		}else if(degree < 11.309F){
			ans = "1寸5分";
		}else if(degree < 14.036F){
			ans = "2寸";
		}else if(degree < 16.7F){
			ans = "2寸5分";
		}else if(degree < 19.29F){
			ans = "3寸";
		}else if(degree < 21.8F){
			ans = "3寸5分";
		}else if(degree < 24.228F){
			ans = "4寸";
		}else if(degree < 26.565F){
			ans = "4寸5分";
		}else if(degree < 28.81F){
			ans = "5寸";
		}else if(degree < 30.97F){
			ans = "5寸5分";
		}else if(degree < 33.02F){
			ans = "6寸";
		}else if(degree < 35.0F){
			ans = "6寸5分";
		}else if(degree < 36.87F){
			ans = "7寸";
		}else if(degree < 38.66F){
			ans = "7寸5分";
		}else if(degree < 40.36F){
			ans = "8寸";
		}else if(degree < 41.99F){
			ans = "8寸5分";
		}else if(degree < 43.53F){
			ans = "9寸";
		}else if(degree < 45F){
			ans = "9寸5分";
		}else if(degree < 47.72F){
			ans = "矩勾配";
		}else if(degree < 50.19F){
			ans = "9寸返し";
		}else if(degree < 51.34F){
			ans = "98寸返し";
		}else if(degree < 53F){
			ans = "12寸5分";
		}else{
			ans = "-";
		}

		return ans;
	}

	public static ArrayList<Vector2> layoutPanels(Roof aRoof){

		ArrayList<Vector2> panelList = new ArrayList<Vector2>();

		if(aRoof.shape==0){//長方形

			float roofMaxWidth = aRoof.roofBottom*100;
			float roofMaxHeight = aRoof.roofHeight*100;

			float w = roofMaxWidth - GlobalSensor.solarPanel.margin * 2;
			float h = roofMaxHeight  - GlobalSensor.solarPanel.margin * 2;
			if(w<0){
				w=0;
			}
			if(h<0){
				h=0;
			}

			float panelWidth = GlobalSensor.solarPanel.widthMM;
			float panelHeight =	GlobalSensor.solarPanel.lengthMM;

			int col = (int)(w / panelWidth);
			int row = (int)(h/ panelHeight);

			// Leftover space is split evenly so the grid is centred; e.g. width 5000, margin 100
			// and panel width 1000 give w 4800, 4 columns, lMar 500 and centres at 1000, 2000,
			// 3000, 4000.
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

		if(aRoof.shape==2){//逆切妻屋根
			float roofMaxWidth = aRoof.roofBottom*100;
			float roofMaxHeight = aRoof.roofHeight*100;
			// theta is the base angle of the isosceles triangle whose base is the roof's
			// half-width.
			double theta = Math.atan2(roofMaxHeight,(roofMaxWidth/2));
			Log.d(LOG_TAG,"theta= "+theta);

			float margin = GlobalSensor.solarPanel.margin;
			float d = (float) (margin / Math.sin(theta));
			float e = (float) (margin / Math.sin((Math.PI/2)-theta));
			float f = d * margin/e ; //txとtyの交点Oのから横軸への距離
			// Taken together, g equals margin/sin(theta), the horizontal inset that keeps the
			// margin from each slanted edge.
			float g = (float) Math.sqrt(margin*margin+f*f);//Oから横軸までの距離

			float top = g*roofMaxHeight*2/roofMaxWidth;

			float w = roofMaxWidth - 2*g;
			float h = roofMaxHeight - top;
			if(w<0){
				w=0;
			}
			if(h<0){
				h=0;
			}

			float panelWidth = GlobalSensor.solarPanel.widthMM;
			float panelHeight =	GlobalSensor.solarPanel.lengthMM;

			int row = (int)(h/ panelHeight);
			float roofMaxRoofBottom = w/2;
			// Horizontal shrink on each side per panel row, from the slope of the reduced
			// triangle; row i loses 2*firstPanleHeight*(i+1) of width, which counts up to the
			// row's far edge.
			float firstPanleHeight = panelHeight *roofMaxRoofBottom/h;
			for(int i = 0;i<row;i++){
				float st = 2*firstPanleHeight*(i+1);
				float sw =w-st;
				int col = (int)(sw / panelWidth);
				if(col<0){
					col=0;
				}
				float lMar = (roofMaxWidth-st - col * panelWidth) / 2;
				float hMar = GlobalSensor.solarPanel.margin;
				float wh = panelWidth/2;
				float hh = panelHeight/2;

				for(int j = 0;j<col;j++){
					// x starts after the row's inset plus its centring space; y stacks rows from
					// margin in steps of panelHeight.
					Vector2 v = new Vector2( (i+1)*firstPanleHeight + wh+(float)j*(float)panelWidth + lMar, (float)i*(float)panelHeight + hh + hMar);
					panelList.add(v);
				}

			}
		}

		
		if(aRoof.shape==1){//台形
			float roofMaxWidth = aRoof.roofBottom*100;
			float roofMaxHeight =  aRoof.roofHeight*100;
			double theta = Math.atan2(roofMaxHeight,(roofMaxWidth - aRoof.roofTop*100)/2);
			Log.d(LOG_TAG,"theta= "+theta);

			float margin = GlobalSensor.solarPanel.margin;
			float d = (float) (margin / Math.sin(theta));
			float e = (float) (margin / Math.sin((Math.PI/2)-theta));
			float f = d * margin/e ; //txとtyの交点Oのから横軸への距離
			float g = (float) Math.sqrt(margin*margin+f*f);//Oから横軸までの距離

			float w = roofMaxWidth - 2*g;
			float topw = aRoof.roofTop*100  - 2*g;
			// Here the usable height loses margin at both the top and the bottom.
			float h = roofMaxHeight - 2*margin;
			if(w<0){
				w=0;
			}
			if(h<0){
				h=0;
			}

			float panelWidth = GlobalSensor.solarPanel.widthMM;
			float panelHeight =	GlobalSensor.solarPanel.lengthMM;

			int row = (int)(h/ panelHeight);
			float rw = (roofMaxWidth-aRoof.roofTop*100)/2; //直角三角形の底の長さ
			float temp = (rw*panelHeight)/roofMaxHeight; //パネル1段あたりの斜辺による横方向のずれ
			for(int i = 0;i<row;i++){
				// Width available at row i's far edge: the reduced base width minus both slant
				// shifts up to that row.
				float st = w-2*temp*(i+1);
				int col = (int)(st / (float)panelWidth);
				if(col<=0){
					col=0;
				}
				float lMar = (w - 2 * temp*(i+1) - col * panelWidth) / 2;
				float wh = panelWidth/2;
				float hh = panelHeight/2;

				for(int j = 0;j<col;j++){
					// Adding g puts x back into roof coordinates, since lMar is measured within
					// the reduced width w.
					Vector2 v = new Vector2((i+1)*temp + wh + (float)j*panelWidth + lMar + g , i*panelHeight + hh + margin);
					panelList.add(v);
				}
			}
		}
		
		return panelList;
	}

}
