/*
 * Hosts three page layouts in one frame and switches between them with a half-second
 * slide-and-fade animation. The constructor attaches only the page coded 20 and records that code
 * in GlobalRikuSensor.pageNo. panelScroll reads pageNo and nextPageNo, attaches the incoming page
 * and animates both pages together. When the animation ends, it detaches the outgoing page and
 * stores the new code in pageNo. GlobalRikuSensor.isAnimating is true from animation start to
 * animation end. nextPageNo is never written here, so it must already hold the target code when
 * panelScroll is called.
 */
package jp.lordaria.android.rikusensor.page;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.FrameLayout;

import jp.lordaria.android.rikusensor.GlobalRikuSensor;

public class RikuSensorPageFrame extends FrameLayout {

	/**
	 * The codes 20, 30 and 40 in pageNo and nextPageNo select p2, p3 and p4 in panelScroll.
	 */
	public RikuPage2Layout p2;
	public RikuPage3Layout p3;
	public RikuPage4Layout p4;

	public RikuSensorPageFrame(Context context) {
		super(context);

		p2 = new RikuPage2Layout(context);
		// -1 for both sizes is MATCH_PARENT, so the page fills the frame.
		this.addView(p2, -1, -1);
		GlobalRikuSensor.pageNo = 20;

		p3 = new RikuPage3Layout(context);
		// p3 and p4 are built now but stay detached until panelScroll adds one of them.
		p4 = new RikuPage4Layout(context);
	}

	public void panelScroll() {
		// These defaults mean playTogether always receives four non-null animators, even when no
		// code pair below matches.
		ObjectAnimator anim1X = new ObjectAnimator();
		ObjectAnimator anim1Alpa = new ObjectAnimator();
		ObjectAnimator anim2X = new ObjectAnimator();
		ObjectAnimator anim2Alpha = new ObjectAnimator();

		AnimatorSet animSet = new AnimatorSet();

		// PAGE2->PAGE3の場合.
		if (GlobalRikuSensor.pageNo == 20
				&& GlobalRikuSensor.nextPageNo == 30) {
			// The incoming page is added after the current one, so it is drawn on top while both
			// are attached.
			this.addView(p3, -1, -1);

			// In a forward move, the outgoing page slides from X 0 to -200 px and fades from 1 to
			// 0. The incoming page slides from X 200 to 0 and fades in.
			anim1X = ObjectAnimator.ofFloat(p2, "X", new float[] { 0,
					-200 });
			anim1Alpa = ObjectAnimator.ofFloat(p2, "alpha", new float[] { 1, 0 });
			anim2X = ObjectAnimator.ofFloat(p3, "X", new float[] {
					200, 0 });
			anim2Alpha = ObjectAnimator
					.ofFloat(p3, "alpha", new float[] { 0, 1 });
		}

		// PAGE3->PAGE4の場合.
		if (GlobalRikuSensor.pageNo == 30
				&& GlobalRikuSensor.nextPageNo == 40) {
			this.addView(p4, -1, -1);

			anim1X = ObjectAnimator.ofFloat(p3, "X", new float[] { 0,
					-200 });
			anim1Alpa = ObjectAnimator.ofFloat(p3, "alpha", new float[] { 1, 0 });
			anim2X = ObjectAnimator.ofFloat(p4, "X", new float[] {
					200, 0 });
			anim2Alpha = ObjectAnimator
					.ofFloat(p4, "alpha", new float[] { 0, 1 });
		}

		// PAGE2->PAGE4の場合.
		if (GlobalRikuSensor.pageNo == 20
				&& GlobalRikuSensor.nextPageNo == 40) {
			this.addView(p4, -1, -1);

			anim1X = ObjectAnimator.ofFloat(p2, "X", new float[] { 0,
					-200 });
			anim1Alpa = ObjectAnimator.ofFloat(p2, "alpha", new float[] { 1, 0 });
			anim2X = ObjectAnimator.ofFloat(p4, "X", new float[] {
					200, 0 });
			anim2Alpha = ObjectAnimator
					.ofFloat(p4, "alpha", new float[] { 0, 1 });
		}

		// PAGE3->PAGE2の場合.
		if (GlobalRikuSensor.pageNo == 30
				&& GlobalRikuSensor.nextPageNo == 20) {
			this.addView(p2, -1, -1);

			// Backward moves mirror the forward ones: p2 comes back from X -200 to 0 and fades in,
			// while the leaving page slides out to X 200 and fades out.
			anim1X = ObjectAnimator.ofFloat(p2, "X", new float[] {
					-200, 0 });
			anim1Alpa = ObjectAnimator
					.ofFloat(p2, "alpha", new float[] { 0, 1 });
			anim2X = ObjectAnimator.ofFloat(p3, "X", new float[] { 0,
					200 });
			anim2Alpha = ObjectAnimator
					.ofFloat(p3, "alpha", new float[] { 1, 0 });
		}

		// PAGE4->PAGE2の場合.
		if (GlobalRikuSensor.pageNo == 40
				&& GlobalRikuSensor.nextPageNo == 20) {
			this.addView(p2, -1, -1);

			anim1X = ObjectAnimator.ofFloat(p2, "X", new float[] {
					-200, 0 });
			anim1Alpa = ObjectAnimator
					.ofFloat(p2, "alpha", new float[] { 0, 1 });
			anim2X = ObjectAnimator.ofFloat(p4, "X", new float[] { 0,
					200 });
			anim2Alpha = ObjectAnimator
					.ofFloat(p4, "alpha", new float[] { 1, 0 });
		}

		animSet.playTogether(anim1X, anim1Alpa, anim2X, anim2Alpha);
		// All four animators run together for 500 ms.
		animSet.setDuration(500);
		animSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				GlobalRikuSensor.isAnimating = true;

			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// PAGE2->PAGE3の場合.
				if (GlobalRikuSensor.pageNo == 20
						&& GlobalRikuSensor.nextPageNo == 30) {
					// Removing the outgoing page leaves one page attached, which the next
					// panelScroll relies on, because adding a view that already has a parent
					// throws IllegalStateException. pageNo only changes here, so it keeps the old
					// code for the whole 500 ms; going from 20 to 30, it reads 20 until this line
					// sets it to 30.
					removeView(p2);
					GlobalRikuSensor.pageNo = 30;
				}
				// PAGE3->PAGE4の場合.
				if (GlobalRikuSensor.pageNo == 30
						&& GlobalRikuSensor.nextPageNo == 40) {
					removeView(p3);
					GlobalRikuSensor.pageNo = 40;
				}
				// PAGE2->PAGE4の場合.
				if (GlobalRikuSensor.pageNo == 20
						&& GlobalRikuSensor.nextPageNo == 40) {
					removeView(p2);
					GlobalRikuSensor.pageNo = 40;
				}
				// PAGE3->PAGE2の場合.
				if (GlobalRikuSensor.pageNo == 30
						&& GlobalRikuSensor.nextPageNo == 20) {
					removeView(p3);
					GlobalRikuSensor.pageNo = 20;
				}

				// PAGE4->PAGE2の場合.
				if (GlobalRikuSensor.pageNo == 40
						&& GlobalRikuSensor.nextPageNo == 20) {
					removeView(p4);
					GlobalRikuSensor.pageNo = 20;
				}
				GlobalRikuSensor.isAnimating = false;

			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

		});

		animSet.start();

	}

}
