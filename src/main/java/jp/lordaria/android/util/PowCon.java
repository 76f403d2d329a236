/*
 * Holds one power conditioner's catalogue data in public fields that the constructor sets once;
 * ProductManage builds these from server JSON.
 */
package jp.lordaria.android.util;

/**
 * パワコンのクラス
 *
 */
public class PowCon {

    public String id;                       // id
    public String makerName;                // メーカー名
    public String powConName;               // パワコン名
    public String powConType;               // パワコン型番
    /**
     * ProductManage fills this in kW, having multiplied the server's W value by 0.001.
     */
    public float maxPow;                    // 最大定格出力
    public float efficiency;				// 公称変換効率

    // パワコン寸法
    public float widthMM;
    public float lengthMM;
    public float heightMM;

    public int price;
    /**
     * Either the product ID plus ".png", or an empty string when the product has no image URL.
     */
    public String imageFileName; //画像ファイル名

    public PowCon(String id, String makerName, String powConName, String powConType, float maxPow,
                  float efficiency, float widthMM, float lengthMM, float heightMM, int price,
                  String imageFileName)
    {
        this.id = id;
        this.makerName = makerName;
        this.powConName = powConName;
        this.powConType = powConType;
        this.maxPow = maxPow;
        this.efficiency = efficiency;
        this.widthMM = widthMM;
        this.lengthMM = lengthMM;
        this.heightMM = heightMM;
        this.price = price;
        this.imageFileName = imageFileName;
    }
}
