/*
 * Builds the roof-size input screen as a vertical stack: a top-edge slider, a row with the shape
 * preview, a vertical height slider and its label, and then a bottom-edge slider. Each slider gets
 * a Handler whose only job is to redraw shapeView, so dragging a slider updates the shared
 * GlobalRikuSensor values and the preview follows. Three invisible tap areas over the preview open
 * a numeric dialog for the top, height or bottom edge, recording the choice in the static edge
 * field before the dialog is built. changeDisplay must run whenever roofShape changes, because the
 * top slider section is attached only while roofShape is 1.
 */
package jp.lordaria.android.rikusensor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;

public class RikuRoofLayout extends LinearLayout implements View.OnClickListener{
public RikuShapeView shapeView;
FrameLayout topFrame;
LinearLayout topLayout;
/**
 * Tracks whether topLayout is currently a child of topFrame; changeDisplay relies on it so
 * topLayout is never added twice, which Android rejects with an exception for a view that already
 * has a parent.
 */
boolean isTopSeekBarShowing;
/**
 * Static, so every instance shares it; the dialog's OK handler reads it when pressed to pick which
 * global gets the typed value.
 */
static int edge;
/**
 * Codes for edge only; they are separate from the 0/1 codes passed to RikuSeekBarView.
 */
final int TOP=0,Height=1,Bottom=2;
FrameLayout roofTopButton,roofHeightButton,roofBottomButton;
/**
 * Replaced on each showEditTextDialog call; the OK handler reads the field created most recently.
 */
EditText editText;

//コンストラクタ
public RikuRoofLayout(Context context) {
	super(context);

	setOrientation(LinearLayout.VERTICAL);
	isTopSeekBarShowing=false;
	edge=Bottom;


	//上部の上辺の長さ
	topFrame=new FrameLayout(context);
	// topFrame keeps its fixed 115-unit height even when empty, so the row below does not shift
	// when changeDisplay removes topLayout.
	addView(topFrame,new LinearLayout.LayoutParams((int)(600*GlobalTop.displayScale),(int)(115*GlobalTop.displayScale)));
	topLayout=new LinearLayout(context);
	topLayout.setOrientation(LinearLayout.VERTICAL);
	TextView topTitle=new TextView(context);
	topTitle.setTextColor(Color.BLACK);
	topTitle.setTextSize(24.0f);
	topTitle.setGravity(Gravity.CENTER);
	topTitle.setText("上辺の長さ");
	topLayout.addView(topTitle,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,(int)(40*GlobalTop.displayScale)));
	LinearLayout topBarLayout=new LinearLayout(context);
	topBarLayout.setGravity(Gravity.CENTER);
	topLayout.addView(topBarLayout,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
	FrameLayout topBarBackGround=new FrameLayout(context);
	topBarBackGround.setBackgroundResource(R.drawable.seekbar_base_450_49);	//バーの下地画像
	topBarLayout.addView(topBarBackGround,new LinearLayout.LayoutParams((int)(450*GlobalTop.displayScale),(int)(49*GlobalTop.displayScale)));
	// TOP (0) makes this slider write GlobalRikuSensor.roofTop in RikuSeekBarView.onTouch.
	RikuSeekBarView topSeekBar=new RikuSeekBarView(context,TOP);
	// The Handler binds to the looper of the thread running this constructor, so slider messages
	// redraw the preview on that thread; the message contents are ignored.
	topSeekBar.setHandler(new Handler(){
		@Override
		public void handleMessage(Message msg){
			shapeView.invalidate();
		}
	});
	topBarBackGround.addView(topSeekBar,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);





	//左&高さ&右
	LinearLayout bodyLayout=new LinearLayout(context);
	bodyLayout.setOrientation(LinearLayout.HORIZONTAL);
	addView(bodyLayout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,(int)(500*GlobalTop.displayScale)));

	FrameLayout spacer=new FrameLayout(context);
	bodyLayout.addView(spacer,new LinearLayout.LayoutParams((int)(10*GlobalTop.displayScale),LayoutParams.FILL_PARENT));

