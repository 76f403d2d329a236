/*
 * Builds and refreshes an on-screen cost table for a solar installation estimate. The table is a
 * vertical stack of nine rows: panel, three power conditioners, joint box, monitor, materials,
 * construction cost and one "other" row, with a 1 px white line after each row. The constructor
 * lays out every row once from the static state in Global2 and GlobalTop. changeDisplays later
 * rewrites the texts and images from that same state, so the state must be filled before either
 * runs. The three edit buttons open dialogs that share dialogHandler. When a dialog posts to that
 * handler, the open dialog is closed and an empty message -1 is forwarded to the Handler given to
 * the constructor.
 */
package jp.lordaria.android.simulation.page;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;

/**
 * A vertical LinearLayout that is also the click listener for its own three edit buttons, which
 * onClick tells apart by view ID.
 */
public class Page4ScrollLayout extends LinearLayout implements View.OnClickListener {

	private static final String LOG_TAG = "Page4ScrollLayout";

	/**
	 * Holds the dialog most recently created in onClick, or null before any edit button is
	 * pressed. Each click overwrites it, so dialogHandler can only dismiss the latest one.
	 */
	private AlertDialog dialog;
	/**
	 * Shared by all three dialog layouts. Any message it receives, whatever its content, closes
	 * the current dialog and notifies mHandler.
	 */
	private Handler dialogHandler;
	/**
	 * The owner's handler, passed into the constructor. It is only ever sent the empty message -1,
	 * after a dialog finishes.
	 */
	private Handler mHandler;

	/**
	 * View IDs set on the materials, construction and other edit buttons. onClick compares
	 * v.getId() against these three values to choose which dialog layout to open.
	 */
	public static final int MaterialButton = 303;
	public static final int ConstructButton = 404;
	public static final int OtherButton = 505;

	/**
	 * 100 is used in three places: as the row height in pixels, as the square box that loadBitmap
	 * fits photos into, and as the panel image box size in changeDisplays.
	 */
	private static final float WINDOW_SIZE = 100;
	
