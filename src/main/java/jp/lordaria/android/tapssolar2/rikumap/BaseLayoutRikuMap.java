/*
 * Builds the roof-map screen as a vertical stack: a header with a TOP button, a title strip, and a
 * fixed-height stage where the map sits on a pedestal frame and a panel-layout window lies on top
 * of it, fully transparent at first. Callers change what is visible through the show/remove pairs,
 * which fade views with ObjectAnimator. Three flags make a repeated show or remove do nothing. The
 * progress overlay is added and removed on demand and sets GlobalRikuMap.isAnimating, which other
 * classes share. Confirming the return to TOP only sends message 9876 to the Handler given through
 * setHandler.
 */
package jp.lordaria.android.tapssolar2.rikumap;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;
import jp.lordaria.android.tapssolar2.map.Header;
import jp.lordaria.android.util.Global;

public class BaseLayoutRikuMap extends LinearLayout{
	
	/**
	 * Holds the title strip and the stage below the header, drawn on a gray panel background.
	 */
	LinearLayout mainLinear;
	
	public FrameLayout layoutFrameBase;				// ウィンドウ（FrameLayoutでbackgroundを表現）
	
	FrameLayout vevelFrame;				// 台座（FrameLayoutでbackgroundを表現）
	public MapWindowRikuMap mapWindow;						// マップ用View
	public Page3WindowViewRikuMap page7WindowView;	// ポインタ用ビュー
	public Button menuButton;								// メニューボタン
	
	FrameLayout vevelBase;					// vevelFrameやlayoutFrameBase、progressViewをaddViewする親ビュー
	/**
	 * Hosts the title text and, while it is shown, the MENU button laid over it.
	 */
	FrameLayout titleBaseFrame;
	
	Header header;
	TextView titleView;						// 画面タイトル（屋根情報登録など）
	
	ProgressLayoutRikuMap progressView;						// プログレス表示用ビュー
	
	/**
	 * Stays null until setHandler is called; until then, confirming the TOP dialog does nothing.
	 */
	private Handler handler;
	
	boolean isMapShowing;
	/**
	 * Set as soon as a fade-in starts, and cleared as soon as the fade-out starts.
	 */
	boolean isLayoutWindowShowing;
	/**
	 * Cleared only when the fade-out animation ends, so calling showMenuButton during a fade-out
	 * does nothing.
	 */
	boolean isMenuButtonShowing;
	
