/*
 * Builds a centred overlay with a spinning progress bar over a translucent rounded panel that has
 * a white border and a label. The outer LinearLayout centres a frame of 300×150 scaled by
 * GlobalTop.displayScale. ProgressView fills the frame and is added first. The ProgressBar,
 * 100×100 scaled and offset 25 scaled from the top-left, sits on top of it.
 */
package jp.lordaria.android.tapssolar2.map;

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

public class ProgressLayout extends LinearLayout {

	ProgressBar progressBar;
	ProgressView progressView;
	FrameLayout baseFrame;
	public ProgressLayout(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		
		baseFrame = new FrameLayout(context);
		addView(baseFrame,new LayoutParams((int)(300*GlobalTop.displayScale), (int)(150*GlobalTop.displayScale)));
	
		progressView = new ProgressView(context);
		baseFrame.addView(progressView,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		
		progressBar = new ProgressBar(context);
		progressBar.setId(R.layout.progressbar);
		FrameLayout.LayoutParams probressBarParam = 
			new FrameLayout.LayoutParams((int)(100*GlobalTop.displayScale), (int)(100*GlobalTop.displayScale));
		probressBarParam.setMargins((int)(25*GlobalTop.displayScale), (int)(25*GlobalTop.displayScale), 0, 0);
		baseFrame.addView(progressBar,probressBarParam);

	}
	
	
	private class  ProgressView extends View {
		public ProgressView(Context context) {
			super(context);
		}
		
		public void draw(Canvas canvas) {
			// These coordinates are not multiplied by displayScale; they leave a 5 px margin
			// inside a 300×150 area.
			RectF rect = new RectF(5,5,295,145);
			// One Paint serves all three steps: a translucent black fill, then a 4 px white
			// outline of the same rect, then text in the same white.
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			
			//fill
			paint.setColor(Color.argb(100,0,0,0));
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRoundRect(rect, 10, 10, paint);
			//frame
			paint.setColor(Color.argb(255,255,255,255));
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(4);
			canvas.drawRoundRect(rect, 10, 10, paint);
			
			paint.setTextSize(24);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawText("通信中...", 160, 80, paint);
		}
	}
	
}
