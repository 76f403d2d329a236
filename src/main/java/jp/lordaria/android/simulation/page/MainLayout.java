/*
 * Builds the simulator's screen as one frame that swaps whole pages and floats input dialogs over
 * them. Page 1 is attached at first. pageScroll cross-fades and slides from the page in
 * Global2.pageNo to the one in Global2.nextPageNo, then updates pageNo and messages the handler
 * set through setHander. Dialogs are faded in by showDialog and out by removeDialog or
 * removeOptionalCostDialog. The shared flag Global2.isDialogShowing allows one dialog at a time:
 * it is set when a dialog is added and cleared only after a fade-out ends.
 */
package jp.lordaria.android.simulation.page;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.tapssolar2.GlobalTop;

public class MainLayout extends FrameLayout implements View.OnClickListener{

	// *** ダイアログナンバー ***
	// *** Page4 ***
	public static final int Material = 0;	//材料費
	public static final int Construct = 1;	//工事費　<直接入力>
	public static final int OtherCost = 2;	//工事費　<工事以外の費用で計算>
	public static final int Surport = 3;	//太陽光、蓄電池、省エネ機器、中古機器
	public static final int Discount = 4;	//割引
	public static final int Loan = 5;		//ローン
	/**
	 * Dialog ids for showDialog and removeDialog. 31 is separate from the 0 to 5 block, and 11 is
	 * a page 1 id, so none of these values collide.
	 */
	public static final int SurportEdit = 31;
	// *** Page1 ***
	public static final int PanelSize = 11;
	
	/**
	 * Receives an empty message with what 0 after every page transition ends; null means nobody is
	 * told.
	 */
	private Handler mHandler;
	
	//ページレイアウト
	public Page1Layout p1;
	public Page2Layout p2;
	public Page3Layout p3;
	public Page41Layout p41;
	public Page5Layout p5;
	
	//ダイアログレイアウト
	public Page4MaterialDialogLayout p4MaterialDialog;
	/**
	 * Each dialog field must be assigned before showDialog or removeDialog reaches its branch,
	 * since those branches use the field directly.
	 */
	public Page4ConstructDialogLayout p4ConstructDialog;
	public Page4OtherCostDialogLayout p4OtherCostDialog;
	public Page4SurportDialogLayout p4SurportDialog;
	public Page4SurportEditDialogLayout p4SurportEditDialog;
	public Page4DiscountDialogLayout p4DiscountDialog;
	public Page4LoanDialogLayout2 p4LoanDialog;
	public Page1OptionalCostDialogLayout p1OptionalDialog;
	public Page1PanelSizeDialogLayout p1PanelSizeDialog;
	
	public MainLayout(Context context) {
		super(context);
		//ページベースレイアウト生成
		p1 = new Page1Layout(getContext());
		// Only page 1 is attached here. The other pages are built now and attached by pageScroll,
		// so each keeps its state while it is detached.
		addView(p1, -1, -1);
		p2 = new Page2Layout(getContext());
		p3 = new Page3Layout(getContext());
		p41 = new Page41Layout(getContext());
		p5 = new Page5Layout(getContext());
		
	}
	
	/**
	 * The handler may be set or replaced at any time. pageScroll reads it only when a transition
	 * finishes.
	 */
	public void setHander(Handler handler) {
		mHandler = handler;
	}
	
