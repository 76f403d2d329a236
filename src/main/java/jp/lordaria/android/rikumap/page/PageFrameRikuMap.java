/*
 * Animates switching between five page views inside one frame, driven by the shared page numbers
 * in GlobalRikuMap. The constructor builds every page but attaches only p1. panelScroll reads
 * pageNo and nextPageNo, attaches the incoming page, and slides and fades both pages together.
 * When the animation ends, the listener detaches the outgoing page, sets pageNo to the new page
 * and clears isAnimating. A caller sets both page numbers before calling panelScroll, and can pass
 * a Handler through setHander to be told when the switch has finished.
 */
package jp.lordaria.android.rikumap.page;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;

import jp.lordaria.android.tapssolar2.rikumap.GlobalRikuMap;

public class PageFrameRikuMap extends FrameLayout {

	// Layout
	public Page1Layout p1;
	public Page2Layout p2;
	public Page3Layout p3;
	public Page4Layout p4;
	public Page5RikuMapLayout p5;

	/**
	 * Gets an empty message with what 0 after each completed transition; while it is null, no
	 * message is sent.
	 */
	private Handler mHandler;

	
	public PageFrameRikuMap(Context context) {
		super(context);
		p1 = new Page1Layout(context);
		// -1, -1 are MATCH_PARENT for width and height, so each page fills the frame; the other
		// pages stay detached until panelScroll brings them in.
		this.addView(p1, -1, -1);
		
		p2 = new Page2Layout(context);
		
		p3 = new Page3Layout(context);
		
		p4 = new Page4Layout(context);
		
		p5 = new Page5RikuMapLayout(context);
	}
	
