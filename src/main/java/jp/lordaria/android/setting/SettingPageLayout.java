/*
 * Builds a settings screen as one vertical view tree. The top holds a header that uses a
 * downloaded image when present and a title bar with a back button. Below them, a fixed left menu
 * of seven rows sits beside a right panel that shows one page at a time. Every page is built once
 * in the constructor and kept detached in a field; clicking a menu row runs onClick, which reads
 * the row's integer tag and swaps the matching page into the right panel. Two pages edit decimal
 * values in the "TapsSolarPreferences" file, and their buttons write the parsed number back and
 * confirm with a dialog.
 */
package jp.lordaria.android.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;

/**
 * Acts as its own click listener for the seven menu rows, while the two value-edit buttons use
 * separate listener fields instead.
 */
public class SettingPageLayout extends LinearLayout implements View.OnClickListener{
	private static final String LOG_TAG = "SettingPageLayout";
	/**
	 * Menu labels in display order; each index becomes the tag of its row and must match the
	 * branch numbers in onClick, so adding, removing or reordering an entry means changing those
	 * branches too. The leading full-width space indents each label inside its row.
	 */
	final String[] titleArr = {"　未送信ファイルのアップロード","　TOPページの更新","　営業ツールのダウンロード","　製品データの更新",
			"　売電単価設定","　節電効果設定","　ログアウト"};
	Button backButton;
	
	LinearLayout normalPageLayout;
	
	LinearLayout uploadEstimatePageLayout;//見積もりアップロードページ
	Button uploadEstimateButton;
	
	LinearLayout topPageDownLoadPageLayout;//TOPレイアウトのダウンロード
	Button topPageDownLoadButton;
	
	LinearLayout salesItemDownloadPageLayout;//営業ツールのダウンロード
	Button salesItemDownloadButton;

	LinearLayout productsDownLoadPageLayout;//製品データの更新
	Button productsDownloadButton;
	
	LinearLayout baidenTankaPageLayout;//売電単価設定画面
	EditText baidenEditText;
	
	LinearLayout setudenPageLayout;//節電効果設定画面
	EditText setudenEditText;
	
	LinearLayout logoutPageLayout;
	Button logOutButton;
	

	/**
	 * Holds exactly one page at a time; every page switch empties it first, because Android will
	 * not add a view that still has a parent.
	 */
	FrameLayout rightLayout;//選択された項目のページを記す

