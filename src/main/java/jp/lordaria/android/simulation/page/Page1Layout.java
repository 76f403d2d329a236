/*
 * Lays out page 1 for choosing the solar system. The top band has a title, a column per
 * Global2.panelUnits entry and the total expected output. The bottom band has a left control panel
 * and a window picture. Unit columns and the left panel share p1Handler, and any message they send
 * makes the page recompute totals, refresh its buttons and redraw the window. changeTotalElecPower
 * sums panel counts and output from Global2.panelUnits, writes the per-unit and total labels, and
 * stores both totals back into Global2.
 */
package jp.lordaria.android.simulation.page;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.simulation.PanelUnit;
import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;

public class Page1Layout extends LinearLayout {
    public static final int MP = LayoutParams.MATCH_PARENT;
    public static final int WC = LayoutParams.WRAP_CONTENT;
    private static final String LOG_TAG = "Page1Layout";

    LinearLayout firstLayout;
    LinearLayout secondLayout;
    Button button;
    Page1PanelSizeDialogLayout panelSizeDialog;

    TextView totalElecPowerView;
    FrameLayout rightLayout;
    FrameLayout panelLayout;

    public Page1UnitLayout[] unitLayouts;

    Page1LeftLayout leftLayout;

    private Page1WindowView windowView;

    /**
     * A Handler built with no arguments is tied to the looper of the thread that constructs this
     * layout. The message content is ignored, so any message means the units changed.
     */
    private Handler p1Handler = new Handler() {

        public void handleMessage(Message msg) {

            changeTotalElecPower();
            leftLayout.buttonRefresh();
            windowView.invalidate();
        }
    };

    public Page1Layout(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);

        // 上部レイアウト
        firstLayout = new LinearLayout(context);
        firstLayout.setOrientation(LinearLayout.VERTICAL);
        firstLayout.setBackgroundResource(R.drawable.panel_rtgray);
        // The 350 scaled top band holds a 70 high title, a 200 high unit row, and the total label
        // in the remaining 80.
        addView(firstLayout, MP, (int) (350 * GlobalTop.displayScale));

        TextView titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(35f);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText("太陽光システム選択");
        firstLayout.addView(titleView, MP, (int) (70 * GlobalTop.displayScale));

        LinearLayout unitLayout = new LinearLayout(context);
        firstLayout.addView(unitLayout, MP, (int) (200 * GlobalTop.displayScale));

        // パネルユニット分のレイアウト生成
        unitLayouts = new Page1UnitLayout[Global2.panelUnits.size()];
        // unitLayouts has the size of panelUnits at construction, and changeTotalElecPower indexes
        // it by the current size, so the list must not grow afterwards.
        for (int i = 0; i < Global2.panelUnits.size(); i++) {

            // 空GAP
            FrameLayout gap = new FrameLayout(context);
            unitLayout.addView(gap, (int) (15 * GlobalTop.displayScale), MP);

            unitLayouts[i] = new Page1UnitLayout(context, i, Global2.panelUnits.get(i), p1Handler);
            unitLayouts[i].panelSizeView.setTag(Integer.valueOf(i));// タグ付け

            unitLayout.addView(unitLayouts[i], (int) (170 * GlobalTop.displayScale), -1);
            // Each unit has a 15 gap before it. A 10 gap and a 1 px black divider follow every
            // unit except the last, so the row never ends in a divider.
            if (i != Global2.panelUnits.size() - 1) {

                // 空GAP
                FrameLayout gap2 = new FrameLayout(context);
                unitLayout.addView(gap2, (int) (10 * GlobalTop.displayScale), MP);

                FrameLayout lineView = new FrameLayout(context);
                lineView.setBackgroundColor(Color.BLACK);
                unitLayout.addView(lineView, 1, MP);
            }
        }

        // 上部のテキスト部分
        totalElecPowerView = new TextView(context);
        totalElecPowerView.setGravity(Gravity.RIGHT);
        totalElecPowerView.setTextColor(Color.BLACK);
        totalElecPowerView.setTextSize(30f);
        totalElecPowerView.setText("予想合計出力：kW");
        firstLayout.addView(totalElecPowerView, MP, MP);

        secondLayout = new LinearLayout(context);
        secondLayout.setOrientation(LinearLayout.HORIZONTAL);
        secondLayout.setBackgroundResource(R.drawable.panel_rtgray);
        addView(secondLayout, MP, -1);

        // 左レイアウト
        leftLayout = new Page1LeftLayout(context);
        secondLayout.addView(leftLayout, (int) (400 * GlobalTop.displayScale), -1);
        // Sharing p1Handler lets left panel actions update the totals and the window drawing too.
        leftLayout.setHandler(p1Handler);

        rightLayout = new FrameLayout(context);
        secondLayout.addView(rightLayout, (int) (400 * GlobalTop.displayScale), -1);

        panelLayout = new FrameLayout(context);
        panelLayout.setBackgroundResource(R.drawable.window);
        rightLayout.addView(panelLayout, new FrameLayout.LayoutParams(
                (int) (380 * GlobalTop.displayScale), -1));

        // 窓描画
        windowView = new Page1WindowView(context);
        // Added after panelLayout, so it draws over the window background.
        rightLayout.addView(windowView, -1, -1);

        // Fills the labels and Global2 totals from the starting unit data before the page is first
        // shown.
        changeTotalElecPower();

    }

    /**
     * Reads every unit in order, writes its labels, and stores the sums in Global2.totalPanelSize
     * and Global2.totalUnitElecPower for use outside this page.
     */
    private void changeTotalElecPower() {
        float totalElecPower = 0f;
        int totalPanelSize = 0;
        for (int i = 0; i < Global2.panelUnits.size(); i++) {
            PanelUnit panelUnit = Global2.panelUnits.get(i);
            totalPanelSize += panelUnit.panelSize;
            unitLayouts[i].panelSizeView.setText(panelUnit.panelSize + "枚");

            float elecPower = panelUnit.maxElectricity;
            totalElecPower += elecPower;
            // Rounds to tenths by integer arithmetic. For example, 4.56 becomes round(45.6) = 46,
            // which is 4 and remainder 6, so the label reads 4.6kW.
            int iElecPower = Math.round(elecPower * 10f) / 10;
            int ielecPower = Math.round(elecPower * 10f) % 10;
            unitLayouts[i].maxElecView.setText(iElecPower + "." + ielecPower + "kW");
        }

        Global2.totalPanelSize = totalPanelSize;

        // 上部:予想合計出力
        Global2.totalUnitElecPower = totalElecPower;
        // The same method at three decimals. For example, 5.1234 gives round(5123.4) = 5123, which
        // is 5 and 123. %03d pads the fraction, so 0.05 gives 50 and shows as 0.050kW, not 0.50.
        int iTotalElec = Math.round(totalElecPower * 1000f) / 1000;
        int ielec = Math.round(totalElecPower * 1000f) % 1000;
        totalElecPowerView.setText("予想合計出力：" + iTotalElec + "."
                + String.format("%1$03d", Integer.valueOf(ielec)) + "kW");

        // Runs after the totals are stored, so the left panel buttons see the new Global2 values.
        leftLayout.buttonRefresh();

    }
}
