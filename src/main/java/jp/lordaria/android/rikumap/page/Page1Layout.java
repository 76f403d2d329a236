/*
 * Builds the vertical control panel for the map step, where the user switches between three map
 * modes, zooms, and moves on. The constructor lays out two right-aligned rows of square buttons,
 * puts the hint text in the second row, and pins back and next buttons to the bottom of the
 * remaining space. The buttons and titleView are public, and this class attaches no listeners to
 * them. Whenever the shared GlobalRikuMap.mapViewMode changes, the owner has to call changeButton,
 * which then redraws the mode highlight and hint to match.
 */
package jp.lordaria.android.rikumap.page;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;
import jp.lordaria.android.tapssolar2.rikumap.GlobalRikuMap;

public class Page1Layout extends LinearLayout{

	/**
	 * The scroll, pin and delete buttons work as a mode selector: for modes 0, 1 and 2,
	 * changeButton gives exactly one of them the _selected background.
	 */
	public Button scrollBtn;
	public Button pinBtn;
	public Button deleteBtn;
	public Button zoomInBtn;
	public Button zoomOutBtn;
	public Button deleteAllBtn;
	public Button nextBtn;
	public Button backBtn;

	/**
	 * Kept as a field because changeButton replaces its text for each mode.
	 */
	public TextView titleView;

	public Page1Layout(final Context context) {
		super(context);

		final int titleButtonFont = 26;

		LinearLayout.LayoutParams param = null;

		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.drawable.panel_rtgray);

		// LinearLayout defaults to horizontal orientation, so this row lines its buttons up left
		// to right, and RIGHT gravity pushes the group against the right edge.
		LinearLayout titleBodyLayout = new LinearLayout(context);
		titleBodyLayout.setGravity(Gravity.RIGHT);
		addView(titleBodyLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


		// Sizes are design pixels multiplied by GlobalTop.displayScale and truncated to int; with
		// a scale of 1.5, for example, 97 becomes 145 and 85 becomes 127.
		param = new LinearLayout.LayoutParams(
				(int)(97 * GlobalTop.displayScale),
				(int)(85 * GlobalTop.displayScale));
		param.setMargins(0, (int)(20 * GlobalTop.displayScale), (int)(100 * GlobalTop.displayScale), (int)(20 * GlobalTop.displayScale));


		// Starts with the selected background, so the panel shows the scroll mode as active before
		// changeButton is ever called.
		scrollBtn = new Button(context);
		scrollBtn.setBackgroundResource(R.drawable.scrollbtn_97_85_selected);
		scrollBtn.setText("移動");
		titleBodyLayout.addView(scrollBtn, param);


		pinBtn = new Button(context);
		pinBtn.setBackgroundResource(R.drawable.pinbtn_97_85);
		pinBtn.setText("ピン");
		// scrollBtn and pinBtn share one LayoutParams instance, so a later edit to it would move
		// both buttons; that is why a fresh instance is built below rather than changing this
		// one's margins.
		titleBodyLayout.addView(pinBtn, param);

		// The second parameter set has smaller right and bottom margins. It is reused for
		// deleteBtn and zoomInBtn here, and for deleteAllBtn and zoomOutBtn in the next row.
		param = new LinearLayout.LayoutParams(
				(int)(97 * GlobalTop.displayScale),
				(int)(85 * GlobalTop.displayScale));
		param.setMargins(0, (int)(20 * GlobalTop.displayScale), (int)(50 * GlobalTop.displayScale), (int)(10 * GlobalTop.displayScale));

		deleteBtn = new Button(context);
		deleteBtn.setBackgroundResource(R.drawable.deletebtn_97_85);
		deleteBtn.setText("削除");
		titleBodyLayout.addView(deleteBtn, param);

		zoomInBtn = new Button(context);
		zoomInBtn.setBackgroundResource(R.drawable.zoominbtn_97_85);
		zoomInBtn.setText("拡大");
		titleBodyLayout.addView(zoomInBtn, param);


		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setGravity(Gravity.RIGHT);
		addView(titleLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


		// Fixed at 450 by 100 design pixels so the hint keeps its space to the left of the two
		// buttons in this row.
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(titleButtonFont);
		titleView.setText("画面を移動して\n目的地を指定してください");
		titleLayout.addView(titleView, new LinearLayout.LayoutParams(
				(int)(450 * GlobalTop.displayScale), (int)(100 * GlobalTop.displayScale)));

		deleteAllBtn = new Button(context);
		deleteAllBtn.setBackgroundResource(R.drawable.deleteallbtn_97_85);
		deleteAllBtn.setText("全削除");
		titleLayout.addView(deleteAllBtn, param);

		zoomOutBtn = new Button(context);
		zoomOutBtn.setBackgroundResource(R.drawable.zoomoutbtn_97_85);
		zoomOutBtn.setText("縮小");
		titleLayout.addView(zoomOutBtn, param);

		// Frame
		FrameLayout bottomLayout = new FrameLayout(context);
		// As the last child with FILL_PARENT height, this frame takes the rest of the panel's
		// height, which lets the button strip inside it sit on the panel's bottom edge.
		addView(bottomLayout, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);


		// Frame
		FrameLayout bottomButtonFrame = new FrameLayout(context);
		bottomLayout.addView(bottomButtonFrame, new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM));
		// Back and next share one full-width strip; FrameLayout gravity places back at the left
		// end and next at the right end, each 125 by 58 design pixels.
		backBtn = new Button(context);
		backBtn.setBackgroundResource(R.drawable.button_right_125_58);
		backBtn.setTextColor(Color.WHITE);
		backBtn.setTextSize(26);
		backBtn.setText("戻る");
		bottomButtonFrame.addView(backBtn, new FrameLayout.LayoutParams(
				(int)(125 * GlobalTop.displayScale),
				(int)(58 * GlobalTop.displayScale),
        Gravity.LEFT));

		nextBtn = new Button(context);
		nextBtn.setBackgroundResource(R.drawable.button_right_125_58);
		nextBtn.setTextSize(26);
		nextBtn.setTextColor(Color.WHITE);
		nextBtn.setText("次へ");
		bottomButtonFrame.addView(nextBtn, new FrameLayout.LayoutParams(
				(int)(125 * GlobalTop.displayScale),
				(int)(58 * GlobalTop.displayScale),
        Gravity.RIGHT));
	}

