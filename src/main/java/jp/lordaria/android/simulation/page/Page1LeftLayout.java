/*
 * Builds the left column of simulation page one: five rows, each pairing a product button with a
 * count button, for three power conditioners, a connection box and a monitor, followed by
 * construction and material cost figures with edit buttons. Selections, counts and costs are read
 * from and written to static fields of Global2, so this view keeps no selection state of its own
 * beyond its widgets and the last custom dialog. A click opens either a list dialog (product, or
 * count 0 to 9) whose choice is stored in Global2, or a custom dialog view that reports back
 * through dialogHandler. After a choice, buttonRefresh redraws the texts and recomputes the costs,
 * and the parent Handler given to setHandler receives an empty message with what -1. Clicks are
 * ignored until setHandler has been called.
 */
package jp.lordaria.android.simulation.page;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;
import jp.lordaria.android.util.ColorMonitor;
import jp.lordaria.android.util.JointBox;

/**
 * ページ１の左側Layout
 */
public class Page1LeftLayout extends LinearLayout implements View.OnClickListener {
	// 本当のダイアログ
	private AlertDialog dialog;
	// 親のHandler
	private Handler handler;
	// ボタンのタイトル配列
	private final static String [] TITLE_ARR = {
		"　パワーコンディショナー1",
		"　パワーコンディショナー2",
		"　パワーコンディショナー3",
		"　接続箱",
		"　モニター"
	};
	// パワーコンディショナー１〜３用ボタン
	private Button powCon1Button;
	private Button powCon2Button;
	private Button powCon3Button;
	// パワーコンディショナー１〜３用 × ボタン
	private Button powCon1SizeButton;
	private Button powCon2SizeButton;
	private Button powCon3SizeButton;
	// 接続箱用ボタン
	private Button jointBoxButton;
	// 接続箱用 × ボタン
	private Button jointSizeButton;
	// モニター用ボタン
	private Button monitorButton;
	// モニター用 × ボタン
	private Button monitorSizeButton;
	// 工事費用
	private TextView constructPriceTextView;
	// 部材費用
	private TextView materialPriceTextView;
	// 工事・部材編集ボタン
	private Button constEditButton, materialEditButton;

