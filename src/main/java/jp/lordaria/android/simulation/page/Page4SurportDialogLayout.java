/*
 * Builds a scrolling-free, vertical panel that breaks a solar power subsidy down into four
 * sections (national, prefectural, municipal and an adjusted amount), followed by a total and an
 * OK button. Each section is a green heading and then rows laid out as a fixed-width label, a
 * one-pixel green divider, a spacer and a value that fills the rest of the row. Amounts come from
 * the static fields Global2.surportMoney1 to surportMoney4 and Global2.totalSurportMoney, and
 * names and contact details come from the string array Global2.surportSystem. The constructor
 * first builds every view with default text and then calls changeDisplays, which replaces that
 * text from Global2 only when the array holds at least 26 entries. Pressing OK sends an empty
 * message with what = -1 to the Handler given to the constructor.
 */
package jp.lordaria.android.simulation.page;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.tapssolar2.GlobalTop;

/**
 * Dialog content showing the breakdown of the solar power subsidies.
 */
public class Page4SurportDialogLayout extends LinearLayout implements View.OnClickListener  {
	
	/**
	 * Shared green used for the section heading backgrounds, the title text and every one-pixel
	 * divider, so changing it recolours the whole dialog at once.
	 */
	final int ColorGreen = Color.rgb(0, 100, 50);
	/**
	 * Views kept as fields, unlike the fixed labels built as locals, because changeDisplays
	 * rewrites their text after construction.
	 */
	TextView country1LeftTextView, country1RightTextView;
	TextView country2RightMoneyTextView;
	TextView country3RightTextView; // J-PEC
	TextView stateTitleView;
	TextView state1LeftTextView, state1RightTextView;
	TextView state2RightMoneyTextView;
	TextView state3RightTextView;
	TextView cityTitleView;
	TextView city1LeftTextView, city1RightTextView;
	TextView city2RightMoneyTextView;
	TextView city3RightTextView;
	TextView other2RightMoneyTextView;
	/**
	 * Receives the message sent when OK is pressed; it may be null, in which case pressing OK does
	 * nothing.
	 */
	private Handler myHandler;

	
	/**
	 * Public so code outside this layout can reach the OK button directly; its click listener is
	 * this layout.
	 */
	public Button positiveButton;
	
