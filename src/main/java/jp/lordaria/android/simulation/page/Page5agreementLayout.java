/*
 * Draws a fixed, multi-section agreement text in white onto a custom View, in three blocks:
 * personal information handling, explanation policy and a request for a detailed estimate. Every
 * coordinate and text size is a base value multiplied by GlobalTop.displayScale, so the layout
 * grows or shrinks uniformly with that shared scale. Nothing is measured or wrapped at runtime;
 * each line is placed at a hand-picked baseline.
 */
package jp.lordaria.android.simulation.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import jp.lordaria.android.tapssolar2.GlobalTop;

public class Page5agreementLayout extends View {
	/**
	 * A single Paint is reused for every line, so each block sets its text size before drawing and
	 * the order of those calls decides which size each line gets.
	 */
	private Paint paint = new Paint();

	/**
	 * Only color and anti-aliasing are fixed here; text size is left to draw because it changes
	 * between headings and body text.
	 */
	public Page5agreementLayout(Context context) {
		super(context);
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
	}

	/**
	 * Each call draws the whole text again from the top, reading GlobalTop.displayScale afresh, so
	 * a changed scale applies on the next redraw.
	 */
	@Override
	public void draw(Canvas canvas) {

		// This is set first on every call because the previous draw left the shared Paint at size
		// 20. Base size 30 is used for section titles.
		paint.setTextSize(30f * GlobalTop.displayScale);
		// The y values are text baselines, not tops. For example, with a displayScale of 2 this
		// title's baseline lands at 60 px and its x at 300 px.
		canvas.drawText("個人情報等の取扱に関して", 150f*GlobalTop.displayScale, 30f*GlobalTop.displayScale, paint);
		
		paint.setTextSize(20f * GlobalTop.displayScale);
		canvas.drawText("1.個人情報保護方針", 10f*GlobalTop.displayScale, 80f*GlobalTop.displayScale, paint);
		
		// Body lines step 30 units apart, with wider gaps of 40 to 60 units before and after
		// headings. Any inserted line means shifting every later y by hand.
		canvas.drawText("①個人情報の取扱いに関する法令、国が定める指針その他の規範を遵守します。", 10f*GlobalTop.displayScale, 120f*GlobalTop.displayScale, paint);
		
		canvas.drawText("②お客様からの個人情報に関するお問合せに、誠実かつ迅速に対応します。", 10f*GlobalTop.displayScale, 150f*GlobalTop.displayScale, paint);

		canvas.drawText("③個人情報の漏えい、滅失またはき損の防止措置を講ずると共に、万一の発生", 10f*GlobalTop.displayScale, 180f*GlobalTop.displayScale, paint);
		// Long sentences are pre-split into separate drawText calls. A continuation line starting
		// with a full-width space lines up under the text after its numbered marker.
		canvas.drawText("　時には速やかな是正対策を実施します。", 10f*GlobalTop.displayScale, 210f*GlobalTop.displayScale, paint);
		
		
		canvas.drawText("2.利用目的について", 10f*GlobalTop.displayScale, 270f*GlobalTop.displayScale, paint);

		canvas.drawText("弊社は、利用目的をできる限り特定したうえで、あらかじめ本人の同意を得た", 10f*GlobalTop.displayScale, 310f*GlobalTop.displayScale, paint);
		canvas.drawText("場合および個人情報の保護に関する法律、その他法令により例外として取り扱", 10f*GlobalTop.displayScale, 340f*GlobalTop.displayScale, paint);
		canvas.drawText("うことが認められている場合を除き、以下の利用目的の範囲内で個人情報を利", 10f*GlobalTop.displayScale, 370f*GlobalTop.displayScale, paint);
		canvas.drawText("用します。", 10f*GlobalTop.displayScale, 400f*GlobalTop.displayScale, paint);
		
		canvas.drawText("①太陽光発電システム設置の詳細見積のご提供のため", 10f*GlobalTop.displayScale, 430f*GlobalTop.displayScale, paint);
		canvas.drawText("②当社または正式な手続きを経た業務委託先(第三者)から案内等をするため", 10f*GlobalTop.displayScale, 460f*GlobalTop.displayScale, paint);
		canvas.drawText("③個人を識別することができない集約的データ等としてマーケティング活動に", 10f*GlobalTop.displayScale, 490f*GlobalTop.displayScale, paint);
		canvas.drawText("　使用するため", 10f*GlobalTop.displayScale, 520f*GlobalTop.displayScale, paint);
		canvas.drawText("④メールマガジン配信のため", 10f*GlobalTop.displayScale, 550f*GlobalTop.displayScale, paint);
		canvas.drawText("⑤太陽光発電システム等のお見積り提出前のご診断日のためのご連絡のため", 10f*GlobalTop.displayScale, 580f*GlobalTop.displayScale, paint);
		
		canvas.drawText("3.個人情報の第三者提供について", 10f*GlobalTop.displayScale, 640f*GlobalTop.displayScale, paint);

		canvas.drawText("弊社は以下の場合を除き、個人情報を第三者に開示・提供しません。", 10f*GlobalTop.displayScale, 690f*GlobalTop.displayScale, paint);
		
		canvas.drawText("①お客様の事前の承諾を得た場合", 10f*GlobalTop.displayScale, 720f*GlobalTop.displayScale, paint);
		canvas.drawText("②業務委託会社に対して、上記利用目的の為に必要な範囲で個人情報等の取扱", 10f*GlobalTop.displayScale, 750f*GlobalTop.displayScale, paint);
		canvas.drawText("　を委託する場合。", 10f*GlobalTop.displayScale, 780f*GlobalTop.displayScale, paint);
		canvas.drawText("③法令の定めにより開示を求められた場合", 10f*GlobalTop.displayScale, 810f*GlobalTop.displayScale, paint);
		
		canvas.drawText("4.個人情報の開示・訂正・停止等の取扱について", 10f*GlobalTop.displayScale, 870f*GlobalTop.displayScale, paint);

		canvas.drawText("弊社は、お客様ご自身の個人情報に関し、開示・訂正・利用停止等の連絡を受", 10f*GlobalTop.displayScale, 920f*GlobalTop.displayScale, paint);
		canvas.drawText("けた場合には、速やかに合理的な対応を致します。", 10f*GlobalTop.displayScale, 950f*GlobalTop.displayScale, paint);

		
		// Size 30 is restored for the second block's title, and then dropped back to 20 before its
		// body lines.
		paint.setTextSize(30f * GlobalTop.displayScale);
		canvas.drawText("説明方針について", 200f*GlobalTop.displayScale, 1010f*GlobalTop.displayScale, paint);

		paint.setTextSize(20f * GlobalTop.displayScale);
		canvas.drawText("1・説明方針", 10f*GlobalTop.displayScale, 1060f*GlobalTop.displayScale, paint);

		canvas.drawText("①弊社はお客様に商品内容を正しくご理解いただけるよう説明内容や説明方法", 10f*GlobalTop.displayScale, 1090f*GlobalTop.displayScale, paint);
		canvas.drawText("　を創意工夫し、適正な販売・勧誘活動を行って参ります。", 10f*GlobalTop.displayScale, 1120f*GlobalTop.displayScale, paint);

		canvas.drawText("②弊社は商品に関するお客様の知識・経験、購入目的、資力状況等を総合的に", 10f*GlobalTop.displayScale, 1150f*GlobalTop.displayScale, paint);
		canvas.drawText("　勘案し、お客様の意向と実状に応\u3057\u3099た商品の販売等に努めます。", 10f*GlobalTop.displayScale, 1180f*GlobalTop.displayScale, paint);

		canvas.drawText("③弊社はお客様への商品説明については、販売・勧誘形態に応\u3057\u3099てお客様本位", 10f*GlobalTop.displayScale, 1210f*GlobalTop.displayScale, paint);
		canvas.drawText("　の方法等の創意工夫に努めます。特に販売・勧誘形態にあたっては、お客様", 10f*GlobalTop.displayScale, 1240f*GlobalTop.displayScale, paint);
		canvas.drawText("　の立場に立って、時間帯や勧誘場所について十分に配慮して参ります。", 10f*GlobalTop.displayScale, 1270f*GlobalTop.displayScale, paint);

		paint.setTextSize(30f * GlobalTop.displayScale);
		// This title's x of 150 differs from the previous title's 200, so centering comes from
		// hand-picked x values rather than measured text width.
		canvas.drawText("詳しいお見積りについて", 150f*GlobalTop.displayScale, 1330f*GlobalTop.displayScale, paint);

		paint.setTextSize(20f * GlobalTop.displayScale);
		canvas.drawText("今回実施しました太陽光発電システム設置シミュレーションを基に、より詳細", 10f*GlobalTop.displayScale, 1370f*GlobalTop.displayScale, paint);
		canvas.drawText("な提案・見積書を御社に依頼いたします。", 10f*GlobalTop.displayScale, 1400f*GlobalTop.displayScale, paint);
		// A closing word at x 650 units on the final baseline, 1450 units down, marks the end of
		// the text.
		canvas.drawText("以上", 650f*GlobalTop.displayScale, 1450f*GlobalTop.displayScale, paint);
		
	}
}
