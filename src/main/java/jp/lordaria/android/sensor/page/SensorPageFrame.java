/*
 * Hosts the five page layouts and switches between them with a slide-and-fade transition. All five
 * pages are built up front, but only the current one stays attached. The current page is tracked
 * in the shared pageNo (10 to 50 in steps of 10), and a caller sets nextPageNo before calling
 * panelScroll. When the animation ends, the outgoing page is detached, pageNo takes the new value
 * and isAnimating is cleared.
 */
package jp.lordaria.android.sensor.page;

import static jp.lordaria.android.sensor.GlobalSensor.isAnimating;
import static jp.lordaria.android.sensor.GlobalSensor.nextPageNo;
import static jp.lordaria.android.sensor.GlobalSensor.pageNo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.FrameLayout;

public class SensorPageFrame extends FrameLayout{
	
	public Page1Layout p1;
	public Page2Layout p2;
	public Page3Layout p3;
	public Page4Layout p4;
	public Page5Layout p5;
	
	public SensorPageFrame(Context context) {
		super(context);
		
		p1=new Page1Layout(context);
		// Only page 1 is attached at first (-1 is MATCH_PARENT for both sizes), and pageNo is set
		// to match.
		addView(p1,-1,-1);
		pageNo=10;
		
		p2=new Page2Layout(context);
		p3=new Page3Layout(context);
		p4=new Page4Layout(context);
		p5=new Page5Layout(context);
	}
	
