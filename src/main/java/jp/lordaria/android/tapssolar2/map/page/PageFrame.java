/*
 * Hosts a chain of full-screen page views and switches between them with a horizontal slide
 * combined with a crossfade. Only p1 is attached at construction. panelScroll reads the shared
 * GlobalMap.pageNo and GlobalMap.nextPageNo, attaches the incoming page and animates both pages
 * for 500 ms. When the animation ends, the outgoing page is detached, pageNo is advanced to the
 * target, isAnimating is cleared and an optional Handler is notified. Callers set nextPageNo
 * before calling panelScroll, and pageNo changes only when the animation ends.
 */
package jp.lordaria.android.tapssolar2.map.page;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;

import jp.lordaria.android.tapssolar2.map.GlobalMap;

public class PageFrame extends FrameLayout {
	/**
	 * Each page is built once and the same instance is attached and detached again and again, so
	 * whatever that instance holds carries over between visits.
	 */
	public Page1Layout p1;
	public Page2Layout p2;
	public Page2_1Layout p2_1;
	public Page3Layout p3;
	public Page4Layout p4;
	public Page5Layout p5;
	public Page6Layout p6;
	public Page7Layout p7;
	public Page8Layout p8;

	/**
	 * Stays null until setHander is called; its only use is the message sent after each transition
	 * ends.
	 */
	private Handler mHandler;

	public PageFrame(Context context) {
		super(context);

		// The -1, -1 width and height equal MATCH_PARENT, so the page fills the frame; p1 is the
		// only page shown from the start.
		p1 = new Page1Layout(context);
		addView(p1, -1, -1);

		// These pages are only constructed here: panelScroll adds each one just before it slides
		// in and the end listener removes it afterwards. addView throws if the view already has a
		// parent, so a page must be removed before it is added again.
		p2 = new Page2Layout(context);
		p2_1 = new Page2_1Layout(context);
		p3 = new Page3Layout(context);
		p4 = new Page4Layout(context);
		p5 = new Page5Layout(context);
		p6 = new Page6Layout(context);
		p7 = new Page7Layout(context);
		p8 = new Page8Layout(context);
	}