    /**
     * constructer
     * @param mContext
     * @param handler 
     */
    public Page4SurportDialogLayout(Context mContext, Handler handler) {
    	// Layout parameters below pass -1 for MATCH_PARENT and -2 for WRAP_CONTENT, and most sizes
    	// are design values multiplied by GlobalTop.displayScale and truncated by the int cast.
    	super(mContext);
    	
    	myHandler = handler;
    	setOrientation(LinearLayout.VERTICAL);
    	
        TextView titleView = new TextView(mContext);
        titleView.setTextColor(ColorGreen);
        titleView.setTextSize(24);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText("太陽光発電　補助金内訳");
        // With a displayScale of 1.5 the title row is (int)(50 * 1.5) = 75 pixels tall and spans
        // the full width.
        this.addView(titleView, new LinearLayout.LayoutParams(-1, (int)(50*GlobalTop.displayScale)));
        
        TextView countryTitleView = new TextView(mContext);
        countryTitleView.setBackgroundColor(ColorGreen);
        countryTitleView.setTextColor(Color.WHITE);
        countryTitleView.setTextSize(24);
        countryTitleView.setGravity(Gravity.CENTER_VERTICAL);
        countryTitleView.setText("　国からの補助");
        this.addView(countryTitleView, new LinearLayout.LayoutParams(-1, (int)(50*GlobalTop.displayScale)));
        
        // Has no background, so it acts only as a transparent gap of 3 * displayScale pixels below
        // the heading.
        FrameLayout sep1 = new FrameLayout(mContext);
        this.addView(sep1, new LinearLayout.LayoutParams(-1, (int)(3*GlobalTop.displayScale)));

        {
            // First of the repeated row blocks: a horizontal LinearLayout whose height wraps its
            // children, each child given an explicit size.
            LinearLayout country1Layout = new LinearLayout(mContext);
            this.addView(country1Layout, new LinearLayout.LayoutParams(-1, -2));

            country1LeftTextView = new TextView(mContext);
            country1LeftTextView.setTextColor(Color.BLACK);
            country1LeftTextView.setTextSize(14);
            country1LeftTextView.setText("平成25年度の住宅用太陽光発電システム導入支援補助金");
            // The left column is a fixed 250 * displayScale wide (500 pixels at a scale of 2), so
            // every row's label lines up and the value column takes whatever width is left.
            country1Layout.addView(country1LeftTextView, new LinearLayout.LayoutParams((int)(250*GlobalTop.displayScale), (int)(60*GlobalTop.displayScale)));
            
            FrameLayout sep1_1 = new FrameLayout(mContext);
            sep1_1.setBackgroundColor(ColorGreen);
            // The vertical divider is exactly 1 pixel wide and is not scaled, so it stays a
            // hairline on every density.
            country1Layout.addView(sep1_1, new LinearLayout.LayoutParams(1, (int)(60*GlobalTop.displayScale)));
            
            // A transparent spacer of 10 * displayScale that keeps the value text off the divider
            // line.
            FrameLayout sep1_a = new FrameLayout(mContext);
            country1Layout.addView(sep1_a, new LinearLayout.LayoutParams((int)(10*GlobalTop.displayScale), (int)(60*GlobalTop.displayScale)));

            country1RightTextView = new TextView(mContext);
            country1RightTextView.setTextColor(Color.BLACK);
            country1RightTextView.setTextSize(14);
            // This right-hand text is set only here; changeDisplays never rewrites
            // country1RightTextView, so it stays the same whatever data is loaded.
            country1RightTextView.setText("システム価格が41万円/kW以下の場合は2万円/kW、50万円/kW以下の場合は1万5000円/kW、上限10kW");
            country1Layout.addView(country1RightTextView, new LinearLayout.LayoutParams(-1, (int)(60*GlobalTop.displayScale)));
        }
        
        FrameLayout sep2 = new FrameLayout(mContext);
        sep2.setBackgroundColor(ColorGreen);
        // Full-width horizontal rule of 1 unscaled pixel, separating the rows within a section.
        this.addView(sep2, new LinearLayout.LayoutParams(-1, 1));
        
        {
            LinearLayout country2Layout = new LinearLayout(mContext);
            this.addView(country2Layout, new LinearLayout.LayoutParams(-1, -2));

            TextView lefttext = new TextView(mContext);
            lefttext.setTextColor(Color.BLACK);
            lefttext.setTextSize(18);
            lefttext.setText("あなたが受けられる補助金");
            country2Layout.addView(lefttext, new LinearLayout.LayoutParams((int)(250*GlobalTop.displayScale), (int)(40*GlobalTop.displayScale)));
            
            FrameLayout sep2_1 = new FrameLayout(mContext);
            sep2_1.setBackgroundColor(ColorGreen);
            country2Layout.addView(sep2_1, new LinearLayout.LayoutParams(1, (int)(40*GlobalTop.displayScale)));
            
            FrameLayout sep2_a = new FrameLayout(mContext);
            country2Layout.addView(sep2_a, new LinearLayout.LayoutParams((int)(10*GlobalTop.displayScale), (int)(10*GlobalTop.displayScale)));

            country2RightMoneyTextView = new TextView(mContext);
            country2RightMoneyTextView.setTextColor(Color.rgb(120, 80, 0));
            country2RightMoneyTextView.setTextSize(28);
            // The format "%1$,3d" takes the first argument, groups thousands with the default
            // locale's separator and pads to at least three characters, so 150000 becomes
            // "150,000" and 5 becomes "  5" before the yen suffix is added.
            country2RightMoneyTextView.setText(String.format("%1$,3d", Global2.surportMoney1)+"円");
            country2RightMoneyTextView.setGravity(Gravity.CENTER_VERTICAL);
            country2Layout.addView(country2RightMoneyTextView, new LinearLayout.LayoutParams(-1, (int)(40*GlobalTop.displayScale)));
        }

        FrameLayout sep3 = new FrameLayout(mContext);
        sep3.setBackgroundColor(ColorGreen);
        this.addView(sep3, new LinearLayout.LayoutParams(-1, 1));
        
        {
            LinearLayout country3Layout = new LinearLayout(mContext);
            // Unlike the other rows this one has a fixed height of 70 * displayScale rather than
            // wrapping its content, leaving room for the three lines of contact text.
            this.addView(country3Layout, new LinearLayout.LayoutParams(-1, (int)(70*GlobalTop.displayScale)));

            TextView lefttext = new TextView(mContext);
            lefttext.setTextColor(Color.BLACK);
            lefttext.setTextSize(18);
            lefttext.setText("問い合わせ先");
            country3Layout.addView(lefttext, new LinearLayout.LayoutParams((int)(250*GlobalTop.displayScale), (int)(70*GlobalTop.displayScale)));
            
            FrameLayout sep3_1 = new FrameLayout(mContext);
            sep3_1.setBackgroundColor(ColorGreen);
            country3Layout.addView(sep3_1, new LinearLayout.LayoutParams(1, (int)(70*GlobalTop.displayScale)));
            
            FrameLayout sep3_a = new FrameLayout(mContext);
            country3Layout.addView(sep3_a, new LinearLayout.LayoutParams((int)(10*GlobalTop.displayScale), (int)(70*GlobalTop.displayScale)));

            country3RightTextView = new TextView(mContext);
            country3RightTextView.setTextColor(Color.BLACK);
            country3RightTextView.setTextSize(14);
            // Initial contact text shown when changeDisplays returns early; with a complete array
            // it is replaced by entries 7, 8 and 9.
            country3RightTextView.setText("太陽光発電普及拡大センター（J-PEC）\nTEL：043-239-6200");
            country3Layout.addView(country3RightTextView, new LinearLayout.LayoutParams(-1, (int)(70*GlobalTop.displayScale)));
        }
        
        FrameLayout sep5 = new FrameLayout(mContext);
        // Transparent 10 * displayScale gap that separates the national section from the
        // prefectural one.
        this.addView(sep5, new LinearLayout.LayoutParams(-1, (int)(10*GlobalTop.displayScale)));
        

        // Kept as a field because changeDisplays replaces the generic heading with the name found
        // at index 0 of the array.
        stateTitleView = new TextView(mContext);
        stateTitleView.setBackgroundColor(ColorGreen);
        stateTitleView.setTextColor(Color.WHITE);
        stateTitleView.setTextSize(24);
        stateTitleView.setGravity(Gravity.CENTER_VERTICAL);
        stateTitleView.setText("　都道府県からの補助");
        this.addView(stateTitleView, new LinearLayout.LayoutParams(-1, (int)(50*GlobalTop.displayScale)));

        FrameLayout sep6 = new FrameLayout(mContext);
        // This gap is a fixed 3 pixels, not multiplied by displayScale like the matching gap under
        // the national heading.
        this.addView(sep6, new LinearLayout.LayoutParams(-1, 3));

        {
            LinearLayout state1Layout = new LinearLayout(mContext);
            this.addView(state1Layout, new LinearLayout.LayoutParams(-1, -2));

            state1LeftTextView = new TextView(mContext);
            state1LeftTextView.setTextColor(Color.BLACK);
            state1LeftTextView.setTextSize(14);
            state1LeftTextView.setText("都道府県の補助金");
            state1Layout.addView(state1LeftTextView, new LinearLayout.LayoutParams((int)(250*GlobalTop.displayScale), (int)(60*GlobalTop.displayScale)));
            
            FrameLayout sep6_1 = new FrameLayout(mContext);
            sep6_1.setBackgroundColor(ColorGreen);
            state1Layout.addView(sep6_1, new LinearLayout.LayoutParams(1, (int)(60*GlobalTop.displayScale)));
            
            FrameLayout sep6_a = new FrameLayout(mContext);
            state1Layout.addView(sep6_a, new LinearLayout.LayoutParams((int)(10*GlobalTop.displayScale), (int)(10*GlobalTop.displayScale)));

            state1RightTextView = new TextView(mContext);
            state1RightTextView.setTextColor(Color.BLACK);
            state1RightTextView.setTextSize(14);
            // Placeholder status text that stays visible when the data array is missing or too
            // short.
            state1RightTextView.setText("データを受信できませんでした");
            state1Layout.addView(state1RightTextView, new LinearLayout.LayoutParams(-1, (int)(60*GlobalTop.displayScale)));
        }
        
        FrameLayout sep7 = new FrameLayout(mContext);
        sep7.setBackgroundColor(ColorGreen);
        this.addView(sep7, new LinearLayout.LayoutParams(-1, 1));
        
        {
            LinearLayout state2Layout = new LinearLayout(mContext);
            this.addView(state2Layout, new LinearLayout.LayoutParams(-1, -2));

            TextView lefttext = new TextView(mContext);
            lefttext.setTextColor(Color.BLACK);
            lefttext.setTextSize(18);
            lefttext.setGravity(Gravity.CENTER_VERTICAL);
            lefttext.setText("あなたが受けられる補助金");
            state2Layout.addView(lefttext, new LinearLayout.LayoutParams((int)(250*GlobalTop.displayScale), (int)(40*GlobalTop.displayScale)));
            
            FrameLayout sep8_1 = new FrameLayout(mContext);
            sep8_1.setBackgroundColor(ColorGreen);
            state2Layout.addView(sep8_1, new LinearLayout.LayoutParams(1, (int)(40*GlobalTop.displayScale)));
            
            FrameLayout sep8_a = new FrameLayout(mContext);
            state2Layout.addView(sep8_a, new LinearLayout.LayoutParams((int)(10*GlobalTop.displayScale), (int)(10*GlobalTop.displayScale)));

            state2RightMoneyTextView = new TextView(mContext);
            state2RightMoneyTextView.setTextColor(Color.rgb(120, 80, 0));
            state2RightMoneyTextView.setTextSize(28);
            // Starts at zero rather than at Global2.surportMoney2, so the prefectural amount only
            // appears once changeDisplays runs with a complete array.
            state2RightMoneyTextView.setText("0円");
            state2RightMoneyTextView.setGravity(Gravity.CENTER_VERTICAL);
            state2Layout.addView(state2RightMoneyTextView, new LinearLayout.LayoutParams(-1, (int)(40*GlobalTop.displayScale)));
        }

        FrameLayout sep9 = new FrameLayout(mContext);
        sep9.setBackgroundColor(ColorGreen);
        this.addView(sep9, new LinearLayout.LayoutParams(-1, 1));
        
        {
            LinearLayout state3Layout = new LinearLayout(mContext);
            this.addView(state3Layout, new LinearLayout.LayoutParams(-1, -2));

            TextView lefttext = new TextView(mContext);
            lefttext.setTextColor(Color.BLACK);
            lefttext.setTextSize(18);
            lefttext.setText("問い合わせ先");
            state3Layout.addView(lefttext, new LinearLayout.LayoutParams((int)(250*GlobalTop.displayScale), (int)(70*GlobalTop.displayScale)));
            
            FrameLayout sep10_1 = new FrameLayout(mContext);
            sep10_1.setBackgroundColor(ColorGreen);
            state3Layout.addView(sep10_1, new LinearLayout.LayoutParams(1, (int)(70*GlobalTop.displayScale)));
            
            FrameLayout sep10_a = new FrameLayout(mContext);
            state3Layout.addView(sep10_a, new LinearLayout.LayoutParams((int)(10*GlobalTop.displayScale), (int)(70*GlobalTop.displayScale)));

            state3RightTextView = new TextView(mContext);
            state3RightTextView.setTextColor(Color.BLACK);
            state3RightTextView.setTextSize(14);
            // Placeholder contact text, replaced by entries 15, 16 and 17 of the array when data
            // is present.
            state3RightTextView.setText("データが受信できませんでした");
            state3Layout.addView(state3RightTextView, new LinearLayout.LayoutParams(-1, (int)(70*GlobalTop.displayScale)));
        }

        FrameLayout sep11 = new FrameLayout(mContext);
        this.addView(sep11, new LinearLayout.LayoutParams(-1, (int)(10*GlobalTop.displayScale)));
        
        // Kept as a field because changeDisplays replaces the generic heading with the name found
        // at index 1 of the array.
        cityTitleView = new TextView(mContext);
        cityTitleView.setBackgroundColor(ColorGreen);
        cityTitleView.setTextColor(Color.WHITE);
        cityTitleView.setTextSize(24);
        cityTitleView.setGravity(Gravity.CENTER_VERTICAL);
        cityTitleView.setText("　市町村区からの補助");
        this.addView(cityTitleView, new LinearLayout.LayoutParams(-1, (int)(50*GlobalTop.displayScale)));

        FrameLayout sep12 = new FrameLayout(mContext);
        this.addView(sep12, new LinearLayout.LayoutParams(-1, 3));

        {
            LinearLayout city1Layout = new LinearLayout(mContext);
            this.addView(city1Layout, new LinearLayout.LayoutParams(-1, -2));

            city1LeftTextView = new TextView(mContext);
            city1LeftTextView.setTextColor(Color.BLACK);
            city1LeftTextView.setTextSize(14);
            city1LeftTextView.setText("市町村区の補助金");
            city1Layout.addView(city1LeftTextView, new LinearLayout.LayoutParams((int)(250*GlobalTop.displayScale), (int)(60*GlobalTop.displayScale)));
            
            FrameLayout sep12_1 = new FrameLayout(mContext);
            sep12_1.setBackgroundColor(ColorGreen);
            city1Layout.addView(sep12_1, new LinearLayout.LayoutParams(1, (int)(60*GlobalTop.displayScale)));
            
            FrameLayout sep12_a = new FrameLayout(mContext);
            city1Layout.addView(sep12_a, new LinearLayout.LayoutParams((int)(10*GlobalTop.displayScale), (int)(10*GlobalTop.displayScale)));

            city1RightTextView = new TextView(mContext);
            city1RightTextView.setTextColor(Color.BLACK);
            city1RightTextView.setTextSize(14);
            // Placeholder for the municipal subsidy detail, replaced from index 19 when data is
            // present.
            city1RightTextView.setText("データが受信できませんでした");
            city1Layout.addView(city1RightTextView, new LinearLayout.LayoutParams(-1, (int)(60*GlobalTop.displayScale)));
        }
        
        FrameLayout sep13 = new FrameLayout(mContext);
        sep13.setBackgroundColor(ColorGreen);
        this.addView(sep13, new LinearLayout.LayoutParams(-1, 1));
        
        {
            LinearLayout city2Layout = new LinearLayout(mContext);
            this.addView(city2Layout, new LinearLayout.LayoutParams(-1, -2));

            TextView lefttext = new TextView(mContext);
            lefttext.setTextColor(Color.BLACK);
            lefttext.setTextSize(18);
            lefttext.setGravity(Gravity.CENTER_VERTICAL);
            lefttext.setText("あなたが受けられる補助金");
            city2Layout.addView(lefttext, new LinearLayout.LayoutParams((int)(250*GlobalTop.displayScale), (int)(40*GlobalTop.displayScale)));
            
            FrameLayout sep13_1 = new FrameLayout(mContext);
            sep13_1.setBackgroundColor(ColorGreen);
            city2Layout.addView(sep13_1, new LinearLayout.LayoutParams(1, (int)(40*GlobalTop.displayScale)));
            
            FrameLayout sep13_a = new FrameLayout(mContext);
            city2Layout.addView(sep13_a, new LinearLayout.LayoutParams((int)(10*GlobalTop.displayScale), (int)(10*GlobalTop.displayScale)));

            city2RightMoneyTextView = new TextView(mContext);
            city2RightMoneyTextView.setTextColor(Color.rgb(120, 80, 0));
            city2RightMoneyTextView.setTextSize(28);
            // Like the prefectural amount, this starts at zero and only shows
            // Global2.surportMoney3 after a successful changeDisplays.
            city2RightMoneyTextView.setText("0円");
            city2RightMoneyTextView.setGravity(Gravity.CENTER_VERTICAL);
            city2Layout.addView(city2RightMoneyTextView, new LinearLayout.LayoutParams(-1, (int)(40*GlobalTop.displayScale)));
        }

        FrameLayout sep14 = new FrameLayout(mContext);
        sep14.setBackgroundColor(ColorGreen);
        this.addView(sep14, new LinearLayout.LayoutParams(-1, 1));
        
        {
            LinearLayout city3Layout = new LinearLayout(mContext);
            this.addView(city3Layout, new LinearLayout.LayoutParams(-1, -2));

            TextView lefttext = new TextView(mContext);
            lefttext.setTextColor(Color.BLACK);
            lefttext.setTextSize(18);
            lefttext.setText("問い合わせ先");
            city3Layout.addView(lefttext, new LinearLayout.LayoutParams((int)(250*GlobalTop.displayScale), (int)(70*GlobalTop.displayScale)));
            
            FrameLayout sep10_1 = new FrameLayout(mContext);
            sep10_1.setBackgroundColor(ColorGreen);
            city3Layout.addView(sep10_1, new LinearLayout.LayoutParams(1, (int)(70*GlobalTop.displayScale)));
            
            FrameLayout sep10_a = new FrameLayout(mContext);
            city3Layout.addView(sep10_a, new LinearLayout.LayoutParams((int)(10*GlobalTop.displayScale), (int)(70*GlobalTop.displayScale)));

            city3RightTextView = new TextView(mContext);
            city3RightTextView.setTextColor(Color.BLACK);
            city3RightTextView.setTextSize(14);
            // Placeholder municipal contact text, replaced by entries 23, 24 and 25 of the array.
            city3RightTextView.setText("データが受信できませんでした。");
            city3Layout.addView(city3RightTextView, new LinearLayout.LayoutParams(-1, (int)(70*GlobalTop.displayScale)));
        }

        FrameLayout sep15 = new FrameLayout(mContext);
        this.addView(sep15, new LinearLayout.LayoutParams(-1, (int)(10*GlobalTop.displayScale)));


        // Heading for the adjusted amount; this section has a single row and no contact row.
        TextView otherTitleView = new TextView(mContext);
        otherTitleView.setBackgroundColor(ColorGreen);
        otherTitleView.setTextColor(Color.WHITE);
        otherTitleView.setTextSize(24);
        otherTitleView.setGravity(Gravity.CENTER_VERTICAL);
        otherTitleView.setText("　補助金の修正");
        this.addView(otherTitleView, new LinearLayout.LayoutParams(-1, (int)(50*GlobalTop.displayScale)));

        FrameLayout sep16 = new FrameLayout(mContext);
        this.addView(sep16, new LinearLayout.LayoutParams(-1, 3));

        {
            LinearLayout other2Layout = new LinearLayout(mContext);
            this.addView(other2Layout, new LinearLayout.LayoutParams(-1, -2));

            TextView lefttext = new TextView(mContext);
            lefttext.setTextColor(Color.BLACK);
            lefttext.setTextSize(18);
            lefttext.setGravity(Gravity.CENTER_VERTICAL);
            lefttext.setText("修正された補助金");
            other2Layout.addView(lefttext, new LinearLayout.LayoutParams((int)(250*GlobalTop.displayScale), (int)(40*GlobalTop.displayScale)));
            
            FrameLayout sep18_1 = new FrameLayout(mContext);
            sep18_1.setBackgroundColor(ColorGreen);
            other2Layout.addView(sep18_1, new LinearLayout.LayoutParams(1, (int)(40*GlobalTop.displayScale)));
            
            FrameLayout sep18_a = new FrameLayout(mContext);
            other2Layout.addView(sep18_a, new LinearLayout.LayoutParams((int)(10*GlobalTop.displayScale), (int)(10*GlobalTop.displayScale)));

            other2RightMoneyTextView = new TextView(mContext);
            other2RightMoneyTextView.setTextColor(Color.rgb(120, 80, 0));
            other2RightMoneyTextView.setTextSize(28);
            // Uses the same thousands format as the other amounts, shown from
            // Global2.surportMoney4 even if the data array is missing.
            other2RightMoneyTextView.setText(String.format("%1$,3d", Global2.surportMoney4)+"円");
            other2RightMoneyTextView.setGravity(Gravity.CENTER_VERTICAL);
            other2Layout.addView(other2RightMoneyTextView, new LinearLayout.LayoutParams(-1, (int)(40*GlobalTop.displayScale)));
        }

        LinearLayout buttonlayout = new LinearLayout(mContext);
        buttonlayout.setGravity(Gravity.CENTER);
        // Both width and height are MATCH_PARENT, so this row takes the remaining height of the
        // panel and centres the total and the button inside it.
        this.addView(buttonlayout, -1,-1);

        TextView totalTextView = new TextView(mContext);
        totalTextView.setTextColor(Color.rgb(120, 80, 0));
        totalTextView.setTextSize(30);
        // The total comes from Global2.totalSurportMoney and is held only in this local view, so
        // it is set once here and changeDisplays does not refresh it; for 250000 the text reads
        // the total label, a full-width space, "250,000円" and two trailing full-width spaces.
        totalTextView.setText("合計："+"　"+String.format("%1$,3d", Global2.totalSurportMoney)+"円"+"　　");
        buttonlayout.addView(totalTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        positiveButton = new Button(mContext);
        // Uses the platform's stock button drawable instead of the theme's default background.
        positiveButton.setBackgroundResource(android.R.drawable.btn_default);
        positiveButton.setTextSize(24);
        positiveButton.setTextColor(Color.BLACK);
        positiveButton.setText("OK");
        // The layout itself handles the click, and onClick checks that the source is this button.
        positiveButton.setOnClickListener(this);
        buttonlayout.addView(positiveButton);
        
        // Must run after every field above has been created, because changeDisplays writes into
        // all of them without null checks.
        changeDisplays();
    }
    
    
    /**
     * Copies the current Global2 amounts and the surportSystem strings into the field views; it
     * can be called again after Global2 changes, and with a null or short array it changes nothing
     * and the constructor's placeholders remain.
     */
    public void changeDisplays() {

    	// indices up to 25 are read below
    	if(Global2.surportSystem==null || Global2.surportSystem.length<26) {
    		// Returning here leaves every view exactly as the constructor built it, including the
    		// zero amounts for the prefecture and municipality.
    		return;
    	}
    	
    	// country
        country2RightMoneyTextView.setText(String.format("%1$,3d", Global2.surportMoney1)+"円");
        // Joins three entries into a three-line block: index 7 on the first line, "TEL " plus
        // index 8 on the second, and index 9 on the third.
        country3RightTextView.setText(Global2.surportSystem[7] + "\nTEL " + Global2.surportSystem[8] + "\n" + Global2.surportSystem[9]);
        
        // state
        stateTitleView.setText("　" + Global2.surportSystem[0] + "からの補助");
        // The subsidy name comes from index 10; when it is the empty string the next line swaps in
        // a generic name label instead.
        state1LeftTextView.setText(""+Global2.surportSystem[10]);
        if(Global2.surportSystem[10].equals(""))state1LeftTextView.setText("補助金の名称");
        // Detail text from index 11, falling back to a fixed "no subsidy currently available"
        // message when that entry is empty.
        state1RightTextView.setText(""+Global2.surportSystem[11]);
        if(Global2.surportSystem[11].equals(""))state1RightTextView.setText("現在利用できる補助金はありません");
        // Same thousands format as the other amounts, applied to Global2.surportMoney2.
        state2RightMoneyTextView.setText(String.format("%1$,3d", Global2.surportMoney2)+"円");
        // Prefectural contact block built the same way as the national one, from indices 15, 16
        // and 17.
        state3RightTextView.setText(Global2.surportSystem[15] + "\nTEL " + Global2.surportSystem[16] + "\n" + Global2.surportSystem[17]);

        // city
        cityTitleView.setText("　" + Global2.surportSystem[1] + "からの補助");
        // Municipal name and detail follow the prefectural pattern, using indices 18 and 19 with
        // the same empty-string fallbacks.
        city1LeftTextView.setText(Global2.surportSystem[18]);
        if(Global2.surportSystem[18].equals(""))city1LeftTextView.setText("補助金の名称");
        city1RightTextView.setText(Global2.surportSystem[19]);
        if(Global2.surportSystem[19].equals(""))city1RightTextView.setText("現在利用できる補助金はありません");
        // The municipal amount uses Global2.surportMoney3 with the same format as the others.
        city2RightMoneyTextView.setText(String.format("%1$,3d", Global2.surportMoney3)+"円");
        // Indices 23, 24 and 25 form the municipal contact block; index 25 is the highest read,
        // which is why the guard above requires a length of at least 26.
        city3RightTextView.setText(Global2.surportSystem[23] + "\nTEL " + Global2.surportSystem[24] + "\n" + Global2.surportSystem[25]);

        // other
        other2RightMoneyTextView.setText(String.format("%1$,3d", Global2.surportMoney4)+"円");
    }

    
	/**
	 * Reacts only to the OK button; clicks from any other view that might use this listener are
	 * ignored.
	 */
	@Override
	public void onClick(View button) {
		if(button == positiveButton){
			if (myHandler != null) {
				// Sends a message with what = -1 and no payload; what happens next is up to
				// whoever owns the Handler passed to the constructor.
				myHandler.sendEmptyMessage(-1);
			} 
		}
	}

			
}
