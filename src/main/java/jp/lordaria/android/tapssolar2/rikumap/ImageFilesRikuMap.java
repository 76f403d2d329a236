/*
 * Decodes two drawables into static bitmaps; r must be assigned before setImages runs, and the
 * overlay draws pin from here.
 */
package jp.lordaria.android.tapssolar2.rikumap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import jp.lordaria.android.tapssolar2.R;

/**
 * リソースにあるbitmapをBitmapクラスに格納して呼び出しやすくする
 *
 */
public class ImageFilesRikuMap {
	
	public static Bitmap pin;
	public static Bitmap p５Img;
	public static Resources r;
	
	public static void setImages(){
		pin = BitmapFactory.decodeResource(r, R.drawable.pin);
		p５Img = BitmapFactory.decodeResource(r, R.drawable.p3_finger_130_140);
	}
}
