/*
 * Draws the details of the panel held in GlobalMap.solarPanel: a picture centred near the left,
 * three labelled dimensions, then output and name lines beneath. Each onDraw rebuilds the text
 * from the current panel and loads the picture again through loadBitmap. When the file is missing
 * or cannot be decoded, loadBitmap returns null and onDraw falls back to a bundled sample image.
 */
package jp.lordaria.android.tapssolar2.map.page;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

import java.io.File;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;
import jp.lordaria.android.tapssolar2.map.GlobalMap;

public class Page6WindowView extends View {

	private static final String LOG_TAG = "Page6WindowView";
	/**
	 * Computed once when the class is initialised, so GlobalTop.displayScale must already hold its
	 * final value by then.
	 */
	private static final float WINDOW_SIZE = 100 * GlobalTop.displayScale;
	final String[] labels = { "幅", "高さ", "厚み" };
	Paint paint;

	public Page6WindowView(Context context) {
		super(context);

		paint = new Paint();
		paint.setAntiAlias(true);
	}

	@Override
	 protected void onDraw(Canvas canvas) {

		String[] infos1 = {
				GlobalMap.solarPanel.widthMM + "mm",
				GlobalMap.solarPanel.lengthMM + "mm",
				GlobalMap.solarPanel.heightMM + "mm" };
		String[] infos2 = {
				"公称最大出力 : " + GlobalMap.solarPanel.elecPow + "W",
				"" + GlobalMap.solarPanel.panelName };

			String filePath = GlobalTop.itemsPass + "/" + GlobalMap.solarPanel.imageFileName;
			Bitmap imgBitmap = loadBitmap(getResources(), filePath);
			if (imgBitmap == null) {
				imgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.panel_window_sample_100_90);
			}

			// Subtracting half the bitmap's width and height centres the image on the point (100,
			// 100) times the scale.
			canvas.drawBitmap(imgBitmap, 100 * GlobalTop.displayScale - imgBitmap.getWidth() * 0.5f,
					100 * GlobalTop.displayScale - imgBitmap.getHeight() * 0.5f, null);

			paint.setColor(Color.WHITE);
			paint.setTextSize(14 * GlobalTop.displayScale);

			for (int i = 0; i < labels.length; i++) {
				// Rows step down by 25 scaled units; at scale 1 the label baselines sit at y = 80,
				// 105 and 130, and each value is drawn on the same row as its label.
				canvas.drawText(labels[i], 210 * GlobalTop.displayScale,
								80 * GlobalTop.displayScale + 25 * GlobalTop.displayScale * i, paint);
				float width = paint.measureText(infos1[i]);
				// Each value's x is 370 scaled minus its measured width times the scale, so longer
				// values start further left.
				canvas.drawText(infos1[i], 370 * GlobalTop.displayScale - width * GlobalTop.displayScale,
								80 * GlobalTop.displayScale  + 25 * GlobalTop.displayScale * i, paint);
			}

			for (int i = 0; i < infos2.length; i++) {
				canvas.drawText(infos2[i], 50 * GlobalTop.displayScale,
								180 * GlobalTop.displayScale + 25 * GlobalTop.displayScale * i, paint);
			}
	}

	private Bitmap loadBitmap(Resources res, String name) {

		Bitmap bmp = null;
		File file = new File(name);
		Log.d(LOG_TAG, "パス=" + name);

		if(file.exists()) {

			// 画像のサイズを取得
			bmp = BitmapFactory.decodeFile(name);
			if (bmp == null) {
				// 読めない画像は初期画像に任せる
				return null;
			}
			int w = bmp.getWidth();
			int h = bmp.getHeight();

			// r is the smaller of the two ratios, so the whole image fits a square of side
			// WINDOW_SIZE * displayScale; with that side at 100, a 400 x 200 image gives rw 0.25,
			// rh 0.5 and r 0.25, and becomes 100 x 50.
			float rw = (WINDOW_SIZE * GlobalTop.displayScale) / w;
			float rh = (WINDOW_SIZE * GlobalTop.displayScale) / h;
			float r = Math.min(rw, rh);

			Matrix matrix = new Matrix();
			matrix.postScale(r, r);

			Log.d(LOG_TAG, "原画のW:" + w + ", H:" + h);
			// 拡大縮小
			bmp = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);

		} else {
			Log.d(LOG_TAG, "ファイル無いよ！初期画像で");
			// null を返し、呼び出し側で初期画像を使う
		}

		return bmp;
	}
}
