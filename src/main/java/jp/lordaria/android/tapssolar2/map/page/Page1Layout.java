/*
 * Lays out the first input page: a name field with a 様 suffix, a row with a GPS button, an address
 * field with a look-up button, a note, and back and next buttons pinned to the bottom. Three rows
 * are built in a loop, each starting with a label column from titles, and the controls are then
 * appended to those rows by index. Buttons and edit fields are public so another class can attach
 * listeners and read the text; all sizes are multiplied by GlobalTop.displayScale.
 */
package jp.lordaria.android.tapssolar2.map.page;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;

public class Page1Layout extends LinearLayout {
	LinearLayout[] layouts;
	TextView[] texts;
	FrameLayout    bottomLayout;
	public Button backBtn;
	public Button	nextBtn;

	/**
	 * One title per row, so its length must match layouts. The empty third title keeps a blank
	 * 100-scaled column so the address field starts at the same left edge as the name field.
	 */
	final String[] titles = { "名前", "住所", "" };
	FrameLayout    buttonFrame;
	FrameLayout   nameBase;
	public EditText  nameEdit;
	public	Button	getGPSBtn;
	FrameLayout   addressBase;
	public EditText  addressEdit;
	FrameLayout   nameVevel;
	FrameLayout   addressVevel;
	public Button	getAddressBtn;

	public Page1Layout(Context context) {
		super(context);
		
		setOrientation(LinearLayout.VERTICAL);
		
		setBackgroundResource(R.drawable.panel_rtgray);
		
		layouts = new LinearLayout[3];
		texts = new TextView[3];
		
		for ( int i = 0; i < layouts.length; i++ ) {
			layouts[i] = new LinearLayout(context);
			layouts[i].setGravity(Gravity.CENTER_VERTICAL);
			// Each row is 70 scaled high with its children centred vertically.
			addView(layouts[i],new LayoutParams(LayoutParams.FILL_PARENT,(int)(70 * GlobalTop.displayScale)));

			texts[i] = new TextView(context);
			texts[i].setText(titles[i]);
			texts[i].setTextColor(Color.BLACK);
			texts[i].setGravity(Gravity.CENTER);
			texts[i].setTextSize(30);
			layouts[i].addView(texts[i],new LayoutParams((int)(100 * GlobalTop.displayScale),LayoutParams.FILL_PARENT));
  		}

		nameBase = new FrameLayout(context);
		layouts[0].addView(nameBase,new LayoutParams((int)(350* GlobalTop.displayScale),(int)(60 * GlobalTop.displayScale)));

		// The bevel frame is added first so the edit field, added later to the same FrameLayout,
		// draws on top of it.
		nameVevel = new FrameLayout(context);
		nameVevel.setBackgroundResource(R.drawable.vevel);
		nameBase.addView(nameVevel,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);

		nameEdit = new EditText(context);
		nameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		nameEdit.setHint("お名前を入力してください");
		nameEdit.setTextColor(Color.WHITE);
		nameEdit.setTextSize(21);
		
		nameBase.addView(nameEdit,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		
		TextView sama = new TextView(context);
		sama.setTextSize(30);
		sama.setTextColor(Color.BLACK);
		sama.setText(" 様");
		layouts[0].addView(sama,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		// Row 1 holds only the GPS button after the address label; the address field itself goes
		// into row 2.
		getGPSBtn = new Button(context);
		getGPSBtn.setBackgroundResource(R.drawable.button_150_58);
		getGPSBtn.setTextSize(17);
		getGPSBtn.setTextColor(Color.WHITE);
		getGPSBtn.setText("GPSから取得");
		layouts[1].addView(getGPSBtn,new LayoutParams((int)(150* GlobalTop.displayScale),(int)(58 * GlobalTop.displayScale)));
		
		
		addressBase = new FrameLayout(context);
		// The address field is 500 scaled wide, wider than the 350 of the name field, and its
		// look-up button follows it in the row.
		layouts[2].addView(addressBase,new LayoutParams((int)(500* GlobalTop.displayScale),(int)(60 * GlobalTop.displayScale)));

		addressVevel = new FrameLayout(context);
		addressVevel.setBackgroundResource(R.drawable.vevel);
		addressBase.addView(addressVevel,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);

		addressEdit = new EditText(context);
		addressEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		addressEdit.setHint("GPSを使用しない場合は、ここに住所を入力してください");
		addressEdit.setTextColor(Color.WHITE);
		addressEdit.setTextSize(16);
		addressBase.addView(addressEdit,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		
		getAddressBtn = new Button(context);
		getAddressBtn.setBackgroundResource(R.drawable.button_150_58);
		getAddressBtn.setTextColor(Color.WHITE);
		getAddressBtn.setTextSize(17);
		getAddressBtn.setText("住所から取得");
		layouts[2].addView(getAddressBtn,new LayoutParams((int)(150* GlobalTop.displayScale),(int)(58 * GlobalTop.displayScale)));

		TextView anounce = new TextView(context);
		anounce.setGravity(Gravity.CENTER_VERTICAL);
		anounce.setTextColor(Color.BLACK);
		anounce.setTextSize(16);
		// This note sits under the address row and asks for the address starting from the
		// prefecture; the leading full-width spaces indent it.
		anounce.setText("　　　　　　　※ 都道府県から入力してください");
		addView(anounce,LayoutParams.FILL_PARENT,(int)(20 * GlobalTop.displayScale));
		
		// Fills the remaining height; buttonFrame's BOTTOM gravity pins the buttons to its lower
		// edge, with back on the left and next on the right.
		bottomLayout = new FrameLayout(context);
		addView(bottomLayout,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		
		buttonFrame = new	FrameLayout(context);
		bottomLayout.addView(buttonFrame,new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		
		backBtn = new Button(context);
		backBtn.setBackgroundResource(R.drawable.button_right_125_58);
		backBtn.setTextColor(Color.WHITE);
		backBtn.setTextSize(26);
		backBtn.setText("戻る");
		buttonFrame.addView(backBtn,new FrameLayout.LayoutParams((int)(125 * GlobalTop.displayScale),(int)(58 * GlobalTop.displayScale),Gravity.LEFT));

		nextBtn = new Button(context);
		nextBtn.setBackgroundResource(R.drawable.button_right_125_58);
		nextBtn.setTextColor(Color.WHITE);
		nextBtn.setTextSize(26);
		nextBtn.setText("進む");
		buttonFrame.addView(nextBtn,new FrameLayout.LayoutParams((int)(125 * GlobalTop.displayScale),(int)(58 * GlobalTop.displayScale),Gravity.RIGHT));

	}
}