	/**
	 * コンストラクタ
	 */
	public Page1LeftLayout(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		// Each of the five titles gets a 10*displayScale spacer, its title text and an empty
		// horizontal row. The rows are filled below by index, matching TITLE_ARR order: rows 0 to
		// 2 are power conditioners 1 to 3, row 3 is the connection box and row 4 is the monitor.
		int length = TITLE_ARR.length;
		TextView [] titleViewArr = new TextView[length];
		LinearLayout[] buttonLayoutArr = new LinearLayout[length];
		for (int i = 0; i < length; i++) {
			FrameLayout tempFrameLayout = new FrameLayout(context);
			addView(tempFrameLayout, LayoutParams.FILL_PARENT, (int)(10 * GlobalTop.displayScale));
			titleViewArr[i] = new TextView(context);
			titleViewArr[i].setTextColor(Color.BLACK);
			titleViewArr[i].setTextSize(20.0f);
			titleViewArr[i].setText(TITLE_ARR[i]);
			addView(titleViewArr[i], LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			buttonLayoutArr[i] = new LinearLayout(context);
			addView(buttonLayoutArr[i], LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		}

		// Reused for every row: the selected product's type name, or a no-product label when
		// Global2 holds no selection for that kind.
		String buttonText;

		//パワーコンディショナー1
		if (Global2.selectedPowCon1 != null) {
			buttonText = Global2.selectedPowCon1.powConType;
		} else {
			buttonText = "製品がありません";
		}
		// Each row is a 260x80 product button, a " × " label and a 90x80 count button, all sizes
		// multiplied by GlobalTop.displayScale; at a scale of 1.5 the product button becomes
		// 390x120.
		powCon1Button = makeButton(context, buttonText);
		buttonLayoutArr[0].addView(powCon1Button, (int)(260 * GlobalTop.displayScale), (int)(80 * GlobalTop.displayScale));
		TextView crossTextView1 = makeCrossTextView(context);
		buttonLayoutArr[0].addView(crossTextView1, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		powCon1SizeButton = makeSizeButton(context, Global2.powCon1Size);
		buttonLayoutArr[0].addView(powCon1SizeButton, (int)(90 * GlobalTop.displayScale), (int)(80 * GlobalTop.displayScale));

		//パワーコンディショナー2
		if (Global2.selectedPowCon2 != null) {
			buttonText = Global2.selectedPowCon2.powConType;
		} else {
			buttonText = "製品がありません";
		}
		powCon2Button = makeButton(context, buttonText);
		buttonLayoutArr[1].addView(powCon2Button, (int)(260 * GlobalTop.displayScale), (int)(80 * GlobalTop.displayScale));
		TextView crossTextView2 = makeCrossTextView(context);
		buttonLayoutArr[1].addView(crossTextView2, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		powCon2SizeButton = makeSizeButton(context, Global2.powCon2Size);
		buttonLayoutArr[1].addView(powCon2SizeButton, (int)(90 * GlobalTop.displayScale), (int)(80 * GlobalTop.displayScale));

		//パワーコンディショナー3
		if (Global2.selectedPowCon3 != null) {
			buttonText = Global2.selectedPowCon3.powConType;
		} else {
			buttonText = "製品がありません";
		}
		powCon3Button = makeButton(context, buttonText);
		buttonLayoutArr[2].addView(powCon3Button, (int)(260 * GlobalTop.displayScale), (int)(80 * GlobalTop.displayScale));
		TextView crossTextView3 = makeCrossTextView(context);
		buttonLayoutArr[2].addView(crossTextView3, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		powCon3SizeButton = makeSizeButton(context, Global2.powCon3Size);
		buttonLayoutArr[2].addView(powCon3SizeButton, (int)(90 * GlobalTop.displayScale), (int)(80 * GlobalTop.displayScale));

		// 接続箱
		if (Global2.selectedJointBox != null) {
			buttonText = Global2.selectedJointBox.jointType;
		} else {
			buttonText = "製品がありません";
		}
		jointBoxButton = makeButton(context, buttonText);
		buttonLayoutArr[3].addView(jointBoxButton, (int)(260 * GlobalTop.displayScale), (int)(80 * GlobalTop.displayScale));
		TextView crossTextView4 = makeCrossTextView(context);
		buttonLayoutArr[3].addView(crossTextView4, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		jointSizeButton = makeSizeButton(context, Global2.jointBoxSize);
		buttonLayoutArr[3].addView(jointSizeButton, (int)(90 * GlobalTop.displayScale), (int)(80 * GlobalTop.displayScale));

		// モニター
		if (Global2.selectedMonitor != null) {
			buttonText = Global2.selectedMonitor.monitorType;
		} else {
			buttonText = "製品がありません";
		}
		monitorButton = makeButton(context, buttonText);
		buttonLayoutArr[4].addView(monitorButton, (int)(260 * GlobalTop.displayScale), (int)(80 * GlobalTop.displayScale));
		TextView crossTextView5 = makeCrossTextView(context);
		buttonLayoutArr[4].addView(crossTextView5, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		monitorSizeButton = makeSizeButton(context, Global2.monitorSize);
		buttonLayoutArr[4].addView(monitorSizeButton, (int)(90 * GlobalTop.displayScale), (int)(80 * GlobalTop.displayScale));

		// A 15*displayScale spacer separates the product rows from the cost area, which takes the
		// remaining height.
		FrameLayout tempFrameLayout = new FrameLayout(context);
		addView(tempFrameLayout, LayoutParams.FILL_PARENT, (int)(15 * GlobalTop.displayScale));

		// Two columns, each 200*displayScale wide, sit side by side: construction cost on the
		// left, material cost on the right.
		LinearLayout constAndMaterialLayout = new LinearLayout(context);
		addView(constAndMaterialLayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// 工事費用関係（ここから）
		LinearLayout constructLayout = new LinearLayout(context);
		constructLayout.setOrientation(LinearLayout.VERTICAL);
		constAndMaterialLayout.addView(constructLayout, (int)(200 * GlobalTop.displayScale), LayoutParams.FILL_PARENT);
		LinearLayout constructTitleLayout = new LinearLayout(context);
		constructLayout.addView(constructTitleLayout, (int)(200 * GlobalTop.displayScale), (int)(60 * GlobalTop.displayScale));
		// makeSizeTextView only supplies the black 25-size style here; its "×0台" text is replaced
		// by the title two lines below.
		TextView constTitleView = makeSizeTextView(context, 0);
		constTitleView.setTextSize(20.0f);
		constTitleView.setText("工事費");
		constTitleView.setGravity(Gravity.CENTER);
		constructTitleLayout.addView(constTitleView, (int)(140 * GlobalTop.displayScale), (int)(60 * GlobalTop.displayScale));
		constEditButton = new Button(context);
		constEditButton.setBackgroundResource(R.drawable.minibutton_40_40);
		constEditButton.setText("編集");
		constructTitleLayout.addView(constEditButton, (int)(40 * GlobalTop.displayScale), (int)(40 * GlobalTop.displayScale));
		constructPriceTextView = new TextView(context);
		constructPriceTextView.setTextColor(Color.BLACK);
		constructPriceTextView.setTextSize(25.0f);
		constructPriceTextView.setGravity(Gravity.CENTER);
		// 工事費が未設定のときはパネルの基準単価から計算方法を決める
		if (Global2.constructionCost == 0) {
			int panelPrice = Global2.solarPanel.constructBaseCostPerPanel;
			int powerPrice = Global2.solarPanel.constructBaseCostPerKW;
			// When both base prices are set, the per-panel price wins: panel 3000 and kW 40000
			// gives mode 1 with 3000. Mode 1 makes buttonRefresh multiply by totalPanelSize, and
			// mode 0 by totalUnitElecPower. When both are zero, the mode and unit price are left
			// as they were and the cost stays 0.
			if (panelPrice == 0 && powerPrice == 0) {
				Global2.constructionCost = 0;
			} else if (panelPrice != 0) {
				Global2.constructionCostMathMode = 1;
				Global2.constructionCostPerPanelSize = panelPrice;
			} else if (powerPrice != 0) {
				Global2.constructionCostMathMode = 0;
				Global2.constructionCostPerPanelSize = powerPrice;
			}
		}
		constructPriceTextView.setText(String.format("%1$,3d円　", Global2.constructionCost));
		constructLayout.addView(constructPriceTextView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// 工事費用関係（ここまで）

		// 部材費用関係（ここから）
		LinearLayout materialLayout = new LinearLayout(context);
		materialLayout.setOrientation(LinearLayout.VERTICAL);
		constAndMaterialLayout.addView(materialLayout, (int)(200 * GlobalTop.displayScale), LayoutParams.FILL_PARENT);
		LinearLayout materialTitleLayout = new LinearLayout(context);
		materialLayout.addView(materialTitleLayout, (int)(200 * GlobalTop.displayScale), (int)(60 * GlobalTop.displayScale));
		TextView materialTitleView = makeSizeTextView(context, 0); 
		materialTitleView.setTextSize(20.0f);
		materialTitleView.setText("部材費");
		materialTitleView.setGravity(Gravity.CENTER);
		materialTitleLayout.addView(materialTitleView, (int)(140 * GlobalTop.displayScale), (int)(60 * GlobalTop.displayScale));
		materialEditButton = new Button(context);
		materialEditButton.setBackgroundResource(R.drawable.minibutton_40_40);
		materialEditButton.setText("編集");
		materialTitleLayout.addView(materialEditButton, (int)(40 * GlobalTop.displayScale), (int)(40 * GlobalTop.displayScale));
		materialPriceTextView = new TextView(context);
		materialPriceTextView.setTextColor(Color.BLACK);
		materialPriceTextView.setTextSize(25.0f);
		materialPriceTextView.setGravity(Gravity.CENTER);
		// 部材費が未設定のときはパネルの基準単価から計算方法を決める
		if (Global2.materialCost == 0) {
			int panelPrice = Global2.solarPanel.materialBaseCostPerPanel;
			int powerPrice = Global2.solarPanel.materialBaseCostPerKW;
			// The same choice as for construction cost, written to the material fields instead.
			if (panelPrice == 0 && powerPrice == 0) {
				Global2.materialCost = 0;
			} else if (panelPrice != 0) {
				Global2.materialCostMathMode = 1;
				Global2.materialCostPerPanelSize = panelPrice;
			} else if (powerPrice != 0) {
				Global2.materialCostMathMode = 0;
				Global2.materialCostPerPanelSize = powerPrice;
			}
		} 
		// Shows the stored material cost in the same format as the construction cost.
		materialPriceTextView.setText(String.format("%1$,3d円　", Global2.materialCost));
		materialLayout.addView(materialPriceTextView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// 部材費用関係（ここまで）

		// 本当のリスナーをつける
		powCon1Button.setOnClickListener(this);
		// onClick tells these twelve buttons apart by reference comparison, so each listener must
		// be set on the exact instance stored in its field.
		powCon1SizeButton.setOnClickListener(this);
		powCon2Button.setOnClickListener(this);
		powCon2SizeButton.setOnClickListener(this);
		powCon3Button.setOnClickListener(this);
		powCon3SizeButton.setOnClickListener(this);
		jointBoxButton.setOnClickListener(this);
		jointSizeButton.setOnClickListener(this);
		monitorButton.setOnClickListener(this);
		monitorSizeButton.setOnClickListener(this);
		materialEditButton.setOnClickListener(this);
		constEditButton.setOnClickListener(this);
	}

	/**
	 * 親のHandler設定
	 */
	public void setHandler(Handler parentHandler) {
		// This must be called before any click takes effect. The same Handler also receives the -1
		// message after every change made from this view.
		handler = parentHandler;
	}

	/** 
	 * ×記号のテキストを作る
	 */
	private TextView makeCrossTextView(Context context) {
		TextView textView = new TextView(context);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(25.0f);
		textView.setText(" × ");
		return textView;
	}

	/**
	 * 小さいボタンを作る
	 */
	private Button makeSizeButton(Context context, int sizeNum) {
		// Shows the count with the unit suffix, so 3 becomes "3台"; buttonRefresh rewrites the text
		// in the same form.
		Button button = new Button(context);
		button.setBackgroundResource(R.drawable.button349_94);
		button.setTextColor(Color.WHITE);
		button.setTextSize(25.0f);
		button.setText(sizeNum + "台");
		return button;
	}

	/**
	 * ×を伴ったテキストを作る
	 */
	private TextView makeSizeTextView(Context context, int sizeNum) {
		// Used only for the two cost titles, which overwrite the text after creation.
		TextView textView = new TextView(context);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(25.0f);
		textView.setText("　×" + sizeNum + "台");
		return textView;
	}

	/**
	 * 普通のボタンを作る
	 */
	private Button makeButton(Context context, String title) {
		// Same background, colour and size as the count button; only the text differs.
		Button button = new Button(context);
		button.setBackgroundResource(R.drawable.button349_94);
		button.setTextColor(Color.WHITE);
		button.setTextSize(25.0f);
		button.setText(title);
		return button;
	}

	/**
	 * ボタンの本当のイベントリスナー
	 */
	@Override
	public void onClick(View v) {
		// 親のハンドラが設定されていなくては以後何もできない
		if (handler != null) {
			// ページ移動中やダイアログ出現中は何もできない
			if (!Global2.isAnimating && !Global2.isDialogShowing) {
				// パワーコンディショナー1
				if (v == powCon1Button) {
					// Each power-conditioner button opens Page1PowConDialogView with its slot
					// number 1 to 3 and dialogHandler. The dialog is kept in the dialog field so
					// that dialogHandler can dismiss it once the view reports a choice. An empty
					// power-conditioner list shows an error dialog instead.
					if (Global2.powConList.size() == 0) {
						showErrorDialog("製品がありません", "選択された太陽光パネルに対応するパワーコンディショナーはありません");
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
						Page1PowConDialogView dialogView = new Page1PowConDialogView(getContext(), 1, dialogHandler);
						builder.setView(dialogView);
						dialog = builder.create();
						dialog.show();
					}
					// Every branch returns, so at most one action runs per click.
					return;
				}
				// パワーコンディショナー2
				if (v == powCon2Button) {
					if (Global2.powConList.size() == 0) {
						showErrorDialog("製品がありません", "選択された太陽光パネルに対応するパワーコンディショナーはありません");
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
						Page1PowConDialogView dialogView = new Page1PowConDialogView(getContext(), 2, dialogHandler);
						builder.setView(dialogView);
						dialog = builder.create();
						dialog.show();
					}
					return;
				}
				// パワーコンディショナー3
				if (v == powCon3Button) {
					if (Global2.powConList.size() == 0) {
						showErrorDialog("製品がありません", "選択された太陽光パネルに対応するパワーコンディショナーはありません");
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
						Page1PowConDialogView dialogView = new Page1PowConDialogView(getContext(), 3, dialogHandler);
						builder.setView(dialogView);
						dialog = builder.create();
						dialog.show();
					}
					return;
				}
				// 接続箱
				if (v == jointBoxButton) {
					// The connection box and the monitor use a plain list dialog rather than a
					// custom view.
					if (Global2.jointBoxList.size() == 0) {
						showErrorDialog("製品がありません", "選択された太陽光パネルに対応する接続箱はありません");
					} else {
						showSpinnarLikeDialogBox();
					}
					return;
				}
				// モニター
				if (v == monitorButton) {
					if (Global2.monitorList.size() == 0) {
						showErrorDialog("製品がありません", "選択された太陽光パネルに対応するカラーモニターはありません");
					} else {
						showSpinearLikeDialogMonitor();
					}
					return;
				}
				//パワーコンディショナー1サイズ
				if (v == powCon1SizeButton) {
					// Count buttons pass a code from 1 to 5 to showSpinearLikeDialogSize; the code
					// selects which Global2 count field receives the choice.
					if (Global2.powConList.size() == 0) {
						showErrorDialog("製品がありません", "選択された太陽光パネルに対応するパワーコンディショナーはありません");
					} else {
						showSpinearLikeDialogSize(1, "パワーコンディショナー");
					}
					return;
				}
				//パワーコンディショナー2サイズ
				if (v == powCon2SizeButton) {
					if (Global2.powConList.size() == 0) {
						showErrorDialog("製品がありません", "選択された太陽光パネルに対応するパワーコンディショナーはありません");
					} else {
						showSpinearLikeDialogSize(2, "パワーコンディショナー");
					}
					return;
				}
				//パワーコンディショナー3サイズ
				if (v == powCon3SizeButton) {
					if (Global2.powConList.size() == 0) {
						showErrorDialog("製品がありません", "選択された太陽光パネルに対応するパワーコンディショナーはありません");
					} else {
						showSpinearLikeDialogSize(3, "パワーコンディショナー");
					}
					return;
				}
				//接続箱サイズ
				if (v == jointSizeButton) {
					if (Global2.jointBoxList.size() == 0) {
						showErrorDialog("製品がありません", "選択された太陽光パネルに対応する接続箱はありません");
					} else {
						showSpinearLikeDialogSize(4, "接続箱");
					}
					return;
				}
				//モニターサイズ
				if (v == monitorSizeButton) {
					if (Global2.monitorList.size() == 0) {
						showErrorDialog("製品がありません", "選択された太陽光パネルに対応するカラーモニターはありません");
					} else {
						showSpinearLikeDialogSize(5, "カラーモニター");
					}
					return;
				}
				// 工事費用編集ボタンが押された場合
				if (v == constEditButton) {
					// Code 1 edits construction cost and code 2 material cost. Cost editing needs
					// no product list, so there is no empty-list check.
					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					Page1OptionalCostDialogLayout dialogLayout = new Page1OptionalCostDialogLayout(
							getContext(), 1, dialogHandler);
					builder.setView(dialogLayout);
					dialog = builder.create();
					dialog.show();
					return;
				}
				// 部材費用編集ボタン押された場合
				if (v == materialEditButton) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					Page1OptionalCostDialogLayout dialogLayout = new Page1OptionalCostDialogLayout(
							getContext(), 2, dialogHandler);
					builder.setView(dialogLayout);
					dialog = builder.create();
					dialog.show();
					return;
				}
			}
		}
	}

	/**
	 * スピナーっぽくするダイアログを表示(接続箱)
	 */
	private void showSpinnarLikeDialogBox() {
		// Item i of the adapter is built from jointBoxList.get(i), so the clicked position which
		// indexes the same list when the choice is stored.
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice);
		for (int i = 0; i < Global2.jointBoxList.size(); i++) {
			JointBox jb = Global2.jointBoxList.get(i);
			arrayAdapter.add(jb.makerName + "　" + jb.jointType);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle("接続箱を選択して下さい");
		builder.setAdapter(	arrayAdapter,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Store the choice, redraw, then notify the parent. A list dialog built with
				// setAdapter closes itself when an item is tapped, so the dialog field is not
				// touched here.
				Global2.selectedJointBox = Global2.jointBoxList.get(which);
				buttonRefresh();
				if (handler != null) {
					handler.sendEmptyMessage(-1);
				}
			}
		});
		builder.show();
	}

	/**
	 * スピナーっぽくするダイアログを表示(モニター)
	 */
	private void showSpinearLikeDialogMonitor() {
		// Built the same way as the connection-box list, from monitorList, so position which maps
		// straight back to that list.
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice);
		for (int i = 0; i < Global2.monitorList.size(); i++) {
			ColorMonitor cm = Global2.monitorList.get(i);
			arrayAdapter.add(cm.makerName + "　" + cm.monitorType);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle("カラーモニタを選択して下さい");
		builder.setAdapter(	arrayAdapter,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Global2.selectedMonitor = Global2.monitorList.get(which);
				buttonRefresh();
				if (handler != null) {
					handler.sendEmptyMessage(-1);
				}
			}
		});
		builder.show();
	}

	/**
	 * スピナーっぽくするダイアログを表示(サイズ)
	 */
	private void showSpinearLikeDialogSize(final int FID, String message) {
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice);
		// Ten entries labelled 0 to 9, so the clicked position which is itself the count: tapping
		// "3 台" stores 3.
		for (int i = 0; i < 10; i++) {
			arrayAdapter.add("　　" + i + " 台");
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(message + "の台数を選択して下さい");
		builder.setAdapter(	arrayAdapter,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// FID 1 to 3 are power conditioners 1 to 3, 4 is the connection box and 5 is the
				// monitor. Any other value stores nothing but still refreshes and notifies the
				// parent.
				if (FID == 1) {
					Global2.powCon1Size = which;
				} else if (FID == 2) {
					Global2.powCon2Size = which;
				} else if (FID == 3) {
					Global2.powCon3Size = which;
				} else if (FID == 4) {
					Global2.jointBoxSize = which;
				} else if (FID == 5) {
					Global2.monitorSize = which;
				}
				buttonRefresh();
				if (handler != null) {
					handler.sendEmptyMessage(-1);
				}
			}
		});
		builder.show();
	}

	/**
	 * エラーダイアログ表示
	 */
	private void showErrorDialog(String title, String message) {
		// Only an OK button with no listener, so it just closes the dialog; the parent Handler is
		// not notified.
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK", null);
		builder.show();
	}

	/**
	 * ボタンテキストを更新する
	 */
	public void buttonRefresh() {
		// Texts are rewritten only for product kinds whose list is non-empty; otherwise the
		// buttons keep the text set in the constructor.
		if (Global2.powConList.size() != 0) {
			powCon1Button.setText(Global2.selectedPowCon1.powConType);
			powCon1SizeButton.setText(Global2.powCon1Size + "台");
			powCon2Button.setText(Global2.selectedPowCon2.powConType);
			powCon2SizeButton.setText(Global2.powCon2Size + "台");
			powCon3Button.setText(Global2.selectedPowCon3.powConType);
			powCon3SizeButton.setText(Global2.powCon3Size + "台");
		}
		if (Global2.jointBoxList.size() != 0) {
			jointBoxButton.setText(Global2.selectedJointBox.jointType);
			jointSizeButton.setText(Global2.jointBoxSize + "台");
		}
		if (Global2.monitorList.size() != 0) {
			monitorButton.setText(Global2.selectedMonitor.monitorType);
			monitorSizeButton.setText(Global2.monitorSize + "台");
		}
		// 工事費用のハンドル（0: kW単価, それ以外: パネル枚数単価）
		if (!Global2.constructionCostEditable) {
			// Costs are recomputed only while they are not marked editable; when editable, the
			// stored value is shown unchanged. Example: mode 0 with 40000 per kW and
			// totalUnitElecPower 5 gives 200000, with any fraction dropped by the int cast. Mode 1
			// with 3000 per panel and 20 panels gives 60000.
			if (Global2.constructionCostMathMode == 0) {
				Global2.constructionCost = (int)(Global2.constructionCostPerPanelSize * Global2.totalUnitElecPower);
			} else {
				Global2.constructionCost = Global2.constructionCostPerPanelSize * Global2.totalPanelSize;
			}			
		}
		// Uses the same grouping format as the constructor, so both paths show identical text for
		// the same value.
		String tempPriceStr = String.format("%1$,3d円　", Global2.constructionCost);
		constructPriceTextView.setText(tempPriceStr);
		// 部材費用のハンドル（0: kW単価, それ以外: パネル枚数単価）
		if (!Global2.materialCostEditable) {
			// Same rule as for construction cost, using the material mode, unit price and editable
			// flag.
			if (Global2.materialCostMathMode == 0) {
				Global2.materialCost = (int)(Global2.materialCostPerPanelSize * Global2.totalUnitElecPower);
			} else {
				Global2.materialCost = Global2.materialCostPerPanelSize * Global2.totalPanelSize;
			}			
		}
		tempPriceStr = String.format("%1$,3d円　", Global2.materialCost);
		materialPriceTextView.setText(tempPriceStr);
	}

	/**
	 * ダイアログ用Handler
	 */
	private Handler dialogHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs when a custom dialog view sends a message. It first redraws from Global2, then
			// closes the stored dialog if it is still open, then passes -1 up to the parent.
			buttonRefresh();
			// dialog is the one most recently created in onClick, which is the custom dialog
			// holding the view that sent the message.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (handler != null) {
				handler.sendEmptyMessage(-1);
			}
		}
	};
}
