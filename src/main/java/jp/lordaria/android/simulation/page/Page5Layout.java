/*
 * Builds the consent page: a title, a dated promise paragraph, a scrollable agreement panel over a
 * window background, a consent sentence and a customer signature box at the bottom. All views are
 * created in the constructor. The only later behaviour is a tap on the white signature box, which
 * opens a dialog holding a new Page5DialogLayout. On "完了", whatever bitmap Global2.sign holds is
 * saved as sign.png under GlobalTop.capturePass, and a half-size crop of it goes into bitmap2,
 * which the inner MyView paints.
 */
package jp.lordaria.android.simulation.page;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;

public class Page5Layout extends LinearLayout {
	
	/**
	 * android.util.Log に出力する際のタグです。
	 **/
	private static final String LOG_TAG = Page5Layout.class.getSimpleName();
	public static final int WC = LinearLayout.LayoutParams.WRAP_CONTENT;
	public static final int MP = LinearLayout.LayoutParams.MATCH_PARENT;
	Context context;
	private LinearLayout baseLayout;	//全体のレイアウト
	private LinearLayout titleLayout;	//表題のレイアウト
	private TextView titleText;	//表題
	private LinearLayout[] contractLayout;	//第1部のレイアウト
	private TextView[] contractText;	//第1部のテキスト
	private LinearLayout paddingLayout;	//パディングを変更するためのレイアウト

	private FrameLayout panelLayout;	//パネル
	private FrameLayout backPanelLayout;	//背面パネル
	
	private Date date;	// 日付
	private SimpleDateFormat sdf;
	private LinearLayout agreementLayout;
	private LinearLayout panelBaseLayout;
	private Page5agreementLayout p5ag;	
	private ScrollView scrollView;
	private FrameLayout scrollBaseLayout;
	private MyView myView;
	/**
	 * Shared between the dialog callback, which writes it, and MyView, which reads it; stays null
	 * until the first completed signature, so the box starts blank.
	 */
	Bitmap bitmap2;
	
	/**
	 * Overrides draw without calling super, so only the shrunken signature is painted at the
	 * top-left corner, and nothing at all while bitmap2 is null.
	 */
	private class MyView extends View {
		public MyView(Context context) {
			super(context);
		}

		@Override
		public void draw(Canvas canvas) {
			// 縮小済みのサインを描画
			if (bitmap2 != null) {
				canvas.drawBitmap(bitmap2, 0, 0, null);
			}
		}

	}
	
