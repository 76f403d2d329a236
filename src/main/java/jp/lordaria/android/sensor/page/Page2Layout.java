/*
 * Builds the second sensor page: a left column where three buttons with labels pick a roof shape,
 * a right column with an instruction and a picture, and back and next buttons at the bottom. The
 * buttons are public so outside code can attach listeners, update GlobalSensor.roofShape and then
 * call changeButton. changeButton redraws the three buttons to show which shape is selected. This
 * class reads roofShape but never sets it.
 */
package jp.lordaria.android.sensor.page;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lordaria.android.sensor.GlobalSensor;
import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;

/**
 * ページ2 レイアウト
 * 
 *
 */
public class Page2Layout extends LinearLayout {

	// レイアウト
	LinearLayout bodyLayout;
	LinearLayout leftLayout;
	public Button rectBtn;
	public Button triangleBtn;
	public Button trapezoidBtn;
	LinearLayout rightLayout;

	FrameLayout bottomLayout;
	FrameLayout buttonFrame;
	public Button backBtn;
	public Button nextBtn;
	
	public Page2Layout(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.drawable.panel_rtgray);

		// 本体ビュー
		bodyLayout = new LinearLayout(context);
		bodyLayout.setGravity(Gravity.CENTER);
		// With scale 2 this body row is 500 pixels high; the bottom button area takes whatever
		// height is left below it.
		addView(bodyLayout,
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						(int)( 250 * GlobalTop.displayScale) ));
		
		// 左レイアウト
		leftLayout = new LinearLayout(context);
		leftLayout.setOrientation(LinearLayout.VERTICAL);
		// The left column is a fixed 420 scaled pixels wide; rightLayout gets the remaining width.
		bodyLayout.addView(leftLayout,
				new LinearLayout.LayoutParams((int)( 420 * GlobalTop.displayScale),
						LayoutParams.MATCH_PARENT ));
		TextView text = new TextView(context);
		text.setTextColor(Color.BLACK);
		text.setTextSize(20);
		text.setText("屋根の形状を選択してください");
		text.setGravity(Gravity.CENTER);
		leftLayout.addView(text, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 
				(int)( 100 * GlobalTop.displayScale) ));
		
		// 屋根の形状ボタン
		LinearLayout square = new LinearLayout(context);
		leftLayout.addView(square,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// One LayoutParams object is shared by all three shape columns, so each column is 140
		// scaled pixels wide; e.g. scale 2 gives 280 pixels per column.
		LinearLayout.LayoutParams lp = 
				new LinearLayout.LayoutParams(
						(int)( 140 * GlobalTop.displayScale),
						LayoutParams.MATCH_PARENT );
		LinearLayout[] bs = new LinearLayout[3];
		// Columns bs[0..2] each hold a button and, below it, the label that has the same index in
		// str.
		for(int i=0; i<bs.length; i++){
			bs[i] = new LinearLayout(context);
			bs[i].setOrientation(LinearLayout.VERTICAL);
			bs[i].setGravity(Gravity.CENTER);
			square.addView(bs[i], lp);
		}
		rectBtn = new Button(context);
		// The rectangle button starts out drawn as selected and stays that way until changeButton
		// runs.
		rectBtn.setBackgroundResource(R.drawable.button_rect_97_85_selected);
		bs[0].addView(rectBtn, new LinearLayout.LayoutParams(
				(int)( 97 * GlobalTop.displayScale),
				(int)( 85 * GlobalTop.displayScale) ));
		triangleBtn = new Button(context);
		triangleBtn.setBackgroundResource(R.drawable.button_triangle_97_85);
		bs[1].addView(triangleBtn, new LinearLayout.LayoutParams(
				(int)( 97 * GlobalTop.displayScale),
				(int)( 85 * GlobalTop.displayScale) ));
		trapezoidBtn = new Button(context);
		trapezoidBtn.setBackgroundResource(R.drawable.button_trapezoid_97_85);
		bs[2].addView(trapezoidBtn, new LinearLayout.LayoutParams(
				(int)( 97 * GlobalTop.displayScale),
				(int)( 85 * GlobalTop.displayScale) ));
		// 形状名
		String[] str = new String[]{"長方形", "三角形", "台形"};
		TextView[] tv = new TextView[3];
		for(int i=0; i<tv.length; i++){
			tv[i] = new TextView(context);
			tv[i].setTextColor(Color.BLACK);
			tv[i].setTextSize(20);
			tv[i].setGravity(Gravity.CENTER);
			tv[i].setText(str[i]);
			bs[i].addView(tv[i], new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 
					(int)( 50 * GlobalTop.displayScale) ));
		}
		
		
		// 右レイアウト
		rightLayout = new LinearLayout(context);
		rightLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.addView(rightLayout,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		text = new TextView(context);
		text.setTextColor(Color.BLACK);
		text.setTextSize(20);
		text.setText("屋根のサイズをスライドバーまたは\n数字をタッチして入力してください");
		text.setGravity(Gravity.CENTER);
		rightLayout.addView(text, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 
				(int)( 100 * GlobalTop.displayScale) ));

		LinearLayout fl = new LinearLayout(context);
		fl.setGravity(Gravity.CENTER);
		rightLayout.addView(fl, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout vl = new LinearLayout(context);
		vl.setBackgroundResource(R.drawable.sensor_p2_finger_131_80);
		// Fixed-size image, 131x80 scaled pixels, centred in the space under the instruction.
		fl.addView(vl, new LinearLayout.LayoutParams(
				(int)( 131 * GlobalTop.displayScale),
				(int)( 80 * GlobalTop.displayScale) ));

		
		// 下のボタン
		bottomLayout = new FrameLayout(context);
		// Fills the height left under the body, and buttonFrame is pinned to its bottom edge.
		addView(bottomLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		buttonFrame = new FrameLayout(context);
		bottomLayout.addView(buttonFrame, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM ));
		// 戻るボタン
		backBtn = new Button(context);
		backBtn.setBackgroundResource(R.drawable.button_right_125_58);
		backBtn.setTextColor(Color.WHITE);
		backBtn.setTextSize(26);
		backBtn.setText("戻る");
		buttonFrame.addView(backBtn, new FrameLayout.LayoutParams(
				(int)( 125 * GlobalTop.displayScale),
				(int)( 58 * GlobalTop.displayScale),
				Gravity.LEFT ));
		// 次へボタン
		nextBtn = new Button(context);
		nextBtn.setBackgroundResource(R.drawable.button_right_125_58);
		nextBtn.setTextColor(Color.WHITE);
		nextBtn.setTextSize(26);
		nextBtn.setText("次へ");
		buttonFrame.addView(nextBtn, new FrameLayout.LayoutParams(
				(int)( 125 * GlobalTop.displayScale),
				(int)( 58 * GlobalTop.displayScale),
				Gravity.RIGHT ));
	}
	
	/**
	 * 屋根の形状の選択ボタンの形状を変更
	 */
	public void changeButton(){
		// 長方形
		if(GlobalSensor.roofShape==0){
			// Each branch sets all three backgrounds so that exactly one button appears selected:
			// roofShape 0 selects rectBtn, 1 selects trapezoidBtn and 2 selects triangleBtn. Any
			// other value leaves the buttons unchanged.
			rectBtn.setBackgroundResource(R.drawable.button_rect_97_85_selected);
			triangleBtn.setBackgroundResource(R.drawable.button_triangle_97_85);
			trapezoidBtn.setBackgroundResource(R.drawable.button_trapezoid_97_85);
		}
		// 台形
		if(GlobalSensor.roofShape==1){
			rectBtn.setBackgroundResource(R.drawable.button_rect_97_85);
			triangleBtn.setBackgroundResource(R.drawable.button_triangle_97_85);
			trapezoidBtn.setBackgroundResource(R.drawable.button_trapezoid_97_85_selected);
		}
		// 三角形
		if(GlobalSensor.roofShape==2){
			rectBtn.setBackgroundResource(R.drawable.button_rect_97_85);
			triangleBtn.setBackgroundResource(R.drawable.button_triangle_97_85_selected);
			trapezoidBtn.setBackgroundResource(R.drawable.button_trapezoid_97_85);
		}
	}


	
}
