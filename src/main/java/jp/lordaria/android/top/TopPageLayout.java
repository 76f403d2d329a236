/*
 * Builds the top screen as a vertical stack: a header with a MENU button, a main visual, a large
 * banner, a row of small banners, and a horizontally scrolling TopPageFilesLayout. Each image slot
 * uses a PNG from GlobalTop.topimagesPass when that file exists, and otherwise a bundled drawable
 * as background. Only banners loaded from files get an id and a click listener; tapping one sends
 * its id constant to the handler passed in. Thin 10-scaled-px spacers separate the sections. The
 * file strip's handler is not set here; callers must set it through itemLayout.setHandler.
 */
package jp.lordaria.android.top;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;
import jp.lordaria.android.util.Global;

public class TopPageLayout extends LinearLayout implements View.OnClickListener{
	private static final String LOG_TAG = "TopPageLayout";

	private Handler myHandler;

	/**
	 * Exposed so the owner can attach its own listener; this class sets none on it.
	 */
	public Button menuButton;

	/**
	 * These values serve both as view ids and as the msg.what sent to myHandler.
	 */
	public static final int Banner_D = 101;//バナー大
	public static final int Banner_E = 102;//バナー小左
	public static final int Banner_F = 103;//バナー小中
	public static final int Banner_G = 104;//バナー小右

	/**
	 * Public so the caller can give the strip its own handler.
	 */
	public TopPageFilesLayout itemLayout;
	LinearLayout banner_s1,banner_s2,banner_s3;

	public TopPageLayout(Context context,Handler handler ){
		super(context);
		myHandler = handler;

		this.setOrientation( LinearLayout.VERTICAL );
		this.setBackgroundColor( Global.bgColor );

		//ヘッダ
		FrameLayout headerLayout = new FrameLayout(context);

		String filePath = GlobalTop.topimagesPass + "/image_a.png";
		File file = new File(filePath);

		//ヘッダー画像が存在すれば
		if(file.exists()){
			Log.d(LOG_TAG,"ヘッダー画像が存在します。画像を差し替えます。");
			Bitmap bitmap = null ;
			bitmap = BitmapFactory.decodeFile(filePath);

			ImageView imageView = new ImageView(context);
			imageView.setImageBitmap(bitmap);

			headerLayout.addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}else{
			Log.d(LOG_TAG,"ヘッダーバーの画像がない、初期画像を用いる");

			headerLayout.setBackgroundResource(R.drawable.tapsgeneral_header);
		}

		this.addView( headerLayout , LayoutParams.MATCH_PARENT , (int)(40 * GlobalTop.displayScale) );

		menuButton = new Button( context );
		menuButton.setText( "MENU" );
		menuButton.setTextSize( 12 );

		// With FrameLayout gravity RIGHT, the button is pinned to the header's right edge, on top
		// of the header image.
		headerLayout.addView( menuButton, new FrameLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT ) );


		FrameLayout frameLayout = new FrameLayout( context );
		this.addView( frameLayout , LayoutParams.MATCH_PARENT , (int)(10 * GlobalTop.displayScale) );


		//トップレイアウト(画像B)
		FrameLayout topLayout = new FrameLayout( context );

		filePath = GlobalTop.topimagesPass + "/image_b.png";
		file = new File(filePath);

		//ファイルが存在すれば
		if(file.exists()){
			Log.d(LOG_TAG,"メインビジュアル画像が存在します。画像を差し替えます。");
			Bitmap bitmap = null ;
			bitmap = BitmapFactory.decodeFile(filePath);

			ImageView imageView = new ImageView(context);
			imageView.setImageBitmap(bitmap);

			topLayout.addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}else{
			Log.d(LOG_TAG,"メインビジュアル画像がない、初期画像を用いる");
			topLayout.setBackgroundResource(R.drawable.tapsgeneral_main);
		}
		// The main visual has a fixed height of 600 scaled px, for example 900 px at scale 1.5.
		this.addView( topLayout , LayoutParams.MATCH_PARENT  , (int)(600 * GlobalTop.displayScale) );

		FrameLayout fLayout = new FrameLayout( context );
		this.addView( fLayout , LayoutParams.MATCH_PARENT , (int)(10 * GlobalTop.displayScale) );

		//バナー大
		LinearLayout banner = new LinearLayout( context );

		filePath = GlobalTop.topimagesPass + "/image_d.png";
		file = new File(filePath);

		//ファイルが存在すれば
		if(file.exists()){
			Log.d(LOG_TAG,"バナー大画像が存在します。画像を差し替えます。");
			Bitmap bitmap = null ;
			bitmap = BitmapFactory.decodeFile(filePath);

			ImageView imageView = new ImageView(context);
			imageView.setImageBitmap(bitmap);
			// The id and listener are set only in this file-loaded branch. With the default
			// background, tapping the banner sends nothing.
			imageView.setId( Banner_D );
			imageView.setOnClickListener(this);
			banner.addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}else{
			Log.d(LOG_TAG,"バナー大画像がない、初期画像を用いる");
			banner.setBackgroundResource( R.drawable.tapsgeneral_sub );
		}

		this.addView( banner, LayoutParams.MATCH_PARENT , (int)(250 * GlobalTop.displayScale) );

		FrameLayout layout = new FrameLayout( context );
		this.addView( layout , LayoutParams.MATCH_PARENT , (int)(10 * GlobalTop.displayScale) );

		//バナー小
		banner_s1 = new LinearLayout( context );
		banner_s2 = new LinearLayout( context );
		banner_s3 = new LinearLayout( context );

		// c counts the small banners loaded from files, and shown collects them in e, f, g order
		// so the row can pack them left to right.
		int c = 0;
		LinearLayout[] shown = new LinearLayout[3];

