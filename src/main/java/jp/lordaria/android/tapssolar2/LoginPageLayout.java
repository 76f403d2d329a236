/*
 * Builds the login screen in code: a full-screen background image, with a semi-transparent panel
 * centred on top of it. The panel stacks a title, a login ID field, a password field, a login
 * button, a spacer and a button labelled as a return to device authentication. Sizes are multiples
 * of GlobalTop.displayScale. The input fields and both buttons are package-visible fields, so
 * other code in the package can read the typed values and attach click handlers.
 */
package jp.lordaria.android.tapssolar2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoginPageLayout extends FrameLayout {

	// ユーザー名の入力
	EditText userIdEditText;

	// パスワードの入力
	EditText passwordEditText;

	//ログインボタン
	Button loginButton;

	//ログアウトボタン
	Button logoutButton;

	// コンストラクタ
	public LoginPageLayout(final Context context) {
		super(context);

		// 背景を真っ暗に
		setBackgroundColor(Color.BLACK);

		// 背景の画像を用意
		ImageView bgImageView = new ImageView(context);
		// Added first, so it is drawn beneath the panel.
		bgImageView.setImageResource(R.drawable.bg_login_800_1232);
		addView(bgImageView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		// Linearbody
		LinearLayout bodyLayout;
		bodyLayout = new LinearLayout(context);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.setBackgroundResource(android.R.drawable.alert_light_frame);
		// 0.8 alpha lets the background image show faintly through the panel.
		bodyLayout.setAlpha((float) 0.8);
		// 20 units of padding on every side; with displayScale 2.0 that is 40 pixels.
		bodyLayout.setPadding((int) (GlobalTop.displayScale * 20), (int) (GlobalTop.displayScale * 20), (int) (GlobalTop.displayScale * 20), (int) (GlobalTop.displayScale * 20));
		// With displayScale 2.0 the panel is 800 by 900 pixels, centred in the frame.
		addView(bodyLayout, new FrameLayout.LayoutParams(
			(int) (400f * GlobalTop.displayScale),
			(int) (450f * GlobalTop.displayScale),
			Gravity.CENTER));

		// title
		TextView titleTextView = new TextView(context);
		titleTextView.setTextColor(Color.BLACK);
		// Text sizes given without a unit are in scaled pixels, so they already follow font
		// scaling.
		titleTextView.setTextSize(24);
		titleTextView.setGravity(Gravity.CENTER);
		titleTextView.setText("ログイン");
		bodyLayout.addView(titleTextView, LinearLayout.LayoutParams.MATCH_PARENT, (int) (GlobalTop.displayScale * 50));

		// ユーザー名入力欄
		TextView userIdTextView = new TextView(context);
		userIdTextView.setTextColor(Color.BLACK);
		userIdTextView.setTextSize(20);
		userIdTextView.setText("　Login ID");
		bodyLayout.addView(userIdTextView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			userIdEditText = new EditText(context);
			// Plain text input.
			userIdEditText.setInputType(0x00000001);	//0x00000001：TYPE_CLASS_TEXTを設定
			bodyLayout.addView(userIdEditText, LinearLayout.LayoutParams.MATCH_PARENT, (int) (GlobalTop.displayScale * 70));

		// パスワード入力欄
		TextView passwordTextView = new TextView(context);
		passwordTextView.setTextColor(Color.BLACK);
		passwordTextView.setTextSize(20);
		passwordTextView.setText("　Login Password");
		bodyLayout.addView(passwordTextView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			passwordEditText = new EditText(context);
			// The password variation hides the typed characters.
			passwordEditText.setInputType(0x00000081);	//0x00000081：TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD
			bodyLayout.addView(passwordEditText, LinearLayout.LayoutParams.MATCH_PARENT, (int) (GlobalTop.displayScale * 70));

		// ログインボタン
		loginButton = new Button(context);
		loginButton.setText("ログイン");
		loginButton.setTextSize(20);
		bodyLayout.addView(loginButton, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		//フレームレイアウト
		FrameLayout frameLayout = new FrameLayout(context);
		// Empty frame used only as a gap of 10 by 30 scaled units between the two buttons.
		bodyLayout.addView(frameLayout,
				(int) (GlobalTop.displayScale * 10),
				(int) (GlobalTop.displayScale * 30)
				);

		// ログアウトボタン
		logoutButton = new Button(context);
		logoutButton.setText("端末認証に戻る");
		logoutButton.setTextSize(16);
		bodyLayout.addView(logoutButton, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}
}
