/*
 * Builds the roof-size editor as a vertical stack of three parts: a top-length bar area, a body
 * row holding the shape window and a vertical height bar, and a bottom-length bar. Each seek bar
 * gets a Handler whose only job is to invalidate shapeView, so dragging a bar redraws the shape
 * from the GlobalSensor values that bar writes. Three transparent tap areas over the window open a
 * dialog for typing an exact length in metres, which is stored in GlobalSensor as tenths of a
 * metre. changeDisplay must be called when GlobalSensor.roofShape changes, so that the top bar
 * appears only for shape 1.
 */
package jp.lordaria.android.sensor;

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
import android.widget.SeekBar;
import android.widget.TextView;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;

public class RoofLayout extends LinearLayout implements View.OnClickListener{

	FrameLayout topFrame;
	LinearLayout topLayout;
	public SeekBar heightBar;			//高さ変更用バー
	public SeekBar topBar;				//上辺変更用バー
	public SeekBar bottomBar;			//底辺変更用バー
	public ShapeView shapeView;		//形を表示

	//上辺、高さ、底辺のtouchエリア
	FrameLayout roofTopButton; 
	FrameLayout roofHeightButton; 
	FrameLayout roofBottomButton; 
	EditText editText;

	//上辺、高さ、底辺のedgeエリア
	final int TOP = 0;
	final int Height = 1;
	final int Bottom = 2;
	/**
	 * edge is static, so every RoofLayout shares it. A tap sets it just before showEditTextDialog,
	 * and the OK listener reads it again, so the most recent tap decides which GlobalSensor field
	 * is written.
	 */
	static int edge;
	/**
	 * Tracks whether topLayout is currently inside topFrame, so changeDisplay never adds it twice
	 * or removes it when it is absent.
	 */
	boolean isTopSeekBarShowing; 


	//****************************************************コンストラクタ
	public RoofLayout(final Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);	//縦並び
		isTopSeekBarShowing = false;	//初期状態では非表示

		// Defaults to the bottom edge; showEditTextDialog treats any value other than TOP or
		// Height as the bottom anyway.
		edge = Bottom;

		//*****************上辺の長さ
		topFrame= new FrameLayout(context);
		// topFrame keeps its fixed 115-unit height even when topLayout is removed, so the window
		// and the bottom bar do not shift when the top bar is hidden.
		this.addView(topFrame, new LayoutParams((int)(600 * GlobalTop.displayScale), (int)(115 * GlobalTop.displayScale)));

		// topLayout is built here but not attached; changeDisplay adds it to topFrame only for
		// roof shape 1.
		topLayout = new LinearLayout(context);
		topLayout.setOrientation(LinearLayout.VERTICAL);

		TextView topTitle= new TextView(context);
		topTitle.setTextColor(Color.BLACK);
		topTitle.setTextSize(24);
		topTitle.setGravity(Gravity.CENTER);
		topTitle.setText("上辺の長さ");
		topLayout.addView(topTitle, new LayoutParams(LayoutParams.MATCH_PARENT, (int)(40 * GlobalTop.displayScale)));