	/**
	 * One menu row per titleArr entry, created in the constructor in the same order.
	 */
	TextView[] titleTextViewArr;
	public SettingPageLayout(Context context) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(Color.WHITE);
		//ヘッダー////////////////////////////////////////////////////////////
		FrameLayout layout_header = new FrameLayout(context);//フレーム
		// The header image path is built from a directory held in GlobalTop, so that field must
		// already be set when this view is constructed.
		String headerImageFilePass = GlobalTop.topimagesPass+"/image_a.png";
		File headfile = new File(headerImageFilePass);
		if(headfile.exists() == true){//画像がある場合
			Log.d(LOG_TAG,"ヘッダー画像が存在します。画像を差し替えます。");
			// If the file exists but cannot be decoded, decodeFile returns null and the header
			// shows an empty image view rather than the default drawable.
			Bitmap bmp = BitmapFactory.decodeFile(headerImageFilePass);
			ImageView imageView = new ImageView(context);
			imageView.setImageBitmap(bmp);
			layout_header.addView(imageView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		}else{//画像がない場合
			Log.d(LOG_TAG,"ヘッダーバーの画像がない、初期画像を用いる");
			layout_header.setBackgroundResource(R.drawable.tapsgeneral_header);//ヘッダー
		}
		// Every pixel size in this class is a design unit times GlobalTop.displayScale, truncated
		// by the int cast; with a scale of 1.33 this header is 40 * 1.33 = 53.2, so 53 pixels
		// high.
		this.addView(layout_header, LayoutParams.FILL_PARENT, (int)(40 * GlobalTop.displayScale));//全面に
		//タイトルページ/////////////////////////////////////////::
		FrameLayout titlePageLayout = new FrameLayout(context);
		titlePageLayout.setBackgroundColor(Color.LTGRAY);
		this.addView(titlePageLayout, LayoutParams.FILL_PARENT, (int)(100 * GlobalTop.displayScale));//全面に
		//タイトル
		TextView titleTextView = new TextView(context);
		titleTextView.setTextColor(Color.BLACK);
		titleTextView.setTextSize(25);
		titleTextView.setText("　　設定メニュー");
		titleTextView.setGravity(Gravity.CENTER_VERTICAL);
		titlePageLayout.addView(titleTextView, LayoutParams.WRAP_CONTENT,(int)(100 * GlobalTop.displayScale));//リニアに
		//戻るボタン
		LinearLayout backButtonLayout = new LinearLayout(context);
		backButtonLayout.setOrientation(LinearLayout.VERTICAL);
		backButtonLayout.setGravity(Gravity.CENTER);
		// The title bar is a FrameLayout, so this fixed-width column is pinned to its right edge
		// and overlaps the left-aligned title instead of pushing it aside.
		titlePageLayout.addView(backButtonLayout, new FrameLayout.LayoutParams((int)(150*GlobalTop.displayScale),LayoutParams.FILL_PARENT,Gravity.RIGHT));//リニアに
		//戻るボタン
		backButton = new Button(context);
		backButton.setTextSize(16);
		backButton.setText("戻る");
		backButtonLayout.addView(backButton, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);//リニアに
		
		//ライン
		FrameLayout frameLayout = new FrameLayout(context);
		frameLayout.setBackgroundColor(Color.BLACK);
		this.addView(frameLayout, LayoutParams.FILL_PARENT, (int)(2 * GlobalTop.displayScale));//全面に
		
		//真ん中フレーム
		LinearLayout centerFrameLayout = new LinearLayout(context);
		// Fills the height left below the header, title bar and divider, and places the menu, a
		// vertical divider and the right panel side by side.
		this.addView(centerFrameLayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);//全面に
		//左の項目
		LinearLayout leftLayout = new LinearLayout(context);
		leftLayout.setOrientation(LinearLayout.VERTICAL);
		centerFrameLayout.addView(leftLayout, (int)(350 * GlobalTop.displayScale), LayoutParams.FILL_PARENT);//全面に
		
		//左のメニュー
		titleTextViewArr = new TextView[titleArr.length];
		for(int i= 0; i < titleTextViewArr.length; i++){
			titleTextViewArr[i] = new TextView(context);
			titleTextViewArr[i].setBackgroundResource(R.drawable.setting_background);
			titleTextViewArr[i].setClickable(true);
			titleTextViewArr[i].setGravity(Gravity.CENTER_VERTICAL);
			titleTextViewArr[i].setTextSize(20);
			titleTextViewArr[i].setText(titleArr[i]);
			// The tag is the row's index as an Integer; onClick turns it back into a number to
			// choose the page.
			titleTextViewArr[i].setTag(i);
			titleTextViewArr[i].setOnClickListener(this);
			leftLayout.addView(titleTextViewArr[i], LayoutParams.FILL_PARENT,(int)(70 * GlobalTop.displayScale));//全面に
			FrameLayout frameLayout_weight1 = new FrameLayout(context);
			frameLayout_weight1.setBackgroundColor(Color.BLACK);
			leftLayout.addView(frameLayout_weight1, LayoutParams.FILL_PARENT, (int)(2 * GlobalTop.displayScale));//全面に
		}
		//縦の線
		FrameLayout frameLayout_v1 = new FrameLayout(context);
		frameLayout_v1.setBackgroundColor(Color.BLACK);
		centerFrameLayout.addView(frameLayout_v1, (int)(2 * GlobalTop.displayScale), LayoutParams.FILL_PARENT);//全面に
		
		//右のフレームレイアウト
		rightLayout = new FrameLayout(context);
		// Added after the 350-unit menu and the 2-unit divider, so it takes the remaining width.
		centerFrameLayout.addView(rightLayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);//全面に
		
		//通常打ちレイアウト
		normalPageLayout = new LinearLayout(context);
		normalPageLayout.setOrientation(LinearLayout.VERTICAL);
		rightLayout.addView(normalPageLayout,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);

		TextView normalPageTitleTextView  = new TextView(context);
		normalPageTitleTextView.setTextColor(Color.BLACK);
		normalPageTitleTextView.setTextSize(16);
		normalPageTitleTextView.setGravity(Gravity.CENTER);
		normalPageTitleTextView.setText("左のメニューから、各種設定を行います");
		
		normalPageLayout.addView(normalPageTitleTextView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);//全面に
		
		////見積もりアップロードレイアウト
		uploadEstimatePageLayout = new LinearLayout(context);
		uploadEstimatePageLayout.setOrientation(LinearLayout.VERTICAL);
		
		TextView uploadEstimateTitleView = new TextView(context);
		uploadEstimateTitleView.setTextColor(Color.BLACK);
		uploadEstimateTitleView.setTextSize(25);
		uploadEstimateTitleView.setGravity(Gravity.CENTER);
		uploadEstimateTitleView.setText("未送信ファイルのアップロード");
		uploadEstimatePageLayout.addView(uploadEstimateTitleView, LayoutParams.FILL_PARENT, (int)(150 * GlobalTop.displayScale));//全面に
		
		TextView uploadEstimateMessageView = new TextView(context);
		uploadEstimateMessageView.setTextColor(Color.BLACK);
		uploadEstimateMessageView .setTextSize(18);
		uploadEstimateMessageView.setGravity(Gravity.CENTER);
		uploadEstimateMessageView.setText("前回までの未送信シミュレーション結果を\nサーバーにアップロードします");
		uploadEstimatePageLayout.addView(uploadEstimateMessageView, LayoutParams.FILL_PARENT, (int)(250 * GlobalTop.displayScale));//全面に
		
		
		LinearLayout uploadEstimateButtonLayout = new LinearLayout(context);
		uploadEstimateButtonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// Unlike the other pages, this button row takes the remaining height rather than a fixed
		// 100 units, and its button is centred only horizontally, so it sits at the top of that
		// row.
		uploadEstimatePageLayout.addView(uploadEstimateButtonLayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		uploadEstimateButton = new Button(context);
		uploadEstimateButton.setText("アップロード");
		uploadEstimateButton.setTextSize(25);
		uploadEstimateButtonLayout.addView(uploadEstimateButton, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);//縦方向に
		///topページダウンロードレイアウト
		topPageDownLoadPageLayout= new LinearLayout(context);
		topPageDownLoadPageLayout.setOrientation(LinearLayout.VERTICAL);
		
		TextView topPageDownLoadTitleView = new TextView(context);
		topPageDownLoadTitleView.setTextColor(Color.BLACK);
		topPageDownLoadTitleView.setTextSize(25);
		topPageDownLoadTitleView.setGravity(Gravity.CENTER);
		topPageDownLoadTitleView.setText("TOPページの更新");
		topPageDownLoadPageLayout.addView(topPageDownLoadTitleView, LayoutParams.FILL_PARENT, (int)(150 * GlobalTop.displayScale));//全面に
		
		
		TextView topPageDownLoadMessageView = new TextView(context);
		topPageDownLoadMessageView.setTextColor(Color.BLACK);
		topPageDownLoadMessageView .setTextSize(18);
		topPageDownLoadMessageView.setGravity(Gravity.CENTER);
		topPageDownLoadMessageView.setText("TOPページのデザインを更新します");
		topPageDownLoadPageLayout.addView(topPageDownLoadMessageView, LayoutParams.FILL_PARENT, (int)(250 * GlobalTop.displayScale));//全面に
		
		LinearLayout topPageDownLoadButtonLayout = new LinearLayout(context);
		topPageDownLoadButtonLayout.setGravity(Gravity.CENTER);
		topPageDownLoadPageLayout.addView(topPageDownLoadButtonLayout, LayoutParams.FILL_PARENT,(int)(100 * GlobalTop.displayScale));
		topPageDownLoadButton = new Button(context);
		topPageDownLoadButton.setTextSize(25);
		topPageDownLoadButton.setText("更新");
		topPageDownLoadButtonLayout.addView(topPageDownLoadButton, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);//縦方向に
		//営業ツールのダウンロード
		salesItemDownloadPageLayout = new LinearLayout(context);
		salesItemDownloadPageLayout	.setOrientation(LinearLayout.VERTICAL);
		
		TextView salesItemDownloadTitleView = new TextView(context);
		salesItemDownloadTitleView.setTextColor(Color.BLACK);
		salesItemDownloadTitleView.setTextSize(25);
		salesItemDownloadTitleView.setGravity(Gravity.CENTER);
		salesItemDownloadTitleView.setText("営業ツールのダウンロード");
		salesItemDownloadPageLayout.addView(salesItemDownloadTitleView, LayoutParams.FILL_PARENT, (int)(150 * GlobalTop.displayScale));//全面に
		
		
		TextView salesItemDownloadMessageView = new TextView(context);
		salesItemDownloadMessageView.setTextColor(Color.BLACK);
		salesItemDownloadMessageView .setTextSize(18);
		salesItemDownloadMessageView.setGravity(Gravity.CENTER);
		salesItemDownloadMessageView.setText("動画やpdfなどの営業ツールをダウンロードします");
		salesItemDownloadPageLayout.addView(salesItemDownloadMessageView, LayoutParams.FILL_PARENT, (int)(250 * GlobalTop.displayScale));//全面に
		
		LinearLayout salesItemDownloadButtonLayout = new LinearLayout(context);
		salesItemDownloadButtonLayout.setGravity(Gravity.CENTER);
		salesItemDownloadPageLayout.addView(salesItemDownloadButtonLayout, LayoutParams.FILL_PARENT,(int)(100 * GlobalTop.displayScale));
		salesItemDownloadButton = new Button(context);
		salesItemDownloadButton.setTextSize(25);
		salesItemDownloadButton.setText("ダウンロード");
		salesItemDownloadButtonLayout.addView(salesItemDownloadButton, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);//縦方向に
		//製品データの更新
		productsDownLoadPageLayout = new LinearLayout(context);
		productsDownLoadPageLayout	.setOrientation(LinearLayout.VERTICAL);
		
		TextView productsDownLoadTitleView = new TextView(context);
		productsDownLoadTitleView.setTextColor(Color.BLACK);
		productsDownLoadTitleView.setTextSize(25);
		productsDownLoadTitleView.setGravity(Gravity.CENTER);
		productsDownLoadTitleView.setText("製品データの更新");
		productsDownLoadPageLayout.addView(productsDownLoadTitleView, LayoutParams.FILL_PARENT, (int)(150 * GlobalTop.displayScale));//全面に
		
		
		TextView productsDownLoadMessageView = new TextView(context);
		productsDownLoadMessageView.setTextColor(Color.BLACK);
		productsDownLoadMessageView .setTextSize(18);
		productsDownLoadMessageView.setGravity(Gravity.CENTER);
		productsDownLoadMessageView.setText("太陽光パネルなどの\n製品データをダウンロードします");
		productsDownLoadPageLayout.addView(productsDownLoadMessageView, LayoutParams.FILL_PARENT, (int)(250 * GlobalTop.displayScale));//全面に
		
		LinearLayout productsDownLoadButtonLayout = new LinearLayout(context);
		productsDownLoadButtonLayout.setGravity(Gravity.CENTER);
		productsDownLoadPageLayout.addView(productsDownLoadButtonLayout, LayoutParams.FILL_PARENT,(int)(100 * GlobalTop.displayScale));
		productsDownloadButton = new Button(context);
		productsDownloadButton.setTextSize(25);
		productsDownloadButton.setText("更新");
		productsDownLoadButtonLayout.addView(productsDownloadButton, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);//縦方向に
		
		//売電単価設定画面
		baidenTankaPageLayout = new LinearLayout(context);
		baidenTankaPageLayout.setOrientation(LinearLayout.VERTICAL);
		
		TextView baidenTankaPageTitleView = new TextView(context);
		baidenTankaPageTitleView.setTextColor(Color.BLACK);
		baidenTankaPageTitleView.setTextSize(25);
		baidenTankaPageTitleView.setGravity(Gravity.CENTER);
		baidenTankaPageTitleView.setText("売電単価設定");
		baidenTankaPageLayout.addView(baidenTankaPageTitleView, LayoutParams.FILL_PARENT, (int)(150 * GlobalTop.displayScale));//全面に
		//売電単価取得
		SharedPreferences currentSharedPreferences = context.getSharedPreferences("TapsSolarPreferences", Context.MODE_PRIVATE);
		// Defaults to 38.0 when nothing has been saved yet, matching the hint placed on the edit
		// box below.
		Float baidenFloatTanka = currentSharedPreferences.getFloat("BaidenTanka", 38.0f);
		// Formats to one decimal place with half-up rounding, so a stored 40.25 shows as "40.3";
		// since the edit box is filled with this text, pressing the button again without editing
		// saves 40.3.
		String baidenTankaStr = String.format("%.1f",baidenFloatTanka);
		
		TextView baidenPageMessageView = new TextView(context);
		baidenPageMessageView .setTextSize(18);
		baidenPageMessageView.setTextColor(Color.BLACK);
		baidenPageMessageView.setGravity(Gravity.CENTER);
		baidenPageMessageView.setText("1kWhあたりの売電単価を設定します。\n現在の設定: "+baidenTankaStr+"円/kWh");
		baidenTankaPageLayout.addView(baidenPageMessageView, LayoutParams.FILL_PARENT, (int)(250 * GlobalTop.displayScale));//全面に
		LinearLayout baidenTankaButtonLayout = new LinearLayout(context);
		baidenTankaButtonLayout.setGravity(Gravity.CENTER);
		baidenTankaPageLayout.addView(baidenTankaButtonLayout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);//縦方向に
		//Editテキスト
		baidenEditText = new EditText(context);
		// Requests a decimal number keyboard; the text is still parsed with Float.parseFloat on
		// save, and anything it rejects, such as an empty box, leaves the stored value unchanged.
		baidenEditText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);//小数に
		baidenEditText.setTextSize(20);//テキスト大きさ
		baidenEditText.setHint("38.0");//ヒント
		baidenEditText.setText(baidenTankaStr);//現在の設定
		baidenTankaButtonLayout.addView(baidenEditText, (int)(200 * GlobalTop.displayScale), LayoutParams.WRAP_CONTENT);//リニアに
		//変更ボタン
		Button baidenTankaButton = new Button(context);
		baidenTankaButton.setTextSize(25);
		baidenTankaButton.setText("変更");
		baidenTankaButton.setId(22);
		// The listener field is already set here even though it is declared after the constructor,
		// because Java runs instance field initializers before the constructor body.
		baidenTankaButton.setOnClickListener(baidenOnClickListener);
		baidenTankaButtonLayout.addView(baidenTankaButton, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);//リニアに

		//節電効果設定画面
		setudenPageLayout = new LinearLayout(context);
		setudenPageLayout.setOrientation(LinearLayout.VERTICAL);
		
		TextView setudenPageTitleView = new TextView(context);
		setudenPageTitleView.setTextColor(Color.BLACK);
		setudenPageTitleView.setTextSize(25);
		setudenPageTitleView.setGravity(Gravity.CENTER);
		setudenPageTitleView.setText("節電効果設定");
		setudenPageLayout.addView(setudenPageTitleView, LayoutParams.FILL_PARENT, (int)(150 * GlobalTop.displayScale));//全面に
		//節電係数取得
		Float setudenFloatKouka= currentSharedPreferences.getFloat("SetudenKouka", 8.0f);
		String setudenKoukaStr = String.format("%.1f",setudenFloatKouka);
		
		TextView setudenPageMessageView = new TextView(context);
		setudenPageMessageView.setTextSize(18);
		setudenPageMessageView.setTextColor(Color.BLACK);
		setudenPageMessageView.setGravity(Gravity.CENTER);
		setudenPageMessageView.setText("太陽光発電システム導入による節電効果の\n高まりによる節電効果を設定します。");
		setudenPageLayout.addView(setudenPageMessageView, LayoutParams.FILL_PARENT, (int)(250 * GlobalTop.displayScale));//全面に
		LinearLayout setudenButtonLayout = new LinearLayout(context);
		setudenButtonLayout.setGravity(Gravity.CENTER);
		setudenPageLayout.addView(setudenButtonLayout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);//縦方向に
		//Editテキスト
		setudenEditText  = new EditText(context);
		setudenEditText  .setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);//小数に
		setudenEditText  .setTextSize(20);//テキスト大きさ
		setudenEditText  .setHint("8.0");//ヒント
		setudenEditText  .setText(setudenKoukaStr);//現在の設定
		setudenButtonLayout.addView(setudenEditText  , (int)(200 * GlobalTop.displayScale), LayoutParams.WRAP_CONTENT);//リニアに
		//変更ボタン
		Button setudenButton = new Button(context);
		setudenButton.setTextSize(25);
		setudenButton.setText("変更");
		setudenButton.setId(22);
		setudenButton.setOnClickListener(setudenOnClickListener);
		setudenButtonLayout.addView(setudenButton, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);//リニアに


