/*
 * Builds the content of a panel-choice dialog that works in two steps: a list of makers, then the
 * panels of the chosen maker, shown one at a time inside one ScrollView. The inner MakerLayout and
 * PanelLayout report taps to myHandler with negative message codes. myHandler either swaps the
 * list or passes an empty message 0 on to the handler given through setHandler. Picking a panel
 * stores it and its preview image in GlobalRikuTop before that message is sent; cancelling sends
 * the same message without touching them.
 */
package jp.lordaria.android.rikutop;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;
import jp.lordaria.android.util.Global;
import jp.lordaria.android.util.SolarPanel;

/**
 * ダイアログのレイアウト
 *
 */
public class Page1DialogView extends LinearLayout implements OnClickListener{
	private static final String LOG_TAG = "Page1DialogView";
	/**
	 * Codes passed from the two inner lists to myHandler; the outer handler only ever receives 0
	 * from this class.
	 */
	private static final int Msg_ListMaked = -1;
	private static final int Msg_PanelChoiced = -2;
	private static final int Msg_Back = -3;
	private static final int Msg_Error = -10;

	/**
	 * Side of the square that loadBitmap fits an image into, before it multiplies by
	 * GlobalTop.displayScale.
	 */
	private static final float WINDOW_SIZE = 100.0f;

	/**
	 * Outer handler; while it is null, cancelling or choosing a panel has no effect outside this
	 * view.
	 */
	private Handler mmHandler;
	
