/*
 * Builds the vertical screen frame for roof registration. It has a header with a TOP button, a
 * title row whose MENU button comes and goes, and a fixed-height area that holds the roof layout.
 * The panel layout window and a progress overlay are added to that area and removed from it with
 * alpha fades. Boolean flags record what is attached, so each show or remove call acts only once.
 * The TOP dialog reports back through the Handler set by setHandler, and heights scale with
 * GlobalTop.displayScale.
 */
package jp.lordaria.android.rikusensor;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

import jp.lordaria.android.sensor.ProgressLayout;
import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;
import jp.lordaria.android.tapssolar2.map.Header;
import jp.lordaria.android.util.Global;

public class RikuSensorBaseLayout extends LinearLayout {

	/**
	 * Null until setHandler is called. The TOP dialog checks for null before sending.
	 */
	private Handler handler; // 親への終了処理を伝えるハンドラー

	Header header;
	LinearLayout mainLinear;

	public FrameLayout titleBaseFrame;
	TitleArea titleArea;
	public Button menuBtn;

	public FrameLayout vevelFrame;
	public FrameLayout vevelBase;
	public RikuRoofLayout roofLayout;

	/**
	 * These flags record whether each optional view is currently attached. They keep addView from
	 * being given a view that already has a parent, which would throw IllegalStateException.
	 */
	boolean isMenuBtnShowing;

	public FrameLayout panelLayoutBaseFrame;
	public FrameLayout panelLayoutWindowFrame;
	public RikuPanelLayoutView panelLayoutView;
	boolean isPanelLayoutViewShowing;

	ProgressLayout progressView;
	boolean isProgressViewShowing;
	