	public Page5Layout(Context context) {
		super(context);
		this.context = context;
		
		setOrientation(LinearLayout.VERTICAL);
		// Taken once at construction, so the page shows the day it was built even if it stays open
		// past midnight.
		date = new Date();
		// The pattern begins with two newlines and ends with a full-width space, which puts the
		// date two lines below the promise sentence with a small right margin.
		sdf = new SimpleDateFormat("\n\nyyyy 年 MM 月 dd 日　");
		
		baseLayout = new LinearLayout(context);
		baseLayout.setOrientation(LinearLayout.VERTICAL);
		
		baseLayout.setBackgroundResource(R.drawable.panel_rtgray);
		
		addView(baseLayout, new LayoutParams(MP, MP));

		// 表題レイアウト 追加
		titleLayout = new LinearLayout(context);
		titleLayout.setGravity(Gravity.CENTER);
		titleText = new TextView(context);
		titleText.setTextColor(Color.BLACK);
		titleText.setTextSize(35);
		
		titleText.setText("個人情報の取扱および説明方針について");
		titleLayout.addView(titleText);
		baseLayout.addView(titleLayout, new LayoutParams(MP, WC));

		// 第1部 契約部分追加
		myView = new MyView(context);
		// Six slots are used as separate pieces rather than repeats: [0] holds the promise, date
		// and "記"; [1] holds the consent sentence; [2] to [5] form the nested signature row.
		contractLayout = new LinearLayout[6];
		contractText = new TextView[6];
		for (int i = 0; i < 6; i++) {
			contractLayout[i] = new LinearLayout(context);
			contractLayout[i].setOrientation(LinearLayout.VERTICAL);
			contractText[i] = new TextView(context);
			contractText[i].setTextColor(Color.BLACK);
		}
		
		// 第1部 契約部分の上の余白追加
		paddingLayout = new LinearLayout(context);
		paddingLayout.setOrientation(LinearLayout.VERTICAL);
		baseLayout.addView(paddingLayout, new LayoutParams(MP, WC));
		
		// 弊社は...お約束いたします。のテキスト表示
		contractText[0].setTextSize(20);
		contractText[0].setText("弊社はお客様の個人情報の取扱および商品に対する説明方針について、\n下記の通り、お約束いたします。");
		contractText[0].setGravity(Gravity.CENTER);
		contractLayout[0].addView(contractText[0], new LayoutParams(MP, WC));
		paddingLayout.addView(contractLayout[0], new LayoutParams(MP, WC));
		
		//余白を変更
		paddingLayout.setPadding(0, (int)(60f*GlobalTop.displayScale), 0, 0);
		
		// 日付のテキスト表示
		contractText[1].setTextSize(20);
		contractText[1].setText("" + sdf.format(date));
		contractText[1].setGravity(Gravity.RIGHT); 
		// The date and "記" are stacked inside contractLayout[0] under the promise text, not given
		// layouts of their own.
		contractLayout[0].addView(contractText[1]);
		
		contractText[2].setTextSize(20);
		contractText[2].setText("記");
		contractText[2].setGravity(Gravity.CENTER); 
		contractLayout[0].addView(contractText[2]);
		
		// フレームレイアウトを追加
		panelBaseLayout = new LinearLayout(context);
		// The panel height is fixed in scaled units, for example 600 × 2 = 1200 pixels at scale 2,
		// so the views below it get the leftover height.
		baseLayout.addView(panelBaseLayout, new LayoutParams(MP, (int)(600f*GlobalTop.displayScale)));
		panelLayout = new FrameLayout(context);
		panelBaseLayout.addView(panelLayout, new LayoutParams(MP, MP));
		
		// 背面パネルレイアウトを追加
		backPanelLayout = new FrameLayout(context);	//パネルを分かりやすくするための背面背景
		backPanelLayout.setBackgroundResource(R.drawable.window);
		panelLayout.addView(backPanelLayout, new FrameLayout.LayoutParams(MP, MP));

		// 同意書のレイアウトを追加
		agreementLayout = new LinearLayout(context);	//同意書
		panelLayout.addView(agreementLayout, new FrameLayout.LayoutParams(MP, MP));
		
		//LayoutParamsには縦幅と横幅をint型で指定する
		final LayoutParams sParam = new LayoutParams(
										(int) (GlobalTop.displayScale*715f),
									    (int) (GlobalTop.displayScale*520f));
		sParam.setMargins((int) (GlobalTop.displayScale*30f), (int)(GlobalTop.displayScale*50f), 0, 0);
		
		scrollView = new ScrollView(context);
		scrollBaseLayout = new FrameLayout(context);
		p5ag = new  Page5agreementLayout(context);
		scrollView.addView(scrollBaseLayout, new FrameLayout.LayoutParams(MP, MP));
		// The agreement content is 1500 scaled units tall inside a 520-unit viewport, so about 980
		// units of it lie below and are reached by scrolling.
		scrollBaseLayout.addView(p5ag, new FrameLayout.LayoutParams((int) (GlobalTop.displayScale*715f),
																(int)(GlobalTop.displayScale * 1500f)));
		
		agreementLayout.addView(scrollView, sParam);
		
		contractText[3].setTextSize(20);
		contractText[3].setText("私は上記の「個人情報等の取り扱いに関して」、「説明方針について」、「詳しいお見積りについて」の内容に同意いたします。");
		contractLayout[1].addView(contractText[3]);
		baseLayout.addView(contractLayout[1]);
		
		//お客様サイン欄を追加
		contractLayout[2].setOrientation(LinearLayout.VERTICAL);
		contractLayout[2].setGravity(Gravity.BOTTOM);
		
		// MATCH_PARENT height with bottom gravity pushes the signature row to the bottom of
		// whatever space the panel leaves.
		baseLayout.addView(contractLayout[2], new LayoutParams(MP, MP));

		// お客様サインを追加
		contractLayout[3].setOrientation(LinearLayout.HORIZONTAL);
		contractLayout[3].setGravity(Gravity.RIGHT);
		contractLayout[2].addView(contractLayout[3], new LayoutParams(MP, WC));

		// お客様サイン欄を追加
		contractText[4].setTextSize(20);
		contractText[4].setText("お客様サイン　　");
		contractLayout[4].addView(contractText[4], new LayoutParams(WC, WC));
		contractLayout[3].addView(contractLayout[4], new LayoutParams(WC, WC));
		
		
		contractText[5].setText("描画のビューが入る予定");
		contractLayout[5].setBackgroundColor(Color.WHITE);
		contractLayout[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// A fresh dialog and drawing layout are made on every tap, so each opening starts
				// from a new Page5DialogLayout.
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setTitle("お客様サイン");
				
				dialog.setView(new Page5DialogLayout(getContext()));
				dialog.setPositiveButton("完了", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
						// サインをファイルに保存
						if (Global2.sign != null) {
	    					byte[] w = bmp2data(Global2.sign, Bitmap.CompressFormat.PNG, 80);
	    			        // The stream is opened without append, so each completed signature
	    			        // replaces the previous sign.png.
	    			        writeDataFile(GlobalTop.capturePass + "/" + "sign" + ".png", w);
						}
						// サインを縮小して表示
						if (Global2.sign != null) {
							Matrix matrix =new Matrix();
							matrix.postScale(0.5F,0.5F);
							
							// Crops the region 600 by 200 from the origin and halves it to 300 by
							// 100, matching the box below. Global2.sign must be at least 600 by
							// 200, or createBitmap throws.
							bitmap2 = Bitmap.createBitmap(Global2.sign,0, 0, 600, 200,matrix,true);
							
							// Forces MyView to repaint with the new bitmap2.
							myView.invalidate();	
						}
		            }
		        });

