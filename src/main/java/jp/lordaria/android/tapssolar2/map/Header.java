/*
 * A View that draws a header bitmap at its top-left corner. It uses image_a.png from the
 * top-images folder if the file exists and the bundled header drawable otherwise. The bitmap is
 * decoded once in the constructor and drawn at its own size, so anything beyond the view's bounds
 * is clipped.
 */
package jp.lordaria.android.tapssolar2.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import java.io.File;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;

public class Header extends View {
	private static final String LOG_TAG ="Header";
	Bitmap bgHeader;

	public Header(Context context) {
		super(context);
		
		Resources res = this.getResources();
		
		String imagePath = GlobalTop.topimagesPass+"/image_a.png";
		File imageFile = new File(imagePath);
		if(imageFile.exists()){
			Log.d(LOG_TAG,"ヘッダーバーの画像存在します、画像を差し替えます");
			bgHeader = BitmapFactory.decodeFile(imagePath);
			
		}else{
			Log.d(LOG_TAG,"ヘッダーバーの画像がない、初期画像を用いる");
			bgHeader = BitmapFactory.decodeResource(res, R.drawable.tapsgeneral_header);
			
		}
	}
	
	
	
	@Override
	protected void onDraw(Canvas canvas){
		canvas.drawBitmap(bgHeader,0,0,null);
	}
}