		///ログアウトレイアウト
		logoutPageLayout = new LinearLayout(context);
		logoutPageLayout.setOrientation(LinearLayout.VERTICAL);
		
		TextView logoutPageTitleView = new TextView(context);
		logoutPageTitleView.setTextColor(Color.BLACK);
		logoutPageTitleView.setTextSize(25);
		logoutPageTitleView.setGravity(Gravity.CENTER);
		logoutPageTitleView.setText("ログアウト");
		logoutPageLayout.addView(logoutPageTitleView, LayoutParams.FILL_PARENT, (int)(150 * GlobalTop.displayScale));//全面に
		
		TextView logoutPageMessageView = new TextView(context);
		logoutPageMessageView.setTextSize(18);
		logoutPageMessageView.setTextColor(Color.BLACK);
		logoutPageMessageView.setGravity(Gravity.CENTER);
		logoutPageMessageView.setText("ログアウトします");
		logoutPageLayout.addView(logoutPageMessageView, LayoutParams.FILL_PARENT, (int)(250 * GlobalTop.displayScale));//全面に
		
		LinearLayout logoutButtonLayout = new LinearLayout(context);
		logoutButtonLayout.setGravity(Gravity.CENTER);
		logoutPageLayout.addView(logoutButtonLayout, LayoutParams.FILL_PARENT,(int)(100 * GlobalTop.displayScale));
		logOutButton= new Button(context);
		logOutButton.setTextSize(25);
		logOutButton.setText("ログアウト");
		logoutButtonLayout.addView(logOutButton, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);//縦方向に
		
	}
	//節電効果変更ボタンのリスナー
	private OnClickListener setudenOnClickListener = new OnClickListener(){

		@Override
		public void onClick(View v) {
				SharedPreferences backTopPreferences = getContext().getSharedPreferences("TapsSolarPreferences", Context.MODE_PRIVATE);//preferences
				SharedPreferences.Editor editor = backTopPreferences.edit();
				try {
					// Float.parseFloat trims surrounding whitespace, so " 7.5 " stores 7.5, while
					// "" or "." throws and is ignored below.
					editor.putFloat("SetudenKouka", Float.parseFloat(setudenEditText.getText().toString()));//文字列を実数に直し、代入
				} catch (NumberFormatException e) {
					return;//数値でない場合は変更しない
				}
				// Writes the change synchronously before the dialog appears; on the early return
				// above, the editor is dropped without being written.
				editor.commit();//コミット
				//ダイアログ
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
				alertDialogBuilder.setMessage("節電効果を変更しました。");//メッセージを入れる
				// A null listener means OK only closes the dialog.
				alertDialogBuilder.setPositiveButton("OK",null);
				alertDialogBuilder.show();
		}
	
	};
	/**
	 * Saves the selling price, then rebuilds the price page so its message shows the new stored
	 * value, and only then opens the confirmation dialog. An unparseable entry returns before any
	 * write or rebuild.
	 */
	private OnClickListener baidenOnClickListener = new OnClickListener(){
		
				@Override
				public void onClick(View v) {
						SharedPreferences backTopPreferences = getContext().getSharedPreferences("TapsSolarPreferences", Context.MODE_PRIVATE);//preferences
						SharedPreferences.Editor editor = backTopPreferences.edit();
						try {
							editor.putFloat("BaidenTanka", Float.parseFloat(baidenEditText.getText().toString()));//文字列を実数に直し、代入
						} catch (NumberFormatException e) {
							return;//数値でない場合は変更しない
						}
						editor.commit();//コミット
						
						// The old page must leave rightLayout before its replacement is added,
						// otherwise the panel would hold two pages at once.
						rightLayout.removeAllViews();//リセット
						//レイアウトの設定を変更し、設定して直す
						baidenTankaPageLayout.removeAllViews();
						// Replaces both baidenTankaPageLayout and baidenEditText, so the addView
						// below attaches the new page and later saves read the new edit box.
						// Swapping this call with the addView would reattach the emptied old page
						// instead.
						changeBaidenTankaLayout(getContext());
						rightLayout.addView(baidenTankaPageLayout,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);//ページ遷移
						//ダイアログ
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
						alertDialogBuilder.setMessage("売電単価を変更しました。");//メッセージを入れる
						alertDialogBuilder.setPositiveButton("OK",null);
						alertDialogBuilder.show();

				}
			
		};
		
	@Override
	public void onClick(View v) {
		// Only the menu rows register this listener, and each carries its index as an Integer tag,
		// read back here through its string form; for example, the fifth row gives "4" and then 4.
		String vtag = v.getTag().toString();
		int tagNum = Integer.parseInt(vtag);
		
		Log.d("SettingPageLayout","クリックされたTag:"+tagNum);
		// Tags 0 to 6 follow the titleArr order, and each branch clears the panel before attaching
		// that page; any other value falls back to the placeholder.
		if(tagNum == 0){
			rightLayout.removeAllViews();//リセット
			rightLayout.addView(uploadEstimatePageLayout,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);//ページ遷移
		}else if(tagNum == 1){
			rightLayout.removeAllViews();//リセット
			rightLayout.addView(topPageDownLoadPageLayout,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);//ページ遷移
		}else if(tagNum == 2){
			rightLayout.removeAllViews();//リセット
			rightLayout.addView(salesItemDownloadPageLayout,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);//ページ遷移
		}else if(tagNum == 3){
			rightLayout.removeAllViews();//リセット
			rightLayout.addView(productsDownLoadPageLayout,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);//ページ遷移
		}else if(tagNum == 4){
			rightLayout.removeAllViews();//リセット
			// Uses the field's current value, so after a price save this attaches the rebuilt page
			// rather than the one made in the constructor.
			rightLayout.addView(baidenTankaPageLayout,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);//ページ遷移
		}else if(tagNum == 5){
			rightLayout.removeAllViews();//リセット
			rightLayout.addView(setudenPageLayout,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);//節電
		}else if(tagNum == 6){
			rightLayout.removeAllViews();//リセット
			rightLayout.addView(logoutPageLayout,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);//ページ遷移
		}else{
			rightLayout.removeAllViews();//リセット
			rightLayout.addView(normalPageLayout,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);//ページ遷移
			
		}
	}
	
	/**
	 * Rebuilds the selling-price page from scratch, reading the stored price again. It reassigns
	 * baidenTankaPageLayout and baidenEditText but does not attach the new page, so the caller
	 * must add it to rightLayout afterwards.
	 */
	private void changeBaidenTankaLayout(Context currentContext){

		baidenTankaPageLayout = new LinearLayout(currentContext);
		baidenTankaPageLayout.setOrientation(LinearLayout.VERTICAL);
		
		TextView baidenTankaPageTitleView = new TextView(currentContext);
		baidenTankaPageTitleView.setTextColor(Color.BLACK);
		baidenTankaPageTitleView.setTextSize(25);
		baidenTankaPageTitleView.setGravity(Gravity.CENTER);
		baidenTankaPageTitleView.setText("売電単価設定");
		baidenTankaPageLayout.addView(baidenTankaPageTitleView, LayoutParams.FILL_PARENT, (int)(150 * GlobalTop.displayScale));//全面に
		//売電単価取得
		SharedPreferences currentSharedPreferences = currentContext.getSharedPreferences("TapsSolarPreferences", Context.MODE_PRIVATE);
		// Called only after commit in the price listener, so this read returns the value just
		// saved; entering 39.5 shows "39.5円/kWh" on the rebuilt page.
		Float baidenFloatTanka = currentSharedPreferences.getFloat("BaidenTanka", 38.0f);
		String baidenTankaStr = String.format("%.1f",baidenFloatTanka);
		
		TextView baidenPageMessageView = new TextView(currentContext);
		baidenPageMessageView .setTextSize(18);
		baidenPageMessageView.setTextColor(Color.BLACK);
		baidenPageMessageView.setGravity(Gravity.CENTER);
		baidenPageMessageView.setText("1kWhあたりの売電単価を設定します。\n現在の設定: "+baidenTankaStr+"円/kWh");
		
		
		baidenTankaPageLayout.addView(baidenPageMessageView, LayoutParams.FILL_PARENT, (int)(250 * GlobalTop.displayScale));//全面に
		LinearLayout baidenTankaButtonLayout = new LinearLayout(currentContext);
		baidenTankaButtonLayout.setGravity(Gravity.CENTER);
		baidenTankaPageLayout.addView(baidenTankaButtonLayout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);//縦方向に
		//Editテキスト
		baidenEditText = new EditText(currentContext);
		baidenEditText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);//小数に
		baidenEditText.setTextSize(20);//テキスト大きさ
		baidenEditText.setHint("38.0");//ヒント
		baidenEditText.setText(baidenTankaStr);//現在の設定
		baidenTankaButtonLayout.addView(baidenEditText, (int)(200 * GlobalTop.displayScale), LayoutParams.WRAP_CONTENT);//リニアに
		//変更ボタン
		Button baidenTankaButton = new Button(currentContext);
		baidenTankaButton.setTextSize(25);
		baidenTankaButton.setText("変更");
		baidenTankaButton.setId(22);
		// Reuses the same listener object, so each rebuilt page saves and rebuilds itself again in
		// the same way.
		baidenTankaButton.setOnClickListener(baidenOnClickListener);
		baidenTankaButtonLayout.addView(baidenTankaButton, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);//リニアに

	}

}