	/**
	 * Picks the transition from the pair (pageNo, nextPageNo); since pageNo is not changed inside
	 * this method, at most one branch matches. The incoming page is added as the last child so it
	 * draws over the outgoing one. Both pages stay attached until the animation ends.
	 */
	public void panelScroll(){
		ObjectAnimator anim1=new ObjectAnimator();
		ObjectAnimator anim2=new ObjectAnimator();
		ObjectAnimator anim1Alpa=new ObjectAnimator();
		ObjectAnimator anim2Alpha=new ObjectAnimator();
		AnimatorSet animSet=new AnimatorSet();

		// 1 to 2
		if(pageNo==10&&nextPageNo==20){
			addView(p2,-1,-1);
			
			// Forward moves slide the old page left from X 0 to -200 while fading it out, and
			// bring the new page in from X 200 to 0 while fading it in. Backward moves mirror
			// this. The 200 is raw pixels, not scaled by displayScale.
			anim1=ObjectAnimator.ofFloat(p1, "X", 0, -200);
			anim1Alpa=ObjectAnimator.ofFloat(p1, "alpha", 1, 0);
			anim2=ObjectAnimator.ofFloat(p2, "X", 200, 0);
			anim2Alpha=ObjectAnimator.ofFloat(p2, "alpha", 0, 1);
		}
		// 2 to 3
		if(pageNo==20&&nextPageNo==30){
			addView(p3,-1,-1);
			
			anim1=ObjectAnimator.ofFloat(p2, "X", 0, -200);
			anim1Alpa=ObjectAnimator.ofFloat(p2, "alpha", 1, 0);
			anim2=ObjectAnimator.ofFloat(p3, "X", 200, 0);
			anim2Alpha=ObjectAnimator.ofFloat(p3, "alpha", 0, 1);
		}

		// 3 to 4
		if(pageNo==30&&nextPageNo==40){
			addView(p4,-1,-1);
			
			anim1=ObjectAnimator.ofFloat(p3, "X", 0, -200);
			anim1Alpa=ObjectAnimator.ofFloat(p3, "alpha", 1, 0);
			anim2=ObjectAnimator.ofFloat(p4, "X", 200, 0);
			anim2Alpha=ObjectAnimator.ofFloat(p4, "alpha", 0, 1);
		}
		// 1 to 4
		if(pageNo==10&&nextPageNo==40){
			addView(p4,-1,-1);
			
			anim1=ObjectAnimator.ofFloat(p1, "X", 0, -200);
			anim1Alpa=ObjectAnimator.ofFloat(p1, "alpha", 1, 0);
			anim2=ObjectAnimator.ofFloat(p4, "X", 200, 0);
			anim2Alpha=ObjectAnimator.ofFloat(p4, "alpha", 0, 1);
		}
		// 2 to 4
		if(pageNo==20&&nextPageNo==40){
			addView(p4,-1,-1);
			
			anim1=ObjectAnimator.ofFloat(p2, "X", 0, -200);
			anim1Alpa=ObjectAnimator.ofFloat(p2, "alpha", 1, 0);
			anim2=ObjectAnimator.ofFloat(p4, "X", 200, 0);
			anim2Alpha=ObjectAnimator.ofFloat(p4, "alpha", 0, 1);
		}
		// 4 to 5
		if(pageNo==40&&nextPageNo==50){
			addView(p5,-1,-1);
			
			anim1=ObjectAnimator.ofFloat(p4, "X", 0, -200);
			anim1Alpa=ObjectAnimator.ofFloat(p4, "alpha", 1, 0);
			anim2=ObjectAnimator.ofFloat(p5, "X", 200, 0);
			anim2Alpha=ObjectAnimator.ofFloat(p5, "alpha", 0, 1);
		}

		//2 to 1
		if(pageNo==20&&nextPageNo==10){
			addView(p1,-1,-1);
			
			anim1=ObjectAnimator.ofFloat(p1, "X", -200, 0);
			anim1Alpa=ObjectAnimator.ofFloat(p1, "alpha", 0, 1);
			anim2=ObjectAnimator.ofFloat(p2, "X", 0, 200);
			anim2Alpha=ObjectAnimator.ofFloat(p2, "alpha", 1, 0);
		}
		//3 to 2
		if(pageNo==30&&nextPageNo==20){
			addView(p2,-1,-1);
			
			anim1=ObjectAnimator.ofFloat(p2, "X", -200, 0);
			anim1Alpa=ObjectAnimator.ofFloat(p2, "alpha", 0, 1);
			anim2=ObjectAnimator.ofFloat(p3, "X", 0, 200);
			anim2Alpha=ObjectAnimator.ofFloat(p3, "alpha", 1, 0);
		}
		//3 to 1
		if(pageNo==30&&nextPageNo==10){
			addView(p1,-1,-1);
			
			anim1=ObjectAnimator.ofFloat(p1, "X", -200, 0);
			anim1Alpa=ObjectAnimator.ofFloat(p1, "alpha", 0, 1);
			anim2=ObjectAnimator.ofFloat(p3, "X", 0, 200);
			anim2Alpha=ObjectAnimator.ofFloat(p3, "alpha", 1, 0);
		}
		//4 to 1
		if(pageNo==40&&nextPageNo==10){
			addView(p1,-1,-1);
			
			anim1=ObjectAnimator.ofFloat(p1, "X", -200, 0);
			anim1Alpa=ObjectAnimator.ofFloat(p1, "alpha", 0, 1);
			anim2=ObjectAnimator.ofFloat(p4, "X", 0, 200);
			anim2Alpha=ObjectAnimator.ofFloat(p4, "alpha", 1, 0);
		}
		//5 to 4
		if(pageNo==50&&nextPageNo==40){
			addView(p4,-1,-1);
			
			anim1=ObjectAnimator.ofFloat(p4, "X", -200, 0);
			anim1Alpa=ObjectAnimator.ofFloat(p4, "alpha", 0, 1);
			anim2=ObjectAnimator.ofFloat(p5, "X", 0, 200);
			anim2Alpha=ObjectAnimator.ofFloat(p5, "alpha", 1, 0);
		}

		// All four animators run together for 500 ms.
		animSet.playTogether(anim1,anim1Alpa,anim2,anim2Alpha);
		animSet.setDuration(500);
		animSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationCancel(Animator animation) {}
			@Override
			public void onAnimationEnd(Animator animation) {
				// Each branch sets pageNo equal to nextPageNo, and no branch matches equal values.
				// So after one branch runs, none of the later checks can match.
				if(pageNo==10&&nextPageNo==20){
					removeView(p1);
					pageNo=20;
				}
				if(pageNo==20&&nextPageNo==30){
					removeView(p2);
					pageNo=30;
				}
				if(pageNo==30&&nextPageNo==40){
					removeView(p3);
					pageNo=40;
				}
				if(pageNo==10&&nextPageNo==40){
					removeView(p1);
					pageNo=40;
				}
				if(pageNo==20&&nextPageNo==40){
					removeView(p2);
					pageNo=40;
				}
				if(pageNo==40&&nextPageNo==50){
					removeView(p4);
					pageNo=50;
				}
				
				if(pageNo==20&&nextPageNo==10){
					removeView(p2);
					pageNo=10;
				}
				if(pageNo==30&&nextPageNo==20){
					removeView(p3);
					pageNo=20;
				}
				if(pageNo==30&&nextPageNo==10){
					removeView(p3);
					pageNo=10;
				}
				if(pageNo==40&&nextPageNo==10){
					removeView(p4);
					pageNo=10;
				}
				if(pageNo==50&&nextPageNo==40){
					removeView(p5);
					pageNo=40;
				}
				// isAnimating stays true from the set's start until this point, by which time
				// pageNo already holds the new page.
				isAnimating=false;
			}
			@Override
			public void onAnimationRepeat(Animator animation) {}
			@Override
			public void onAnimationStart(Animator animation) {
				isAnimating=true;
			}
		});
		animSet.start();
	}
	
}
