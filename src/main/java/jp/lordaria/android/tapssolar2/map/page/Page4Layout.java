/*
 * Builds the screen where the user sets the roof's lower edge and pitch: a 250-pixel-high body
 * split into a left column with an instruction and a finger image and a right column with a pitch
 * button, followed by a bottom strip with back and next buttons. Constructing the layout writes 30
 * to the shared GlobalMap.pitch so the stored value matches the button's initial "30°" label.
 * Tapping the pitch button opens a single-choice list dialog whose selection writes a new pitch
 * and relabels the button. Back and next handlers are left to the owner.
 */
package jp.lordaria.android.tapssolar2.map.page;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;
import jp.lordaria.android.tapssolar2.map.GlobalMap;

public class Page4Layout extends LinearLayout{
	LinearLayout bodyLayout;
	/**
	 * The only button wired inside this class; its click opens the pitch dialog.
	 */
	public Button pichChoiceBtn;
	FrameLayout bottomLayout;
	FrameLayout buttonFrame;//戻る・次へボタンを配置するFrame
	public Button backBtn;
	public Button nextBtn;

	public Page4Layout(Context context) {
		super(context);
		
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundResource(R.drawable.panel_rtgray);
		
		bodyLayout = new LinearLayout(context);
		this.addView(bodyLayout,new LayoutParams(LayoutParams.MATCH_PARENT,(int)(250*GlobalTop.displayScale)));
		
		LinearLayout l_layout = new LinearLayout(context);
		l_layout.setOrientation(LinearLayout.VERTICAL);
		// The left column is fixed at 390 scaled pixels wide, and the right column added later
		// takes the rest of the row.
		bodyLayout.addView(l_layout,new LinearLayout.LayoutParams((int)(390*GlobalTop.displayScale),LayoutParams.MATCH_PARENT));
		
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(22.f);
		textView.setText("屋根の下辺を指定してください");
		l_layout.addView(textView,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)(100*GlobalTop.displayScale)));
		
		LinearLayout  fingerBase = new LinearLayout(context);
		fingerBase.setGravity(Gravity.CENTER);
		// Fills the column below the 100-pixel instruction so the centred finger image sits in the
		// remaining height.
		l_layout.addView(fingerBase,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		
		FrameLayout fingerFrameLayout= new FrameLayout(context);
		fingerFrameLayout.setBackgroundResource(R.drawable.map_p4_finger_112_110);
		fingerBase.addView(fingerFrameLayout,new LinearLayout.LayoutParams((int)(112*GlobalTop.displayScale), (int)(110*GlobalTop.displayScale)));
		
		LinearLayout r_layout = new LinearLayout(context);
		r_layout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.addView(r_layout,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		
		TextView topText = new TextView(context);
		topText.setGravity(Gravity.CENTER);
		topText.setTextColor(Color.BLACK);
		topText.setTextSize(22.f);
		topText.setText("屋根の勾配を指定してください");
		r_layout.addView(topText,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)(100*GlobalTop.displayScale)));
		
		LinearLayout pitchLayout = new LinearLayout(context);
		pitchLayout.setGravity(Gravity.CENTER);
		r_layout.addView(pitchLayout,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		
		pichChoiceBtn = new Button(context);
		pichChoiceBtn.setBackgroundResource(R.drawable.button349_94);
		pichChoiceBtn.setTextSize(26.f);
		pichChoiceBtn.setTextColor(Color.WHITE);
		pichChoiceBtn.setText("30°");
		// Every new instance resets the shared pitch to 30 degrees, discarding any earlier
		// selection, so the label and stored value start in step.
		GlobalMap.pitch = 30;
		pichChoiceBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showSpinnerLikeDialog();
			}
		});
		pitchLayout.addView(pichChoiceBtn,new LinearLayout.LayoutParams((int)(349*GlobalTop.displayScale), (int)(94*GlobalTop.displayScale)));
		
		// add bottom layout
		bottomLayout = new FrameLayout(context);
		// Added after the 250-pixel body with MATCH_PARENT height, so it fills the rest of the
		// panel and keeps the back and next buttons at the bottom.
		this.addView(bottomLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// add button FrameLayout
		buttonFrame = new FrameLayout(context);
		bottomLayout.addView(buttonFrame, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

		// ADD backBtn
		backBtn = new Button(context);
		backBtn.setBackgroundResource(R.drawable.button_right_125_58);
		backBtn.setTextColor(Color.WHITE);
		backBtn.setTextSize(26.f);
		backBtn.setText("戻る");
		buttonFrame.addView(backBtn, new FrameLayout.LayoutParams((int)(125*GlobalTop.displayScale), (int)(58*GlobalTop.displayScale), Gravity.LEFT));

		// ADD nextBtn
		nextBtn = new Button(context);
		nextBtn.setBackgroundResource(R.drawable.button_right_125_58);
		nextBtn.setTextColor(Color.WHITE);
		nextBtn.setTextSize(26.f);
		nextBtn.setText("次へ");
		buttonFrame.addView(nextBtn, new FrameLayout.LayoutParams((int)(125*GlobalTop.displayScale), (int)(58*GlobalTop.displayScale), Gravity.RIGHT));
	}

    /**
     * Builds a new dialog on each tap; list position and pitch are tied by index, so the entries
     * must stay in 10-degree steps starting from 0.
     */
    private void showSpinnerLikeDialog() {
        final String []strs = {"0°（平坦）", "10°", "20°", "30°", "40°", "50°", "60°", "70°"};

        // The single-choice row layout draws a radio mark beside each entry, but no checked
        // position is passed to the builder, so the current pitch is not marked.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice);

        for(int i=0; i<strs.length; i++){
            adapter.add(strs[i]);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("屋根の勾配");
        builder.setAdapter(adapter,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 選択位置 × 10 が勾配（度）
                GlobalMap.pitch = which * 10;
                // The label copies the chosen entry text, so index 0 shows "0°（平坦）" while the
                // stored pitch becomes 0, and index 4 shows "40°" with a stored pitch of 40.
                pichChoiceBtn.setText(""+strs[which]);
            }
        });
        builder.show();
    }
}
