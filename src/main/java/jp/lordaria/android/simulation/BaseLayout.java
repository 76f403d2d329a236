/*
 * Builds the common frame of a simulation screen as a vertical stack: a header, a main frame for
 * page content and a bottom bar with back and next buttons. The header shows a downloaded image if
 * one is on disk, or else a built-in drawable. Its TOP button asks for confirmation before sending
 * empty message 0 to the handler passed to setHandler. nextBtn and backBtn are public and get no
 * listener here, so click handling belongs to whoever holds this layout, while showP4BottomLayout
 * and removeP4BottomLayout add and drop an extra centre panel.
 */
package jp.lordaria.android.simulation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

import jp.lordaria.android.simulation.page.Page4BottomLayout;
import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;
import jp.lordaria.android.util.Global;

public class BaseLayout extends LinearLayout {

	public static final String LOG_TAG = "Simulation_BaseLayout";
	/**
	 * Static, so all instances share it; each constructor resets it to false, even if another
	 * instance still shows its panel.
	 */
	public static boolean isBottomLayoutShowing;
	private Page4BottomLayout p4BottomLayout;
	private Handler handler;
	FrameLayout mainFrame;
	FrameLayout bottomLayout;
	public Button nextBtn;
	public Button backBtn;
	public BaseLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(Global.bgColor);
		isBottomLayoutShowing = false;

		// header
		FrameLayout header = new FrameLayout(context);
		String topImagesPass = GlobalTop.topimagesPass + "/image_a.png";
		File imageFile = new File(topImagesPass);
		if (imageFile.exists()) {
			Log.d(LOG_TAG, "ヘッダー画像が存在します。画像を差し替えます。");
			Bitmap b = BitmapFactory.decodeFile(topImagesPass);
			ImageView image = new ImageView(context);
			image.setImageBitmap(b);
			header.addView(image, LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
		} else {
			Log.d(LOG_TAG, "ヘッダーバーの画像がない、初期画像を用いる");
			header.setBackgroundResource(R.drawable.tapsgeneral_header);
		}

		// The header is 40 units tall, scaled by GlobalTop.displayScale and truncated, so a scale
		// of 1.5 gives 60 pixels.
		addView(header, LayoutParams.FILL_PARENT,
				(int) (40 * GlobalTop.displayScale));

		Button goTopButton = new Button(context);
		goTopButton.setTextSize(18);
		goTopButton.setText("TOP");
		goTopButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder dlg = new AlertDialog.Builder(getContext());
				dlg.setMessage("Topページへ戻りますか？\n入力中の情報は破棄されます");
				dlg.setNegativeButton("キャンセル",
						null);

				dlg.setPositiveButton("戻る",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The handler may not be set yet, and until setHandler runs,
								// confirming only closes the dialog. Cancel uses a null listener,
								// which just dismisses it.
								if (handler != null) {
									handler.sendEmptyMessage(0);
								}
							}
						});

				dlg.show();
			}

		});
		header.addView(goTopButton, new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT, Gravity.LEFT));

		mainFrame = new FrameLayout(context);
		// The main area is a fixed 1100 scaled units tall; bottomLayout, added next with
		// FILL_PARENT, takes the height that remains.
		addView(mainFrame, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				(int) (1100 * GlobalTop.displayScale)));
		
		bottomLayout = new FrameLayout(context);
		bottomLayout.setBackgroundResource(R.drawable.panel_rtgray);
		addView(bottomLayout, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		nextBtn = new Button(context);
		nextBtn.setBackgroundResource(R.drawable.button_right_125_58);
		nextBtn.setTextColor(Color.WHITE);
		nextBtn.setTextSize(26);
		nextBtn.setText("次へ");
		// Both buttons use the same drawable and the same 125×58 scaled size; only their gravity
		// puts next on the right and back on the left.
		bottomLayout.addView(nextBtn, new FrameLayout.LayoutParams(
				(int) (125 * GlobalTop.displayScale),
				(int) (58 * GlobalTop.displayScale), Gravity.RIGHT));

		backBtn = new Button(context);
		backBtn.setBackgroundResource(R.drawable.button_right_125_58);
		backBtn.setTextColor(Color.WHITE);
		backBtn.setTextSize(26);
		backBtn.setText("戻る");
		bottomLayout.addView(backBtn, new FrameLayout.LayoutParams(
				(int) (125 * GlobalTop.displayScale),
				(int) (58 * GlobalTop.displayScale), Gravity.LEFT));

	}

	public void showP4BottomLayout() {
		// The flag stops a second call from adding another panel; a new Page4BottomLayout is
		// created on each show that follows a remove.
		if (!isBottomLayoutShowing) {
			p4BottomLayout = new Page4BottomLayout(this.getContext());
			bottomLayout.addView(p4BottomLayout, new FrameLayout.LayoutParams(
					(int) (450 * GlobalTop.displayScale),
					(int) (60 * GlobalTop.displayScale), Gravity.CENTER));
			isBottomLayoutShowing = true;
		}
	}
	
	public void removeP4BottomLayout() {
		if (isBottomLayoutShowing) {
			bottomLayout.removeView(p4BottomLayout);
			isBottomLayoutShowing = false;
		}
	}
	
	public void setHandler(Handler mHandler){
		handler = mHandler;
	}
	
}
