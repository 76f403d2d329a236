/*
 * Builds the map control panel: a right-aligned first row of scroll, pin, delete and zoom-in
 * buttons, a second row with an instruction text plus delete-all and zoom-out buttons, and a
 * bottom strip with back and next buttons. changeButton reads the shared GlobalMap.mapViewMode,
 * highlights the matching mode button and swaps the instruction text, so it must be called after
 * that mode changes. The constructor starts in the mode-0 look, with the scroll button selected
 * and the move instruction shown. Button handlers are left to the owner through the public fields.
 */
package jp.lordaria.android.tapssolar2.map.page;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;
import jp.lordaria.android.tapssolar2.map.GlobalMap;

public class Page3Layout extends LinearLayout{
	/**
	 * Only scrollBtn, pinBtn and deleteBtn change appearance with the view mode; the zoom and
	 * delete-all buttons keep their single background.
	 */
	public Button scrollBtn, pinBtn, deleteBtn,zoomInBtn,deleteAllBtn,zoomOutBtn;
	public TextView titleView;
	public Button backBtn;
	public Button nextBtn;

	public Page3Layout(Context context) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundResource(R.drawable.panel_rtgray);

		LinearLayout.LayoutParams params;

		LinearLayout linearLayout1 = new LinearLayout(context);
		// Right gravity packs the buttons against the right edge of the full-width row.
		linearLayout1.setGravity(Gravity.RIGHT);
		this.addView(linearLayout1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// This one params object is shared by scrollBtn and pinBtn, so changing it later would
		// resize or shift both; the 100-pixel right margin spaces the pair apart.
		params = new LinearLayout.LayoutParams((int)(97*GlobalTop.displayScale), (int)(85*GlobalTop.displayScale));
		params.setMargins(0, (int)(20*GlobalTop.displayScale), (int)(100*GlobalTop.displayScale), (int)(20*GlobalTop.displayScale));

		//画面を移動するボタン
		scrollBtn = new Button(context);
		scrollBtn.setBackgroundResource(R.drawable.scrollbtn_97_85_selected);
		scrollBtn.setText("移動");
		linearLayout1.addView(scrollBtn, params);

		//ピンを配置するボタン
		pinBtn = new Button(context);
		pinBtn.setBackgroundResource(R.drawable.pinbtn_97_85);
		pinBtn.setText("ピン");
		linearLayout1.addView(pinBtn, params);


		// A fresh object is built here so the tighter margins (10 bottom, 50 right) leave the
		// first two buttons untouched; this second object is then reused for deleteBtn, zoomInBtn,
		// deleteAllBtn and zoomOutBtn.
		params = new LinearLayout.LayoutParams((int)(97*GlobalTop.displayScale), (int)(85*GlobalTop.displayScale));
		params.setMargins(0, (int)(20*GlobalTop.displayScale), (int)(50*GlobalTop.displayScale), (int)(10*GlobalTop.displayScale));

		//選択したピン削除ボタン
		deleteBtn = new Button(context);
		deleteBtn.setBackgroundResource(R.drawable.deletebtn_97_85);
		deleteBtn.setText("削除");
		linearLayout1.addView(deleteBtn, params);

		//zoom in
		zoomInBtn = new Button(context);
		zoomInBtn.setBackgroundResource(R.drawable.zoominbtn_97_85);
		zoomInBtn.setText("拡大");
		linearLayout1.addView(zoomInBtn, params);

		LinearLayout linearLayout2 = new LinearLayout(context);
		linearLayout2.setGravity(Gravity.RIGHT);
		this.addView(linearLayout2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		//文字
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(26.f);
		titleView.setText("画面を移動して\n目的地を指定してください");
		// Fixed at 450 by 100 scaled pixels so the two-line instruction fits beside the two
		// buttons in this row.
		linearLayout2.addView(titleView, new LinearLayout.LayoutParams((int)(450*GlobalTop.displayScale), (int)(100*GlobalTop.displayScale)));

		//全削除ボタン
		deleteAllBtn = new Button(context);
		deleteAllBtn.setBackgroundResource(R.drawable.deleteallbtn_97_85);
		deleteAllBtn.setText("全削除");
		linearLayout2.addView(deleteAllBtn, params);

		//zoom out
		zoomOutBtn = new Button(context);
		zoomOutBtn.setBackgroundResource(R.drawable.zoomoutbtn_97_85);
		zoomOutBtn.setText("縮小");
		linearLayout2.addView(zoomOutBtn, params);


		// add bottom layout
		FrameLayout bottomLayout = new FrameLayout(context);
		// Added last with MATCH_PARENT height so it fills the space under both button rows.
		this.addView(bottomLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// add button FrameLayout
		FrameLayout buttonFrame = new FrameLayout(context);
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
		nextBtn.setTextSize(26.f);
		nextBtn.setTextColor(Color.WHITE);
		nextBtn.setText("次へ");
		// Shares the frame with backBtn; left and right gravity place the two at opposite ends of
		// the bottom strip.
		buttonFrame.addView(nextBtn, new FrameLayout.LayoutParams((int)(125*GlobalTop.displayScale), (int)(58*GlobalTop.displayScale), Gravity.RIGHT));

	}

	/**
	 *@brief 選択中の画面モードをわかりやすくするためにボタンをアクティベート表示する
	 */
	public void changeButton(){
		// Going by the texts set, mode 0 is scrolling, mode 1 pin placement and mode 2 pin
		// deletion; any other value leaves the buttons and text as they were.
		if (GlobalMap.mapViewMode == 0) {
			scrollBtn.setBackgroundResource(R.drawable.scrollbtn_97_85_selected);
			pinBtn.setBackgroundResource(R.drawable.pinbtn_97_85);
			deleteBtn.setBackgroundResource(R.drawable.deletebtn_97_85);
			titleView.setText("画面を移動して\n目的地を指定してください");
		}
		else if (GlobalMap.mapViewMode == 1) {
			scrollBtn.setBackgroundResource(R.drawable.scrollbtn_97_85);
			pinBtn.setBackgroundResource(R.drawable.pinbtn_97_85_selected);
			deleteBtn.setBackgroundResource(R.drawable.deletebtn_97_85);
			titleView.setText("マップ上にピンをドロップして\n屋根のサイズを指定してください");
		}
		else if (GlobalMap.mapViewMode == 2) {
			scrollBtn.setBackgroundResource(R.drawable.scrollbtn_97_85);
			pinBtn.setBackgroundResource(R.drawable.pinbtn_97_85);
			deleteBtn.setBackgroundResource(R.drawable.deletebtn_97_85_selected);
			titleView.setText("指定したピンを削除できます");
		}
	}

}