		//へえ画像
		filePath = GlobalTop.topimagesPass + "/image_e.png";
		file = new File(filePath);

		//ファイルが存在すれば
		if(file.exists()){
			// The post-increment stores into slot c and then advances it, so the loaded banners
			// fill shown[0], shown[1] and shown[2] without gaps.
			shown[c++] = banner_s1;
			Log.d(LOG_TAG,"バナー小e画像が存在します。");
			Bitmap bitmap = null ;
			bitmap = BitmapFactory.decodeFile(filePath);

			ImageView imageView = new ImageView(context);
			imageView.setImageBitmap(bitmap);
			imageView.setId( Banner_E );
			imageView.setOnClickListener(this);

			banner_s1.addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		}else{
			// The default banner is styled but not put in shown, so it is displayed only when no
			// small banner file exists at all.
			banner_s1.setBackgroundResource( R.drawable.tapsgeneral_b_1 );
		}

		//へえ画像２つ目
		filePath = GlobalTop.topimagesPass + "/image_f.png";
		file = new File(filePath);

		//ファイルが存在すれば
		if(file.exists()){
			shown[c++] = banner_s2;
			Log.d(LOG_TAG,"バナー小f画像が存在します。");
			Bitmap bitmap = null ;
			bitmap = BitmapFactory.decodeFile(filePath);

			ImageView imageView = new ImageView(context);
			imageView.setImageBitmap(bitmap);
			imageView.setId( Banner_F );
			imageView.setOnClickListener(this);

			banner_s2.addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}else{
			banner_s2.setBackgroundResource( R.drawable.tapsgeneral_b_2 );
		}

		//へえ画像3つ目。
		filePath = GlobalTop.topimagesPass + "/image_g.png";
		file = new File(filePath);

		//ファイルが存在すれば
		if(file.exists()){
			shown[c++] = banner_s3;
			Log.d(LOG_TAG,"バナー小g画像が存在します。");
			Bitmap bitmap = null ;
			bitmap = BitmapFactory.decodeFile(filePath);

			ImageView imageView = new ImageView(context);
			imageView.setImageBitmap(bitmap);
			imageView.setId( Banner_G );
			imageView.setOnClickListener(this);

			banner_s3.addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}else{
			banner_s3.setBackgroundResource( R.drawable.tapsgeneral_b_3 );
		}

		//バナー小レイアウト
		LinearLayout bannerlayout = new LinearLayout( context );
		bannerlayout.setGravity( Gravity.CENTER );
		addView( bannerlayout, LayoutParams.MATCH_PARENT ,  (int)(100 * GlobalTop.displayScale) );
		// With no files present, all three default banners are shown instead of an empty row.
		if( c==0 ){
			shown = new LinearLayout[]{ banner_s1, banner_s2, banner_s3 };
			c = 3;
		}
		// Three banners take 220 + 70 + 220 + 70 + 220 = 800 scaled px across, with 70 px gaps
		// between them.
		if( c==3 ){
			bannerlayout.addView( shown[0] , (int)(220 * GlobalTop.displayScale) , (int)(100 * GlobalTop.displayScale) );
			FrameLayout flm = new FrameLayout( context );
			bannerlayout.addView( flm , (int)(70 * GlobalTop.displayScale) , LayoutParams.MATCH_PARENT);
			bannerlayout.addView( shown[1] , (int)(220 * GlobalTop.displayScale) , (int)(100 * GlobalTop.displayScale) );
			FrameLayout flm2 = new FrameLayout( context );
			bannerlayout.addView( flm2 , (int)(70 * GlobalTop.displayScale) , LayoutParams.MATCH_PARENT);
			bannerlayout.addView( shown[2] , (int)(220 * GlobalTop.displayScale) , (int)(100 * GlobalTop.displayScale) );
		}else if( c==2 ){
			bannerlayout.addView( shown[0] , (int)(220 * GlobalTop.displayScale) , (int)(100 * GlobalTop.displayScale) );
			FrameLayout flm2 = new FrameLayout( context );
			bannerlayout.addView( flm2 , (int)(180 * GlobalTop.displayScale) , LayoutParams.MATCH_PARENT);
			bannerlayout.addView( shown[1] , (int)(220 * GlobalTop.displayScale) , (int)(100 * GlobalTop.displayScale) );
		}else if( c==1 ){
			bannerlayout.addView( shown[0] , (int)(220 * GlobalTop.displayScale) , (int)(100 * GlobalTop.displayScale) );
		}

		//横スクロールバー
		HorizontalScrollView sv = new HorizontalScrollView( context );
		// As the last child with MATCH_PARENT height, the scroll view fills the height left below
		// the banners.
		this.addView( sv, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );

		// Constructing the strip rescans the item folder and replaces GlobalTop.fileNames.
		itemLayout = new TopPageFilesLayout( context );
		sv.addView( itemLayout );
	}

	@Override
	public void onClick(View v) {
		Log.d(LOG_TAG, "ID=" + v.getId());
		// Matching is by view id. Banners shown with default backgrounds have no listener, so they
		// never reach this method.
		if(v.getId() == Banner_D ){
			if( myHandler != null ){
				myHandler.sendEmptyMessage( Banner_D );
			}
		}else if(v.getId() == Banner_E ){
			if( myHandler != null ){
				myHandler.sendEmptyMessage( Banner_E );
			}
		}else if(v.getId() == Banner_F ){
			if( myHandler != null ){
				myHandler.sendEmptyMessage( Banner_F );
			}
		}else if(v.getId() == Banner_G ){
			if( myHandler != null ){
				myHandler.sendEmptyMessage( Banner_G );
			}
		}
	}
}
