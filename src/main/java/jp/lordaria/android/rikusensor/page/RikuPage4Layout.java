/*
 * Builds the page for checking the panel layout: a prompt, a row of four numbered buttons for
 * selecting a panel, and back and finish buttons at the bottom. Building the page resets
 * GlobalRikuSensor.p5PanelNo to 0 to match the first button, which starts highlighted. The owner
 * changes p5PanelNo and then calls changeButton to move the highlight.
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

/**
 * The owner attaches all click handlers through the public button fields.
 */
public class RikuPage4Layout extends LinearLayout{
	// レイアウト
	LinearLayout bodyLayout;
	FrameLayout bottomLayout,buttonFrame;
	public Button backBtn,nextBtn;
	/**
	 * Four panel buttons. Index i carries the label i+1 and matches p5PanelNo == i.
	 */
	public Button[] panelBtns;

	
	public RikuPage4Layout(Context context){
		super(context);
		setOrientation( LinearLayout.VERTICAL );
		setBackgroundResource(R.drawable.panel_rtgray);

		{ // タイトル
			TextView tTitl = new TextView(context);
			tTitl.setGravity(Gravity.CENTER);
			tTitl.setTextColor(Color.BLACK);
			tTitl.setTextSize(26.0f);
			tTitl.setText("パネルの割付を確認し、完了ボタンを押してください");
			addView(tTitl,new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						(int)(100f*GlobalTop.displayScale)));//割付確認
		}

		{// ボディレイアウト
			bodyLayout = new LinearLayout(context);
			bodyLayout.setGravity(Gravity.CENTER);
			addView(bodyLayout,new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,(int)(100f*GlobalTop.displayScale)));

			// パネル選択ボタン
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					(int)(97f*GlobalTop.displayScale),
					(int)(85f*GlobalTop.displayScale));
			// One LayoutParams object is shared by all four buttons. Each gets 15 px on both
			// sides, so neighbouring buttons are 30 px apart.
			lp.setMargins(
					(int)(15f*GlobalTop.displayScale),
					0,
					(int)(15f*GlobalTop.displayScale),
					0);

			// The array length sets how many buttons are built and how many changeButton scans.
			panelBtns = new Button[4];
			for ( int i=0; i< panelBtns.length; i++ ){
				panelBtns[i] = new Button(context);
				// Only index 0 starts with the selected background, which matches the reset of
				// p5PanelNo below.
				if ( i==0 ){
					panelBtns[i].setBackgroundResource(R.drawable.button_right_97_85_selected);
				}else{
					panelBtns[i].setBackgroundResource(R.drawable.button_right_97_85);
				}
				panelBtns[i].setTextColor(Color.WHITE);
				panelBtns[i].setTextSize(30.0f);
				// Labels run 1 to 4 while indices run 0 to 3.
				panelBtns[i].setText( ""+((int)i+1) );
				bodyLayout.addView(panelBtns[i], lp);
			}
			// Resetting here keeps the shared selection in step with the initial highlight each
			// time the page is built.
			GlobalRikuSensor.p5PanelNo = 0;
		}// ボディレイアウト

		{// ページネーションレイアウト
			bottomLayout = new FrameLayout(context);
			LayoutParams  lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			addView(bottomLayout,lp);

			buttonFrame = new FrameLayout(context);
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
				FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(
														(int) (125f*GlobalTop.displayScale),
														(int)  (58f*GlobalTop.displayScale),
														Gravity.LEFT);
				buttonFrame.addView(backBtn, lp3);
				
				// 完了
				nextBtn = new Button(context);
				nextBtn.setBackgroundResource(R.drawable.button_right_125_58);
				nextBtn.setTextColor(Color.WHITE);
				nextBtn.setTextSize(26.0f);
				nextBtn.setText("完了");
				FrameLayout.LayoutParams lp4 = new FrameLayout.LayoutParams(
														(int) (125f*GlobalTop.displayScale),
														(int)  (58f*GlobalTop.displayScale),
														Gravity.RIGHT); 
				buttonFrame.addView(nextBtn, lp4);				
			}
		}
	}

	/**
	 * Gives the selected background to the button whose index equals p5PanelNo and the plain one
	 * to every other button. A value outside 0 to 3 leaves no button highlighted.
	 */
	public void changeButton() {
		for ( int i=0; i< panelBtns.length; i++ ){
			if ( i == GlobalRikuSensor.p5PanelNo ){
				panelBtns[i].setBackgroundResource(R.drawable.button_right_97_85_selected);
			}else{
				panelBtns[i].setBackgroundResource(R.drawable.button_right_97_85);
			}
		}
	}
}
