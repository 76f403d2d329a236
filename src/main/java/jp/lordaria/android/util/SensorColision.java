/*
 * Hit tests for touches on a screen laid out around the fixed point (375, 357), scaled by
 * GlobalTop.displayScale. The two rectangle tests first move the touch into unscaled coordinates
 * relative to that point. They then rotate a fixed rectangle by a global angle and require the
 * touch to lie on the negative cross-product side of all four edges, taken in order.
 */
package jp.lordaria.android.util;

import jp.lordaria.android.sensor.GlobalSensor;
import jp.lordaria.android.tapssolar2.GlobalTop;

public class SensorColision
{
	
	//タップされた点が中心点付近かどうかを判定する。
	public static boolean centorColision(float x,float y){
		float c_x = 375*GlobalTop.displayScale;
		float c_y = 357*GlobalTop.displayScale;
		// This is a squared distance in scaled pixels, so the threshold 1000 does not change with
		// displayScale.
		float dis = (c_x-x)*(c_x-x) + (c_y-y)*(c_y-y);
		if(dis < 1000){
			return true;
		}else{
			return false;
		}
	}
	
	//タップされた点が四角形の中なら判定をする。
	//判定はGlobalに入ってた角度を利用して相対座標に直し、内積計算で4つの頂点の内側に入っているか計算する。
	public static boolean orientationColision(float x,float y){
		x = (x/GlobalTop.displayScale);
		y = (y/GlobalTop.displayScale);
		Vector2 ftouch = new Vector2(x,y);
		ftouch.x = ftouch.x-375;
		ftouch.y = ftouch.y - 357;
		
		Vector2[] rectan = {
				new Vector2( 40,0),
				new Vector2( 40,-260),
				new Vector2(-40,-260),
				new Vector2(-40,0)
		};
		for(int i=0;i<4;i++){
			// orientation is taken in degrees and converted to radians; the rectangle is 80 wide
			// and reaches 260 along one axis from the centre.
			rectan[i].rotate((double)-(GlobalSensor.orientation/180*Math.PI));
		}
		
		int c=0;
		Vector2 v1_2 = new Vector2();
		Vector2 v2 = new Vector2();
		for(int i = 0;i<4;i++){
			v1_2.set(ftouch.x-rectan[i].x,ftouch.y-rectan[i].y);
			if(i==3){
				v2.set(rectan[0].x - rectan[3].x,rectan[0].y - rectan[3].y);
			}else{
				v2.set(rectan[i+1].x-rectan[i].x,rectan[i+1].y-rectan[i].y);				
			}
			
			if(v2.crossProduct(v1_2)<0){
				c++;
			}
		}
		
		if(c==4){
			return true;
		}else{
			return false;
		}
		
	}

	

	//接触点から中心点への角度作成
	public static double pichFromFinger(float x,float y){
		// Negated atan2 of the offset from the scaled centre, giving an angle in [-π, π].
		double theta = -1 * Math.atan2(y - 357*GlobalTop.displayScale,x - 375*GlobalTop.displayScale);
		return theta;
	}
	
	//クリックされた座標がピッチングバーの中かどうかを判定する
	public static boolean pichColision(float x,float y){
		x=x/GlobalTop.displayScale;
		y=y/GlobalTop.displayScale;
		Vector2 ftouch = new Vector2(x,y);
		ftouch.x = ftouch.x-375;
		ftouch.y = ftouch.y - 357;
		
		Vector2[] rectan = {
				new Vector2( 234,50),
				new Vector2( 234,-50),
				new Vector2(-234,-50),
				new Vector2(-234,50)
		};
		for(int i=0;i<4;i++){
			// GlobalSensor.theta is applied as is, with no degree conversion; the bar is 468 by
			// 100, centred on the point.
			rectan[i].rotate(-GlobalSensor.theta);			
			}
		
		int c = 0;
		Vector2 v1_2 = new Vector2();
		Vector2 v2 = new Vector2();
		for(int i = 0;i<4;i++){
			v1_2.set(ftouch.x-rectan[i].x,ftouch.y-rectan[i].y);
			if(i==3){
				v2.set(rectan[0].x - rectan[3].x,rectan[0].y - rectan[3].y);
			}else{
				v2.set(rectan[i+1].x-rectan[i].x,rectan[i+1].y-rectan[i].y);				
			}
			
			if(v2.crossProduct(v1_2)<0){
				c++;
			}
		}
		
		if(c==4){
			return true;
		}else{
			
			return false;
		}
		

		
	}
	
}