	//左
	FrameLayout windowBase=new FrameLayout(context);
	bodyLayout.addView(windowBase,new LinearLayout.LayoutParams((int)(600*GlobalTop.displayScale),LayoutParams.FILL_PARENT));
	FrameLayout windowFrame=new FrameLayout(context);
	windowFrame.setBackgroundResource(R.drawable.window);
	windowBase.addView(windowFrame,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
	shapeView=new RikuShapeView(context);
	// shapeView is added after windowFrame so it draws above the frame image; the tap areas added
	// next sit above both and receive the clicks.
	windowBase.addView(shapeView,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);

	// The tap areas have no content or background, so they act as invisible hit regions placed by
	// margins inside the scaled 600x500 preview; at displayScale 1 the top-edge region covers x
	// 200–300 and y 35–85.
	roofTopButton=new FrameLayout(context);
	roofTopButton.setOnClickListener(this);
	FrameLayout.LayoutParams topParams=new FrameLayout.LayoutParams((int)(100*GlobalTop.displayScale),(int)(50*GlobalTop.displayScale));
	topParams.setMargins((int)(200*GlobalTop.displayScale), (int)(35*GlobalTop.displayScale), 0, 0);
	roofTopButton.setLayoutParams(topParams);
	windowBase.addView(roofTopButton);
	roofHeightButton=new FrameLayout(context);
	roofHeightButton.setOnClickListener(this);
	FrameLayout.LayoutParams heightParam=new FrameLayout.LayoutParams((int)(50*GlobalTop.displayScale),(int)(100*GlobalTop.displayScale));
	heightParam.setMargins((int)(530*GlobalTop.displayScale), (int)(205*GlobalTop.displayScale), 0, 0);
	roofHeightButton.setLayoutParams(heightParam);
	windowBase.addView(roofHeightButton);
	roofBottomButton=new FrameLayout(context);
	roofBottomButton.setOnClickListener(this);
	FrameLayout.LayoutParams bottomParam=new FrameLayout.LayoutParams((int)(100*GlobalTop.displayScale),(int)(50*GlobalTop.displayScale));
	bottomParam.setMargins((int)(200*GlobalTop.displayScale), (int)(420*GlobalTop.displayScale), 0, 0);
	roofBottomButton.setLayoutParams(bottomParam);
	windowBase.addView(roofBottomButton);

	//高さ部分
	LinearLayout heightBarLayout=new LinearLayout(context);
	heightBarLayout.setGravity(Gravity.CENTER);
	bodyLayout.addView(heightBarLayout,new LinearLayout.LayoutParams((int)(100*GlobalTop.displayScale),LayoutParams.FILL_PARENT));
	FrameLayout heightBarBase=new FrameLayout(context);
	heightBarBase.setBackgroundResource(R.drawable.vseekbar_base_48_450);
	heightBarLayout.addView(heightBarBase,new LinearLayout.LayoutParams((int)(48*GlobalTop.displayScale),(int)(450*GlobalTop.displayScale)));
	// Takes no edge code, unlike the horizontal sliders; its handler only redraws the preview.
	RikuVerticalSeekBarView heightSeekBar=new RikuVerticalSeekBarView(context);
	heightSeekBar.setHandler(new Handler(){
		@Override
		public void handleMessage(Message msg){
			shapeView.invalidate();
		}
	});
	heightBarBase.addView(heightSeekBar,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
	TextView heightText=new TextView(context);
	heightText.setTextColor(Color.BLACK);
	heightText.setTextSize(24.0f);
	heightText.setText("高\nさ");
	heightText.setGravity(Gravity.CENTER);
	bodyLayout.addView(heightText,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.FILL_PARENT));






	//下部の底辺の長さ
	LinearLayout bottomLayout=new LinearLayout(context);
	bottomLayout.setOrientation(LinearLayout.VERTICAL);
	addView(bottomLayout,new LinearLayout.LayoutParams((int)(600*GlobalTop.displayScale),(int)(125*GlobalTop.displayScale)));

	LinearLayout bottomBarLayout=new LinearLayout(context);
	bottomBarLayout.setGravity(Gravity.CENTER);
	bottomLayout.addView(bottomBarLayout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,(int)(75*GlobalTop.displayScale)));
	FrameLayout bottomBarBackGround=new FrameLayout(context);
	bottomBarBackGround.setBackgroundResource(R.drawable.seekbar_base_450_49);	//バーの下地画像
	bottomBarLayout.addView(bottomBarBackGround,new LinearLayout.LayoutParams((int)(450*GlobalTop.displayScale),(int)(49*GlobalTop.displayScale)));
	// The literal 1 selects the roofBottom branch in RikuSeekBarView.onTouch; it is not this
	// class's Height constant.
	RikuSeekBarView bottomSeekBar=new RikuSeekBarView(context,1);
	bottomSeekBar.setHandler(new Handler(){
		@Override
		public void handleMessage(Message msg){
			shapeView.invalidate();
		}
	});
	bottomBarBackGround.addView(bottomSeekBar,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);

