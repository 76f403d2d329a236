/*
 * Builds the page for choosing the panel direction and roof size. The upper 250-px band has a left
 * column with a prompt and a +/value/− row for orientation, and a right column with instructions
 * and a finger icon. Below it, back and next buttons sit on the bottom edge. The buttons are
 * public and get no listeners here, so the owner wires them. It typically calls changeOrientation,
 * which updates the shared orientation and redraws the label.
 */
package jp.lordaria.android.rikusensor.page;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lordaria.android.rikusensor.GlobalRikuSensor;
import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;
import jp.lordaria.android.util.SensorMath;

/**
 * Vertical stack: the body band first, then the button area filling the rest.
 */
public class RikuPage2Layout extends LinearLayout{
	// レイアウト
	LinearLayout bodyLayout;	
	TextView  orientationText;
	/**
	 * The plus button is named west and the minus button east. Which sign the owner passes to
	 * changeOrientation is decided outside this class.
	 */
	public Button westBtn, eastBtn;
	LinearLayout rightLayout;
	FrameLayout bottomLayout,buttonFrame;
	public Button backBtn,nextBtn;
	
	/**
	 * All sizes are design pixels multiplied by GlobalTop.displayScale, so displayScale must be
	 * set before construction.
	 */
	public RikuPage2Layout(Context context){
		super(context);
		setOrientation( LinearLayout.VERTICAL );
		setBackgroundResource(R.drawable.panel_rtgray);


		{// ボディレイアウト
			bodyLayout = new LinearLayout(context);
			bodyLayout.setGravity(Gravity.CENTER);
			// The body has a fixed height, which leaves the remaining height to the bottom
			// FrameLayout.
			LayoutParams  lp = new LayoutParams(LayoutParams.MATCH_PARENT,(int)(250f*GlobalTop.displayScale));
			addView(bodyLayout,lp);

			{// 左レイアウト
				LinearLayout oLayout = new LinearLayout(context);
				oLayout.setOrientation(  LinearLayout.VERTICAL );
				// The left column is 400 design px wide, and the right column takes whatever width
				// remains.
				LayoutParams lp2 = new LayoutParams(
						(int)(400f*GlobalTop.displayScale),
						LayoutParams.MATCH_PARENT);
				bodyLayout.addView(oLayout,lp2);
				
				TextView rTitle = new TextView(context);
				rTitle.setTextColor(Color.BLACK);
				rTitle.setTextSize(20.0f);
				rTitle.setGravity(Gravity.CENTER);
				rTitle.setText("パネルの方位を指定してください");
				// The prompt gets 100 px, and the button row below fills the other 150.
				oLayout.addView(rTitle,LayoutParams.MATCH_PARENT,(int)(100f*GlobalTop.displayScale)); // ：方位のタイトル

				LinearLayout dLayout = new LinearLayout(context);
				dLayout.setGravity(Gravity.CENTER);

				oLayout.addView(dLayout,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

				westBtn = new Button(context);
				westBtn.setBackgroundResource(R.drawable.plusbtn64_58);
				westBtn.setText("＋");
				dLayout.addView(westBtn, 
						(int)(64f*GlobalTop.displayScale),
						(int)(58f*GlobalTop.displayScale)); // ：西へ

				orientationText = new TextView(context);
				orientationText.setTextColor(Color.BLACK);
				orientationText.setTextSize(28.0f);
				orientationText.setGravity(Gravity.CENTER);
				// The starting label is fixed text and does not read GlobalRikuSensor.orientation,
				// so the two only agree after the first changeOrientation call.
				orientationText.setText("南 (180°)");
				dLayout.addView(orientationText, (int)(200f*GlobalTop.displayScale),LayoutParams.WRAP_CONTENT); // ：方位の角度

				eastBtn = new Button(context);
				eastBtn.setBackgroundResource(R.drawable.minusbtn64_58);
				eastBtn.setText("－");
				dLayout.addView(eastBtn, 
						(int)(64f*GlobalTop.displayScale),
						(int)(58f*GlobalTop.displayScale));// ：東へ
			}

			{// 右レイアウト
				rightLayout = new LinearLayout(context);
				rightLayout.setOrientation(  LinearLayout.VERTICAL );
				// MATCH_PARENT inside a horizontal LinearLayout lets the right column fill the
				// width left after the 400-px left column.
				LayoutParams lp2 = new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				bodyLayout.addView(rightLayout,lp2);
				
				TextView textView = new TextView(context);
				textView.setTextColor(Color.BLACK);
				textView.setTextSize(20.0f);
				textView.setText("屋根のサイズをスライドバーまたは\n数字をタッチして入力してください");
				textView.setGravity(Gravity.CENTER);
				rightLayout.addView(textView,LayoutParams.MATCH_PARENT,(int)(100f*GlobalTop.displayScale));//屋根のサイズ指定

				LinearLayout dLayout2 = new LinearLayout(context);
				dLayout2.setGravity(Gravity.CENTER);				
				rightLayout.addView(dLayout2,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

				LinearLayout dLayout3 = new LinearLayout(context);
				dLayout3.setBackgroundResource(R.drawable.sensor_p2_finger_131_80);
				dLayout2.addView(dLayout3, (int) (131f*GlobalTop.displayScale), (int) (80f*GlobalTop.displayScale));//指アイコン

			}
		}// ボディレイアウト		

		{// ページネーションレイアウト
			// Fills the height below the body, so the bottom gravity of buttonFrame places the
			// buttons at the screen's bottom edge.
			bottomLayout = new FrameLayout(context);
			LayoutParams  lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			addView(bottomLayout,lp);

			buttonFrame = new FrameLayout(context);
			// A FrameLayout lets the back button be pinned left and the next button right without
			// any spacer views.
			FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT,
					Gravity.BOTTOM);
			bottomLayout.addView(buttonFrame, lp2);

			{// ボタン			
				// 戻る
				backBtn = new Button(context);
				backBtn.setBackgroundResource(R.drawable.button_right_125_58);
				backBtn.setTextColor(Color.WHITE);
				backBtn.setTextSize(26.0f);
				backBtn.setText("戻る");			
				// Both buttons use the same 125×58 background.
				FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(
							(int) (125f*GlobalTop.displayScale),
							(int)  (58f*GlobalTop.displayScale),
							Gravity.LEFT);
				buttonFrame.addView(backBtn, lp3);
				
				// 次
				nextBtn = new Button(context);
				nextBtn.setBackgroundResource(R.drawable.button_right_125_58);
				nextBtn.setTextColor(Color.WHITE);
				nextBtn.setTextSize(26.0f);
				nextBtn.setText("次へ");
				FrameLayout.LayoutParams lp4 = new FrameLayout.LayoutParams(
							(int) (125f*GlobalTop.displayScale),
							(int)  (58f*GlobalTop.displayScale),
							Gravity.RIGHT); 
				buttonFrame.addView(nextBtn, lp4);
			}
		}
	}


	// ボタン操作
	// 東西 
	public void changeOrientation( float diff ){
		
		// Adds diff and wraps once into [0,360). Example: 350 + 15 = 365, which becomes 5, and 10
		// − 30 = −20, which becomes 340. A single wrap only normalises results within one turn, so
		// a diff whose size is under 360 is expected.
		GlobalRikuSensor.orientation += diff;
		if ( GlobalRikuSensor.orientation <0 ){
			GlobalRikuSensor.orientation += 360.0f;
		}
		if ( GlobalRikuSensor.orientation >= 360.0f ){
			GlobalRikuSensor.orientation -= 360.0f;
		}
		// The label shows the direction name from SensorMath followed by the float angle, for
		// example "(5.0°)".
		orientationText.setText(SensorMath.orientationToString(GlobalRikuSensor.orientation)+" ("+GlobalRikuSensor.orientation+"°)");
	}

}