	ScrollView scrollView;
	MakerLayout makerLayout;
	PanelLayout panelLayout;
	Button cancelButton;

	
	public Page1DialogView(Context context) {
		super(context);
		setBackgroundResource(android.R.drawable.dialog_holo_dark_frame);
		setOrientation(LinearLayout.VERTICAL);

		// タイトル
		TextView titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(20);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText("パネルの種類を選択してください");
		addView(titleView, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int)( 50 * GlobalTop.displayScale) ));
		
		// Three-pixel-high cyan divider under the title.
		FrameLayout s1 = new FrameLayout(context);
		s1.setBackgroundColor(Color.rgb(0, 255, 255));
		addView(s1, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 3 ));

		scrollView = new ScrollView(context);
		// Fixed height of 340 scaled units; it holds either makerLayout or panelLayout, since the
		// swap methods remove one before adding the other.
		addView(scrollView, LayoutParams.MATCH_PARENT, (int)( 340 * GlobalTop.displayScale) );

		// メーカーの一覧をつくる
		makerLayout = new MakerLayout(context);
		// Field initializers run right after the super constructor, so myHandler is already set
		// when it is handed to the list here.
		makerLayout.setHandler(myHandler);
		scrollView.addView(makerLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		
		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setGravity(Gravity.CENTER);
		addView(buttonLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// キャンセル
		cancelButton = new Button(context);
		cancelButton.setTextColor(Color.WHITE);
		cancelButton.setTextSize(22);
		cancelButton.setText("キャンセル");
		cancelButton.setOnClickListener(this);
		buttonLayout.addView(cancelButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	
	public void setHandler(Handler handler) {
		mmHandler = handler;
	}
	
	/**
	 * Only cancelButton registers this listener, so any click here means cancel: the dialog closes
	 * and the chosen panel stays as it was.
	 */
	public void onClick(View v) {
		if(mmHandler!=null){
			// ダイアログを閉じる
			mmHandler.sendEmptyMessage(0);
		}
	}


	/**
	 * Msg_ListMaked and Msg_Back replace the list in the scroll area, and Msg_PanelChoiced
	 * forwards the close message to the outer handler.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==Msg_ListMaked){
				makeNextTableView();
			}else if(msg.what==Msg_Back){
				makePreTableView();
			}else if(msg.what==Msg_PanelChoiced){
				if(mmHandler!=null){
					mmHandler.sendEmptyMessage(0);
				}
			}else if(msg.what==Msg_Error){
				
			}
			
		}
	};
	
	

	/**
	 *  テーブルビューを作成
	 */
	private void makeNextTableView(){
		// テーブルビューを削除
		scrollView.removeView(makerLayout);

		// パネルの一覧をつくる
		panelLayout = new PanelLayout(getContext());
		// The new list reads Global.panelListOfMaker when it is constructed, so it shows what
		// MakerLayout.onClick prepared just before sending Msg_ListMaked.
		panelLayout.setHandler(myHandler);
		scrollView.addView(panelLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * Goes back by building a fresh MakerLayout instead of reusing the earlier one, and wires it
	 * to the same myHandler.
	 */
	private void makePreTableView(){
		// テーブルビューを削除
		scrollView.removeView(panelLayout);

		// メーカーの一覧をつくる
		makerLayout = new MakerLayout(getContext());
		makerLayout.setHandler(myHandler);
		scrollView.addView(makerLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	

	/**
	 * Returns a rescaled copy of the image file, or null when the file is missing or BitmapFactory
	 * cannot decode it. The aspect ratio is kept: a 200 x 100 image gives scw 0.5 and sch 1.0, so
	 * s is 0.5 and the result is 100 x 50 before display scaling, or 150 x 75 at a displayScale of
	 * 1.5.
	 */
	private Bitmap loadBitmap(Resources r, String pathFileName){
		File file = new File(pathFileName);
		Log.d(LOG_TAG, "パス=" + pathFileName);
		if(file.exists()){
			// ビットマップイメージの作成とリサイズ処理
			Bitmap bitmap = BitmapFactory.decodeFile(pathFileName);
			// 画像として読めなければ初期画像にする
			if(bitmap == null){
				return null;
			}
			// 画像の幅と高さを取得
			int iw = bitmap.getWidth();
			int ih = bitmap.getHeight();
			// 画像の幅と高さをWINDOWサイズの大きさに変更
			float scw = (float)WINDOW_SIZE / iw;
			float sch = (float)WINDOW_SIZE / ih;
			// The smaller factor fits the longer side to WINDOW_SIZE; smaller images are enlarged
			// too, e.g. a 50 x 40 image gets s = 2.
			float s = Math.min(scw, sch);
			Matrix matrix = new Matrix();
			float scale = GlobalTop.displayScale;
			matrix.postScale(s*scale, s*scale);
			Log.d(LOG_TAG, "原画のW:" + iw + ", H:" + ih);
			// リサイズしたビットマップイメージを返す
			return Bitmap.createBitmap(bitmap, 0, 0, iw,
					ih, matrix, true);
		}else{
			Log.d(LOG_TAG, "ファイル無いよ！初期画像で");
			return null;
		}
	}
	
	
	
	/**
	 *  メーカーリスト
	 *
	 */
	private class MakerLayout extends LinearLayout implements OnClickListener{
		private Handler handler;

		
		/**
		 * One tappable row per maker name in Global.panelMakerArrayList, in list order, followed
		 * by a single divider.
		 */
		public MakerLayout(Context context) {
			super(context);
			setOrientation(LinearLayout.VERTICAL);
			int length = Global.panelMakerArrayList.size();
			for(int i=0; i<length; i++){
				LinearLayout cell = new LinearLayout(context);
				cell.setBackgroundResource(android.R.drawable.menuitem_background);
				// The row index is stored as a boxed Integer so that onClick can match it with
				// equals.
				cell.setTag(i);
				cell.setOnClickListener(this);
				addView(cell, LayoutParams.MATCH_PARENT, (int)( 50 * GlobalTop.displayScale) );

				TextView text = new TextView(context);
				text.setGravity( Gravity.CENTER_VERTICAL );
				text.setTextColor(Color.WHITE);
				text.setTextSize(20);
				text.setText("　" + Global.panelMakerArrayList.get(i));
				cell.addView(text, LayoutParams.MATCH_PARENT, (int)( 50 * GlobalTop.displayScale));
			}
			FrameLayout s1 = new FrameLayout(context);
			s1.setBackgroundColor(Color.rgb(0, 50, 50));
			addView(s1, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 2 ));
	
		}
		public void setHandler(Handler handler) {
			this.handler = handler;
		}


		/**
		 * Finds the tapped row by comparing its tag with each index; -10 marks no match and sends
		 * Msg_Error. On a match it builds that maker's panel list first and only then sends
		 * Msg_ListMaked, so the list exists when PanelLayout is created. setHandler must have been
		 * called before any tap.
		 */
		public void onClick(View v) {
			int no = -10;
			int length = Global.panelMakerArrayList.size();
			for(int i=0; i<length; i++){
				if(v.getTag().equals(i)){
					no = i;
					break;
				}
			}
			if(no != -10){
				// メーカーリストを作る
				String maker = Global.panelMakerArrayList.get(no);
				Global.makePanelListOfAMaker(maker);
				handler.sendEmptyMessage(Msg_ListMaked);
			}else{
				handler.sendEmptyMessage(Msg_Error);
			}
		}
	}

	

	/**
	 *  パネルリスト
	 *
	 */
	private class PanelLayout extends LinearLayout implements OnClickListener{
		private Handler myHandler;
		
		/**
		 * Row 0 is the back row, and row k shows Global.panelListOfMaker entry k - 1, so there are
		 * size + 1 rows, each followed by a 2-pixel divider.
		 */
		public PanelLayout(Context context) {
			super(context);
			setOrientation(LinearLayout.VERTICAL);
			
			int length = Global.panelListOfMaker.size();
			for(int i=0; i<length + 1; i++){
				LinearLayout tableRow = new LinearLayout(context);
				tableRow.setBackgroundResource(android.R.drawable.menuitem_background);
				tableRow.setTag(i);
				tableRow.setOnClickListener(this);
				addView(tableRow, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

				if(i==0){
					TextView text = new TextView(context);
					text.setTextColor(Color.WHITE);
					text.setTextSize(20);
					text.setGravity( Gravity.CENTER_VERTICAL );
					text.setText("　戻る");
					tableRow.addView(text, LayoutParams.MATCH_PARENT, (int)( 70 * GlobalTop.displayScale));
				}else{
					SolarPanel panel = Global.panelListOfMaker.get(i-1);
					TextView	text = new TextView(context);
					text.setGravity(Gravity.CENTER);
					text.setTextColor(Color.WHITE);
					text.setTextSize(20);
					text.setText( panel.panelType );
					// The type and name columns are 200 scaled units wide; the power column fills
					// the rest of the row.
					tableRow.addView(text, (int)( 200 * GlobalTop.displayScale), (int)( 70 * GlobalTop.displayScale));
	
					text = new TextView(context);
					text.setGravity(Gravity.CENTER);
					text.setTextColor(Color.WHITE);
					text.setTextSize(20);
					text.setText( panel.panelName );
					tableRow.addView(text, (int)( 200 * GlobalTop.displayScale), (int)( 70 * GlobalTop.displayScale));
	
					text = new TextView(context);
					text.setGravity(Gravity.CENTER);
					text.setTextColor(Color.WHITE);
					text.setTextSize(20);
					text.setText( panel.elecPow+"W" );
					tableRow.addView(text, LayoutParams.MATCH_PARENT, (int)( 70 * GlobalTop.displayScale));
				}
				
				FrameLayout s1 = new FrameLayout(context);
				s1.setBackgroundColor(Color.rgb(0, 50, 50));
				addView(s1, new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, 2 ));
			}

		}
		public void setHandler(Handler handler) {
			this.myHandler = handler;
		}

		/**
		 * Maps the tapped tag back to a row, as MakerLayout does. Tag 0 sends Msg_Back. Tag k
		 * makes panel k - 1 the current GlobalRikuTop.solarPanel, loads its image from under
		 * GlobalTop.itemsPass, stores it as panelWindowBitmap and sends Msg_PanelChoiced.
		 */
		public void onClick(View v) {
			// タップされたパネルの配列上の位置を取得
			int no = -10;
			int length = Global.panelListOfMaker.size();
			for(int i=0; i<length+1; i++){
				if(v.getTag().equals(i)){
					no = i;
					break;
				}
			}
			if(no == 0){
				// 戻る
				myHandler.sendEmptyMessage(Msg_Back);
			}else if(no != -10){
				// タップされたパネルをアクティブに
				SolarPanel panel = Global.panelListOfMaker.get(no-1);
				GlobalRikuTop.solarPanel = panel;
				// loadBitmap belongs to the enclosing Page1DialogView and is reached through this
				// inner class's outer instance.
				Bitmap bitmap = loadBitmap(getResources(), GlobalTop.itemsPass + "/" + GlobalRikuTop.solarPanel.imageFileName);
				if(bitmap == null){
					// Uses the bundled sample image when the panel's file was missing or could not
					// be decoded.
					GlobalRikuTop.panelWindowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.panel_window_sample_100_90);
				}else{
					GlobalRikuTop.panelWindowBitmap = bitmap;
				}
				myHandler.sendEmptyMessage(Msg_PanelChoiced);
			}else{
				myHandler.sendEmptyMessage(Msg_Error);
			}
		}
	}

	
}