	TextView bottomTitle=new TextView(context);
	bottomTitle.setTextColor(Color.BLACK);
	bottomTitle.setTextSize(24.0f);
	bottomTitle.setGravity(Gravity.CENTER);
	bottomTitle.setText("底辺の長さ");
	bottomLayout.addView(bottomTitle,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,(int)(50*GlobalTop.displayScale)));



}





//屋根の形に応じて上辺のバーの表示を切り替える

public void changeDisplay(){
	// Only roofShape 1 shows the top slider, and onClick accepts top-edge taps under the same
	// condition; the flag makes repeated calls harmless.
	if(GlobalRikuSensor.roofShape==1){	//上辺のバーを表示
		if(isTopSeekBarShowing==false){
			topFrame.addView(topLayout,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
			isTopSeekBarShowing=true;
		}
	}else if(isTopSeekBarShowing){	//それ以外では上辺のバーを外す
		topFrame.removeView(topLayout);
		isTopSeekBarShowing=false;
	}
	// Redrawn in every case, since the shape may have changed even when the slider's visibility
	// did not.
	shapeView.invalidate();
}






@Override
public void onClick(View v){
	// Taps are ignored unless pageNo is 20, the same check RikuSeekBarView.onTouch makes before
	// accepting slider input.
	if(GlobalRikuSensor.pageNo==20){
		if(v==roofTopButton&&GlobalRikuSensor.roofShape==1){	//上辺はroofShape==1のときのみ入力可
			// edge must be set before showEditTextDialog, which reads it to choose the title and
			// the hint value.
			edge=TOP;
			showEditTextDialog();
		}
		if(v==roofHeightButton){
			edge=Height;
			showEditTextDialog();
		}
		if(v==roofBottomButton){
			edge=Bottom;
			showEditTextDialog();
		}
	}
}







/**
 * Builds and shows a numeric dialog for the edge held in edge; values are stored in tenths of a
 * metre, so the hint shows the value divided by 10 with one decimal digit and OK multiplies the
 * typed number by 10.
 */
private void showEditTextDialog(){
	AlertDialog.Builder dialog=new AlertDialog.Builder(getContext());
	String str;
	int integral;
	if(edge==TOP){
		dialog.setTitle("上辺の長さを入力してください");
		// integral is the whole-metre part and the second cast gives one decimal digit: roofTop
		// 123.7 gives integral 12 and (int)(123.7-120)=3, so the hint reads "12.3"; any further
		// fraction is dropped.
		integral=(int)(GlobalRikuSensor.roofTop*0.1f);
		str=integral+"."+(int)(GlobalRikuSensor.roofTop-integral*10);
	}else if(edge==Height){
		dialog.setTitle("屋根の高さを入力してください");
		integral=(int)(GlobalRikuSensor.roofHeight*0.1f);
		str=integral+"."+(int)(GlobalRikuSensor.roofHeight-integral*10);
	}else{
		dialog.setTitle("底辺の長さを入力してください");
		integral=(int)(GlobalRikuSensor.roofBottom*0.1f);
		str=integral+"."+(int)(GlobalRikuSensor.roofBottom-integral*10);
	}

	LinearLayout layout=new LinearLayout(getContext());
	layout.setGravity(Gravity.CENTER);
	editText=new EditText(getContext());
	editText.setTextColor(Color.BLACK);
	editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL );
	// The current value is only a hint, not text, so pressing OK on an empty field parses an empty
	// string, which fails and leaves the value unchanged.
	editText.setHint(str);
	// 200 is in raw pixels, not multiplied by displayScale like the other sizes.
	layout.addView(editText,new LinearLayout.LayoutParams(200,LinearLayout.LayoutParams.WRAP_CONTENT));
	TextView text=new TextView(getContext());
	text.setTextColor(Color.BLACK);
	text.setTextSize(24.0f);
	text.setText("m");
	layout.addView(text,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);


	dialog.setView(layout);
	dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			String str=editText.getText().toString();
			// Parse failures are caught and printed, and the stored value stays as it was.
			try{
				float value=Float.parseFloat(str);
				if(edge==TOP){
					// Typed metres become tenths: "4.5" stores 45.
					GlobalRikuSensor.roofTop=value*10;
				}else if(edge==Height){
					GlobalRikuSensor.roofHeight=value*10;
				}else{
					GlobalRikuSensor.roofBottom=value*10;
				}
			}catch(Exception e){
				System.out.println("RoofLayout, エラー:"+e);
			}
			// Redraws whether or not parsing succeeded.
			shapeView.invalidate();
		}
	});
	// A null listener makes Cancel just close the dialog.
	dialog.setNegativeButton("キャンセル", null);
	dialog.show();
}



}
