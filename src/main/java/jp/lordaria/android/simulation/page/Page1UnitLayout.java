/*
 * Builds a vertical card for one panel unit: a header row with the unit number and an edit button,
 * then five label/value rows for area, orientation, pitch, panel count and maximum output. The
 * constructor formats the values once from the PanelUnit it is given, but keeps the panel-count
 * and max-output TextViews in fields because those two are refreshed later. Tapping the button
 * opens a dialog holding a Page1PanelSizeDialogLayout that gets this class's internal handler. A
 * message to that handler rereads the unit from Global2.panelUnits by id, updates the two views,
 * closes the dialog and sends an empty message with what -1 to the owner's handler.
 */
package jp.lordaria.android.simulation.page;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.simulation.PanelUnit;
import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;

public class Page1UnitLayout extends LinearLayout implements View.OnClickListener {
	/**
	 * Row labels in display order; indexes 3 and 4 are the rows whose values are the live
	 * panelSizeView and maxElecView instead of fixed text.
	 */
	private static final String[] categoryStr = {"面積","方位","勾配","パネル","最大出力"};
	public TextView panelSizeView,maxElecView;
	public LinearLayout[] layouts;
	private AlertDialog dialog;
	private int id;
	private Handler myHandler;
	/**
	 * Created on the thread that builds the view, so messages run on that thread's Looper; it is
	 * handed to the dialog layout in onClick.
	 */
	private Handler handler= new Handler(){
		public void handleMessage(Message msg)
		{
			PanelUnit unit = Global2.panelUnits.get(id);

			int panelSize = unit.panelSize;
			
			panelSizeView.setText(panelSize + "枚");
			
			// Called before maxElectricity is read, so the value shown is whatever this call
			// leaves in that field.
			unit.reloadMaxElectrucity();
			float maxElec = unit.maxElectricity;
			
			// Rounds to one decimal by scaling by ten: 4.96 gives round(49.6) = 50, so 50 / 10 = 5
			// and 50 % 10 = 0, shown as "5.0kW".
			int maxElecInt = Math.round(maxElec * 10f) / 10;
			int maxElecF = Math.round(maxElec * 10f) % 10;
			String maxElecStr = ""+ maxElecInt + "." + maxElecF + "kW";
			
			maxElecView.setText(maxElecStr);
			if(dialog!=null&&dialog.isShowing()) dialog.dismiss();
			// Sent only after both views are updated; nothing is sent when the constructor got a
			// null handler.
			if(myHandler != null) myHandler.sendEmptyMessage(-1);
		};
	};
	
	// コンストラクタ
	public Page1UnitLayout(Context context,int id, PanelUnit unit, Handler handler) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		this.myHandler = handler;
		this.id = id;

		String[] arg = new String[5];
		// 基底面積
		int baseSize = (int)unit.baseSize;
		// Tenths digit by truncation: a baseSize of 12.37 shows as "12.3㎡". The initial max output
		// below uses the same scheme.
		int baseSizeF = (int)((unit.baseSize - baseSize) * 10);
		arg[0] = ""+baseSize+"."+baseSizeF+"㎡";
		// 方位
		arg[1] = Global2.compassable(unit.orientation);
		// 勾配
		arg[2] = unit.pitch+"°";
		// 枚数
		arg[3] = unit.panelSize+"枚";
		// 最大出力
		int maxElec = (int)unit.maxElectricity;
		int maxElecF = (int)((unit.maxElectricity - maxElec) * 10);
		arg[4] = ""+maxElec+"."+maxElecF+"kW";
		
		// ユニット名
		LinearLayout unitName = new LinearLayout(context);
		addView(unitName,LayoutParams.FILL_PARENT,(int)(45*GlobalTop.displayScale)); //縦45px
		TextView unitNameView = new TextView(context);
		unitNameView.setTextColor(Color.RED);//文字色を指定 
		unitNameView.setTextSize(24);//文字サイズを指定
		unitNameView.setText("ユニット" + (id+1)); 
		unitName.addView(unitNameView, (int)(130*GlobalTop.displayScale), (int)(45*GlobalTop.displayScale));//横130px 縦45px

		Button panelSizeChange = new Button(context);
		panelSizeChange.setBackgroundResource(R.drawable.minibutton_40_40);
		panelSizeChange.setText("編集");
		// The button is the only view registered with this listener, so onClick never checks which
		// view was tapped.
		panelSizeChange.setOnClickListener(this);
		unitName.addView(panelSizeChange, (int)(40*GlobalTop.displayScale), (int)(40*GlobalTop.displayScale));

		//枚数と最大出力は動的に変わるのでメンバフィールドに保持しておく
		panelSizeView = new TextView(context);
		panelSizeView.setTextColor(Color.BLACK);//文字色を指定 
		panelSizeView.setText(arg[3]);
		panelSizeView.setTextSize(20);//文字サイズを指定
		maxElecView = new TextView(context);
		maxElecView.setTextColor(Color.BLACK);//文字色を指定 
		maxElecView.setTextSize(20);//文字サイズを指定
		maxElecView.setText(arg[4]);
		
		layouts = new LinearLayout[5];
		TextView[] unitData = new TextView[5];

		for(int i=0;i<layouts.length;i++){
			layouts[i] = new LinearLayout(context);
			addView(layouts[i],LayoutParams.FILL_PARENT,(int)(30*GlobalTop.displayScale)); //縦30px
			unitData[i] = new TextView(context);
			unitData[i].setTextColor(Color.BLACK);//文字色を指定 
			unitData[i].setTextSize(20);//文字サイズを指定
			unitData[i].setText(categoryStr[i]);
			layouts[i].addView(unitData[i], (int)(100*GlobalTop.displayScale), LayoutParams.FILL_PARENT); //横100px 縦LayoutParams.FILL_PARENT
			if(i == 3){
				layouts[i].addView(panelSizeView,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			}else if(i == 4){
				layouts[i].addView(maxElecView,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			}else{
				// Rows 0 to 2 get a second TextView for the value; the label is already added, so
				// overwriting the array slot only drops the local reference.
				unitData[i] = new TextView(context);
				unitData[i].setTextColor(Color.BLACK);//文字色を指定 
				unitData[i].setTextSize(20);//文字サイズを指定
				unitData[i].setText(arg[i]);
				layouts[i].addView(unitData[i],LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		PanelUnit unit = Global2.panelUnits.get(id);
		// The dialog gets the id plus current and maximum panel counts, and reports through
		// handler, not myHandler, so this card updates before the owner is told.
		Page1PanelSizeDialogLayout layout =new Page1PanelSizeDialogLayout(getContext(), handler, id, unit.maxPanelSize, unit.panelSize);
		builder.setView(layout); 
		//ダイアログ作成
		dialog = builder.create();
		//ダイアログ表示
		dialog.show();
	}
}
