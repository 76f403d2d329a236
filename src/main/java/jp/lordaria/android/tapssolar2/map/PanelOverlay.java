/*
 * Draws the chosen solar panel image at every panel centre of every panel unit on the map, but
 * only while GlobalMap.pageNo is 80. For each unit in GlobalMap.myPanelUnits, draw scales the
 * panel bitmap to the panel's real size, shortens it by the unit's pitch and rotates it by the
 * unit's orientation. It then works out a screen box from the unit's theta and single-panel sizes,
 * and stretches that one bitmap into the box around each projected centre.
 */
package jp.lordaria.android.tapssolar2.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

import jp.lordaria.android.tapssolar2.R;
import jp.lordaria.android.util.Global;

public class PanelOverlay extends Overlay {
	/**
	 * Start values only; draw resets panelWidth, panelHeight and src from GlobalMap.solarPanel on
	 * every call.
	 */
	int panelHeight = 35;
	int	panelWidth =100;
	Rect src = new Rect(0,0,panelWidth,panelHeight);
	/**
	 * src1 and dst1 are reused across calls: src1 covers the whole rotated bitmap, dst1 the box it
	 * is drawn into.
	 */
	Rect src1 = new Rect();
	RectF	dst = new RectF();
	RectF	dst1 = new RectF();;
	Resources resources;
    
    public PanelOverlay(Resources resources) {
    	super();
    	this.resources = resources;
    }


    @Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow)    {
				
		if ( GlobalMap.pageNo != 80 ) {
			return;
		}
		  
		panelWidth=(int)GlobalMap.solarPanel.widthPix;
		panelHeight=(int)GlobalMap.solarPanel.lengthPix;
		src.set(0,0,panelWidth,panelHeight);
		  	
		Projection projection = mapView.getProjection();
        
        // 地表距離によるピクセル長を計算
        float pixForAMeter = projection.metersToEquatorPixels(1);
        
		for (int i = 0, nSize = GlobalMap.myPanelUnits.size(); i < nSize; i++ ) {

			MyPanelUnit myPanelUnit = GlobalMap.myPanelUnits.get(i);
			// Called with the current pixels per metre before the unit's theta, sizes and centres
			// are read below.
			myPanelUnit.setWithProjection(pixForAMeter);
			
			Matrix matrix = new Matrix();
		    
		    // Scale first, then rotate, so the height shrinks by cos(pitch) along the panel's own
		    // axis; a 30° pitch keeps about 0.87 of it.
		    matrix.postScale( 1f, (float)Math.cos(Math.PI / 180f * myPanelUnit.pitch) );
		    matrix.postRotate( myPanelUnit.orientation );
		    
		    Bitmap bmp = BitmapFactory.decodeResource(resources, R.drawable.panel_layout_sample_137_102 );
		    Matrix mat2 = new Matrix();
		    // Millimetres times 0.1 give the bitmap size in pixels, e.g. 1650 mm becomes 165 px.
		    float panelRealWidth = GlobalMap.solarPanel.widthMM * 0.1f;
		    float panelRealLength = GlobalMap.solarPanel.lengthMM * 0.1f;
		    
		    mat2.postScale(panelRealWidth / bmp.getWidth(), panelRealLength / bmp.getHeight());
		    
		    Bitmap bmpRScale = Bitmap.createBitmap(bmp,0,0,bmp.getWidth(),bmp.getHeight(),mat2, true);
			Bitmap bmp_r = Bitmap.createBitmap(bmpRScale,0,0, bmpRScale.getWidth(), bmpRScale.getHeight(), matrix, true);
			
			src1.set(0,0, bmp_r.getWidth(), bmp_r.getHeight());
			float w=0f,h=0f;
			// Bounding box of a W×H panel turned by theta radians: each branch folds theta into
			// 0..π/2, giving w = W·cosθ + H·sinθ and h = W·sinθ + H·cosθ. For W=10, H=4, θ=π/6: w
			// ≈ 8.66+2 = 10.66 and h ≈ 5+3.46 = 8.46. A theta outside -π..π leaves both at 0.
			if ( 0 <= myPanelUnit.theta && myPanelUnit.theta < (Math.PI/2)  ) {
				w = (float)Math.abs((myPanelUnit.page8SinglePanelWidth * Math.cos( myPanelUnit.theta)) + (myPanelUnit.page8SinglePanelHeight * Math.sin( myPanelUnit.theta)));
				h = (float)Math.abs((myPanelUnit.page8SinglePanelWidth * Math.sin( myPanelUnit.theta)) + (myPanelUnit.page8SinglePanelHeight * Math.cos( myPanelUnit.theta)));
			} else if ( (Math.PI/2) <= myPanelUnit.theta && myPanelUnit.theta <=  Math.PI ) {
				w = (float)Math.abs( (myPanelUnit.page8SinglePanelWidth * Math.cos(Math.PI - myPanelUnit.theta)) + (myPanelUnit.page8SinglePanelHeight * Math.sin(Math.PI - myPanelUnit.theta)));
				h = (float)Math.abs((myPanelUnit.page8SinglePanelWidth * Math.sin(Math.PI - myPanelUnit.theta)) + (myPanelUnit.page8SinglePanelHeight * Math.cos(Math.PI - myPanelUnit.theta)));
			} else if ( -(Math.PI/2) < myPanelUnit.theta && myPanelUnit.theta < 0 ) {
				w = (float)Math.abs((myPanelUnit.page8SinglePanelWidth * Math.cos(- myPanelUnit.theta)) + (myPanelUnit.page8SinglePanelHeight * Math.sin( - myPanelUnit.theta)));
				h = (float)Math.abs((myPanelUnit.page8SinglePanelWidth * Math.sin( - myPanelUnit.theta)) + (myPanelUnit.page8SinglePanelHeight * Math.cos( - myPanelUnit.theta)));        			
			} else if ( -Math.PI <= myPanelUnit.theta && myPanelUnit.theta <= -(Math.PI/2) ) {
				w = (float)Math.abs((myPanelUnit.page8SinglePanelWidth * Math.cos( Math.PI + myPanelUnit.theta)) + (myPanelUnit.page8SinglePanelHeight * Math.sin( Math.PI + myPanelUnit.theta)));
				h = (float)Math.abs((myPanelUnit.page8SinglePanelWidth * Math.sin( Math.PI + myPanelUnit.theta)) + (myPanelUnit.page8SinglePanelHeight * Math.cos( Math.PI + myPanelUnit.theta)));
			}
			
			w = w / Global.mapMathRatio;
			h = h / Global.mapMathRatio;		  			
			
			// A unit with no centre list is skipped after its bitmaps are built.
			if ( myPanelUnit.panelCentorArr == null ) {
				continue;
			}
			
			for (int j = 0, nnSize = myPanelUnit.panelCentorArr.size(); j < nnSize; j++ ) {
				GeoPoint geoPoint = myPanelUnit.panelCentorArr.get(j);
				// Each centre becomes a screen point, and the rotated bitmap is stretched to the
				// w×h box centred on it.
				Point p = projection.toPixels(geoPoint,null);
				
				// 画像を描く
				dst1.set(p.x - w/2 , p.y - h/2 , w/2 + p.x, h/2 +p.y);
				canvas.drawBitmap(bmp_r, src1, dst1, null);
			}
		}
        
		return;
	}
}
