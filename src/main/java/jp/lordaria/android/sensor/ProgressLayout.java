/*
 * Builds a centred, fixed-size busy panel. A 300 by 150 frame, scaled by displayScale, stacks a
 * translucent rounded box with white border and label under a spinning ProgressBar. The frame's
 * children are layered in the order they are added, so the bar added last appears above the drawn
 * box.
 */
package jp.lordaria.android.sensor;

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

public class ProgressLayout extends LinearLayout
{
	ProgressView progressView;
	ProgressBar progressBar;
	FrameLayout baseFrame;

	private class ProgressView extends View
	{
		public ProgressView (Context context)
		{
			super(context);
		}

		/**
		 * Overrides draw itself and paints everything with one Paint, changing its colour and
		 * style between the fill, the outline and the text.
		 */
		public void draw(Canvas canvas)
		{
			// The 5-unit inset inside the 300 by 150 frame keeps the 4-unit outline from being
			// clipped at the edges.
			RectF rect = new RectF
			(
				5.0f * GlobalTop.displayScale,
				5.0f * GlobalTop.displayScale,
				295.0f * GlobalTop.displayScale,
				145.0f * GlobalTop.displayScale
			);
			
			Paint paint = new Paint();

			paint.setAntiAlias(true);
			paint.setColor(Color.argb(100, 0,0,0));
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRoundRect(rect, 10.0f * GlobalTop.displayScale, 10.0f * GlobalTop.displayScale, paint);

			paint.setColor(Color.argb(255, 255,255,255));
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(4.0f * GlobalTop.displayScale);
			canvas.drawRoundRect(rect, 10.0f * GlobalTop.displayScale, 10.0f * GlobalTop.displayScale, paint);

			paint.setTextSize(24.0f * GlobalTop.displayScale);
			paint.setStyle(Paint.Style.FILL);
			// Starts at x 160, to the right of the progress bar, which spans 25 to 125.
			canvas.drawText("通信中...", 160.0f * GlobalTop.displayScale, 80.0f * GlobalTop.displayScale, paint);
		}
	}

	public ProgressLayout(Context context)
	{
		super(context);

		setGravity(Gravity.CENTER);

		baseFrame = new FrameLayout(context);

		addView(baseFrame, new LayoutParams((int) (300.0f * GlobalTop.displayScale), (int) (150.0f * GlobalTop.displayScale)));

		progressView = new ProgressView(context);

		// -1 is MATCH_PARENT, so the drawn box fills the whole frame.
		baseFrame.addView(progressView, -1, -1);

		progressBar = new ProgressBar(context);
		progressBar.setId(R.layout.progressbar);
		
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams
		(
			(int) (100.0f * GlobalTop.displayScale),
			(int) (100.0f * GlobalTop.displayScale)
		);

		// The margin puts the bar in the box's left part, so it does not cover the label.
		lp.setMargins((int) (25.0f * GlobalTop.displayScale), (int) (25.0f * GlobalTop.displayScale), 0, 0);

		baseFrame.addView(progressBar, lp);
	}
}
