/*
 * Builds a horizontal strip of tiles, one for each .mp4 or .pdf file found in
 * GlobalTop.toppageitemsPass. Each tile shows a video thumbnail or a PDF icon, plus a title looked
 * up by file name in the JSON text held in GlobalTop.salesItemJsonArray. Construction rebuilds the
 * shared list GlobalTop.fileNames, and each tile's tag is its index in that list. A click sends
 * that index as msg.what to the handler given to setHandler, which must be called after
 * construction because mHandler starts null.
 */
package jp.lordaria.android.top;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.provider.MediaStore.Video.Thumbnails;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopPageFilesLayout extends LinearLayout implements View.OnClickListener{
	private static final String LOG_TAG = "TopPageFilesLayout";

	SharedPreferences formStore; 

	private Handler mHandler ;

	final int MP = LayoutParams.MATCH_PARENT;
	LinearLayout[] itemLayouts;

	public TopPageFilesLayout(Context context ){
		super(context);

		this.setOrientation( LinearLayout.HORIZONTAL );

		// The list is replaced on every construction, so indices taken from an earlier instance no
		// longer line up with it.
		GlobalTop.fileNames = new ArrayList<>();

		//ToppageアイテムのJSONArray
		JSONArray salesJsonArray = null;
		if(GlobalTop.salesItemJsonArray != null){
			try {
				// If parsing fails, salesJsonArray stays null and every tile is left without a
				// title.
				salesJsonArray = new JSONArray( GlobalTop.salesItemJsonArray );
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		//本体内部のディレクトリに対象のファイルが存在しているかを確認

		File dir = new File( GlobalTop.toppageitemsPass + "/");//端末のpath

		//もしフォルダが存在していれば
		if( dir.exists() ){
			File[] filelist = dir.listFiles();
			// listFiles returns null when the path is not a readable directory; the list then
			// stays empty.
			if ( filelist != null ) { //リストがnullでないとき
				Log.d( LOG_TAG , "ファイル数" + filelist.length );
				for (int i = 0; i < filelist.length; i++ ) {
					String str = filelist[i].getName();
					Log.d( LOG_TAG , "ファイル名 = "+ str);
					// indexOf matches the extension anywhere in the name, so "a.mp4.txt" also
					// counts. Tile order follows whatever order listFiles returns.
					if(str.indexOf(".mp4") != -1){
						GlobalTop.fileNames.add(str);
					}else if(str.indexOf(".pdf") != -1){
						GlobalTop.fileNames.add(str);
					}
				}
			}//Listがnullではない
		}//ディレクトリが存在

		int size = GlobalTop.fileNames.size();
		Log.d( LOG_TAG , "表示するファイルの数" + GlobalTop.fileNames.size() );

		// There is one tile per collected name; an empty list yields no tiles and an empty strip.
		itemLayouts = new LinearLayout[ size ];

		for(int i = 0 ; i < itemLayouts.length ; i++){

			itemLayouts[i] = new LinearLayout( context );
			itemLayouts[i].setOrientation(LinearLayout.VERTICAL);
			itemLayouts[i].setGravity( Gravity.CENTER );
			this.addView( itemLayouts[i], (int)(200 * GlobalTop.displayScale), (int)(200 * GlobalTop.displayScale)  );

			ImageView img = new ImageView( context );

			//画像表示
			if( GlobalTop.fileNames.get(i).indexOf(".mp4") != -1 ){
				Bitmap bmp =  createThumbnailFromMP4( GlobalTop.fileNames.get(i) );
				img.setImageBitmap(bmp);

				// The index is boxed to an Integer tag; onClick relies on Integer.equals to match
				// it.
				itemLayouts[i].setTag( i );
				itemLayouts[i].setOnClickListener(this);
				// The thumbnail's own pixel size is scaled again. For example, a 96 x 96 bitmap at
				// scale 1.5 is laid out at 144 x 144.
				itemLayouts[i].addView( img, (int)(bmp.getWidth() * GlobalTop.displayScale ) , (int)(bmp.getHeight() * GlobalTop.displayScale) );
			}else{
				img.setImageResource( R.drawable.pdf_96_96 );

				itemLayouts[i].setTag( i );
				itemLayouts[i].setOnClickListener(this);
				itemLayouts[i].addView( img, (int)( 96 * GlobalTop.displayScale ), (int)( 96  * GlobalTop.displayScale ) );
			}

			TextView textView = new TextView( context );
			textView.setTextColor( Color.WHITE );
			textView.setTextSize( 14 );
			textView.setGravity( Gravity.CENTER);

			itemLayouts[i].addView( textView );
			String fileName = GlobalTop.fileNames.get(i);
			String mfileName;

			//JSONファイルから変換した文字列をテキストとして表示
			if( salesJsonArray != null ){
				// The loop does not stop at a match, so a later entry with the same file_name
				// overwrites the title.
				for(int j = 0 ; j < salesJsonArray.length() ; j++){
					JSONObject jsonObj;
					try {
						jsonObj = salesJsonArray.getJSONObject(j);
						mfileName = jsonObj.getString("file_name");

						if(fileName.equals( mfileName ) ){
							textView.setText( jsonObj.getString("contents_name") );
						}
					} catch (JSONException e) {
						// An entry missing "file_name" or "contents_name" is skipped; the
						// remaining entries are still checked.
						e.printStackTrace();
					}

				}
			}
		}



	}

	public void setHandler( Handler handler ){
		mHandler = handler;
	}

	/**
	 * Returns a small frame from the video with the movie icon drawn over its top-left corner. If
	 * no frame can be made, it returns the icon itself instead.
	 */
	private Bitmap createThumbnailFromMP4( String fileName ){
		//ファイルパス
		String filePath = GlobalTop.toppageitemsPass + "/" + fileName;
		Log.d( LOG_TAG , "パス= " + filePath );
		Bitmap bmp = ThumbnailUtils.createVideoThumbnail( filePath , Thumbnails.MICRO_KIND );
		if(bmp == null){
			Log.d( LOG_TAG , "bmpがnullってる。予備画像に差し替え");
			bmp = BitmapFactory.decodeResource( this.getResources(), R.drawable.movie96_96_1);
		}else{
			Canvas canvas = new Canvas(bmp);
			Bitmap bmp2 = BitmapFactory.decodeResource( this.getResources (),R.drawable.movie96_96_1 );
			canvas.drawBitmap( bmp2, 0, 0, null);
		}
		return bmp;
	}

	@Override
	public void onClick(View v) {
		// Compares the tag with each index; only the tile's own index matches, so at most one
		// message is sent per click.
		for(int i = 0 ; i < GlobalTop.fileNames.size() ; i++){
			if( v.getTag().equals( i ) ){
				if(mHandler != null){
					mHandler.sendEmptyMessage( i );
				}
			}
		}
	}
}
