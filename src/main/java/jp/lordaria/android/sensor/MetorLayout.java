/*
 * Assembles the measuring dial as stacked full-size layers and routes sensor readings and finger
 * drags into GlobalSensor. The touch frame sits at the bottom; above it come the dial face, the
 * plate, the orientation needle, the centre knob and the pitch view, and the views draw from
 * GlobalSensor. Sensor callbacks and onTouch both write orientation or pitch into GlobalSensor and
 * then invalidate the views that show it, so the next draw reflects the new value. After each
 * touch event it handles, an attached Handler receives an empty message 0.
 */
package jp.lordaria.android.sensor;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;
import jp.lordaria.android.util.SensorColision;

public class MetorLayout extends FrameLayout implements View.OnTouchListener{

	FrameLayout plateFrame;
	FrameLayout centorFrame;
	LinearLayout sampleLinear;
	TextView[] texts;
	OrientationView orientationView;
	MojiBanView mojibanView;
	PitchView pitchView;
	public FrameLayout touchFrame;
	private Handler mHandler;
	public MetorLayout(Context context){
		super(context);
		
		this.setBackgroundResource(R.drawable.carbon_744_710);
		
		//タッチエリア
		touchFrame = new FrameLayout(context);
		touchFrame.setOnTouchListener(this);
		// It is added first, and the plain views stacked above it do not consume touches, so
		// presses fall through to this listener.
		addView(touchFrame, -1, -1);
		
		//文字盤
		mojibanView = new MojiBanView(context);
		addView(mojibanView, -1, -1);
		
		//プレートFL--------------------
		plateFrame = new FrameLayout(context);
		plateFrame.setBackgroundResource(R.drawable.meter2_744_710);
		addView(plateFrame,-1,-1);
		
		//方位針---------------
		orientationView = new OrientationView(context);
		addView(orientationView, -1, -1);

		//中心突起FL-------------------
		centorFrame = new FrameLayout(context);
		centorFrame.setBackgroundResource(R.drawable.meter_center_191_191);
		LayoutParams centorParam = new LayoutParams((int) (GlobalTop.displayScale * 191),
				(int) (GlobalTop.displayScale * 191));
		// Margins 279 and 262 plus half of the 191 size put the knob's centre at about (374.5,
		// 357.5) units, the same dial centre (375, 357) the drawing views use.
		centorParam.setMargins((int) (GlobalTop.displayScale * 279),
				(int) (GlobalTop.displayScale * 262), 0,0 );
		addView(centorFrame,centorParam);
		
		
		//アニメ用コア-----------------
		pitchView = new PitchView(context);
		addView(pitchView, -1, -1);
		
		
		//計測値表示用
		sampleLinear = new LinearLayout(context);
		sampleLinear.setOrientation(LinearLayout.VERTICAL);
		texts = new TextView[6];
		for(int i=0;i<texts.length;i++){
			texts[i] = new TextView(context);
			texts[i].setTextColor(Color.WHITE);
			texts[i].setTextSize(24);
			sampleLinear.addView(texts[i]);
		}
		
	}
	
	
	public void changeAcceleroMetor(float x,float y ,float z){

		// Axes are remapped: the device's y becomes x and its negated x becomes y; each model
		// branch below applies the same mapping.
		float accx = y;
		float accy = -x;
		float accz = z;
		
		if(Build.MODEL.equals("TF201")){
			accx = y;
			accy = -x;
			accz = z;
		}else if(Build.MODEL.equals("SC-01D")){
			accx = y;
			accy = -x;
			accz = z;
		}else if(Build.MODEL.equals("A200")){
			accx = y;
			accy = -x;
			accz = z;
		}
		
		texts[0].setText("X加速度：" + accx);
		texts[1].setText("Y加速度：" + accy);
		texts[2].setText("Z加速度：" + accz);
		
		// atan yields pitch in (-π/2, π/2); for example, accy 5 and accz 8.66 give atan(0.577) ≈
		// 30°. With accz 0 the result is ±90°, and 0/0 yields NaN.
		GlobalSensor.theta = Math.atan(accy / accz);
		texts[3].setText("傾き：" + GlobalSensor.theta / Math.PI * 180 + "°");
		GlobalSensor.pich = (float) (GlobalSensor.theta / Math.PI * 180);
		pitchView.invalidate();
		
		
	}
	
