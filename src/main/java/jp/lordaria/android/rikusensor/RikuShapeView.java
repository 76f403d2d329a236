/*
 * Draws a scaled picture of the roof from the values in GlobalRikuSensor. A filled, outlined
 * rectangle is sized to keep the roofBottom:roofHeight proportion, with the bottom length written
 * below it and the height written vertically on its right. When roofShape is 1 the top length is
 * written above it. The area is written in the middle, and a compass bitmap is rotated to the
 * stored orientation. Every draw also writes roofSize back to GlobalRikuSensor, so any other
 * reader of roofSize sees the value from the last onDraw.
 */
package jp.lordaria.android.rikusensor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;

/**
 * Stateless between frames apart from the paints: each onDraw reads the current globals and
 * rebuilds the path and bitmaps, so a new drawing needs only an invalidate.
 */
public class RikuShapeView extends View{
	Path rectPath;
	/**
	 * Centre of the roof rectangle in pixels, scaled from a 275×225 design position.
	 */
	final float cx = 275f*GlobalTop.displayScale;
	final float cy = 225f*GlobalTop.displayScale;

	/**
	 * Orange round-capped outline of the rectangle, drawn over fillPaint so the edge sits on top
	 * of the translucent fill.
	 */
	Paint strokePaint;
	Paint linePaint;
	Paint textPaint;
	Paint fillPaint;

	public RikuShapeView(Context context) {
		super(context);

		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(Color.rgb(255,100,0));
		strokePaint.setStyle(Paint.Style.STROKE);
		// The stroke width scales with the display, but the 1px linePaint below does not.
		strokePaint.setStrokeWidth(5f*GlobalTop.displayScale);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);

		fillPaint = new Paint();
		fillPaint.setColor(Color.argb(100,255,100,0));
		fillPaint.setStyle(Paint.Style.FILL);

		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(1f);
		linePaint.setColor(Color.rgb(255,100,0));

		textPaint = new Paint();
		textPaint.setAntiAlias(true);		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Text size and colour are reset on every draw because the area label further down changes
		// both on the same paint.
		textPaint.setTextSize(24f*GlobalTop.displayScale);
		textPaint.setColor(Color.rgb(255,100,0));

		rectPath = new Path();
		// Units of roof size per design pixel. When the roof is taller than 0.75 of its width, the
		// height is fitted to 300 design px. Otherwise the width is fitted to 400 px. Example:
		// bottom 100, height 80 gives a ratio of 0.8, so the divisor is 80/300, which makes a
		// 375×300 rectangle around (275,225). The divisions assume roofBottom and roofHeight are
		// positive.
		float mezaliyor;
		if(GlobalRikuSensor.roofHeight/GlobalRikuSensor.roofBottom > 0.75f ){
			mezaliyor = GlobalRikuSensor.roofHeight/300f;
		}else{
			mezaliyor = GlobalRikuSensor.roofBottom/400f;
		}
		
//		1.Köşe
		rectPath.moveTo(cx - GlobalTop.displayScale*(GlobalRikuSensor.roofBottom/mezaliyor/2),
						cy - GlobalTop.displayScale*(GlobalRikuSensor.roofHeight/mezaliyor/2));
//		2.Köşe
		rectPath.lineTo(cx - GlobalTop.displayScale*(GlobalRikuSensor.roofBottom/mezaliyor/2),
						cy + GlobalTop.displayScale*(GlobalRikuSensor.roofHeight/mezaliyor/2));
//		3.Köşe
		rectPath.lineTo(cx + GlobalTop.displayScale*(GlobalRikuSensor.roofBottom/mezaliyor/2),
						cy + GlobalTop.displayScale*(GlobalRikuSensor.roofHeight/mezaliyor/2));
	//	4.Köşe
		rectPath.lineTo(cx + GlobalTop.displayScale*(GlobalRikuSensor.roofBottom/mezaliyor/2),
						cy - GlobalTop.displayScale*(GlobalRikuSensor.roofHeight/mezaliyor/2));
	//	1.Köşe
		rectPath.lineTo(cx - GlobalTop.displayScale*(GlobalRikuSensor.roofBottom/mezaliyor/2),
						cy - GlobalTop.displayScale*(GlobalRikuSensor.roofHeight/mezaliyor/2));

		// The fill goes first so the opaque stroke is not tinted by the translucent fill.
		canvas.drawPath(rectPath, fillPaint);
		canvas.drawPath(rectPath, strokePaint);


	    // Sizes are held in tenths, split into whole and tenth digits: 125 becomes integral 12 and
	    // fraction 125−120=5, giving "12.5m". This relies on the value being non-negative, because
	    // the int cast truncates toward zero.
	    int integral = (int)(GlobalRikuSensor.roofBottom * 0.1f);
	    int fraction = (int)(GlobalRikuSensor.roofBottom - (integral * 10));
	    String cpl = integral + "." + fraction + "m";

//		ヨコボトム
	    int texWidth = getTextWidth(textPaint,cpl);
		// Centred horizontally on x=250 (design px) by subtracting half the measured width.
		canvas.drawText(cpl,
				250f*GlobalTop.displayScale - (texWidth/2),
				450f*GlobalTop.displayScale, textPaint);


