/*
 * Static bitmap holder: r has to be assigned before setImages decodes the pin and finger images;
 * LineOverlay draws pin from here.
 */
package jp.lordaria.android.tapssolar2.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import jp.lordaria.android.tapssolar2.R;

public class ImageFiles {
	public static Resources r;
	
	public static Bitmap pin;
	public static Bitmap p５Img;
	
	public static void setImages(){
		pin = BitmapFactory.decodeResource(r, R.drawable.pin);
		p５Img = BitmapFactory.decodeResource(r,R.drawable.p3_finger_130_140);
	}
}