				// A null listener only dismisses the dialog, so the saved file and the shown
				// signature stay as they were.
				dialog.setNegativeButton("キャンセル", null);
				
				dialog.show();
            }
        });
		// Raw pixels, not scaled by displayScale like the other sizes, so the box always matches
		// the 300 by 100 halved signature.
		contractLayout[3].addView(contractLayout[5], new LayoutParams(300, 100));
		
		contractLayout[5].addView(myView,new LinearLayout.LayoutParams(300, 100));
	}
	
	/**
	 * Bitmap を Byte 配列に変換します。
	 * @param src 変換する Bitmap
	 * @param format 圧縮形式
	 * @param quality 圧縮品質
	 * @return Byte 配列
	 */
    private static  byte[] bmp2data(Bitmap src,  Bitmap.CompressFormat format,  int quality ){ 
    	   // Compresses into memory, so the whole encoded image is held as one byte array before
    	   // anything is written.
    	   ByteArrayOutputStream os =  new  ByteArrayOutputStream(); 
    	   src.compress(format, quality, os); 
    	   return  os.toByteArray(); 
    } 
    
    /**
     * @param filePath ファイルパス
     * @param w Byte配列
     */
    private static  void  writeDataFile(String filePath,  byte [] w){ 

        // Failures are only logged at debug level and never rethrown, so the caller cannot tell
        // whether the file was written.
        FileOutputStream fOut = null ; 
        try  { 

             fOut =  new  FileOutputStream(filePath,  false ); 
             fOut.write(w); 
             fOut.close(); 
             Log.d(LOG_TAG, filePath + " の保存に成功しました" ); 

        } catch  (FileNotFoundException e) { 
            Log.d(LOG_TAG,  "エラー" + e);

        } catch  (IOException e) { 
            Log.d(LOG_TAG, "エラー"+e); 
        } 

}
	
}
