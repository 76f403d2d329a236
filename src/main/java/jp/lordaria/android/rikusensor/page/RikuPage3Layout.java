/*
 * Builds the page that asks whether to register another roof: a title, two large buttons for
 * continuing and for finishing, and a back button pinned to the bottom left. No listeners are
 * attached, so the owner reads the public buttons and wires them.
 */
package jp.lordaria.android.rikusensor.page;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;

/**
 * Vertical stack of title, button row and bottom area, each with a fixed or remaining height.
 */
public class RikuPage3Layout extends LinearLayout{
	// レイアウト
	LinearLayout bodyLayout;
	FrameLayout bottomLayout,buttonFrame;
	/**
	 * Public so the page owner can attach click handlers. This page has no next button.
	 */
	public Button backBtn,continueRegistBtn ,finishBtn;
	
	/**
	 * Sizes are multiplied by GlobalTop.displayScale, so that must be set before construction.
	 */
	public RikuPage3Layout(Context context){
		super(context);
		setOrientation( LinearLayout.VERTICAL );
		setBackgroundResource(R.drawable.panel_rtgray);

		{ // タイトル
			TextView tTitl = new TextView(context);
			tTitl.setGravity(Gravity.CENTER);
			tTitl.setTextColor(Color.BLACK);
			tTitl.setTextSize(26.0f);
			tTitl.setText("続けて他の屋根を登録しますか？");
			// The title takes a fixed 100-px band.
			addView(tTitl,new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						(int)(100f*GlobalTop.displayScale)));//登録をつづけるか
		}

		{// ボディレイアウト
			bodyLayout = new LinearLayout(context);
			bodyLayout.setGravity(Gravity.CENTER);
			// The centred row has no margins, so the two 349-px buttons sit side by side and need
			// about 698 scaled px of width.
			addView(bodyLayout,new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,(int)(100f*GlobalTop.displayScale)));

			// 続けて登録
			continueRegistBtn = new Button(context);
			continueRegistBtn.setBackgroundResource(R.drawable.button_right_349_94);
			continueRegistBtn.setTextSize(26.0f);
			continueRegistBtn.setTextColor(Color.WHITE);
			continueRegistBtn.setText("続けて登録する");
			bodyLayout.addView(continueRegistBtn, new LinearLayout.LayoutParams(
					(int)(349f*GlobalTop.displayScale),
					(int)(94f*GlobalTop.displayScale)));		

			// 登録完了
			finishBtn = new Button(context);
			finishBtn.setBackgroundResource(R.drawable.button_right_349_94);
			finishBtn.setTextColor(Color.WHITE);
			finishBtn.setTextSize(26.0f);
			finishBtn.setText("登録を完了する");
			bodyLayout.addView(finishBtn,new LinearLayout.LayoutParams(
					(int)(349f*GlobalTop.displayScale),
					(int)(94f*GlobalTop.displayScale)));
		}// ボディレイアウト

		{// ページネーションレイアウト
			// Takes the rest of the height so the bottom-aligned frame places the back button at
			// the screen's bottom.
			bottomLayout = new FrameLayout(context);
			LayoutParams  lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			addView(bottomLayout,lp);

			buttonFrame = new FrameLayout(context);
			// The frame is full width, and its bottom gravity pins it to the base of bottomLayout.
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
			}
		}
	}
}