	// *** ダイアログ呼び出し & レイアウトセット ***
	public void showDialog(int dialogId) {
		// While any dialog is up, or a fade-out has not finished yet, the call does nothing. Ids
		// with no branch below also leave the flag and the views unchanged.
		if (Global2.isDialogShowing == false) {
			
			// 材料費の場合
			if (dialogId == Material) {
				Global2.isDialogShowing = true;
				// The 500 by 300 size is scaled by GlobalTop.displayScale so the dialog keeps its
				// proportion on any screen, and Gravity.CENTER centres it over the current page.
				addView(p4MaterialDialog, new FrameLayout.LayoutParams((int) (500 * GlobalTop.displayScale), (int)(300 * GlobalTop.displayScale), Gravity.CENTER));
				// A cost of zero or less leaves the field as it is, so an unset cost shows no 0
				// for the user to delete.
				if (Global2.materialCost > 0) {
					p4MaterialDialog.editText.setText("" + Global2.materialCost);
				}
				// Fades in over the animator's default duration. The view is already added, so it
				// can take touches while it is still transparent.
				ObjectAnimator anim = ObjectAnimator.ofFloat(p4MaterialDialog, "alpha", 0f ,1f);
				anim.start();
			}
			
			// 工事費の場合
			if (dialogId == Construct) {
				Global2.isDialogShowing = true;
				addView(p4ConstructDialog, new FrameLayout.LayoutParams((int) (500 * GlobalTop.displayScale), (int)(300 * GlobalTop.displayScale), Gravity.CENTER));
				if (Global2.constructionCost > 0) {
					p4ConstructDialog.editText.setText("" + Global2.constructionCost);
				}
				ObjectAnimator anim = ObjectAnimator.ofFloat(p4ConstructDialog, "alpha", 0f ,1f);
				anim.start();
			}
			
			// 補助金の場合
			if (dialogId == SurportEdit) {
				Global2.isDialogShowing = true;
				// This dialog is 400 tall, unlike the others at 300, and its content is refreshed
				// by chandeDisplay before the fade starts.
				addView(p4SurportEditDialog, new FrameLayout.LayoutParams((int) (500 * GlobalTop.displayScale), (int)(400 * GlobalTop.displayScale), Gravity.CENTER));
				p4SurportEditDialog.chandeDisplay();
				ObjectAnimator anim = ObjectAnimator.ofFloat(p4SurportEditDialog, "alpha", 0f ,1f);
				anim.start();
			}
			
			// 割引の場合
			if (dialogId == Discount) {
				Global2.isDialogShowing = true;
				addView(p4DiscountDialog, new FrameLayout.LayoutParams((int) (500 * GlobalTop.displayScale), (int)(300 * GlobalTop.displayScale), Gravity.CENTER));
				ObjectAnimator anim = ObjectAnimator.ofFloat(p4DiscountDialog, "alpha", 0f ,1f);
				anim.start();
			}
		}
	}
	