	public void chengeOrientation(float fDegree){
		float orientation = fDegree;

		if(Build.MODEL.equals("SC-01D")){
			// Both branches add 90° net; for example, a reading of 300 becomes 390 and is wrapped
			// to 30 below.
			orientation = fDegree + 180f  - 90;
		}else{
			orientation = fDegree + 180f  - 90;
		}
		
		// Each wrap is applied once, so only results within one turn outside 0–360 are brought
		// back, and exactly 360 stays 360.
		if(orientation > 360f) orientation -= 360f;
		if(orientation < 0f) orientation += 360f;
		texts[4].setText("方位：" + orientation);
		
		GlobalSensor.orientation = orientation;
		
		orientationView.invalidate();
		
		mojibanView.invalidate();
	}
	
	
	
	float px;
	float py;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false while animating or sensoring leaves the event unconsumed and skips the
		// Handler notification.
		if(GlobalSensor.isAnimating||GlobalSensor.isSensoring) return false;
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			px = event.getX();
			py = event.getY();
			// Hit tests run in priority order: the centre knob toggles degree display, then the
			// pitch ring, then the orientation ring; the first hit ends the DOWN handling.
			if(SensorColision.centorColision(px, py)){
				Log.d("MetorLayout", "中心にあたってますよ！");
				GlobalSensor.isPichModeDegree = !GlobalSensor.isPichModeDegree;
				pitchView.invalidate();
				break;
			}
			if(SensorColision.pichColision(px, py)){
				// The side is chosen by x relative to the dial centre at 375 scaled units, and
				// that drag mode holds for the whole gesture.
				if(px - 375f * GlobalTop.displayScale > 0){
					GlobalSensor.touchMode = GlobalSensor.MODE_PICH_RIGHT;
				}else{
					GlobalSensor.touchMode = GlobalSensor.MODE_PICH_LEFT;
				}
				texts[5].setText("勾配にあたり。" + px + ", " + py);
				break;
			}
			if(SensorColision.orientationColision(px, py)){
				texts[5].setText("方位にあたり。" + px + ", " + py);
				GlobalSensor.touchMode = GlobalSensor.MODE_ORIENTATION;
				break;
			}
			texts[5].setText("はずれ。" + px + ", " + py);
			break;
		case MotionEvent.ACTION_UP:
			// Releasing the finger ends any drag, so the next press must hit a ring again before
			// moves have any effect.
			GlobalSensor.touchMode = GlobalSensor.MODE_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if(GlobalSensor.touchMode == GlobalSensor.MODE_PICH_LEFT){
				px = event.getX();
				py = event.getY();
				// Reflects the finger through the dial centre, so a left-side drag is fed to
				// pichFromFinger as the mirror point on the right; at scale 1 a touch at (300,
				// 400) becomes (450, 314).
				float cx = 375f * GlobalTop.displayScale * 2 - px;
				float cy = 357f * GlobalTop.displayScale * 2 - py;
				GlobalSensor.theta = SensorColision.pichFromFinger(cx, cy);
				
				texts[3].setText("傾き：" + GlobalSensor.theta / Math.PI * 180 + "°");
				GlobalSensor.pich = (float) (GlobalSensor.theta / Math.PI * 180);
				pitchView.invalidate();
			}else if(GlobalSensor.touchMode == GlobalSensor.MODE_PICH_RIGHT){
				px = event.getX();
				py = event.getY();
				GlobalSensor.theta = SensorColision.pichFromFinger(px, py);
				
				texts[3].setText("傾き：" + GlobalSensor.theta / Math.PI * 180 + "°");
				GlobalSensor.pich = (float) (GlobalSensor.theta / Math.PI * 180);
				pitchView.invalidate();
			}else if(GlobalSensor.touchMode == GlobalSensor.MODE_ORIENTATION){
				px = event.getX();
				py = event.getY();
				// Converts the returned angle from radians to degrees and subtracts 90, adding 360
				// once to a negative result.
				GlobalSensor.orientation = (float) (SensorColision.pichFromFinger(px, py)/Math.PI*180 - 90);
				if(GlobalSensor.orientation < 0f) GlobalSensor.orientation += 360f;
				orientationView.invalidate();
				mojibanView.invalidate();
			}
			break;
		}
		if(mHandler != null){
			mHandler.sendEmptyMessage(0);
		}
		// Consuming the DOWN keeps MOVE and UP events coming to this listener for the rest of the
		// gesture.
		return true;
	}
	
	public void setHandler(Handler handler){
		mHandler = handler;
	}

}
