/*
 * Loan repayment calculators. gankinKinto builds per-instalment schedules for equal-principal
 * repayment, and ganriKinto returns the fixed payment for equal-instalment repayment. Both split
 * the loan into a monthly part (net of down payment and bonus total) and a bonus part repaid twice
 * a year. Both treat rate as a yearly fraction, so 1 + rate/12 is the monthly growth factor.
 */
package jp.lordaria.android.util;

import android.util.Log;

public class RoanSimulater {
    /**
     * 元金均等返済での各回の返済額を算出します。
     * [0]は毎月の返済額、[1]はボーナス時の返済額です。
     *
     * @param totalPrice
     *            借入金
     * @param headPrice
     *            頭金
     * @param rate
     *            年利率
     * @param payYear
     *            返済期間（年）
     * @param  bonusTotalMoney
     *            ボーナス返済分の合計額
     */
    public static double[][] gankinKinto(int totalPrice, int headPrice, double rate,int payYear,int bonusTotalMoney ) {
        double zandaka = totalPrice-headPrice;//残債務額
        zandaka-=bonusTotalMoney;//ボーナス返済分を引いておく

        final double bankrat = rate/12;//月当たりの利息
        //(月あたり返済額（元金均等））
        final double payperMonth= (zandaka /12)/payYear;
        System.out.println("元金返済額="+payperMonth+"円");

        //一気に算出
        double[][] zandakaandInterest = new double[2][payYear*12];

        for(int i = 0;i<payYear*12;i++){

            double h = (1.0/12)/payYear+bankrat;//元金分の割合と月当たりの利息
            // Each month pays the same principal plus interest on the remaining balance, so the
            // amount falls by zandaka*bankrat/(12*payYear) per step; e.g. 1200 at 0.12 over 1 year
            // gives 112, then 111.
            double t = zandaka*h - (i/12.0/payYear)*zandaka*bankrat;//i+1回目の返済額

            zandakaandInterest[0][i] = t;
        }

//        ボーナス
        zandaka = bonusTotalMoney;

        double bankrat1 = rate/2;//半年当たりの利息

        //一気に算出
        for(int i = 0;i<payYear*2;i++){

            double h = 0.5/payYear+bankrat1;//元金分の割合と半年当たりの利息
            double t = zandaka*h - (i/2.0/payYear)*zandaka*bankrat1;//i+1回目の返済額

            // Row 1 has payYear*12 slots, but only the first payYear*2 are filled; the rest stay
            // 0.0.
            zandakaandInterest[1][i] = t;
        }
        return zandakaandInterest;
    }

    /**
     * 元利均等返済での毎回の返済額を算出します。
     * [0]は毎月の返済額、[1]はボーナス時の返済額です。
     *
     * @param totalPrice
     *            借入金
     * @param headPrice
     *            頭金
     * @param rate
     *            年利率
     * @param payYear
     *            返済期間（年）
     * @param  BonusTotalMoney
     *            ボーナス返済分の合計額
     */
    public static double[] ganriKinto(int totalPrice, int headPrice, double rate,int payYear, int BonusTotalMoney ){
        Log.d("LoanSimulater","借入額:"+totalPrice+", 頭金:"+headPrice+", ボーナス:"+BonusTotalMoney+", 利率:"+rate+", 期間:"+payYear);
        double zandaka1 = totalPrice-headPrice-BonusTotalMoney;//借入残高
        double bankrat1 = rate/12;//月当たりの利息
        double kpowincrease = 1 + bankrat1;
        double justforcalc = Math.pow(kpowincrease, payYear*12);
        // Annuity formula P·r·(1+r)^n/((1+r)^n−1); e.g. 1200 at 0.12 over 1 year gives about
        // 106.62 per month. With rate 0 it becomes 0/0 and yields NaN.
        double k = justforcalc  * bankrat1 * zandaka1 / (justforcalc -1);
        System.out.println("返済額= " +k+"円");


        double zandaka2 = BonusTotalMoney;
        double bankrat2 = rate/2;//半年当たりの利息
        double kpowincrease2 = 1 + bankrat2;
        double justforcalc2 = Math.pow(kpowincrease2, payYear*2);
        double k2 = justforcalc2 * bankrat2 * zandaka2 / (justforcalc2-1);
        System.out.println("ボーナスの返済額 = " +k2+"円");

        double ans[] = {k,k2};
        return   ans;
    }
}
