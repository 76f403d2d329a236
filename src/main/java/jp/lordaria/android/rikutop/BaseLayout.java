/*
 * Builds a screen as a vertical stack of a header, a top panel, a middle panel and a bottom panel,
 * and can overlay a centred dialog view on that stack. The header's TOP button asks for
 * confirmation and, if the user confirms, sends message 9876 to the handler given through
 * setHandler. The dialog reports back through myHander, which fades the dialog out and refreshes
 * the top and middle panels from GlobalRikuTop. GlobalRikuTop.isDialogShowing records whether the
 * dialog is attached.
 */
package jp.lordaria.android.rikutop;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;
import jp.lordaria.android.util.Global;

public class BaseLayout extends FrameLayout {

	TopPanelLayout topPanel;
	MiddlePanelLayout middlePanel;
	BottomPanelLayout bottomPanel;

	private Handler handler;

	// 表示中のDialogView.
	Page1DialogView panelDialogView;

	public BaseLayout(Context context) {
		super(context);
		this.setBackgroundColor(Global.bgColor);

		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(mainLayout, -1, -1);

		FrameLayout headerLayout = new FrameLayout(context);

		// Uses image_a.png under GlobalTop.topimagesPass when that file exists, otherwise the
		// bundled header drawable.
		String filePath = GlobalTop.topimagesPass + "/image_a.png";
		final File file = new File(filePath);
		if (file.exists()) {
			final Bitmap bitmap = BitmapFactory.decodeFile(filePath);
			ImageView imageView = new ImageView(context);
			imageView.setImageBitmap(bitmap);
			headerLayout.addView(imageView, -1, -1);
		} else {
			headerLayout
					.setBackgroundResource(R.drawable.tapsgeneral_header);
		}

		// Heights are scaled by GlobalTop.displayScale. At a scale of 1.5 the header is 60 px, the
		// top panel 525 px and the middle panel 750 px, and the bottom panel takes the space left
		// over.
		mainLayout.addView(headerLayout, -1,
				(int) (40f * GlobalTop.displayScale));

		Button goTopButton = new Button(context);
		goTopButton.setText("TOP");
		goTopButton.setTextSize(18f);
		goTopButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getContext());
				builder.setMessage("TOP画面に戻りますか？\n入力中の内容は破棄されます");

				builder.setNegativeButton("キャンセル", null);
				builder.setPositiveButton("戻る",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								// If setHandler was never called, confirming does nothing.
								if (handler != null)
									handler.sendEmptyMessage(9876);
							}
						});

				builder.show();

			}

		});
		// -2 is WRAP_CONTENT, so the button is only as wide as its content and sits at the
		// header's top-left corner over the image or background.
		headerLayout.addView(goTopButton, -2, -1);

		topPanel = new TopPanelLayout(context);
		mainLayout.addView(topPanel, -1, (int) (350 * GlobalTop.displayScale));

		middlePanel = new MiddlePanelLayout(context);
		mainLayout.addView(middlePanel, -1,
				(int) (500 * GlobalTop.displayScale));

		bottomPanel = new BottomPanelLayout(context);
		mainLayout.addView(bottomPanel, -1, -1);

	}

	// Dialog表示.
	public void showPanelDialog() {
		// Each call makes a new dialog view; panelDialogView keeps only the latest one, which
		// removePanelDialog later fades out and removes.
		panelDialogView = new Page1DialogView(getContext());
		this.addView(panelDialogView, new FrameLayout.LayoutParams(
				(int) (600 * GlobalTop.displayScale),
				(int) (500 * GlobalTop.displayScale), Gravity.CENTER));

		// Any message from the dialog goes to myHander, which removes the dialog and refreshes the
		// panels.
		panelDialogView.setHandler(myHander);

		GlobalRikuTop.isDialogShowing = true;

		// This fade-in uses ObjectAnimator's default duration.
		ObjectAnimator anim = ObjectAnimator.ofFloat(panelDialogView, "alpha",
				new float[] { 0, 1 });
		anim.start();
	}

	// Dialog削除.
	public void removePanelDialog() {
		ObjectAnimator anim = ObjectAnimator.ofFloat(panelDialogView, "alpha",
				new float[] { 1, 0 });

		anim.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The view is removed only when the fade-out ends, so it stays attached and
				// visible while it fades.
				removeView(panelDialogView);
				GlobalRikuTop.isDialogShowing = false;
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});

		anim.start();
	}

	/**
	 * handleMessage ignores msg.what, so every message from the dialog closes it and refreshes the
	 * panels. The no-argument Handler binds to the looper of the thread that builds this layout.
	 */
	private Handler myHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			removePanelDialog();

			topPanel.windowView.invalidate();
			// The button label is taken from the chosen panel's panelType.
			topPanel.choocePanelBtn
					.setText(GlobalRikuTop.solarPanel.panelType);
			middlePanel.changeDisplay();

		}
	};

	public void setHandler(Handler parentHandler) {
		this.handler = parentHandler;

	}
}
