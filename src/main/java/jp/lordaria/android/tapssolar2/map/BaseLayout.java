/*
 * Builds the map screen's view tree in code: a header bar with a TOP button, a title row with an
 * optional MENU button, and a framed area where the map, a meter overlay, a progress layer, a
 * panel layout window and a dialog are stacked and cross-faded with alpha animations. The menu,
 * layout-window and map calls are guarded by boolean flags. The progress and dialog pairs instead
 * set GlobalMap.isAnimating when shown and clear it only when their fade-out ends. Events leave
 * through the Handler given to setHandler: confirming TOP sends 9876, and dialog results are
 * forwarded with their own what code.
 */
package jp.lordaria.android.tapssolar2.map;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import jp.lordaria.android.tapssolar2.map.page.NewPage6DialogView;
import jp.lordaria.android.util.Global;

public class BaseLayout extends LinearLayout{
	private static final String LOG_TAG = "Map_BaseLayout";
	/**
	 * Meter image laid over the map; showMap fades it out and then detaches it for good.
	 */
	FrameLayout sample;
	private Handler mHandler;
	/**
	 * Holds the dialog most recently created by showPage6Dialog; removePage6DialogView fades
	 * whichever instance is stored here.
	 */
	NewPage6DialogView dialogView;

	LinearLayout mainLinear;
	FrameLayout titleBaseFrame;
	TextView titleView;
	public Button menuButton;
	/**
	 * Stacking frame for the main area: vevelFrame, then layoutFrameBase, then progressView and
	 * dialogView when shown, with later children drawn on top.
	 */
	FrameLayout vevelBase;
	FrameLayout vevelFrame;
	ProgressLayout progressView;
	public FrameLayout layoutFrameBase;
	public MapWindow mapWindow;

	public Page7WindowView page7WindowView;
	
	/**
	 * Guard flags: each show method runs only when its flag is false, and each remove method only
	 * when it is true.
	 */
	boolean isMapShowing;
	boolean isLayoutWindowShowing;
	boolean isMenuButtonShowing;
	