	public RikuSensorBaseLayout(Context context){
		super(context);

		// バックグラウンド色
		this.setOrientation(VERTICAL);
		this.setBackgroundColor(Global.bgColor);

		// フラグの初期化
		isMenuBtnShowing = false;
		isPanelLayoutViewShowing = false;
		isProgressViewShowing = false;

		// ヘッダーフレームのレイアウト
		// ----------------------------------------------------------------------------------------------------------------------------

		FrameLayout headerLayout = new FrameLayout(context);

		// 背景画像
		String filePath = GlobalTop.topimagesPass + "/" + "image_a.png";
		// The header uses the image file if it exists in the top images directory, and the
		// drawable resource otherwise.
		File file = new File(filePath);
		if (file.exists()) {

			Bitmap background = BitmapFactory.decodeFile(filePath);

			ImageView backImageView = new ImageView(context);
			backImageView.setImageBitmap(background);
			headerLayout.addView(backImageView, -1, -1);

		} else {

			headerLayout.setBackgroundResource(R.drawable.tapsgeneral_header);

		}

		// The header height is 40 × displayScale; for example, a scale of 1.5 gives 60 px.
		this.addView(
				headerLayout,
				-1,
				(int) (40f * GlobalTop.displayScale));

		// TOPへの戻りボタン---------------------

		Button goTopButton = new Button(context);

		goTopButton.setTextSize(18);
		goTopButton.setText("TOP");
		goTopButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						getContext());
				dialog.setMessage("TOP画面に戻りますか？\n入力中の内容は破棄されます");
				dialog.setNegativeButton("キャンセル", null);
				dialog.setPositiveButton("戻る",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if(handler != null){
									// Sends an empty message only after the user confirms. The
									// activity's handler finishes whatever the message code is.
									handler.sendEmptyMessage(9876);
								}
							}
						});
				dialog.show();
			}
		});
		
		headerLayout.addView(goTopButton, -2, -1);

		// メインのレイアウト
		this.mainLinear = new LinearLayout(context);
		this.mainLinear.setOrientation(LinearLayout.VERTICAL);
		this.mainLinear.setBackgroundResource(R.drawable.panel_rtgray);

		this.addView(
				this.mainLinear,
				-2,
				-2);

		// -----------------------------------------------------------------------------------------

		// (1) タイトルレイアウト
		// --------------------------------------------------------------------------------------------------------------------------------

		// ベースフレーム
		this.titleBaseFrame = new FrameLayout(context);
		// The title row fills the width and is 58 × displayScale high.
		this.mainLinear.addView(
				this.titleBaseFrame,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						(int) (58f * GlobalTop.displayScale)));

		// タイトル表示
		titleArea = new TitleArea(context);
		titleBaseFrame.addView(titleArea, -1, -1);

		// メニューボタン
		this.menuBtn = new Button(context);
		// The button is created here but not attached. showMenuButton adds it to titleBaseFrame
		// later.
		this.menuBtn.setBackgroundResource(R.drawable.button_right_125_58);
		this.menuBtn.setTextColor(Color.WHITE);
		this.menuBtn.setTextSize(24);
		this.menuBtn.setText("MENU");

		// バベル部分--------------------------------------------------------------------------------------------------------------------------------

		this.vevelBase = new FrameLayout(context);
		// The area's height is fixed at 742 × displayScale. The roof layout fills it, and the
		// overlays are stacked on top.
		this.mainLinear.addView(
				this.vevelBase,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						(int) (742f * GlobalTop.displayScale)));

		// 屋根レイアウト
		this.roofLayout = new RikuRoofLayout(context);
		this.vevelBase.addView(this.roofLayout, -1, -1);

		// プログレス
		this.progressView = new ProgressLayout(context);

		// パネルレイアウトのレイアウト
		// ------------------------------------------------------------------------------------------------------------------------------------------------

		this.panelLayoutBaseFrame = new FrameLayout(context);

		// The window background sits under the panel layout view, and both fill
		// panelLayoutBaseFrame. The frame is added and removed as one unit.
		this.panelLayoutWindowFrame = new FrameLayout(context);
		this.panelLayoutWindowFrame.setBackgroundResource(R.drawable.window);

		this.panelLayoutBaseFrame.addView(this.panelLayoutWindowFrame, -1, -1);

		this.panelLayoutView = new RikuPanelLayoutView(context);
		this.panelLayoutBaseFrame.addView(this.panelLayoutView, -1, -1);

	}

	// パネルレイアウトをペイン内に表示させる処理
	public void showPanelLayoutWindow() {

		// The view is added first and then faded from alpha 0 to 1. The flag is set at once, so a
		// second call during the fade does nothing.
		if (isPanelLayoutViewShowing == false) {

			// 窓を追加
			this.vevelBase.addView(this.panelLayoutBaseFrame, -1, -1);

			// アニメーション
			ObjectAnimator anim = ObjectAnimator.ofFloat(
					panelLayoutBaseFrame, "alpha", 0.0f, 1.0f);
			anim.start();

			// 結果
			isPanelLayoutViewShowing = true;

		}

	}

	// パネルレイアウトをペイン内から削除する処理
	public void removePanelLayoutWindow() {

		if (isPanelLayoutViewShowing) {

			// アニメーション
			ObjectAnimator anim = ObjectAnimator.ofFloat(
					panelLayoutBaseFrame, "alpha", 1.0f, 0.0f);
			anim.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// Removal waits for the fade to end, and the flag is cleared only then. A
					// showPanelLayoutWindow call during the fade still sees the flag set and does
					// nothing.
					RikuSensorBaseLayout.this.vevelBase
							.removeView(RikuSensorBaseLayout.this.panelLayoutBaseFrame);
					isPanelLayoutViewShowing = false;
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});
			anim.start();

		}
	}

	// プログレスをペイン内に表示させる処理
	public void showProgress() {

		// Same pattern as the panel window: add the view, fade it in, set the flag at once.
		if (isProgressViewShowing == false) {

			// 窓を追加
			this.vevelBase.addView(this.progressView, -1, -1);

			// アニメーション
			ObjectAnimator anim = ObjectAnimator.ofFloat(
					progressView, "alpha", 0.0f, 1.0f);
			anim.start();

			// 結果
			isProgressViewShowing = true;

		}

	}

	// プログレスをペイン内から削除する処理
	public void removeProgress() {

		if (isProgressViewShowing) {

			// アニメーション
			ObjectAnimator anim = ObjectAnimator.ofFloat(
					progressView, "alpha", 1.0f, 0.0f);
			anim.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// The view is detached and the flag cleared only when the fade-out ends.
					RikuSensorBaseLayout.this.vevelBase
							.removeView(RikuSensorBaseLayout.this.progressView);
					isProgressViewShowing = false;
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});
			anim.start();

		}
	}

	// メニューボタンの表示
	public void showMenuButton() {

		// The button is shown only when at least one roof is saved and it is not already attached.
		// It is 125 × 58 scaled and vertically centred in the title row.
		if (GlobalRikuSensor.roofList.size() > 0 && isMenuBtnShowing == false) {

			titleBaseFrame.addView(menuBtn, new FrameLayout.LayoutParams(
					(int) (125f * GlobalTop.displayScale),
					(int) (58f * GlobalTop.displayScale),
					Gravity.CENTER_VERTICAL));

			isMenuBtnShowing = true;

		}

	}

	// メニューボタンの削除
	public void removeMenuBtn() {

		if (this.isMenuBtnShowing == true) {

			// Detaches the button only if it is attached and clears the flag, so repeated calls do
			// nothing.
			this.titleBaseFrame.removeView(this.menuBtn);
			this.isMenuBtnShowing = false;

		}

	}

	/**
	 * Replaces any earlier handler. Only the TOP dialog uses it.
	 */
	public void setHandler(Handler pHandler) {
		this.handler = pHandler;
	}

	/**
	 * TitleArea タイトルを表示するだけのエリア
	 *
	 */
	private class TitleArea extends View {

		/**
		 * One Paint is reused for every draw. Its text size scales with displayScale, e.g. 40 ×
		 * 1.5 = 60.
		 */
		Paint paint = new Paint();

		public TitleArea(Context context) {
			super(context);

			paint.setAntiAlias(true);
			paint.setTextSize(40f * GlobalTop.displayScale);

		}

		@Override
		protected void onDraw(Canvas canvas) {
			paint.setColor(Color.BLACK);
			// The text starts at x = 250 and its baseline is at y = 39, both scaled by
			// displayScale.
			canvas.drawText("屋根情報登録", (int) (250f * GlobalTop.displayScale),
					(int) (39f * GlobalTop.displayScale), paint);
		}

	}

}