	public BaseLayoutRikuMap(final Context context) {
		super(context);
		
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(Global.bgColor);
		
		isMapShowing = false;
		isLayoutWindowShowing = false;
		isMenuButtonShowing = false;
		
		//ヘッダ部
		FrameLayout headerLayout = new FrameLayout(context);
		// A header image file under GlobalTop.topimagesPass takes priority; the bundled header
		// drawable is used only when that file is absent.
		String filePath = GlobalTop.topimagesPass+"/image_a.png";
		File file = new File(filePath);
		if(file.exists()){
			Bitmap iB = BitmapFactory.decodeFile(filePath);
			ImageView iV = new ImageView(context);
			iV.setImageBitmap(iB);
			headerLayout.addView(iV,LayoutParams.FILL_PARENT , LayoutParams.FILL_PARENT);
		}else{
			headerLayout.setBackgroundResource(R.drawable.tapsgeneral_header);
		}
		
		// The height is 40 units times GlobalTop.displayScale, e.g. 80 px at a scale of 2.
		this.addView(headerLayout,LayoutParams.FILL_PARENT,(int)(40*GlobalTop.displayScale));

		Button headerBtn = new Button(context);
		headerBtn.setText("TOP");
		headerBtn.setTextSize(18);
		headerBtn.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// TOPに戻るかを確認
        		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    			builder.setMessage("TOP画面に戻りますか？\n入力中の内容は破棄されます");
    			builder.setNegativeButton("キャンセル",null);
    			builder.setPositiveButton("戻る", new DialogInterface.OnClickListener() {
    				
    				@Override
    				public void onClick(DialogInterface dialog, int which) {
    					
    					// The dialog only forwards the choice, so the actual return to TOP depends
    					// on whoever handles message 9876.
    					if(handler != null){
    						handler.sendEmptyMessage(9876);		// TOPへ戻る
    					}
    				}
    			});
    			builder.show();
			}
		});
		headerLayout.addView(headerBtn,LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT);
		
		
		mainLinear = new LinearLayout(context);
		mainLinear.setOrientation(LinearLayout.VERTICAL);
		mainLinear.setBackgroundResource(R.drawable.panel_rtgray);
		addView(mainLinear,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		titleBaseFrame = new FrameLayout(context);
		mainLinear.addView(titleBaseFrame,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(58*GlobalTop.displayScale)));
		
		titleView = new TextView(context);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(40);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText("位置情報登録");
		titleBaseFrame.addView(titleView,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		
		// Created here but attached to titleBaseFrame only by showMenuButton.
		menuButton = new Button(context);
		menuButton.setBackgroundResource(R.drawable.button_125_58);
		menuButton.setTextColor(Color.WHITE);
		menuButton.setTextSize(24);
		menuButton.setText("MENU");
		
		vevelBase = new FrameLayout(context);
		// The stage is 742 scaled units high; every child below is stacked in it at full size.
		mainLinear.addView(vevelBase, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(742*GlobalTop.displayScale)));
		
		vevelFrame = new FrameLayout(context);
		vevelFrame.setBackgroundResource(R.drawable.vevel);	// 台座を設定
		vevelBase.addView(vevelFrame, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mapWindow = new MapWindowRikuMap(context);		// マップ用ビューを設定
		vevelFrame.addView(mapWindow, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		// Added to vevelBase only in showProgress, so it lands above the map and the window.
		progressView = new ProgressLayoutRikuMap(context);
		
		layoutFrameBase = new FrameLayout(context);
		FrameLayout layoutFrameWindow = new FrameLayout(context);
		layoutFrameWindow.setBackgroundResource(R.drawable.window);
		layoutFrameBase.addView(layoutFrameWindow,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		page7WindowView = new Page3WindowViewRikuMap(context);
		layoutFrameBase.addView(page7WindowView,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Added after vevelFrame, so the window draws over the map.
		vevelBase.addView(layoutFrameBase,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		
		// The window starts invisible; showPanelLayoutWindow fades it in.
		layoutFrameBase.setAlpha(0);
	}
	
	// 「MENU」ボタン表示
	public void showMenuButton(){
		if(!isMenuButtonShowing){
			// The button is sized in raw pixels, 125 by 58, without the GlobalTop.displayScale
			// factor used for the other sizes.
			titleBaseFrame.addView(menuButton,new FrameLayout.LayoutParams(125,58, Gravity.CENTER_VERTICAL));
			ObjectAnimator anim = ObjectAnimator.ofFloat(menuButton, "alpha", 0f, 1f);
	        anim.start();
	        isMenuButtonShowing = true;
		}
	}
	// 「MENU」ボタン消去
	public void removeMenuButton(){
		if(isMenuButtonShowing){
			ObjectAnimator anim = ObjectAnimator.ofFloat(menuButton, "alpha", 1f, 0f);
			anim.addListener(new AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					
					// The button is removed only after its fade finishes, so the fade stays
					// visible.
					titleBaseFrame.removeView(menuButton);
					isMenuButtonShowing = false;
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
					
				}
			});
	        anim.start();
	        
		}
	}
	
	// パネル選択ウィンドウ表示
	public void showPanelLayoutWindow(){
		// Redraws the window content even when it is already showing.
		page7WindowView.invalidate();
		if(!isLayoutWindowShowing){
			// Cross-fade: the window fades in while the pedestal, and the map inside it, fades
			// out.
			ObjectAnimator anim = ObjectAnimator.ofFloat(layoutFrameBase, "alpha", 0f, 1f);
	        ObjectAnimator anim2 = ObjectAnimator.ofFloat(vevelFrame, "alpha", 1f, 0f);
	        AnimatorSet as = new AnimatorSet();
	        as.playTogether(anim,anim2);
	        as.start();
	        isLayoutWindowShowing = true;
		}
	}
	// パネル選択ウィンドウ消去
	public void removePanelLayoutWindow(){
		if(isLayoutWindowShowing){
			ObjectAnimator anim = ObjectAnimator.ofFloat(layoutFrameBase, "alpha", 1f, 0f);
	        ObjectAnimator anim2 = ObjectAnimator.ofFloat(vevelFrame, "alpha", 0f, 1f);
	        AnimatorSet as = new AnimatorSet();
	        as.playTogether(anim,anim2);
	        as.start();
	        // The flag flips when the fade starts, so a later show can begin before this fade
	        // ends.
	        isLayoutWindowShowing = false;
		}
	}
	
	// プログレス追加
	public void showProgress(){
		// The flag is raised before the view is added and stays up until removeProgress finishes
		// its fade.
		GlobalRikuMap.isAnimating = true;
		vevelBase.addView(progressView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		ObjectAnimator anim = ObjectAnimator.ofFloat(progressView, "alpha", 0f, 1f);
        anim.start();
	}
	// プログレス削除
	public void removeProgress(){
		ObjectAnimator progressAnim = ObjectAnimator.ofFloat(progressView, "alpha", 1f, 0f);
		progressAnim.addListener(new AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				
				// The view is detached only at the end of the fade, so showProgress can add it
				// again afterwards.
				vevelBase.removeView(progressView);
				
				GlobalRikuMap.isAnimating = false;
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
        progressAnim.start();
	}
	
	// ページ番号に応じてタイトルビューの内容を変更する
	public void changeTitle(){
		// Page 10 gives the location-registration title, page 50 the layout-image title, and any
		// other page the roof-information title.
		if(GlobalRikuMap.pageNo == 10){
			titleView.setText("位置情報登録");
		} else if(GlobalRikuMap.pageNo == 50){
			titleView.setText("割付イメージ");
		} else {
			titleView.setText("屋根情報登録");
		}
	}
	
	public void setHandler(Handler pHandler) {
		handler = pHandler;
	}
}