	// *** ダイアログを非表示にする ***
	public void removeDialog(int dialogId) {
		// The flag check makes a second call during a fade-out do nothing, because the flag is not
		// cleared until the first fade ends.
		if (Global2.isDialogShowing) {
			// Stays a bare animator if dialogId matches none of the branches below.
			ObjectAnimator anim = new ObjectAnimator();
			
			if (dialogId == Material) {
				anim = ObjectAnimator.ofFloat(p4MaterialDialog, "alpha", 1f ,0f);
			}
			if (dialogId == Construct) {
				anim = ObjectAnimator.ofFloat(p4ConstructDialog, "alpha", 1f ,0f);
			}
			if (dialogId == OtherCost) {
				anim = ObjectAnimator.ofFloat(p4OtherCostDialog, "alpha", 1f ,0f);
			}
			if (dialogId == Surport) {
				anim = ObjectAnimator.ofFloat(p4SurportDialog, "alpha", 1f ,0f);
			}
			if (dialogId == SurportEdit) {
				anim = ObjectAnimator.ofFloat(p4SurportEditDialog, "alpha", 1f ,0f);
			}
			if (dialogId == Discount) {
				anim = ObjectAnimator.ofFloat(p4DiscountDialog, "alpha", 1f ,0f);
			}
			if (dialogId == Loan) {
				anim = ObjectAnimator.ofFloat(p4LoanDialog, "alpha", 1f ,0f);
			}
			
			anim.addListener(new Animator.AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					// Every dialog view is removed, not only the one that faded, so whichever
					// dialog is attached is gone afterwards.
					removeView(p4MaterialDialog);
					removeView(p4ConstructDialog);
					removeView(p4OtherCostDialog);
					removeView(p4SurportDialog);
					removeView(p4DiscountDialog);
					removeView(p4LoanDialog);
					removeView(p4SurportEditDialog);
					
					// Clearing the flag only here stops showDialog from adding a new dialog while
					// the old one is still fading.
					Global2.isDialogShowing = false;
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});

			anim.start();
		}
	}
	
	// *** ページ移動 *** //
	public void pageScroll() {
		// Bare animators that hold the slots for playTogether; the matching branch below replaces
		// all four.
		ObjectAnimator anim1 = new ObjectAnimator();
		ObjectAnimator anim2 = new ObjectAnimator();
		ObjectAnimator anim3 = new ObjectAnimator();
		ObjectAnimator anim4 = new ObjectAnimator();
		final AnimatorSet animSet = new AnimatorSet();
		
		// Forward moves attach the next page and fade the current one out while it slides from x 0
		// to -200 px. The new page fades in while it slides from 200 to 0, so both drift left.
		// These offsets are raw pixels and are not scaled by displayScale.
		if (Global2.pageNo == 10 && Global2.nextPageNo == 20) {
			addView(p2, -1, -1);
			anim1 = ObjectAnimator.ofFloat(p1, "alpha", 1f, 0f);
			anim2 = ObjectAnimator.ofFloat(p1, "X", 0f, -200f);
			anim3 = ObjectAnimator.ofFloat(p2, "alpha", 0f, 1f);
			anim4 = ObjectAnimator.ofFloat(p2, "X", 200f, 0f);
		}
		if (Global2.pageNo == 10 && Global2.nextPageNo == 30) {
			addView(p3, -1, -1);
			anim1 = ObjectAnimator.ofFloat(p1, "alpha", 1f, 0f);
			anim2 = ObjectAnimator.ofFloat(p1, "X", 0f, -200f);
			anim3 = ObjectAnimator.ofFloat(p3, "alpha", 0f, 1f);
			anim4 = ObjectAnimator.ofFloat(p3, "X", 200f, 0f);
		}
		if (Global2.pageNo == 20 && Global2.nextPageNo == 30) {
			addView(p3, -1, -1);
			anim1 = ObjectAnimator.ofFloat(p2, "alpha", 1f, 0f);
			anim2 = ObjectAnimator.ofFloat(p2, "X", 0f, -200f);
			anim3 = ObjectAnimator.ofFloat(p3, "alpha", 0f, 1f);
			anim4 = ObjectAnimator.ofFloat(p3, "X", 200f, 0f);
		}
		
		if (Global2.pageNo == 30 && Global2.nextPageNo == 40) {
			addView(p41, -1, -1);
			anim1 = ObjectAnimator.ofFloat(p3, "alpha", 1f, 0f);
			anim2 = ObjectAnimator.ofFloat(p3, "X", 0f, -200f);
			anim3 = ObjectAnimator.ofFloat(p41, "alpha", 0f, 1f);
			anim4 = ObjectAnimator.ofFloat(p41, "X", 200f, 0f);
		}
		
		if (Global2.pageNo == 40 && Global2.nextPageNo == 50) {
			addView(p5, -1, -1);
			anim1 = ObjectAnimator.ofFloat(p41, "alpha", 1f, 0f);
			anim2 = ObjectAnimator.ofFloat(p41, "X", 0f, -200f);
			anim3 = ObjectAnimator.ofFloat(p5, "alpha", 0f, 1f);
			anim4 = ObjectAnimator.ofFloat(p5, "X", 200f, 0f);
		}
		
		// Backward moves mirror the forward ones. The earlier page comes in from -200 while the
		// later one leaves toward 200.
		if (Global2.pageNo == 20 && Global2.nextPageNo == 10) {
			addView(p1, -1, -1);
			anim1 = ObjectAnimator.ofFloat(p1, "alpha", 0f, 1f);
			anim2 = ObjectAnimator.ofFloat(p1, "X", -200f, 0f);
			anim3 = ObjectAnimator.ofFloat(p2, "alpha", 1f, 0f);
			anim4 = ObjectAnimator.ofFloat(p2, "X", 0f, 200f);
			// Page 1 is re-attached here, so its left panel buttons are refreshed to match any
			// state changed on later pages.
			p1.leftLayout.buttonRefresh();
		}
		
		if (Global2.pageNo == 30 && Global2.nextPageNo == 10) {
			addView(p1, -1, -1);
			anim1 = ObjectAnimator.ofFloat(p1, "alpha", 0f, 1f);
			anim2 = ObjectAnimator.ofFloat(p1, "X", -200f, 0f);
			anim3 = ObjectAnimator.ofFloat(p3, "alpha", 1f, 0f);
			anim4 = ObjectAnimator.ofFloat(p3, "X", 0f, 200f);
			p1.leftLayout.buttonRefresh();
		}
		
		if (Global2.pageNo == 30 && Global2.nextPageNo == 20) {
			addView(p2, -1, -1);
			anim1 = ObjectAnimator.ofFloat(p2, "alpha", 0f, 1f);
			anim2 = ObjectAnimator.ofFloat(p2, "X", -200f, 0f);
			anim3 = ObjectAnimator.ofFloat(p3, "alpha", 1f, 0f);
			anim4 = ObjectAnimator.ofFloat(p3, "X", 0f, 200f);
		}
		
		if (Global2.pageNo == 40 && Global2.nextPageNo == 30) {
			addView(p3, -1, -1);
			anim1 = ObjectAnimator.ofFloat(p3, "alpha", 0f, 1f);
			anim2 = ObjectAnimator.ofFloat(p3, "X", -200f, 0f);
			anim3 = ObjectAnimator.ofFloat(p41, "alpha", 1f, 0f);
			anim4 = ObjectAnimator.ofFloat(p41, "X", 0f, 200f);
		}
		
		if (Global2.pageNo == 50 && Global2.nextPageNo == 40) {
			addView(p41, -1, -1);
			anim1 = ObjectAnimator.ofFloat(p41, "alpha", 0f, 1f);
			anim2 = ObjectAnimator.ofFloat(p41, "X", -200f, 0f);
			anim3 = ObjectAnimator.ofFloat(p5, "alpha", 1f, 0f);
			anim4 = ObjectAnimator.ofFloat(p5, "X", 0f, 200f);
		}
		
		// The four animations play together for 500 ms. Global2.isAnimating is true for that span.
		animSet.playTogether(anim1, anim2, anim3, anim4);
		animSet.setDuration(500);
		
		animSet.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				Global2.isAnimating = true;
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// Each branch sets pageNo to nextPageNo, and no condition matches two equal
				// values, so one branch at most runs. pageNo and nextPageNo must not change during
				// the 500 ms, or the page that was added would not be matched and removed here.
				if (Global2.pageNo == 10 && Global2.nextPageNo == 20) {
					removeView(p1);
					Global2.pageNo = 20;
				}
				if (Global2.pageNo == 10 && Global2.nextPageNo == 30) {
					removeView(p1);
					Global2.pageNo = 30;
				}
				if (Global2.pageNo == 20 && Global2.nextPageNo == 30) {
					removeView(p2);
					Global2.pageNo = 30;
				}
				
				if (Global2.pageNo == 30 && Global2.nextPageNo == 40) {
					removeView(p3);
					Global2.pageNo = 40;
				}
				
				if (Global2.pageNo == 40 && Global2.nextPageNo == 50) {
					removeView(p41);
					Global2.pageNo = 50;
				}
				
				if (Global2.pageNo == 20 && Global2.nextPageNo == 10) {
					removeView(p2);
					Global2.pageNo = 10;
				}
				
				if (Global2.pageNo == 30 && Global2.nextPageNo == 10) {
					removeView(p3);
					Global2.pageNo = 10;
				}
				
				if (Global2.pageNo == 30 && Global2.nextPageNo == 20) {
					removeView(p3);
					Global2.pageNo = 20;
				}
				
				if (Global2.pageNo == 40 && Global2.nextPageNo == 30) {
					removeView(p41);
					Global2.pageNo = 30;
				}
				
				if (Global2.pageNo == 50 && Global2.nextPageNo == 40) {
					removeView(p5);
					Global2.pageNo = 40;
				}

				// Cleared before the handler is messaged, so code reacting to the message sees the
				// transition as finished.
				Global2.isAnimating = false;
				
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
	
	// *** 詳細画面非表示処理 *** //
	public void removeOptionalCostDialog() {
				// Unlike removeDialog, this has no flag check. It fades out, removes only this
				// dialog, and then clears the shared flag.
				ObjectAnimator anim = ObjectAnimator.ofFloat(p1OptionalDialog, "alpha", 1f ,0f);				
				anim.addListener(new Animator.AnimatorListener() {
					
					@Override
					public void onAnimationStart(Animator animation) {
					}
					
					@Override
					public void onAnimationRepeat(Animator animation) {
					}
					
					@Override
					public void onAnimationEnd(Animator animation) {
						removeView(p1OptionalDialog);
						Global2.isDialogShowing = false;
					}
					
					@Override
					public void onAnimationCancel(Animator animation) {
					}
				});

				anim.start();
	}

	@Override
	public void onClick(View v) {
		// The support dialog's positive button closes that dialog with a fade, through
		// removeDialog.
		if (v == p4SurportDialog.positiveButton) {
			removeDialog(MainLayout.Surport);
		}
	}
	
}