	public void panelScroll() {
		// These empty defaults are replaced by whichever branch matches the (pageNo, nextPageNo)
		// pair. If no branch matches, they are played as they are, nothing is added, and no branch
		// in the end listener matches, so pageNo stays the same.
		ObjectAnimator anim1X = new ObjectAnimator();
		ObjectAnimator anim1Alpa = new ObjectAnimator();
		ObjectAnimator anim2X = new ObjectAnimator();
		ObjectAnimator anim2Alpha = new ObjectAnimator();
		AnimatorSet animSet = new AnimatorSet();
		// Forward step: the current page moves from X 0 to -200 and fades out while the incoming
		// page moves from 200 to 0 and fades in. Both move by -200 over the same duration, so the
		// incoming page always stays exactly 200 px to the right of the outgoing one. For example,
		// when the outgoing page is at -120, the incoming page is at 80.
		if (GlobalMap.pageNo == 10 && GlobalMap.nextPageNo == 20) {
			addView(p2, -1, -1);
			anim1X = ObjectAnimator.ofFloat(p1, "X", new float[] { 0f, -200 });
			anim1Alpa = ObjectAnimator.ofFloat(p1, "alpha", new float[] { 1f, 0f });
			anim2X = ObjectAnimator.ofFloat(p2, "X", new float[] { 200, 0 });
			anim2Alpha = ObjectAnimator.ofFloat(p2, "alpha", new float[] { 0f, 1f });
		}

		// Pair 20 to 21 brings in p2_1, which sits between p2 and p3 in the chain.
		if (GlobalMap.pageNo == 20 && GlobalMap.nextPageNo == 21) {
			addView(p2_1, -1, -1);
			anim1X = ObjectAnimator.ofFloat(p2, "X", new float[] { 0f, -200 });
			anim1Alpa = ObjectAnimator.ofFloat(p2, "alpha", new float[] { 1f, 0f });
			anim2X = ObjectAnimator.ofFloat(p2_1, "X", new float[] { 200, 0 });
			anim2Alpha = ObjectAnimator.ofFloat(p2_1, "alpha", new float[] { 0f, 1f });
		}

		if (GlobalMap.pageNo == 21 && GlobalMap.nextPageNo == 30) {
			addView(p3, -1, -1);
			anim1X = ObjectAnimator.ofFloat(p2_1, "X", new float[] { 0f, -200 });
			anim1Alpa = ObjectAnimator.ofFloat(p2_1, "alpha", new float[] { 1f, 0f });
			anim2X = ObjectAnimator.ofFloat(p3, "X", new float[] { 200, 0 });
			anim2Alpha = ObjectAnimator.ofFloat(p3, "alpha", new float[] { 0f, 1f });
		}

		if (GlobalMap.pageNo == 30 && GlobalMap.nextPageNo == 40) {
			addView(p4, -1, -1);
			anim1X = ObjectAnimator.ofFloat(p3, "X", new float[] { 0f, -200 });
			anim1Alpa = ObjectAnimator.ofFloat(p3, "alpha", new float[] { 1f, 0f });
			anim2X = ObjectAnimator.ofFloat(p4, "X", new float[] { 200, 0 });
			anim2Alpha = ObjectAnimator.ofFloat(p4, "alpha", new float[] { 0f, 1f });
		}
		// From page 30, and below from 40, navigation can jump straight to p6 and skip the pages
		// in between.
		if (GlobalMap.pageNo == 30 && GlobalMap.nextPageNo == 60) {
			addView(p6, -1, -1);
			anim1X = ObjectAnimator.ofFloat(p3, "X", new float[] { 0f, -200 });
			anim1Alpa = ObjectAnimator.ofFloat(p3, "alpha", new float[] { 1f, 0f });
			anim2X = ObjectAnimator.ofFloat(p6, "X", new float[] { 200, 0 });
			anim2Alpha = ObjectAnimator.ofFloat(p6, "alpha", new float[] { 0f, 1f });
		}

		if (GlobalMap.pageNo == 40 && GlobalMap.nextPageNo == 50) {
			addView(p5, -1, -1);
			anim1X = ObjectAnimator.ofFloat(p4, "X", new float[] { 0f, -200 });
			anim1Alpa = ObjectAnimator.ofFloat(p4, "alpha", new float[] { 1f, 0f });
			anim2X = ObjectAnimator.ofFloat(p5, "X", new float[] { 200, 0 });
			anim2Alpha = ObjectAnimator.ofFloat(p5, "alpha", new float[] { 0f, 1f });
		}
		if (GlobalMap.pageNo == 40 && GlobalMap.nextPageNo == 60) {
			addView(p6, -1, -1);
			anim1X = ObjectAnimator.ofFloat(p4, "X", new float[] { 0f, -200 });
			anim1Alpa = ObjectAnimator.ofFloat(p4, "alpha", new float[] { 1f, 0f });
			anim2X = ObjectAnimator.ofFloat(p6, "X", new float[] { 200, 0 });
			anim2Alpha = ObjectAnimator.ofFloat(p6, "alpha", new float[] { 0f, 1f });
		}

		if (GlobalMap.pageNo == 50 && GlobalMap.nextPageNo == 60) {
			addView(p6, -1, -1);
			anim1X = ObjectAnimator.ofFloat(p5, "X", new float[] { 0f, -200 });
			anim1Alpa = ObjectAnimator.ofFloat(p5, "alpha", new float[] { 1f, 0f });
			anim2X = ObjectAnimator.ofFloat(p6, "X", new float[] { 200, 0 });
			anim2Alpha = ObjectAnimator.ofFloat(p6, "alpha", new float[] { 0f, 1f });
		}

		if (GlobalMap.pageNo == 60 && GlobalMap.nextPageNo == 70) {
			addView(p7, -1, -1);
			anim1X = ObjectAnimator.ofFloat(p6, "X", new float[] { 0f, -200 });
			anim1Alpa = ObjectAnimator.ofFloat(p6, "alpha", new float[] { 1f, 0f });
			anim2X = ObjectAnimator.ofFloat(p7, "X", new float[] { 200, 0 });
			anim2Alpha = ObjectAnimator.ofFloat(p7, "alpha", new float[] { 0f, 1f });
		}

		if (GlobalMap.pageNo == 70 && GlobalMap.nextPageNo == 80) {
			addView(p8, -1, -1);
			anim1X = ObjectAnimator.ofFloat(p7, "X", new float[] { 0f, -200 });
			anim1Alpa = ObjectAnimator.ofFloat(p7, "alpha", new float[] { 1f, 0f });
			anim2X = ObjectAnimator.ofFloat(p8, "X", new float[] { 200, 0 });
			anim2Alpha = ObjectAnimator.ofFloat(p8, "alpha", new float[] { 0f, 1f });
		}

		// Reverse step: the target page is added again, on top of the current one, and enters from
		// X -200 on the left while fading in. The current page slides from 0 to 200 and fades out.
		// A page removed earlier keeps its final X and alpha, but every branch gives explicit
		// start values, so those leftovers are overwritten.
		if (GlobalMap.pageNo == 20 && GlobalMap.nextPageNo == 10) {
			addView(p1, -1, -1);
			anim1X = ObjectAnimator.ofFloat(p1, "X", new float[] { -200, 0 });
			anim1Alpa = ObjectAnimator.ofFloat(p1, "alpha", new float[] { 0f, 1f });
			anim2X = ObjectAnimator.ofFloat(p2, "X", new float[] { 0f, 200 });
			anim2Alpha = ObjectAnimator.ofFloat(p2, "alpha", new float[] { 1f, 0f });

		}

		if (GlobalMap.pageNo == 21 && GlobalMap.nextPageNo == 20) {
			addView(p2, -1, -1);
			anim1X = ObjectAnimator.ofFloat(p2, "X", new float[] { -200, 0 });
			anim1Alpa = ObjectAnimator.ofFloat(p2, "alpha", new float[] { 0f, 1f });
			anim2X = ObjectAnimator.ofFloat(p2_1, "X", new float[] { 0f, 200 });
			anim2Alpha = ObjectAnimator.ofFloat(p2_1, "alpha", new float[] { 1f, 0f });

		}

		if (GlobalMap.pageNo == 30 && GlobalMap.nextPageNo == 21) {
			addView(p2_1, -1, -1);
			anim1X = ObjectAnimator.ofFloat(p2_1, "X", new float[] { -200, 0 });
			anim1Alpa = ObjectAnimator.ofFloat(p2_1, "alpha", new float[] { 0f, 1f });
			anim2X = ObjectAnimator.ofFloat(p3, "X", new float[] { 0f, 200 });
			anim2Alpha = ObjectAnimator.ofFloat(p3, "alpha", new float[] { 1f, 0f });

		}
		if (GlobalMap.pageNo == 40 && GlobalMap.nextPageNo == 30) {
			addView(p3, -1, -1);
			anim1X = ObjectAnimator.ofFloat(p3, "X", new float[] { -200, 0 });
			anim1Alpa = ObjectAnimator.ofFloat(p3, "alpha", new float[] { 0f, 1f });
			anim2X = ObjectAnimator.ofFloat(p4, "X", new float[] { 0f, 200 });
			anim2Alpha = ObjectAnimator.ofFloat(p4, "alpha", new float[] { 1f, 0f });

		}

		if (GlobalMap.pageNo == 50 && GlobalMap.nextPageNo == 40) {
			addView(p4, -1, -1);
			anim1X = ObjectAnimator.ofFloat(p4, "X", new float[] { -200, 0 });
			anim1Alpa = ObjectAnimator.ofFloat(p4, "alpha", new float[] { 0f, 1f });
			anim2X = ObjectAnimator.ofFloat(p5, "X", new float[] { 0f, 200 });
			anim2Alpha = ObjectAnimator.ofFloat(p5, "alpha", new float[] { 1f, 0f });

		}
		// Reverse jumps from 50 and from 60 return directly to p3.
		if (GlobalMap.pageNo == 50 && GlobalMap.nextPageNo == 30) {
			addView(p3, -1, -1);
			anim1X = ObjectAnimator.ofFloat(p3, "X", new float[] { -200, 0 });
			anim1Alpa = ObjectAnimator.ofFloat(p3, "alpha", new float[] { 0f, 1f });
			anim2X = ObjectAnimator.ofFloat(p5, "X", new float[] { 0f, 200 });
			anim2Alpha = ObjectAnimator.ofFloat(p5, "alpha", new float[] { 1f, 0f });

		}

		if (GlobalMap.pageNo == 60 && GlobalMap.nextPageNo == 50) {
			addView(p5, -1, -1);
			anim1X = ObjectAnimator.ofFloat(p5, "X", new float[] { -200, 0 });
			anim1Alpa = ObjectAnimator.ofFloat(p5, "alpha", new float[] { 0f, 1f });
			anim2X = ObjectAnimator.ofFloat(p6, "X", new float[] { 0f, 200 });
			anim2Alpha = ObjectAnimator.ofFloat(p6, "alpha", new float[] { 1f, 0f });

		}
		if (GlobalMap.pageNo == 60 && GlobalMap.nextPageNo == 30) {
			addView(p3, -1, -1);
			anim1X = ObjectAnimator.ofFloat(p3, "X", new float[] { -200, 0 });
			anim1Alpa = ObjectAnimator.ofFloat(p3, "alpha", new float[] { 0f, 1f });
			anim2X = ObjectAnimator.ofFloat(p6, "X", new float[] { 0f, 200 });
			anim2Alpha = ObjectAnimator.ofFloat(p6, "alpha", new float[] { 1f, 0f });

		}
		if (GlobalMap.pageNo == 70 && GlobalMap.nextPageNo == 60) {
			addView(p6, -1, -1);
			anim1X = ObjectAnimator.ofFloat(p6, "X", new float[] { -200, 0 });
			anim1Alpa = ObjectAnimator.ofFloat(p6, "alpha", new float[] { 0f, 1f });
			anim2X = ObjectAnimator.ofFloat(p7, "X", new float[] { 0f, 200 });
			anim2Alpha = ObjectAnimator.ofFloat(p7, "alpha", new float[] { 1f, 0f });

		}
		if (GlobalMap.pageNo == 80 && GlobalMap.nextPageNo == 70) {
			addView(p7, -1, -1);
			anim1X = ObjectAnimator.ofFloat(p7, "X", new float[] { -200, 0 });
			anim1Alpa = ObjectAnimator.ofFloat(p7, "alpha", new float[] { 0f, 1f });
			anim2X = ObjectAnimator.ofFloat(p8, "X", new float[] { 0f, 200 });
			anim2Alpha = ObjectAnimator.ofFloat(p8, "alpha", new float[] { 1f, 0f });

		}

		// The four animators run in parallel with one duration, which keeps the 200 px spacing
		// between the two pages until the end.
		animSet.playTogether(anim1X, anim1Alpa, anim2X, anim2Alpha);
		animSet.setDuration(500);
		animSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// Set when the set starts, so other code can check GlobalMap.isAnimating to avoid
				// starting an overlapping transition.
				GlobalMap.isAnimating = true;
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The end step tests the same pairs again, this time against GlobalMap's values at
				// the moment the animation ends. pageNo and nextPageNo must therefore stay
				// unchanged while the animation runs, or the page removed will not be the one that
				// slid out. Once a branch sets pageNo equal to nextPageNo, no later test can
				// match, because none of them compares equal values. For example, 10 to 20 sets
				// pageNo to 20, and the 20 to 21 test then fails because nextPageNo is still 20.
				if (GlobalMap.pageNo == 10 && GlobalMap.nextPageNo == 20) {
					removeView(p1);
					GlobalMap.pageNo = 20;
				}
				if (GlobalMap.pageNo == 20 && GlobalMap.nextPageNo == 21) {
					removeView(p2);
					GlobalMap.pageNo = 21;
				}
				if (GlobalMap.pageNo == 21 && GlobalMap.nextPageNo == 30) {
					removeView(p2_1);
					GlobalMap.pageNo = 30;
				}
				if (GlobalMap.pageNo == 30 && GlobalMap.nextPageNo == 40) {
					removeView(p3);
					GlobalMap.pageNo = 40;
				}
				if (GlobalMap.pageNo == 30 && GlobalMap.nextPageNo == 60) {
					removeView(p3);
					GlobalMap.pageNo = 60;
				}
				if (GlobalMap.pageNo == 40 && GlobalMap.nextPageNo == 50) {
					removeView(p4);
					GlobalMap.pageNo = 50;
				}
				if (GlobalMap.pageNo == 40 && GlobalMap.nextPageNo == 60) {
					removeView(p4);
					GlobalMap.pageNo = 60;
				}
				if (GlobalMap.pageNo == 50 && GlobalMap.nextPageNo == 60) {
					removeView(p5);
					GlobalMap.pageNo = 60;
				}
				if (GlobalMap.pageNo == 60 && GlobalMap.nextPageNo == 70) {
					removeView(p6);
					GlobalMap.pageNo = 70;
				}
				if (GlobalMap.pageNo == 70 && GlobalMap.nextPageNo == 80) {
					removeView(p7);
					GlobalMap.pageNo = 80;
				}

				// 逆方向
				if (GlobalMap.pageNo == 20 && GlobalMap.nextPageNo == 10) {
					removeView(p2);
					GlobalMap.pageNo = 10;
				}
				if (GlobalMap.pageNo == 21 && GlobalMap.nextPageNo == 20) {
					removeView(p2_1);
					GlobalMap.pageNo = 20;
				}
				if (GlobalMap.pageNo == 30 && GlobalMap.nextPageNo == 21) {
					removeView(p3);
					GlobalMap.pageNo = 21;
				}
				if (GlobalMap.pageNo == 40 && GlobalMap.nextPageNo == 30) {
					removeView(p4);
					GlobalMap.pageNo = 30;
				}
				if (GlobalMap.pageNo == 50 && GlobalMap.nextPageNo == 40) {
					removeView(p5);
					GlobalMap.pageNo = 40;
				}
				// Removes p5 after the jump back to p3, which leaves p3 as the only page attached.
				if (GlobalMap.pageNo == 50 && GlobalMap.nextPageNo == 30) {
					removeView(p5);
					GlobalMap.pageNo = 30;
				}
				if (GlobalMap.pageNo == 60 && GlobalMap.nextPageNo == 50) {
					removeView(p6);
					GlobalMap.pageNo = 50;
				}
				if (GlobalMap.pageNo == 60 && GlobalMap.nextPageNo == 30) {
					removeView(p6);
					GlobalMap.pageNo = 30;
				}
				if (GlobalMap.pageNo == 70 && GlobalMap.nextPageNo == 60) {
					removeView(p7);
					GlobalMap.pageNo = 60;
				}
				if (GlobalMap.pageNo == 80 && GlobalMap.nextPageNo == 70) {
					removeView(p8);
					GlobalMap.pageNo = 70;
				}

				// Cleared before the handler is notified, so the receiver sees both the new pageNo
				// and isAnimating false.
				GlobalMap.isAnimating = false;

				// Sends an empty message with what = 0 after every completed transition, including
				// one where no pair matched.
				if (mHandler != null) {
					mHandler.sendEmptyMessage(0);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		animSet.start();

	}

	/**
	 * Registers the handler that receives message 0 after each transition; passing null stops the
	 * notification.
	 */
	public void setHander(Handler handler) {
		mHandler = handler;
	}
}
