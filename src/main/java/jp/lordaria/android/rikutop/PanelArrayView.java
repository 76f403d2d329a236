/*
 * Previews the rack layout. Each draw tiles the sample panel image GlobalRikuTop.col across and
 * GlobalRikuTop.row down, stores the result in GlobalRikuTop.arrBitmap, and draws it shrunk and
 * centred in a 650 x 350 window with a 40-unit margin.
 */
package jp.lordaria.android.rikutop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;

/*
 * 架台のモジュール配置（列×段）のプレビュー.
 * 架台画像（1px = 1cm）を GlobalRikuTop.arrBitmap に作る.
 */
public class PanelArrayView extends View {

	final float WINDOW_WIDTH = 650f;
	final float WINDOW_HEIGHT = 350f;
	final float MARGIN = 40f;

	public PanelArrayView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// パネル1枚の大きさ（cm）.
		int panelW = (int) (GlobalRikuTop.solarPanel.widthMM / 10);
		// The int cast drops any remainder below a whole centimetre, and the result sets each
		// tile's pixel size.
		int panelH = (int) (GlobalRikuTop.solarPanel.lengthMM / 10);

		// 架台画像の作成.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.panel_layout_sample_137_102);
		Bitmap arrBmp = Bitmap.createBitmap(panelW * GlobalRikuTop.col, panelH * GlobalRikuTop.row, Bitmap.Config.ARGB_8888);
		Canvas arrCanvas = new Canvas(arrBmp);
		for (int i = 0; i < GlobalRikuTop.row; i++) {
			for (int j = 0; j < GlobalRikuTop.col; j++) {
				arrCanvas.drawBitmap(bmp, null, new Rect(j * panelW, i * panelH, (j + 1) * panelW, (i + 1) * panelH), null);
			}
		}
		// The shared bitmap is rebuilt on every draw, so it always matches the current col and
		// row.
		GlobalRikuTop.arrBitmap = arrBmp;

		// 窓の中に収まるように縮小して中央に描画.
		float scale = Math.min((WINDOW_WIDTH - MARGIN * 2) / arrBmp.getWidth(), (WINDOW_HEIGHT - MARGIN * 2) / arrBmp.getHeight());
		// For 3 columns of 100 and 2 rows of 150 the image is 300 x 300; scale is min(570 / 300,
		// 270 / 300) = 0.9, giving 270 x 270 drawn from x 190, y 40 before display scaling.
		float w = arrBmp.getWidth() * scale;
		float h = arrBmp.getHeight() * scale;
		canvas.drawBitmap(arrBmp, null, new RectF(
				(WINDOW_WIDTH - w) / 2 * GlobalTop.displayScale,
				(WINDOW_HEIGHT - h) / 2 * GlobalTop.displayScale,
				(WINDOW_WIDTH + w) / 2 * GlobalTop.displayScale,
				(WINDOW_HEIGHT + h) / 2 * GlobalTop.displayScale), null);
	}
}