	/**
	 * Page numbers 10 to 50 map to p1 to p5, and only ten pairs start a transition: forward 10→20,
	 * 20→30, 30→40, 40→50 and 10→30, and backward 20→10, 30→20, 40→30, 50→40 and 30→10.
	 */
	public void panelScroll(){
		
		// These defaults are replaced by the branch that matches the current page pair; the
		// branches test distinct pairs, so at most one of them runs.
		ObjectAnimator anim1X = new ObjectAnimator();
		ObjectAnimator anim1Alpa = new ObjectAnimator();

		ObjectAnimator anim2X = new ObjectAnimator();
		ObjectAnimator anim2Alpha = new ObjectAnimator();
		
		AnimatorSet animSet = new AnimatorSet(); 

		
		//---- Panel1 => Panel2
		if (GlobalRikuMap.pageNo == 10 && GlobalRikuMap.nextPageNo == 20){
			// addView without an index appends the incoming page last among the children, so it is
			// drawn above the outgoing page during the cross-fade.
			this.addView(p2, -1, -1);
			// Forward move: the outgoing page slides from X 0 to -200 while its alpha goes from 1
			// to 0, and the incoming page slides from X 200 to 0 while fading in, so both drift
			// left by 200 px.
			anim1X = ObjectAnimator.ofFloat(p1, "X", 0, -200);
			anim1Alpa = ObjectAnimator.ofFloat(p1, "alpha", 1, 0);

			anim2X = ObjectAnimator.ofFloat(p2, "X", 200, 0);
			anim2Alpha = ObjectAnimator.ofFloat(p2, "alpha", 0, 1);
		}
		//---- Panel2 => Panel3
		if (GlobalRikuMap.pageNo == 20 && GlobalRikuMap.nextPageNo == 30){
			this.addView(p3, -1, -1);
			anim1X = ObjectAnimator.ofFloat(p2, "X", 0, -200);
			anim1Alpa = ObjectAnimator.ofFloat(p2, "alpha", 1, 0);
			
			anim2X = ObjectAnimator.ofFloat(p3, "X", 200, 0);
			anim2Alpha = ObjectAnimator.ofFloat(p3, "alpha", 0, 1);
		}
		//---- Panel3 => Panel4
		if (GlobalRikuMap.pageNo == 30 && GlobalRikuMap.nextPageNo == 40){
			this.addView(p4, -1, -1);
			anim1X = ObjectAnimator.ofFloat(p3, "X", 0, -200);
			anim1Alpa = ObjectAnimator.ofFloat(p3, "alpha", 1, 0);
			
			anim2X = ObjectAnimator.ofFloat(p4, "X", 200, 0);
			anim2Alpha = ObjectAnimator.ofFloat(p4, "alpha", 0, 1);
		}
		//---- Panel4 => Panel5
		if (GlobalRikuMap.pageNo == 40 && GlobalRikuMap.nextPageNo == 50){
			
				this.addView(p5, -1, -1);
			anim1X = ObjectAnimator.ofFloat(p4, "X", 0, -200);
			anim1Alpa = ObjectAnimator.ofFloat(p4, "alpha", 1, 0);
			
			anim2X = ObjectAnimator.ofFloat(p5, "X", 200, 0);
			anim2Alpha = ObjectAnimator.ofFloat(p5, "alpha", 0, 1);
		}

		//---- Panel1 => Panel3
		if (GlobalRikuMap.pageNo == 10 && GlobalRikuMap.nextPageNo == 30){
			this.addView(p3, -1, -1);
			anim1X = ObjectAnimator.ofFloat(p1, "X", 0, -200);
			anim1Alpa = ObjectAnimator.ofFloat(p1, "alpha", 1, 0);

			anim2X = ObjectAnimator.ofFloat(p3, "X", 200, 0);
			anim2Alpha = ObjectAnimator.ofFloat(p3, "alpha", 0, 1);
		}
		
		
		
		
		//---- Panel2 => Panel1
		if (GlobalRikuMap.pageNo == 20 && GlobalRikuMap.nextPageNo == 10){
			this.addView(p1, -1, -1);
			// Backward move mirrors the forward one: the incoming page enters from X -200 to 0 and
			// the outgoing page leaves toward X 200, so both drift right.
			anim1X = ObjectAnimator.ofFloat(p1, "X", -200, 0);
			anim1Alpa = ObjectAnimator.ofFloat(p1, "alpha", 0, 1);

			anim2X = ObjectAnimator.ofFloat(p2, "X", 0, 200);
			anim2Alpha = ObjectAnimator.ofFloat(p2, "alpha", 1, 0);
		}
		//---- Panel3 => Panel2
		if (GlobalRikuMap.pageNo == 30 && GlobalRikuMap.nextPageNo == 20){
			this.addView(p2, -1, -1);
			anim1X = ObjectAnimator.ofFloat(p2, "X", -200, 0);
			anim1Alpa = ObjectAnimator.ofFloat(p2, "alpha", 0, 1);
			
			anim2X = ObjectAnimator.ofFloat(p3, "X", 0, 200);
			anim2Alpha = ObjectAnimator.ofFloat(p3, "alpha", 1, 0);
		}
		//---- Panel4 => Panel3
		if (GlobalRikuMap.pageNo == 40 && GlobalRikuMap.nextPageNo == 30){
			this.addView(p3, -1, -1);
			anim1X = ObjectAnimator.ofFloat(p3, "X", -200, 0);
			anim1Alpa = ObjectAnimator.ofFloat(p3, "alpha", 0, 1);
			
			anim2X = ObjectAnimator.ofFloat(p4, "X", 0, 200);
			anim2Alpha = ObjectAnimator.ofFloat(p4, "alpha", 1, 0);
		}
		//---- Panel5 => Panel4
		if (GlobalRikuMap.pageNo == 50 && GlobalRikuMap.nextPageNo == 40){
			this.addView(p4, -1, -1);
			anim1X = ObjectAnimator.ofFloat(p4, "X", -200, 0);
			anim1Alpa = ObjectAnimator.ofFloat(p4, "alpha", 0, 1);
			
			anim2X = ObjectAnimator.ofFloat(p5, "X", 0, 200);
			anim2Alpha = ObjectAnimator.ofFloat(p5, "alpha", 1, 0);
		}
		
		//---- Panel3 => Panel1
		if (GlobalRikuMap.pageNo == 30 && GlobalRikuMap.nextPageNo == 10){
			this.addView(p1, -1, -1);
			anim1X = ObjectAnimator.ofFloat(p1, "X", -200, 0);
			anim1Alpa = ObjectAnimator.ofFloat(p1, "alpha", 0, 1);

			anim2X = ObjectAnimator.ofFloat(p3, "X", 0, 200);
			anim2Alpha = ObjectAnimator.ofFloat(p3, "alpha", 1, 0);
		}
		
		
		
		
		// All four animators run together over 500 ms, so the slide and the fade of both pages
		// finish at the same moment.
		animSet.playTogether(anim1X, anim1Alpa, anim2X, anim2Alpha);
		animSet.setDuration(500);
		animSet.addListener(new Animator.AnimatorListener(){
			public void onAnimationCancel(Animator animation) {
			}
			// pageNo changes only here, after the animation, so during the transition it still
			// names the outgoing page; once pageNo equals nextPageNo no later test in this chain
			// can match, so one transition never cascades into another.
			public void onAnimationEnd(Animator animation) {
				//---- Panel1 => Panel2
				if (GlobalRikuMap.pageNo == 10 && GlobalRikuMap.nextPageNo == 20){
					// Removing the outgoing page leaves only the incoming page attached; a later
					// panelScroll that returns to it adds it again.
					PageFrameRikuMap.this.removeView(p1);
					GlobalRikuMap.pageNo = 20;
				}
				//---- Panel2 => Panel3
				if (GlobalRikuMap.pageNo == 20 && GlobalRikuMap.nextPageNo == 30){
					PageFrameRikuMap.this.removeView(p2);
					GlobalRikuMap.pageNo = 30;
				}
				//---- Panel3 => Panel4
				if (GlobalRikuMap.pageNo == 30 && GlobalRikuMap.nextPageNo == 40){
					PageFrameRikuMap.this.removeView(p3);
					GlobalRikuMap.pageNo = 40;
				}
				//---- Panel4 => Panel5
				if (GlobalRikuMap.pageNo == 40 && GlobalRikuMap.nextPageNo == 50){
					PageFrameRikuMap.this.removeView(p4);
					GlobalRikuMap.pageNo = 50;
				}
				
				//---- Panel1 => Panel3
				if (GlobalRikuMap.pageNo == 10 && GlobalRikuMap.nextPageNo == 30){
					PageFrameRikuMap.this.removeView(p1);
					GlobalRikuMap.pageNo = 30;
				}

				
				//---- Panel2 => Panel1
				if (GlobalRikuMap.pageNo == 20 && GlobalRikuMap.nextPageNo == 10){
					PageFrameRikuMap.this.removeView(p2);
					GlobalRikuMap.pageNo = 10;
				}
				//---- Panel3 => Panel2
				if (GlobalRikuMap.pageNo == 30 && GlobalRikuMap.nextPageNo == 20){
					PageFrameRikuMap.this.removeView(p3);
					GlobalRikuMap.pageNo = 20;
				}
				//---- Panel4 => Panel3
				if (GlobalRikuMap.pageNo == 40 && GlobalRikuMap.nextPageNo == 30){
					PageFrameRikuMap.this.removeView(p4);
					GlobalRikuMap.pageNo = 30;
				}
				//---- Panel5 => Panel4
				if (GlobalRikuMap.pageNo == 50 && GlobalRikuMap.nextPageNo == 40){
					PageFrameRikuMap.this.removeView(p5);
					GlobalRikuMap.pageNo = 40;
				}

				//---- Panel3 => Panel1
				if (GlobalRikuMap.pageNo == 30 && GlobalRikuMap.nextPageNo == 10){
					PageFrameRikuMap.this.removeView(p3);
					GlobalRikuMap.pageNo = 10;
				}

				
				
				// isAnimating goes back to false before the handler is notified, so a handler that
				// starts another panelScroll sees no transition in progress.
				GlobalRikuMap.isAnimating = false;
				if (mHandler != null){
					 mHandler.sendEmptyMessage(0);
				}
			}
			public void onAnimationRepeat(Animator animation) {
			}
			public void onAnimationStart(Animator animation) {
				// isAnimating stays true for the whole 500 ms run of the set.
				GlobalRikuMap.isAnimating = true;
			}
		});
		animSet.start();
	}
	
	/**
	 * Replaces any earlier handler; passing null stops the end-of-transition message.
	 */
	public void setHander(Handler h){
		mHandler = h;
	}
	
}
