/*
 * Builds a fixed-size "communicating" panel. A LinearLayout centres a frame that is 300×150 units
 * times GlobalTop.displayScale. Inside the frame, a custom view paints a translucent rounded box
 * with a white border and the text 通信中..., and a ProgressBar sits over its left part. Every size
 * is multiplied by the display scale so the panel keeps its proportions on any screen.
 */
package jp.lordaria.android.tapssolar2.rikumap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;

/**
 * 通信中のプログレス画面
 * 
 */
public class ProgressLayoutRikuMap extends LinearLayout{

	
	FrameLayout baseFrame; 
	ProgressView progressView;
	ProgressBar progressBar;
	
	
	public ProgressLayoutRikuMap(Context context) {
		super(context);
		
		this.setGravity(Gravity.CENTER);
		
		baseFrame = new FrameLayout(context);
		this.addView(baseFrame, new LinearLayout.LayoutParams((int)(300 * GlobalTop.displayScale), (int)(150 * GlobalTop.displayScale)));
		
		
		progressView = new ProgressView(context);
		// Added before the ProgressBar, so the FrameLayout paints the bar on top of the drawn box.
		baseFrame.addView(progressView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		
		// ProgressBar
		progressBar = new ProgressBar(context);
		progressBar.setId(R.layout.progressbar);
		FrameLayout.LayoutParams probressBarParam = new FrameLayout.LayoutParams( (int)(100 * GlobalTop.displayScale),  (int)(100 * GlobalTop.displayScale));
		// 25-unit margins place the 100-unit bar from x 25 to 125, leaving room for the text drawn
		// from x 160.
		probressBarParam.setMargins((int)(25 * GlobalTop.displayScale), (int)(25 * GlobalTop.displayScale), 0, 0);
		baseFrame.addView(progressBar, probressBarParam);
	}
	

	/**
	 * プログレス画面上の文字描写
	 *
	 */
	private class ProgressView extends View {
		
		public ProgressView(Context context){
			super(context);
		}
		
		public void draw(Canvas canvas) {
			// 角丸四角
			RectF rect = new RectF(5 * GlobalTop.displayScale, 5 * GlobalTop.displayScale, 295 * GlobalTop.displayScale, 145 * GlobalTop.displayScale);
			Paint paint = new Paint();
			paint.setAntiAlias(true);


			// Alpha 100 of 255 gives a black fill about 39% opaque.
			paint.setColor(Color.argb(100, 0, 0, 0));
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRoundRect(rect, 10 * GlobalTop.displayScale, 10 * GlobalTop.displayScale, paint);


			// The same paint and rect are reused for the outline; the text below keeps this white
			// colour.
			paint.setColor(Color.argb(255, 255, 255, 255));
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(4 * GlobalTop.displayScale);
			canvas.drawRoundRect(rect, 10 * GlobalTop.displayScale, 10 * GlobalTop.displayScale, paint);


			paint.setTextSize(24 * GlobalTop.displayScale);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawText("通信中...", 160 * GlobalTop.displayScale, 80 * GlobalTop.displayScale, paint);

		}
		
	}
}