	/**
	 * Reads GlobalRikuMap.mapViewMode and sets the three mode backgrounds and the hint: 0 selects
	 * scroll, 1 selects pin, 2 selects delete. Any other value leaves the views unchanged. The
	 * method does not watch the mode on its own, so callers must invoke it after each change.
	 */
	public void changeButton(){
		// scroll mode
		if(GlobalRikuMap.mapViewMode == 0){
			scrollBtn.setBackgroundResource(R.drawable.scrollbtn_97_85_selected);
			pinBtn.setBackgroundResource(R.drawable.pinbtn_97_85);
			deleteBtn.setBackgroundResource(R.drawable.deletebtn_97_85);
			titleView.setText("画面を移動して目的地を指定してください");
		}
		// pin mode
		else if(GlobalRikuMap.mapViewMode == 1){
			scrollBtn.setBackgroundResource(R.drawable.scrollbtn_97_85);
			pinBtn.setBackgroundResource(R.drawable.pinbtn_97_85_selected);
			deleteBtn.setBackgroundResource(R.drawable.deletebtn_97_85);
			titleView.setText("マップ上にピンをドロップして\n屋根のサイズを指定してください");
		}
		// delete mode
		else if(GlobalRikuMap.mapViewMode == 2){
			scrollBtn.setBackgroundResource(R.drawable.scrollbtn_97_85);
			pinBtn.setBackgroundResource(R.drawable.pinbtn_97_85);
			deleteBtn.setBackgroundResource(R.drawable.deletebtn_97_85_selected);
			titleView.setText("指定したピンを削除できます");
		}
	}

}