	/**
	 * Full width and 100 px tall. It is not multiplied by displayScale, unlike the cell widths.
	 * One instance is shared by all nine rows.
	 */
	final LinearLayout.LayoutParams RowParam = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, (int) WINDOW_SIZE);
	/**
	 * Full-width, 1 px tall white separator placed after each row.
	 */
	final LinearLayout.LayoutParams HolizontalLineParam = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, 1);
	/**
	 * 1 px wide separator spanning the row height. Four of these go between the five cells of a
	 * row.
	 */
	final LinearLayout.LayoutParams VerticallLineParam = new LinearLayout.LayoutParams(
			1, LinearLayout.LayoutParams.FILL_PARENT);

	/**
	 * Each row's text arrays share one layout: index 0 is the title cell, 1 the quantity, 2 the
	 * amount and 3 the two-line detail cell.
	 */
	public TextView[] panelTexts;
	/**
	 * The frame is the fixed 140-wide cell in the row. panelImage is the inner view that
	 * changeDisplays removes from the frame and replaces.
	 */
	FrameLayout panelImageFrame;
	FrameLayout panelImage;

	public TextView[] powCon1Texts;
	FrameLayout powCon1ImageFrame;
	FrameLayout powCon1Image;

	public TextView[] powCon2Texts;
	FrameLayout powCon2ImageFrame;
	FrameLayout powCon2Image;

	public TextView[] powCon3Texts;
	FrameLayout powCon3ImageFrame;
	FrameLayout powCon3Image;

	public TextView[] jointTexts;
	FrameLayout jointImageFrame;
	FrameLayout jointImage;

	public TextView[] monitorTexts;
	FrameLayout monitorImageFrame;
	FrameLayout monitorImage;

	public TextView[] materialTexts;
	
	public TextView[] constructionCostTexts;

	public TextView[] other1Texts;
	/**
	 * Unlike the other rows, this row's LinearLayout is kept as a field.
	 */
	public LinearLayout other1Row;

	/**
	 * Builds all nine rows in display order. The title, detail and image cells are filled from
	 * whatever Global2 holds at this moment, and the quantity and amount cells start at
	 * placeholder values.
	 */
	public Page4ScrollLayout(Context context, final Handler mHandler) {
		super(context);

		this.mHandler = mHandler;

		// 外側のLinearLayoutは、各Rowと水平線を縦に並べる
		this.setOrientation(LinearLayout.VERTICAL);

		// Panel ROW
		LinearLayout panelRow = new LinearLayout(context);
		// The row is added to this layout before its cells are filled. Rows and separators must be
		// added alternately to keep the white lines between them.
		this.addView(panelRow, RowParam);
		panelTexts = new TextView[4];
		FrameLayout[] lines = new FrameLayout[4];
		// Creates four text cells and four vertical separators for the row. Every row repeats this
		// loop with its own arrays.
		for (int i = 0; i < panelTexts.length; i++) {
			panelTexts[i] = new TextView(context);
			// The detail cell uses 12 and the other cells use 16. setTextSize(float) takes
			// scaled-pixel units.
			if (i == 3) {
				panelTexts[i].setTextSize(12);
			} else {
				panelTexts[i].setTextSize(16);
			}
			panelTexts[i].setTextColor(Color.WHITE);
			panelTexts[i].setGravity(Gravity.CENTER);
			lines[i] = new FrameLayout(context);
			lines[i].setBackgroundColor(Color.WHITE);
		}
		// Global2.solarPanel is read without a null check here, in the image path and in
		// changeDisplays, so it must be set before this layout is constructed.
		panelTexts[0].setText("太陽光パネル\n" + Global2.solarPanel.panelType);
		// The cell widths are 158, 140, 100, 130 and 145, each times displayScale. At a scale of
		// 1.5 that gives 237+210+150+195+217 = 1009 px, plus 4 px of separators.
		panelRow.addView(panelTexts[0], new LinearLayout.LayoutParams(
				(int) (158 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		panelRow.addView(lines[0], VerticallLineParam);
		panelImageFrame = new FrameLayout(context);
		panelRow.addView(panelImageFrame, new LinearLayout.LayoutParams(
				(int) (140 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		panelImage = new FrameLayout(context);
		// 写真がある場合、写真をインストールする
		String panelImageFileName = GlobalTop.itemsPass + "/"
				+ Global2.solarPanel.imageFileName;
		Bitmap bmp;
		// loadBitmap returns a bitmap scaled to the 100-unit box, or null when no file exists at
		// the path.
		bmp = loadBitmap(getResources(), panelImageFileName);
		// ファイルがない場合、元画像を使用する
		if (bmp == null) {
			// Falls back to the bundled panel placeholder so the cell always shows an image.
			bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.panel_window_sample_100_90);
		}
		ImageView panelImageView = new ImageView(context);
		panelImageView.setImageBitmap(bmp);
		panelImage.addView(panelImageView);
		// Centers the image in a box of 100 by 35 times displayScale inside the 140-wide cell.
		panelImageFrame.addView(panelImage, new FrameLayout.LayoutParams(
				(int) (100 * GlobalTop.displayScale),
				(int) (35 * GlobalTop.displayScale), Gravity.CENTER));
		panelRow.addView(lines[1], VerticallLineParam);
		// Quantity and amount show "0" until changeDisplays writes the real figures.
		panelTexts[1].setText("0");
		panelRow.addView(panelTexts[1], new LinearLayout.LayoutParams(
				(int) (100 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		panelRow.addView(lines[2], VerticallLineParam);
		panelTexts[2].setText("0");
		panelRow.addView(panelTexts[2], new LinearLayout.LayoutParams(
				(int) (130 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		panelRow.addView(lines[3], VerticallLineParam);
		panelTexts[3].setText(Global2.solarPanel.panelName);
		panelRow.addView(panelTexts[3], new LinearLayout.LayoutParams(
				(int) (145 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));

		// Separator line under the panel row.
		FrameLayout line1 = new FrameLayout(context);
		line1.setBackgroundColor(Color.WHITE);
		this.addView(line1, HolizontalLineParam);
		
		// PowCon1 ROW
		LinearLayout powCon1Row = new LinearLayout(context);
		this.addView(powCon1Row, RowParam);
		powCon1Texts = new TextView[4];
		FrameLayout[] lines2 = new FrameLayout[4];
		for (int i = 0; i < powCon1Texts.length; i++) {
			powCon1Texts[i] = new TextView(context);
			if (i == 3) {
				powCon1Texts[i].setTextSize(12);
			} else {
				powCon1Texts[i].setTextSize(16);
			}
			powCon1Texts[i].setTextColor(Color.WHITE);
			powCon1Texts[i].setGravity(Gravity.CENTER);
			lines2[i] = new FrameLayout(context);
			lines2[i].setBackgroundColor(Color.WHITE);
		}

		// With no power conditioner selected, the title's second line reads "ありません" (none) instead
		// of a type.
		if (Global2.selectedPowCon1 != null) {
			powCon1Texts[0].setText("パワーコンディショナー1\n"
					+ Global2.selectedPowCon1.powConType);
		} else {
			powCon1Texts[0].setText("パワーコンディショナー1\nありません");
		}
		powCon1Row.addView(powCon1Texts[0], new LinearLayout.LayoutParams(
				(int) (158 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		powCon1Row.addView(lines2[0], VerticallLineParam);
		powCon1ImageFrame = new FrameLayout(context);
		powCon1Row.addView(powCon1ImageFrame, new LinearLayout.LayoutParams(
				(int) (140 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		powCon1Image = new FrameLayout(context);
		//画像があるか検索する
		if (Global2.selectedPowCon1 == null) {
			powCon1Image.setBackgroundResource(R.drawable.powcon_window_sample_100_90);
		} else {
			String powcon1Filename = GlobalTop.itemsPass + "/"
					+ Global2.selectedPowCon1.imageFileName;
			bmp = loadBitmap(getResources(), powcon1Filename);
			if ( bmp == null ) {
				bmp = BitmapFactory.decodeResource(getResources(), R.drawable.powcon_window_sample_100_90);
			}
			ImageView powCon1ImageView = new ImageView(context);
			powCon1ImageView.setImageBitmap(bmp);
			powCon1Image.addView(powCon1ImageView);
		}
		// Power conditioner images sit in an 88 by 63 box times displayScale. changeDisplays uses
		// the same box for these rows.
		powCon1ImageFrame.addView(powCon1Image, new FrameLayout.LayoutParams(
				(int) (88 * GlobalTop.displayScale),
				(int) (63 * GlobalTop.displayScale),
				Gravity.CENTER));
		powCon1Row.addView(lines2[1], VerticallLineParam);
		powCon1Texts[1].setText("0");
		powCon1Row.addView(powCon1Texts[1], new LinearLayout.LayoutParams(
				(int) (100 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		powCon1Row.addView(lines2[2], VerticallLineParam);
		powCon1Texts[2].setText("0");
		powCon1Row.addView(powCon1Texts[2], new LinearLayout.LayoutParams(
				(int) (130 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		powCon1Row.addView(lines2[3], VerticallLineParam);
		if( Global2.selectedPowCon1 != null ){
		powCon1Texts[3].setText("定格出力　"
				+ String.format("%.2f", Global2.selectedPowCon1.maxPow)
				+ "kW\n変換効率　"
				+ String.format("%.1f", Global2.selectedPowCon1.efficiency)
				+ "%");
		} else {
			// An empty detail cell when no unit is chosen.
			powCon1Texts[3].setText("");
		}
		powCon1Row.addView(powCon1Texts[3], new LinearLayout.LayoutParams(
				(int) (145 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));

		FrameLayout line2 = new FrameLayout(context);
		line2.setBackgroundColor(Color.WHITE);
		this.addView(line2, HolizontalLineParam);
		
		// PowCon2 ROW
		LinearLayout powCon2Row = new LinearLayout(context);
		// Same layout and rules as the first power conditioner row, but driven by selectedPowCon2.
		this.addView(powCon2Row, RowParam);
		powCon2Texts = new TextView[4];
		FrameLayout[] lines22 = new FrameLayout[4];
		for (int i = 0; i < powCon2Texts.length; i++) {
			powCon2Texts[i] = new TextView(context);
			if (i == 3) {
				powCon2Texts[i].setTextSize(12);
			} else {
				powCon2Texts[i].setTextSize(16);
			}
			powCon2Texts[i].setTextColor(Color.WHITE);
			powCon2Texts[i].setGravity(Gravity.CENTER);
			lines22[i] = new FrameLayout(context);
			lines22[i].setBackgroundColor(Color.WHITE);
		}

		if (Global2.selectedPowCon2 != null) {
			powCon2Texts[0].setText("パワーコンディショナー2\n"
					+ Global2.selectedPowCon2.powConType);
		} else {
			powCon2Texts[0].setText("パワーコンディショナー2\nありません");
		}
		powCon2Row.addView(powCon2Texts[0], new LinearLayout.LayoutParams(
				(int) (158 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		powCon2Row.addView(lines22[0], VerticallLineParam);
		powCon2ImageFrame = new FrameLayout(context);
		powCon2Row.addView(powCon2ImageFrame, new LinearLayout.LayoutParams(
				(int) (140 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		powCon2Image = new FrameLayout(context);
		//画像があるか検索する
		if( Global2.selectedPowCon2 == null){
			powCon2Image.setBackgroundResource(R.drawable.powcon_window_sample_100_90);
		} else {
			String powCon2Filename = GlobalTop.itemsPass + "/"
			+ Global2.selectedPowCon2.imageFileName;
			bmp = loadBitmap(getResources(), powCon2Filename);
			if( bmp == null ){
				bmp = BitmapFactory.decodeResource(getResources(), R.drawable.powcon_window_sample_100_90);
			}
			ImageView powCon2ImageView = new ImageView(context);
			powCon2ImageView.setImageBitmap(bmp);
			powCon2Image.addView(powCon2ImageView);
		}
		powCon2ImageFrame.addView(powCon2Image, new FrameLayout.LayoutParams(
				(int) (88 * GlobalTop.displayScale),
				(int) (63 * GlobalTop.displayScale),
				Gravity.CENTER));
		powCon2Row.addView(lines22[1], VerticallLineParam);
		powCon2Texts[1].setText("0");
		powCon2Row.addView(powCon2Texts[1], new LinearLayout.LayoutParams(
				(int) (100 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		powCon2Row.addView(lines22[2], VerticallLineParam);
		powCon2Texts[2].setText("0");
		powCon2Row.addView(powCon2Texts[2], new LinearLayout.LayoutParams(
				(int) (130 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		powCon2Row.addView(lines22[3], VerticallLineParam);
		if (Global2.selectedPowCon2 != null) {
			powCon2Texts[3].setText("定格出力　"
					+ String.format("%.2f", Global2.selectedPowCon2.maxPow)
					+ "kW\n変換効率　"
					+ String.format("%.1f", Global2.selectedPowCon2.efficiency)
					+ "%");
		} else {
			powCon2Texts[3].setText("");
		}
		powCon2Row.addView(powCon2Texts[3], new LinearLayout.LayoutParams(
				(int) (145 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));

		FrameLayout line22 = new FrameLayout(context);
		line22.setBackgroundColor(Color.WHITE);
		this.addView(line22, HolizontalLineParam);
		
		// PowCon3 ROW
		LinearLayout powCon3Row = new LinearLayout(context);
		// Same layout and rules again, driven by selectedPowCon3.
		this.addView(powCon3Row, RowParam);
		powCon3Texts = new TextView[4];
		FrameLayout[] lines23 = new FrameLayout[4];
		for (int i = 0; i < powCon3Texts.length; i++) {
			powCon3Texts[i] = new TextView(context);
			if (i == 3) {
				powCon3Texts[i].setTextSize(12);
			} else {
				powCon3Texts[i].setTextSize(16);
			}
			powCon3Texts[i].setTextColor(Color.WHITE);
			powCon3Texts[i].setGravity(Gravity.CENTER);
			lines23[i] = new FrameLayout(context);
			lines23[i].setBackgroundColor(Color.WHITE);
		}

		if (Global2.selectedPowCon3 != null) {
			powCon3Texts[0].setText("パワーコンディショナー3\n"
					+ Global2.selectedPowCon3.powConType);
		} else {
			powCon3Texts[0].setText("パワーコンディショナー3\nありません");
		}
		powCon3Row.addView(powCon3Texts[0], new LinearLayout.LayoutParams(
				(int) (158 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		powCon3Row.addView(lines23[0], VerticallLineParam);
		powCon3ImageFrame = new FrameLayout(context);
		powCon3Row.addView(powCon3ImageFrame, new LinearLayout.LayoutParams(
				(int) (140 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		powCon3Image = new FrameLayout(context);
		//画像があるか検索する
		if( Global2.selectedPowCon3 == null ){
			powCon3Image.setBackgroundResource(R.drawable.powcon_window_sample_100_90);
		} else {
			String  powCon3Filename = GlobalTop.itemsPass + "/"
			+ Global2.selectedPowCon3.imageFileName;
			bmp = loadBitmap(getResources(), powCon3Filename);
			if( bmp == null ){
				bmp = BitmapFactory.decodeResource(getResources(), R.drawable.powcon_window_sample_100_90);
			}
			ImageView powCon3ImageView = new ImageView(context);
			powCon3ImageView.setImageBitmap(bmp);
			powCon3Image.addView(powCon3ImageView);
		}
		powCon3ImageFrame.addView(powCon3Image, new FrameLayout.LayoutParams(
				(int) (88 * GlobalTop.displayScale),
				(int) (63 * GlobalTop.displayScale),
				Gravity.CENTER));
		powCon3Row.addView(lines23[1], VerticallLineParam);
		powCon3Texts[1].setText("0");
		powCon3Row.addView(powCon3Texts[1], new LinearLayout.LayoutParams(
				(int) (100 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		powCon3Row.addView(lines23[2], VerticallLineParam);
		powCon3Texts[2].setText("0");
		powCon3Row.addView(powCon3Texts[2], new LinearLayout.LayoutParams(
				(int) (130 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		powCon3Row.addView(lines23[3], VerticallLineParam);
		if (Global2.selectedPowCon3 != null) {
			powCon3Texts[3].setText("定格出力　"
					+ String.format("%.2f", Global2.selectedPowCon3.maxPow)
					+ "kW\n変換効率　"
					+ String.format("%.1f", Global2.selectedPowCon3.efficiency)
					+ "%");
		} else {
			powCon3Texts[3].setText("");
		}
		powCon3Row.addView(powCon3Texts[3], new LinearLayout.LayoutParams(
				(int) (145 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));

		FrameLayout line23 = new FrameLayout(context);
		line23.setBackgroundColor(Color.WHITE);
		this.addView(line23, HolizontalLineParam);

		// Joint ROW
		LinearLayout jointRow = new LinearLayout(context);
		// The joint box row follows the same pattern. Its detail cell shows two free-text fields
		// instead of formatted ratings.
		this.addView(jointRow, RowParam);
		jointTexts = new TextView[4];
		FrameLayout[] lines3 = new FrameLayout[4];
		for (int i = 0; i < jointTexts.length; i++) {
			jointTexts[i] = new TextView(context);
			if (i == 3) {
				jointTexts[i].setTextSize(12);
			} else {
				jointTexts[i].setTextSize(16);
			}
			jointTexts[i].setTextColor(Color.WHITE);
			jointTexts[i].setGravity(Gravity.CENTER);
			lines3[i] = new FrameLayout(context);
			lines3[i].setBackgroundColor(Color.WHITE);
		}
		if (Global2.selectedJointBox != null) {
			jointTexts[0].setText("接続箱\n" + Global2.selectedJointBox.jointType);
		} else {
			jointTexts[0].setText("接続箱\nありません");
		}
		jointRow.addView(jointTexts[0], new LinearLayout.LayoutParams(
				(int) (158 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		jointRow.addView(lines3[0], VerticallLineParam);
		jointImageFrame = new FrameLayout(context);
		jointRow.addView(jointImageFrame, new LinearLayout.LayoutParams(
				(int) (140 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		jointImage = new FrameLayout(context);
		// 画像があるか検索する
		if (Global2.selectedJointBox == null) {
			jointImage.setBackgroundResource(R.drawable.joint_window_sample_100_90);
		} else {
			String jointFilename = GlobalTop.itemsPass + "/"
					+ Global2.selectedJointBox.imageFileName;
			bmp = loadBitmap(getResources(), jointFilename);
			if (bmp == null) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.joint_window_sample_100_90);
			}
			ImageView jointImageView = new ImageView(context);
			jointImageView.setImageBitmap(bmp);
			jointImage.addView(jointImageView);
		}
		// Joint box images use a narrower, taller box: 55 by 68 times displayScale.
		jointImageFrame.addView(jointImage, new FrameLayout.LayoutParams(
				(int) (55 * GlobalTop.displayScale),
				(int) (68 * GlobalTop.displayScale),
				Gravity.CENTER));
		jointRow.addView(lines3[1], VerticallLineParam);
		jointTexts[1].setText("0");
		jointRow.addView(jointTexts[1], new LinearLayout.LayoutParams(
				(int) (100 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		jointRow.addView(lines3[2], VerticallLineParam);
		jointTexts[2].setText("0");
		jointRow.addView(jointTexts[2], new LinearLayout.LayoutParams(
				(int) (130 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		jointRow.addView(lines3[3], VerticallLineParam);
		if (Global2.selectedJointBox != null) {
			// detail1 and detail2 appear on separate lines of the 12-size detail cell.
			jointTexts[3].setText(Global2.selectedJointBox.detail1
					+ "\n"
					+ Global2.selectedJointBox.detail2);
		} else {
			jointTexts[3].setText("");
		}
		jointRow.addView(jointTexts[3], new LinearLayout.LayoutParams(
				(int) (145 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));

		FrameLayout line3 = new FrameLayout(context);
		line3.setBackgroundColor(Color.WHITE);
		this.addView(line3, HolizontalLineParam);
		
		// Monitor ROW
		LinearLayout monitorRow = new LinearLayout(context);
		// The monitor row follows the same pattern as the joint box row.
		this.addView(monitorRow, RowParam);
		monitorTexts = new TextView[4];
		FrameLayout[] lines4 = new FrameLayout[4];
		for (int i = 0; i < monitorTexts.length; i++) {
			monitorTexts[i] = new TextView(context);
			if (i == 3) {
				monitorTexts[i].setTextSize(12);
			} else {
				monitorTexts[i].setTextSize(16);
			}
			monitorTexts[i].setTextColor(Color.WHITE);
			monitorTexts[i].setGravity(Gravity.CENTER);
			lines4[i] = new FrameLayout(context);
			lines4[i].setBackgroundColor(Color.WHITE);
		}
		if (Global2.selectedMonitor != null) {
			monitorTexts[0].setText("カラーモニタ\n"
					+ Global2.selectedMonitor.monitorType);
		} else {
			monitorTexts[0].setText("カラーモニタ\nありません");

		}
		monitorRow.addView(monitorTexts[0], new LinearLayout.LayoutParams(
				(int) (158 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		monitorRow.addView(lines4[0], VerticallLineParam);
		monitorImageFrame = new FrameLayout(context);
		monitorRow.addView(monitorImageFrame, new LinearLayout.LayoutParams(
				(int) (140 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		monitorImage = new FrameLayout(context);
		// 画像があるか検索する
		if (Global2.selectedMonitor == null) {
			monitorImage.setBackgroundResource(R.drawable.monitor_window_sample_100_90);
		} else {
			String monitorFilename = GlobalTop.itemsPass + "/"
					+ Global2.selectedMonitor.imageFileName;
			bmp = loadBitmap(getResources(), monitorFilename);
			if (bmp == null) {
				bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.monitor_window_sample_100_90);
			}
			ImageView monitorImageView = new ImageView(context);
			monitorImageView.setImageBitmap(bmp);
			monitorImage.addView(monitorImageView);
		}
		// Monitor images use an 83 by 62 box times displayScale.
		monitorImageFrame.addView(monitorImage, new FrameLayout.LayoutParams(
				(int) (83 * GlobalTop.displayScale),
				(int) (62 * GlobalTop.displayScale),
				Gravity.CENTER));
		monitorRow.addView(lines4[1], VerticallLineParam);
		monitorTexts[1].setText("0");
		monitorRow.addView(monitorTexts[1], new LinearLayout.LayoutParams(
				(int) (100 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		monitorRow.addView(lines4[2], VerticallLineParam);
		monitorTexts[2].setText("0");
		monitorRow.addView(monitorTexts[2], new LinearLayout.LayoutParams(
				(int) (130 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		monitorRow.addView(lines4[3], VerticallLineParam);
		if (Global2.selectedMonitor != null) {
			monitorTexts[3].setText(Global2.selectedMonitor.detail1 + "\n"
					+ Global2.selectedMonitor.detail2);
		} else {
			monitorTexts[3].setText("");
		}
		monitorRow.addView(monitorTexts[3], new LinearLayout.LayoutParams(
				(int) (145 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));

		FrameLayout line4 = new FrameLayout(context);
		line4.setBackgroundColor(Color.WHITE);
		this.addView(line4, HolizontalLineParam);
		
		// Materials
		LinearLayout materialsRow = new LinearLayout(context);
		// In the materials row, the image cell holds an edit button instead of a picture.
		this.addView(materialsRow, RowParam);
		materialTexts = new TextView[4];
		FrameLayout[] lines5 = new FrameLayout[4];
		for (int i = 0; i < materialTexts.length; i++) {
			materialTexts[i] = new TextView(context);
			if (i == 3) {
				materialTexts[i].setTextSize(12);
			} else {
				materialTexts[i].setTextSize(16);
			}
			materialTexts[i].setTextColor(Color.WHITE);
			materialTexts[i].setGravity(Gravity.CENTER);
			lines5[i] = new FrameLayout(context);
			lines5[i].setBackgroundColor(Color.WHITE);
		}
		// The title and detail come straight from Global2 strings. No null check is made here.
		materialTexts[0].setText(Global2.materialTitle);
		materialsRow.addView(materialTexts[0], new LinearLayout.LayoutParams(
				(int) (158 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		materialsRow.addView(lines5[0], VerticallLineParam);
		FrameLayout materialFrame = new FrameLayout(context);
		materialsRow.addView(materialFrame, new LinearLayout.LayoutParams(
				(int) (140 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		// The button's view ID is MaterialButton, and this layout is its click listener, so a
		// press reaches onClick.
		Button materialButton = new Button(context);
		materialButton.setBackgroundResource(R.drawable.minibutton_40_40);
		materialButton.setText("編集");
		materialButton.setId(MaterialButton);
		materialButton.setOnClickListener(this);
		// The button is 40 by 40 times displayScale, centered in the 140-wide cell.
		materialFrame.addView(materialButton, new FrameLayout.LayoutParams((int) (40 * GlobalTop.displayScale),
				(int) (40 * GlobalTop.displayScale),
				Gravity.CENTER));
		materialsRow.addView(lines5[1], VerticallLineParam);
		// The quantity is fixed at "1". changeDisplays never rewrites it; it only updates the
		// title, amount and detail.
		materialTexts[1].setText("1");
		materialsRow.addView(materialTexts[1], new LinearLayout.LayoutParams(
				(int) (100 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		materialsRow.addView(lines5[2], VerticallLineParam);
		materialTexts[2].setText("0");
		materialsRow.addView(materialTexts[2], new LinearLayout.LayoutParams(
				(int) (130 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		materialsRow.addView(lines5[3], VerticallLineParam);
		materialTexts[3].setText(Global2.materialDetail);
		materialsRow.addView(materialTexts[3], new LinearLayout.LayoutParams(
				(int) (145 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));

		FrameLayout line5 = new FrameLayout(context);
		line5.setBackgroundColor(Color.WHITE);
		this.addView(line5, HolizontalLineParam);
		
		// Construction Cost Row
		LinearLayout constructionCostRow = new LinearLayout(context);
		// The construction cost row mirrors the materials row, with its own button ID and Global2
		// fields.
		this.addView(constructionCostRow, RowParam);
		constructionCostTexts = new TextView[4];
		FrameLayout[] lines6 = new FrameLayout[4];
		for ( int i = 0 ; i < constructionCostTexts.length; i++) {
			constructionCostTexts[i] = new TextView(context);
			if (i == 3) {
				constructionCostTexts[i].setTextSize(12);
			} else {
				constructionCostTexts[i].setTextSize(16);
			}
			constructionCostTexts[i].setTextColor(Color.WHITE);
			constructionCostTexts[i].setGravity(Gravity.CENTER);
			lines6[i] = new FrameLayout(context);
			lines6[i].setBackgroundColor(Color.WHITE);
		}
		constructionCostTexts[0].setText(Global2.constructionTitle);
		constructionCostRow.addView(constructionCostTexts[0], new LinearLayout.LayoutParams(
				(int) (158 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT) );
		constructionCostRow.addView(lines6[0], VerticallLineParam);
		FrameLayout constructionCostFrame = new FrameLayout(context);
		constructionCostRow.addView(constructionCostFrame, new LinearLayout.LayoutParams(
				(int) (140 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT) );
		Button constButton = new Button(context);
		constButton.setBackgroundResource(R.drawable.minibutton_40_40);
		constButton.setText("編集");
		constButton.setId(ConstructButton);
		constButton.setOnClickListener(this);
		constructionCostFrame.addView(constButton, new FrameLayout.LayoutParams(
			(int) (40 * GlobalTop.displayScale ), 
			(int)(40 * GlobalTop.displayScale ),
			Gravity.CENTER) );
		constructionCostRow.addView(lines6[1], VerticallLineParam);
		// Also a fixed quantity of "1" that changeDisplays leaves unchanged.
		constructionCostTexts[1].setText("1");
		constructionCostRow.addView(constructionCostTexts[1], new LinearLayout.LayoutParams(
				(int) (100 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT) );
		constructionCostRow.addView(lines6[2], VerticallLineParam);
		constructionCostTexts[2].setText("0");
		constructionCostRow.addView(constructionCostTexts[2], new LinearLayout.LayoutParams(
				(int) (130 * GlobalTop.displayScale ),
				LinearLayout.LayoutParams.FILL_PARENT) );
		constructionCostRow.addView(lines6[3], VerticallLineParam);
		constructionCostTexts[3].setText(Global2.constructionCostDetail);
		constructionCostRow.addView(constructionCostTexts[3], new LinearLayout.LayoutParams(
				(int) (145 * GlobalTop.displayScale ),
				LinearLayout.LayoutParams.FILL_PARENT) );
		
		FrameLayout line6 = new FrameLayout(context);
		line6.setBackgroundColor(Color.WHITE);
		this.addView(line6, HolizontalLineParam);
		
		//other1 Row
		other1Row = new LinearLayout(context);
		this.addView(other1Row, RowParam);
		other1Texts = new TextView[4];
		FrameLayout[] lines7 = new FrameLayout[4];
		for (int i = 0; i < other1Texts.length; i++) {
			other1Texts[i] = new TextView(context);
			if (i == 3) {
				other1Texts[i].setTextSize(12);
			} else {
				other1Texts[i].setTextSize(16);
			}
			other1Texts[i].setTextColor(Color.WHITE);
			other1Texts[i].setGravity(Gravity.CENTER);
			lines7[i] = new FrameLayout(context);
			lines7[i].setBackgroundColor(Color.WHITE);
		}
		// The title cell starts empty. changeDisplays fills it from Global2.other1Title.
		other1Row.addView(other1Texts[0], new LinearLayout.LayoutParams(
				(int) (158 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		other1Row.addView(lines7[0], VerticallLineParam);
		FrameLayout other1Frame = new FrameLayout(context);
		other1Row.addView(other1Frame, new LinearLayout.LayoutParams(
				(int) (140 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
			Button otherButton = new Button(context);
			otherButton.setBackgroundResource(R.drawable.minibutton_40_40);
			otherButton.setText("編集");
			// OtherButton is the ID that routes this press to the other-cost dialog in onClick.
			otherButton.setId(OtherButton);
			otherButton.setOnClickListener(this);
			other1Frame.addView(otherButton, 
				new FrameLayout.LayoutParams(
					(int) (40 * GlobalTop.displayScale),
					(int) (40 * GlobalTop.displayScale),
					Gravity.CENTER));
		// Column-style labels, 数量 (quantity), 金額 (amount) and 備考 (remarks), shown until
		// changeDisplays replaces them with figures.
		other1Texts[1].setText("数量");
		other1Texts[2].setText("金額");
		other1Texts[3].setText("備考");
		other1Row.addView(lines7[1], VerticallLineParam);
		other1Row.addView(other1Texts[1], new LinearLayout.LayoutParams((int) (100 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		other1Row.addView(lines7[2], VerticallLineParam);
		other1Row.addView(other1Texts[2], new LinearLayout.LayoutParams((int) (130 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));
		other1Row.addView(lines7[3], VerticallLineParam);
		other1Row.addView(other1Texts[3], new LinearLayout.LayoutParams((int) (145 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));

		FrameLayout line7 = new FrameLayout(context);
		line7.setBackgroundColor(Color.WHITE);
		this.addView(line7, HolizontalLineParam);
		
		// A Handler built with no arguments is bound to the looper of the thread running this
		// constructor, so handleMessage runs on that thread.
		dialogHandler = new Handler() {
			public void handleMessage(Message msg) {

				// dialog is null until the first edit button press. The isShowing check skips
				// dismissing a dialog that is already closed.
				if (dialog != null) {
					// ダイアログを閉じる
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
				// 入力した内容を反映される
				if (Page4ScrollLayout.this.mHandler != null) {
					// Forwards completion as the empty message -1, and only when an owner handler
					// was supplied. What -1 triggers is up to the owner.
					Page4ScrollLayout.this.mHandler.sendEmptyMessage(-1);
				}
			}
		};
	}
	
	/**
	 * Rewrites the table from current Global2 state. The panel, materials, construction and other
	 * rows are always updated. The power conditioner, joint box and monitor rows are updated only
	 * when an item is selected; otherwise they keep what they last showed. It also sets
	 * Global2.otherSize as a side effect.
	 */
	public void changeDisplays() {
		// panel
		panelTexts[0].setText("太陽光パネル\n" + Global2.solarPanel.panelType);
		// The empty-string prefix turns the number into text for setText.
		panelTexts[1].setText("" + Global2.totalPanelSize );
		panelTexts[2].setText(String.format("%1$,3d", Global2.solarPanel.price * 
				Global2.totalPanelSize)
				+ "円\n（単価　"
				+ String.format("%1$,3d", Global2.solarPanel.price)
				+ "円）");
		panelTexts[3].setText(""+Global2.solarPanel.panelName);
		//画像
		panelImageFrame.removeView( panelImage );
		int pWidth, pHeight;
		//ファイルあるか
		String panelImageFile = GlobalTop.itemsPass + "/" + Global2.solarPanel.imageFileName;
		// The panel box here is WINDOW_SIZE square, 100 by 100 times displayScale, while the
		// constructor used 100 by 35.
		pWidth = (int) (WINDOW_SIZE);
		pHeight = (int) (WINDOW_SIZE);
		File panelFile = new File(panelImageFile);
		// Unlike the constructor, this branch decodes the file at full size without loadBitmap.
		// The ImageView's default fit-center scaling then fits it into the box.
		if( panelFile.exists() ) {
			Log.d(LOG_TAG, "パネルの画像が存在する。差し替える");
			Bitmap bmp = BitmapFactory.decodeFile(panelImageFile);
			ImageView panelImageView = new ImageView(getContext());
			panelImageView.setImageBitmap(bmp);
			panelImage = new FrameLayout(getContext());
			panelImage.addView(panelImageView);
		} else {
			Log.d(LOG_TAG, "パネルの画像が存在しない。初期画像を使用する");
			panelImage = new FrameLayout(getContext());
			panelImage.setBackgroundResource(R.drawable.panel_window_sample_100_90);
		}
		panelImageFrame.addView(panelImage, new FrameLayout.LayoutParams(
			(int) (pWidth * GlobalTop.displayScale ),
			(int) (pHeight * GlobalTop.displayScale ),
			Gravity.CENTER) );
		
		// PowCon1
		if( Global2.selectedPowCon1 != null){
			powCon1Texts[0].setText("パワーコンディショナー1\n"
					+ Global2.selectedPowCon1.powConType);
			powCon1Texts[1].setText(""+ Global2.powCon1Size );
			// Amount is unit price times powCon1Size. For example, 300000 times 2 gives
			// "600,000円". There is no unit-price line, unlike the panel row.
			powCon1Texts[2].setText(String.format("%1$,3d",
					Global2.selectedPowCon1.price * Global2.powCon1Size )
					+"円" );
			powCon1Texts[3].setText("定格出力　"
					+ String.format("%.2f", Global2.selectedPowCon1.maxPow)
					+ "kW\n変換効率"
					+ String.format("%.1f", Global2.selectedPowCon1.efficiency)
					+ "%");
			// 画像を差し替える
			powCon1ImageFrame.removeView(powCon1Image);
			int powCon1Width, powCon1Height;
			String powCon1ImageFile = GlobalTop.itemsPass + "/"
					+ Global2.selectedPowCon1.imageFileName;
			// Fixed 88 by 63 box, the same as the constructor used for this row.
			powCon1Width = (int) (88);
			powCon1Height = (int) (63);
			File powCon1File = new File(powCon1ImageFile);
			if (powCon1File.exists()) {
				Log.d(LOG_TAG, "パワコンの画像が存在する。画像を差し替える");
				Bitmap bmp = BitmapFactory.decodeFile(powCon1ImageFile);
				ImageView powCon1ImageView = new ImageView(getContext());
				powCon1ImageView.setImageBitmap(bmp);
				powCon1Image = new FrameLayout(getContext());
				powCon1Image.addView(powCon1ImageView);
			} else {
				Log.d(LOG_TAG, "パワコンの画像が存在しない。初期画像を使用する");
				powCon1Image = new FrameLayout(getContext());
				powCon1Image.setBackgroundResource(R.drawable.powcon_window_sample_100_90);
			}
			powCon1ImageFrame.addView(powCon1Image, new FrameLayout.LayoutParams(
					(int) (powCon1Width * GlobalTop.displayScale),
					(int) (powCon1Height * GlobalTop.displayScale),
					Gravity.CENTER));
		}
		
		// PowCon2
		if( Global2.selectedPowCon2 != null){
			powCon2Texts[0].setText("パワーコンディショナー2\n"
					+ Global2.selectedPowCon2.powConType);
			powCon2Texts[1].setText(""+ Global2.powCon2Size );
			powCon2Texts[2].setText(String.format("%1$,3d", Global2.selectedPowCon2.price * Global2.powCon2Size )+"円" );
			powCon2Texts[3].setText("定格出力　"
					+ String.format("%.2f", Global2.selectedPowCon2.maxPow)
					+ "kW\n変換効率"
					+ String.format("%.1f", Global2.selectedPowCon2.efficiency)
					+ "%");
			// 画像を差し替える
			powCon2ImageFrame.removeView(powCon2Image);
			int powCon2Width, powCon2Height;
			String powCon2ImageFile = GlobalTop.itemsPass + "/"
					+ Global2.selectedPowCon2.imageFileName;
			powCon2Width = (int) (88);
			powCon2Height = (int) (63);
			File powCon2File = new File(powCon2ImageFile);
			if (powCon2File.exists()) {
				Log.d(LOG_TAG, "パワコンの画像が存在する。画像を差し替える");
				Bitmap bmp = BitmapFactory.decodeFile(powCon2ImageFile);
				ImageView powCon2ImageView = new ImageView(getContext());
				powCon2ImageView.setImageBitmap(bmp);
				powCon2Image = new FrameLayout(getContext());
				powCon2Image.addView(powCon2ImageView);
			} else {
				Log.d(LOG_TAG, "パワコンの画像が存在しない。初期画像を使用する");
				powCon2Image = new FrameLayout(getContext());
				powCon2Image.setBackgroundResource(R.drawable.powcon_window_sample_100_90);
			}
			powCon2ImageFrame.addView(powCon2Image, new FrameLayout.LayoutParams(
					(int) (powCon2Width * GlobalTop.displayScale),
					(int) (powCon2Height * GlobalTop.displayScale),
					Gravity.CENTER));
		}
		
		// PowCon3
		if( Global2.selectedPowCon3 != null){
			powCon3Texts[0].setText("パワーコンディショナー3\n"
					+ Global2.selectedPowCon3.powConType);
			powCon3Texts[1].setText(""+ Global2.powCon3Size );
			powCon3Texts[2].setText(String.format("%1$,3d",
					Global2.selectedPowCon3.price * Global2.powCon3Size )
					+"円" );
			powCon3Texts[3].setText("定格出力　"
					+ String.format("%.2f", Global2.selectedPowCon3.maxPow)
					+ "kW\n変換効率"
					+ String.format("%.1f", Global2.selectedPowCon3.efficiency)
					+ "%");
			// 画像を差し替える
			powCon3ImageFrame.removeView(powCon3Image);
			int powCon3Width, powCon3Height;
			String powCon3ImageFile = GlobalTop.itemsPass + "/"
					+ Global2.selectedPowCon3.imageFileName;
			powCon3Width = (int) (88);
			powCon3Height = (int) (63);
			File powCon3File = new File(powCon3ImageFile);
			if (powCon3File.exists()) {
				Log.d(LOG_TAG, "パワコンの画像が存在する。画像を差し替える");
				Bitmap bmp = BitmapFactory.decodeFile(powCon3ImageFile);
				ImageView powCon3ImageView = new ImageView(getContext());
				powCon3ImageView.setImageBitmap(bmp);
				powCon3Image = new FrameLayout(getContext());
				powCon3Image.addView(powCon3ImageView);
			} else {
				Log.d(LOG_TAG, "パワコンの画像が存在しない。初期画像を使用する");
				powCon3Image = new FrameLayout(getContext());
				powCon3Image.setBackgroundResource(R.drawable.powcon_window_sample_100_90);
			}
			powCon3ImageFrame.addView(powCon3Image, new FrameLayout.LayoutParams(
					(int) (powCon3Width * GlobalTop.displayScale),
					(int) (powCon3Height * GlobalTop.displayScale),
					Gravity.CENTER));
		}
		
		// Joint Box
		if( Global2.selectedJointBox != null ){
		jointTexts[0].setText("接続箱\n" + Global2.selectedJointBox.jointType);
		jointTexts[1].setText(""+ Global2.jointBoxSize);
		if ( Global2.selectedJointBox != null) {
			// Amount is price times jointBoxSize, for example 20000 times 3 giving "60,000円". The
			// detail keeps the same two lines as in the constructor.
			jointTexts[2].setText(String.format("%1$,3d", Global2.selectedJointBox.price * Global2.jointBoxSize )+"円" );
			jointTexts[3].setText(Global2.selectedJointBox.detail1
					+ "\n"
					+ Global2.selectedJointBox.detail2);
		} else {
			jointTexts[2].setText("0円");
			jointTexts[3].setText("");
		}
		// 画像を差し替える
		jointImageFrame.removeView(jointImage);
		int jointWidth, jointHeight;
		String jointImageFile = GlobalTop.itemsPass + "/"
				+ Global2.selectedJointBox.imageFileName;
		jointWidth = (int) (58);
		jointHeight = (int)(70);
		File jointFile = new File(jointImageFile);
		if (jointFile.exists()) {
			Log.d(LOG_TAG, "接続箱の画像が存在する。画像を差し替える");
			Bitmap bmp = BitmapFactory.decodeFile(jointImageFile);
			ImageView jointImageView = new ImageView(getContext());
			jointImageView.setImageBitmap(bmp);
			jointImage = new FrameLayout(getContext());
			jointImage.addView(jointImageView);
		} else {
			Log.d(LOG_TAG, "接続箱の画像が存在しない。初期画像を使用する");
			jointImage = new FrameLayout(getContext());
			jointImage.setBackgroundResource(R.drawable.joint_window_sample_100_90);
		}
		jointImageFrame.addView(jointImage, new FrameLayout.LayoutParams(
				(int) (jointWidth * GlobalTop.displayScale),
				(int) (jointHeight * GlobalTop.displayScale),
				Gravity.CENTER));
		}
		
		// Monitor
		if( Global2.selectedMonitor != null ){
			monitorTexts[0].setText("カラーモニタ\n"
					+ Global2.selectedMonitor.monitorType);
			monitorTexts[1].setText(""+ Global2.monitorSize);
			// Amount is price times monitorSize, for example 50000 times 1 giving "50,000円".
			monitorTexts[2].setText(String.format("%1$,3d", Global2.selectedMonitor.price * Global2.monitorSize )
					+"円" );
			monitorTexts[3].setText(Global2.selectedMonitor.detail1
					+ "\n" + Global2.selectedMonitor.detail2);

			// 画像を差し替える
			monitorImageFrame.removeView(monitorImage);
			int monitorWidth, monitorHeight;
			String monitorImageFile = GlobalTop.itemsPass + "/"
					+ Global2.selectedMonitor.imageFileName;
			// The monitor box here is 88 by 70, taller than the constructor's 83 by 62.
			monitorWidth = (int) (88);
			monitorHeight = (int) (70);
			File monitorFile = new File(monitorImageFile);
			if (monitorFile.exists()) {
				Log.d(LOG_TAG, "モニタの画像が存在する。画像を差し替える");
				Bitmap bmp = BitmapFactory.decodeFile(monitorImageFile);
				ImageView monitorImageView = new ImageView(getContext());
				monitorImageView.setImageBitmap(bmp);
				monitorImage = new FrameLayout(getContext());
				monitorImage.addView(monitorImageView);
			} else {
				Log.d(LOG_TAG, "モニタの画像が存在しない。初期画像を使用する");
				monitorImage = new FrameLayout(getContext());
				monitorImage.setBackgroundResource(R.drawable.monitor_window_sample_100_90);
			}
			monitorImageFrame.addView(monitorImage, new FrameLayout.LayoutParams(
					(int) (monitorWidth * GlobalTop.displayScale),
					(int) (monitorHeight * GlobalTop.displayScale),
					Gravity.CENTER));
		}
		// required materials
		materialTexts[0].setText(Global2.materialTitle);
		// Materials amount from Global2.materialCost, for example 120000 giving "120,000円". The
		// quantity cell keeps its fixed "1".
		materialTexts[2].setText(String.format("%1$,3d", Global2.materialCost )+"円" );
		materialTexts[3].setText(Global2.materialDetail );
		// construction cost
		constructionCostTexts[0].setText(Global2.constructionTitle);
		// Construction amount from Global2.constructionCost, formatted the same way.
		constructionCostTexts[2].setText(String.format("%1$,3d", Global2.constructionCost)+"円" );
		constructionCostTexts[3].setText(Global2.constructionCostDetail);
		
		// Other 1
		other1Texts[0].setText("" + Global2.other1Title);
		// Any nonzero otherCost, including a negative one, counts as one item: quantity 1 and the
		// formatted amount. Zero gives quantity 0 and a blank amount. Global2.otherSize only
		// reflects this after changeDisplays has run.
		if (Global2.otherCost != 0) {
			other1Texts[2].setText(String.format("%1$,3d",
					Global2.otherCost)
					+ "円");
			Global2.otherSize = 1;
			other1Texts[1].setText(""+Global2.otherSize);
		} else {
			Global2.otherSize = 0;
			other1Texts[1].setText(""+Global2.otherSize);
			other1Texts[2].setText("");
		}
		// As with the title, a null detail is shown as the text "null".
		other1Texts[3].setText("" + Global2.otherDetail);

	}
	
	// 画像ファイルを表示枠に収まるように縮小して読み込む。ファイルが無い場合はnull
	private Bitmap loadBitmap(Resources res, final String fileName) {
		File photoFile = new File(fileName);
		Bitmap bitmap = null;
		Log.d(LOG_TAG,"パス="+fileName);
		// Only the file's existence is checked before decoding.
		if (photoFile.exists()) {
			// The full image is decoded first, then resampled. Peak memory therefore follows the
			// original photo's size.
			Bitmap bmp = BitmapFactory.decodeFile(fileName);
			int w = bmp.getWidth();
			int h = bmp.getHeight();

			float scaleW = WINDOW_SIZE / w;
			float scaleH = WINDOW_SIZE / h;

			float scale = Math.min(scaleW, scaleH);

			Matrix mtx = new Matrix();
			// displayScale is folded into the matrix, so the result is already in screen pixels,
			// for example 150 by 75 for a 400 by 200 photo at scale 1.5.
			mtx.postScale(scale * GlobalTop.displayScale, scale * GlobalTop.displayScale);

			Log.d(LOG_TAG, "原画のW:" + w + ", H:" + h );
			// createBitmap with filter set to true applies smoothing while resampling the whole
			// source area.
			bitmap = Bitmap.createBitmap(bmp, 0, 0, w, h, mtx, true);
		} else {
			// Leaves bitmap null so the caller swaps in its bundled placeholder.
			Log.d(LOG_TAG, "ファイル無いよ！初期画像で");
		}
		return bitmap;
	}
	
	/**
	 * Each press builds a new AlertDialog around a new dialog layout and overwrites the dialog
	 * field. Nothing is kept from earlier presses except through Global2.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == MaterialButton) {
			// Required Materials
			AlertDialog.Builder mDialog = new AlertDialog.Builder(getContext());
			// The layout receives dialogHandler, which it can post to when it finishes so that
			// this view closes the dialog and notifies the owner.
			mDialog.setView(new Page4MaterialDialogLayout(getContext(), dialogHandler));
			dialog = mDialog.create();
			dialog.show();
		} else	if ( v.getId() == ConstructButton ) {
			// Construction Cost
			AlertDialog.Builder cDialog = new AlertDialog.Builder(getContext());
			// The construction cost dialog is wired the same way as the materials one.
			cDialog.setView(new Page4ConstructDialogLayout(getContext(), dialogHandler));
			dialog = cDialog.create();
			dialog.show();
		} else if (v.getId() == OtherButton) {
			// Other 1
			AlertDialog.Builder oDialog = new AlertDialog.Builder(getContext());
			// The other-cost dialog is wired the same way. The three branches differ only in the
			// layout class.
			oDialog.setView(new Page4OtherCostDialogLayout(getContext(), dialogHandler));
			dialog = oDialog.create();
			dialog.show();
		}
	}

}