	public BaseLayout(Context context) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);

		this.setBackgroundColor(Global.bgColor);
		
		isMapShowing = false;
		isLayoutWindowShowing = false;
		isMenuButtonShowing = false;
		
		FrameLayout headerLayout;	
		//TOP画像処理
        headerLayout = new FrameLayout(context);
        // A custom header image in the top-images folder replaces the bundled header drawable when
        // the file exists.
        String imagePath = GlobalTop.topimagesPass+"/image_a.png";
        File imageFile = new File(imagePath);
        if(imageFile.exists()){
        	Log.d(LOG_TAG,"ヘッダー画像が存在します。画像を差し替えます。");
        	Bitmap bgImg = BitmapFactory.decodeFile(imagePath);
        	ImageView bgImgView = new ImageView(context);
        	bgImgView.setImageBitmap(bgImg);
        	headerLayout.addView(bgImgView,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
        }else{
        	Log.d(LOG_TAG,"ヘッダーバーの画像がない、初期画像を用いる");
            headerLayout.setBackgroundResource(R.drawable.tapsgeneral_header);
        }
        
		// Header height scales with the display, e.g. a displayScale of 1.5 gives 40 * 1.5 = 60
		// px.
		this.addView(headerLayout,LayoutParams.FILL_PARENT,(int)(40*GlobalTop.displayScale));
		
		Button goTopButton = new Button(context);
		goTopButton.setTextSize(18);
		goTopButton.setText("TOP");
		goTopButton.setOnClickListener(
			new OnClickListener(){
				public void onClick(View view){
					AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
					adb.setMessage("TOPページに戻りますか？\n入力中の内容は破棄されます");
					adb.setNegativeButton("キャンセル", null);
					adb.setPositiveButton("戻る", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which){
							// Message 9876 is sent only on the positive button; the cancel button
							// has no listener, so it just closes the dialog. This callback uses
							// mHandler without a null check, so setHandler must have been called
							// before the user confirms.
							mHandler.sendEmptyMessage(9876);
						}
					});
					adb.show();
				}
			}
		);
		
		headerLayout.addView(goTopButton,LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT);

		mainLinear = new LinearLayout(context);
		mainLinear.setOrientation(VERTICAL);
		mainLinear.setBackgroundResource(R.drawable.panel_rtgray);
		
		this.addView(mainLinear,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		titleBaseFrame = new FrameLayout(context);
		// Title row height is 58 scaled pixels, the same height the MENU button is given in
		// showMenuButton.
		mainLinear.addView(titleBaseFrame,new LayoutParams(LayoutParams.FILL_PARENT,(int)(58*GlobalTop.displayScale)));
		
		titleView = new TextView(context);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(40);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText("位置情報登録");
		titleBaseFrame.addView(titleView,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		

		// The MENU button is built here but attached only by showMenuButton.
		menuButton = new Button(context);
		menuButton.setBackgroundResource(R.drawable.button_125_58);
		menuButton.setTextColor(Color.WHITE);
		menuButton.setTextSize(24);
		menuButton.setText("MENU");
		
		vevelBase = new FrameLayout(context);
		// The main area is 742 scaled pixels tall and hosts every overlay layer below.
		mainLinear.addView(vevelBase,new LayoutParams(LayoutParams.FILL_PARENT,(int)(742*GlobalTop.displayScale)));

		vevelFrame = new FrameLayout(context);
		vevelFrame.setBackgroundResource(R.drawable.vevel);
		vevelBase.addView(vevelFrame,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);

		// The map is added before sample, so the meter image draws over it until showMap removes
		// it.
		mapWindow = new MapWindow(context);
		vevelFrame.addView(mapWindow,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		
		sample = new FrameLayout(context);
		sample.setBackgroundResource(R.drawable.meter_744_710_1);
		vevelFrame.addView(sample,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);

		progressView = new ProgressLayout(context);
		
		layoutFrameBase = new FrameLayout(context);
		FrameLayout layoutFrameWindow = new FrameLayout(context);
		layoutFrameWindow.setBackgroundResource(R.drawable.window);
		layoutFrameBase.addView(layoutFrameWindow,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		// The layout window shares mapWindow's projection, so mapWindow has to be created first.
		page7WindowView = new Page7WindowView(context, mapWindow.projection);
		layoutFrameBase.addView(page7WindowView,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		vevelBase.addView(layoutFrameBase,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		// The layout window is stacked above vevelFrame but starts fully transparent;
		// showPanelLayoutWindow cross-fades the two.
		layoutFrameBase.setAlpha(0);
		
		
		
	}

    
	/**
	 * Adds the button centred vertically at 125x58 scaled pixels and fades it in; the flag stops a
	 * second addView of a button that already has a parent.
	 */
	public void showMenuButton(){
		if(!isMenuButtonShowing){
			titleBaseFrame.addView(menuButton, new FrameLayout.LayoutParams((int)(125*GlobalTop.displayScale), (int)(58*GlobalTop.displayScale), Gravity.CENTER_VERTICAL));
			ObjectAnimator bg =ObjectAnimator.ofFloat(menuButton,"alpha",0,1);
			bg.start();
			isMenuButtonShowing = true;
		}
	}
	
	/**
	 * The flag is cleared only when the fade-out ends, so a showMenuButton call during the fade
	 * does nothing and the button is still removed.
	 */
	public void removeMenuButton(){
		if(isMenuButtonShowing){
			ObjectAnimator bg =ObjectAnimator.ofFloat(menuButton,"alpha",1,0);
			bg.addListener(new Animator.AnimatorListener(){
				public void onAnimationStart(Animator animator){}
			    public void onAnimationRepeat(Animator animator){}
			    public void onAnimationCancel(Animator animator){}
			    public void onAnimationEnd(Animator animator){
			    	titleBaseFrame.removeView(menuButton);
			    	isMenuButtonShowing = false;
			    }
			});
			bg.start();
		}
	}
	
	/**
	 * Cross-fades the layout window in and the map frame out together; invalidate has the window
	 * redraw with current data first. Unlike the menu button, the flag flips at once rather than
	 * when the animation ends.
	 */
	public void showPanelLayoutWindow(){
		if(!isLayoutWindowShowing){
			page7WindowView.invalidate();
			ObjectAnimator bg1 =ObjectAnimator.ofFloat(layoutFrameBase,"alpha",0,1);
			ObjectAnimator bg2 =ObjectAnimator.ofFloat(vevelFrame,"alpha",1,0);
			AnimatorSet as = new AnimatorSet();
			as.playTogether(bg1, bg2);
			as.start();
			isLayoutWindowShowing = true;
		}
	}
	
	/**
	 * Reverse cross-fade: the layout window goes to alpha 0 while the map frame returns to alpha
	 * 1.
	 */
	public void removePanelLayoutWindow(){
		if(isLayoutWindowShowing){
			ObjectAnimator bg1 = ObjectAnimator.ofFloat(layoutFrameBase,"alpha",1,0);
			ObjectAnimator bg2 = ObjectAnimator.ofFloat(vevelFrame,"alpha",0,1);
			AnimatorSet as = new AnimatorSet();
			as.playTogether(bg1, bg2);
			as.start();
			isLayoutWindowShowing = false;
		}
	}
	
	
	/**
	 * Has no guard flag: each call adds progressView to vevelBase, so it is paired with
	 * removeProgress, whose fade-out end detaches it.
	 */
	public void showProgress(){
		GlobalMap.isAnimating = true;
		vevelBase.addView(progressView,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		ObjectAnimator bg =ObjectAnimator.ofFloat(progressView,"alpha",0,1);
		bg.start();
	}
	
	/**
	 * isAnimating stays true for the whole fade and is cleared only once progressView has been
	 * removed.
	 */
	public void removeProgress(){
		ObjectAnimator bg = ObjectAnimator.ofFloat(progressView,"alpha",1,0);
		bg.addListener(new Animator.AnimatorListener(){
			public void onAnimationStart(Animator animator){}
		    public void onAnimationRepeat(Animator animator){}
		    public void onAnimationCancel(Animator animator){}
		    public void onAnimationEnd(Animator animator){
		    	vevelBase.removeView(progressView);
	    		GlobalMap.isAnimating = false;
		    }
		});
		bg.start();
	}
	
	/**
	 * One-way: there is no call that brings the meter image back, so isMapShowing stays true once
	 * it is set.
	 */
	public void showMap(){
		if(!isMapShowing){
			ObjectAnimator bg1 = ObjectAnimator.ofFloat(sample,"alpha",1,0);
			bg1.addListener(new Animator.AnimatorListener(){
				public void onAnimationStart(Animator animator){}
			    public void onAnimationRepeat(Animator animator){}
			    public void onAnimationCancel(Animator animator){}
			    public void onAnimationEnd(Animator animator){
			    	vevelFrame.removeView(sample);
			    	isMapShowing = true;
			    }
			});
			bg1.start();
		}
	}
	
	/**
	 * Page 10 shows the location-registration title, 80 the layout-image title, and every other
	 * page number the roof-information title.
	 */
	public void changeTitle(){
		//タイトル名変更
		if(GlobalMap.pageNo == 10)titleView.setText("位置情報登録");
		else if (GlobalMap.pageNo == 80)titleView.setText("割付イメージ");
		else titleView.setText("屋根情報登録"); 
	}
	
	public void setHandler(Handler handler){
		mHandler = handler;
	}
	
	/**
	 * Shows a 600x500 scaled dialog centred in the main area. Its handler first starts the
	 * dialog's fade-out, then passes the message's what code on to this layout's handler.
	 */
	public void showPage6Dialog(){
		GlobalMap.isAnimating = true;
		dialogView = new NewPage6DialogView(getContext());
		vevelBase.addView(dialogView,new FrameLayout.LayoutParams((int)(600*GlobalTop.displayScale), (int)(500*GlobalTop.displayScale),Gravity.CENTER));
		ObjectAnimator bg =ObjectAnimator.ofFloat(dialogView,"alpha",0,1);
		bg.start();
		dialogView.setHandler(new Handler(){
	        public void handleMessage(Message msg) {
	        	removePage6DialogView();
	        	sendMyMessage(msg.what);
	        }
	     });
	}
	
	
	/**
	 * Drops the message silently when no handler has been set.
	 */
	private void sendMyMessage(int what){
		if(mHandler != null){
			mHandler.sendEmptyMessage(what);
		}
	}
	
	/**
	 * Fades out the stored dialogView, then detaches it and clears isAnimating once the animation
	 * ends.
	 */
	public void removePage6DialogView(){
		ObjectAnimator bg = ObjectAnimator.ofFloat(dialogView,"alpha",1,0);
		bg.addListener(new Animator.AnimatorListener(){
			public void onAnimationStart(Animator animator){}
		    public void onAnimationRepeat(Animator animator){}
		    public void onAnimationCancel(Animator animator){}
		    public void onAnimationEnd(Animator animator){
		    	vevelBase.removeView(dialogView);
	    		GlobalMap.isAnimating = false;
		    }
		});
		bg.start();
	}
	
 }