		LinearLayout topBarLayout = new LinearLayout(context);
		topBarLayout.setGravity(Gravity.CENTER);
		topLayout.addView(topBarLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		FrameLayout topBarBackGround = new FrameLayout(context);
		topBarBackGround.setBackgroundResource(R.drawable.seekbar_base_450_49);
		topBarLayout.addView(topBarBackGround, new LayoutParams((int)(450 * GlobalTop.displayScale), (int)(49 * GlobalTop.displayScale)));

		SeekBarView topSeekBar = new SeekBarView(context, TOP);
		// Each bar reports a change by sending an empty message. The handler only redraws the
		// shape, which reads the updated GlobalSensor lengths.
		topSeekBar.setHandler(new Handler() {
			public void handleMessage(Message msg) {
				shapeView.invalidate();
			}
		});

		topBarBackGround.addView(topSeekBar, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		//*****************


		LinearLayout bodyLayout = new LinearLayout(context);
		bodyLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.addView(bodyLayout, new LayoutParams(LayoutParams.MATCH_PARENT, (int)(500 * GlobalTop.displayScale)));

		//*****************左わく
		FrameLayout left = new FrameLayout(context);
		bodyLayout.addView(left, new LayoutParams((int)(10 * GlobalTop.displayScale), LayoutParams.MATCH_PARENT));
		//*****************


		//*****************屋根窓
		FrameLayout windowBase = new FrameLayout(context);
		bodyLayout.addView(windowBase, new LayoutParams((int)(600 * GlobalTop.displayScale), LayoutParams.MATCH_PARENT));

		FrameLayout windowFrame = new FrameLayout(context);
		windowFrame.setBackgroundResource(R.drawable.window);
		windowBase.addView(windowFrame, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		shapeView = new ShapeView(context);
		windowBase.addView(shapeView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);


		//********上辺の長さ変更エリア
		roofTopButton = new FrameLayout(context);
		// These are invisible touch targets placed by margins inside the 600-unit-wide window:
		// this one near the top, the next at the right side, and the last near the bottom. All
		// sizes and margins scale with GlobalTop.displayScale.
		roofTopButton.setOnClickListener(this);
		FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams((int)(100 * GlobalTop.displayScale), (int)( 50 * GlobalTop.displayScale));
		topParams.setMargins((int)(200 * GlobalTop.displayScale), (int)(35 * GlobalTop.displayScale), 0, 0);
		roofTopButton.setLayoutParams(topParams);
		windowBase.addView(roofTopButton);


		//********高さの長さ変更エリア
		roofHeightButton = new FrameLayout(context);
		roofHeightButton.setOnClickListener(this);
		FrameLayout.LayoutParams heightParam = new FrameLayout.LayoutParams((int)(50 * GlobalTop.displayScale), (int)(100 * GlobalTop.displayScale));
		heightParam.setMargins((int)(530 * GlobalTop.displayScale), (int)(205 * GlobalTop.displayScale), 0, 0);
		roofHeightButton.setLayoutParams(heightParam);
		windowBase.addView(roofHeightButton);


		//********底辺の長さ変更エリア
		roofBottomButton = new FrameLayout(context);
		roofBottomButton.setOnClickListener(this);
		FrameLayout.LayoutParams bottomParam = new FrameLayout.LayoutParams((int)(100 * GlobalTop.displayScale), (int)( 50 * GlobalTop.displayScale));
		bottomParam.setMargins((int)(200 * GlobalTop.displayScale), (int)(420 * GlobalTop.displayScale), 0, 0);
		roofBottomButton.setLayoutParams(bottomParam);
		windowBase.addView(roofBottomButton);
		//*****************



		//*****************高さ
		LinearLayout heightBarLayout = new LinearLayout(context);
		heightBarLayout.setGravity(Gravity.CENTER);
		bodyLayout.addView(heightBarLayout, new LayoutParams((int)(100 * GlobalTop.displayScale), LayoutParams.MATCH_PARENT));

		FrameLayout heightBarBase = new FrameLayout(context);
		heightBarBase.setBackgroundResource(R.drawable.vseekbar_base_48_450);
		heightBarLayout.addView(heightBarBase, new LayoutParams((int)(48 * GlobalTop.displayScale), (int)(450 * GlobalTop.displayScale)));

		VerticalSeekBarView heightSeekBar = new VerticalSeekBarView(context);
		heightSeekBar.setHandler(new Handler() {
			public void handleMessage(Message msg) {
				shapeView.invalidate();
			}
		});

		heightBarBase.addView(heightSeekBar, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		TextView heightText = new TextView(context);
		heightText.setTextColor(Color.BLACK);
		heightText.setTextSize(24);
		heightText.setText("高\nさ");
		heightText.setGravity(Gravity.CENTER);
		bodyLayout.addView(heightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		//*****************


		//*****************底辺
		LinearLayout bottomLayout = new LinearLayout(context);
		bottomLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(bottomLayout, new LayoutParams((int)(600 * GlobalTop.displayScale), (int)(125 * GlobalTop.displayScale)));

		LinearLayout bottomBarLayout = new LinearLayout(context);
		bottomBarLayout.setGravity(Gravity.CENTER);
		bottomLayout.addView(bottomBarLayout, new LayoutParams(LayoutParams.MATCH_PARENT, (int)(75 * GlobalTop.displayScale)));

		FrameLayout bottomBarBackGround = new FrameLayout(context);
		bottomBarBackGround.setBackgroundResource(R.drawable.seekbar_base_450_49);
		bottomBarLayout.addView(bottomBarBackGround, new LayoutParams((int)(450 * GlobalTop.displayScale), (int)(49 * GlobalTop.displayScale)));

		// The literal 1 is SeekBarView's selector for writing roofBottom. It has the same value as
		// this class's Height constant but does not mean that edge.
		SeekBarView bottomSeekBar = new SeekBarView(context, 1);
		bottomSeekBar.setHandler(new Handler() {
			public void handleMessage(Message msg) {
				shapeView.invalidate();
			}
		});

		bottomBarBackGround.addView(bottomSeekBar, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		TextView bottomTitle= new TextView(context);
		bottomTitle.setTextColor(Color.BLACK);
		bottomTitle.setTextSize(24);
		bottomTitle.setGravity(Gravity.CENTER);
		bottomTitle.setText("底辺の長さ");
		bottomLayout.addView(bottomTitle, new LayoutParams(LayoutParams.MATCH_PARENT, (int)(50 * GlobalTop.displayScale)));
		//*****************
	}

	/**
	 * Shows or hides the top-length bar to match GlobalSensor.roofShape. The flag stops topLayout
	 * from being added while it already has a parent, which Android rejects with an exception. The
	 * shape is redrawn in either case.
	 */
	public void changeDisplay(){
		if(GlobalSensor.roofShape == 1){
			if(!isTopSeekBarShowing){
		       topFrame.addView(topLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		       isTopSeekBarShowing = true;
			}

		} else {
			if(isTopSeekBarShowing){
				topFrame.removeView(topLayout);
				isTopSeekBarShowing = false;
			}
		}
		shapeView.invalidate();
	}

	@Override
	public void onClick(View v) {

		// The top edge is editable only for roof shape 1, which matches when its seek bar is
		// visible; the height and bottom areas always respond.
		if(v == roofTopButton && GlobalSensor.roofShape == 1){
			edge = TOP;
			showEditTextDialog();
		}
		if(v == roofHeightButton){
			edge = Height;
			showEditTextDialog();
		}
		if(v == roofBottomButton){
			edge = Bottom;
			showEditTextDialog();
		}
	}

	//-----------------------長さ入力用ダイアログ
	private void showEditTextDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
		
		String str = "";
		int num = 0;

		// The hint shows the stored tenths as metres with one decimal. For roofTop 57.3, num is 5
		// and the remainder (int)7.3 is 7, giving "5.7"; any fraction below a tenth is dropped,
		// not rounded.
		if (edge == TOP) {
			dialog.setTitle("上辺の長さを入力してください");
			num = (int) (GlobalSensor.roofTop * 0.1f);
			str = num + "." + (int)(GlobalSensor.roofTop - num * 10);
		} else if (edge == Height) {
			dialog.setTitle("屋根の高さを入力してください");
			num = (int) (GlobalSensor.roofHeight * 0.1f);
			str = num + "." + (int)(GlobalSensor.roofHeight - num * 10);
		} else {
			dialog.setTitle("底辺の長さを入力してください");
			num = (int) (GlobalSensor.roofBottom * 0.1f);
			str = num + "." + (int)(GlobalSensor.roofBottom  - num * 10);
		}

		//viewを生成
		LinearLayout layout = new LinearLayout(getContext());
		// editText is a field so that the OK listener can read the box from the dialog just built;
		// each call replaces it.
		editText = new EditText(getContext());
		editText.setTextColor(Color.BLACK);

		editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// The current value is only a hint, so leaving the box empty makes parsing fail and keeps
		// the old value.
		editText.setHint(str);
		editText.setGravity(Gravity.RIGHT);
		layout.addView(editText, new LayoutParams((int)(200 * GlobalTop.displayScale), LayoutParams.WRAP_CONTENT));

		TextView text = new TextView(getContext());
		text.setTextColor(Color.BLACK);
		text.setTextSize(24);
		text.setText("m");
		layout.addView(text, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		dialog.setView(layout);

		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String input = editText.getText().toString();
				float res;
				try {
				   // Input in metres is stored times ten, so "5.7" becomes about 57. Unparseable
				   // text is caught and logged, which leaves the GlobalSensor fields unchanged;
				   // the shape is redrawn either way.
				   res = Float.parseFloat(input);
				   if (edge == TOP) {
				       GlobalSensor.roofTop = (res * 10);
				   } else if (edge == Height) {
				       GlobalSensor.roofHeight = (res * 10);
				   } else {
				       GlobalSensor.roofBottom = (res * 10);
				   }
				}catch(Exception e){
				    System.out.println("RoofLayout, エラー:" + e);
				}

				shapeView.invalidate();
			}
		});
		// Cancel has no listener, so the dialog just closes and nothing is written.
		dialog.setNegativeButton("キャンセル", null);
		dialog.show();
	}

}