	    integral = (int)(GlobalRikuSensor.roofHeight * 0.1f);
	    fraction = (int)(GlobalRikuSensor.roofHeight - (integral * 10));
	    cpl = integral + "." + fraction + "m";
//		タテボトム

		int texWidth2 = getTextWidth(textPaint,cpl);
		int texHeight = getTextHeight(textPaint);
		Bitmap creatBitmap = Bitmap.createBitmap(texWidth2,texHeight,Bitmap.Config.ARGB_8888);
		Canvas creatCanvas = new Canvas(creatBitmap);
		// The baseline is placed at |ascent| so the tallest glyphs start at the bitmap's top edge
		// instead of being cut off above it.
		creatCanvas.drawText(cpl,0f,(Math.abs(textPaint.getFontMetrics().ascent))+0f,textPaint);
		Matrix matrix = new Matrix();
		// −90° turns the label so it reads bottom to top, and the width and height of the result
		// swap.
		matrix.postRotate(-90.0F);
		Bitmap bitmap = Bitmap.createBitmap(creatBitmap,0,0, texWidth2,texHeight, matrix, true);

		// Half of the rotated bitmap's size, used to centre it on design point (550,250).
		float x = bitmap.getWidth() / 2;
		float y = bitmap.getHeight() / 2;
		canvas.drawBitmap(bitmap, 550f*GlobalTop.displayScale - x,250f*GlobalTop.displayScale  - y, null);




//		歪みエリアの長さ
		if(GlobalRikuSensor.roofShape==1){
			// Only roofShape 1 gets a top-length label, formatted like the others in tenths and
			// centred at x=250, y=70.
			integral = (int)(GlobalRikuSensor.roofTop * 0.1f);
		    fraction = (int)(GlobalRikuSensor.roofTop - (integral * 10));
		    cpl = integral + "." + fraction + "m";
		    texWidth = getTextWidth(textPaint,cpl);
			canvas.drawText(""+cpl, 250f*GlobalTop.displayScale - (texWidth/2),70f*GlobalTop.displayScale, textPaint);
		}


		// The white "area" caption is left-aligned at x=250, not centred like the value under it.
		textPaint.setColor(Color.WHITE);
		canvas.drawText("面積", 250f*GlobalTop.displayScale, 205f*GlobalTop.displayScale, textPaint);
		
		textPaint.setTextSize(36f);
		// Area in tenths of the squared unit: 100×80 gives 800, shown as "80.0㎡". The 0.1 factor
		// keeps one decimal place, because the product of two tenth-values is in hundredths.
		GlobalRikuSensor.roofSize = GlobalRikuSensor.roofBottom * GlobalRikuSensor.roofHeight * 0.1f;
	    integral = (int)(GlobalRikuSensor.roofSize * 0.1f);
	    fraction = (int)(GlobalRikuSensor.roofSize - (integral * 10));
	    cpl = integral + "." + fraction + "㎡";
	    texWidth = getTextWidth(textPaint,cpl);
		canvas.drawText(""+cpl, 275f*GlobalTop.displayScale - (texWidth/2),250f*GlobalTop.displayScale, textPaint);


//		コンパス
		Bitmap compus = BitmapFactory.decodeResource(getResources(), R.drawable.compus_70_132);
	    // Rotation happens before scaling, so the 70×132 compass turns about the origin and then
	    // grows by displayScale. createBitmap returns the bounding box of the rotated image.
	    Matrix mat = new Matrix();
	    // An orientation of 180 leaves the compass image unrotated, and other values turn it by
	    // their offset from 180.
	    mat.postRotate(GlobalRikuSensor.orientation-180f);
	    mat.postScale(GlobalTop.displayScale,GlobalTop.displayScale);
	    Bitmap bmp = Bitmap.createBitmap(compus,0,0,70,132,mat,true);
		// The bounding box is centred on design point (500,400), so the needle's centre stays
		// fixed whatever the angle.
		canvas.drawBitmap(bmp,
						500f*GlobalTop.displayScale - bmp.getWidth()/2.0f,
						400f*GlobalTop.displayScale - bmp.getHeight()/2.0f, null);

	}
	
//	==========
//	テキストの計算
//	==========
	/** テキストの幅を計算する */
	private int getTextWidth(Paint paint, String text) {
		// The width is rounded up so a bitmap or centring offset built from it never clips the
		// last glyph.
		return (int) Math.ceil(paint.measureText(text));
	}

	/** テキストの高さを計算する */
	private int getTextHeight(Paint paint) {
		// The height adds |ascent|, |descent| and |leading| and rounds up. It sizes the offscreen
		// bitmap for the rotated label.
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (int) Math.ceil(Math.abs(fm.ascent) + Math.abs(fm.descent) + Math.abs(fm.leading));
	}

}
