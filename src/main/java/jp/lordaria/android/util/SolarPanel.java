/*
 * Plain holder for one panel model's identity, size, price and cost parameters; the constructor
 * copies each argument into the field of the same name. SensorMath.layoutPanels reads fields with
 * the names widthMM, lengthMM and margin when fitting panels onto a roof.
 */
package jp.lordaria.android.util;

public class SolarPanel
{

    public String id;//パネル一意ID
    public String makerName;
    public String panelName;

    public String panelType;

    public float elecPow;//定格発電量(kw)
    public float widthMM;//パネル幅(mm)
	public float lengthMM;//パネル長さ(mm)
	public float heightMM;//パネル高さ(mm)

	public int price;

	public float margin;//マージン(mm)

	public String imageFileName;//パネル画像

    public int constructBaseCostPerPanel;//工事
    public int constructBaseCostPerKW;//工事
    public int materialBaseCostPerPanel;//材料
    public int materialBaseCostPerKW;//材料

    /**
     * widthPix and lengthPix are not set by the constructor and stay 0.0f until assigned.
     */
    public float widthPix;
    public float lengthPix;

    public SolarPanel( String id, String makerName, String panelName, String panelType, float elecPow, float widthMM, float lengthMM, float heightMM,
    		int price, float margin, String imageFileName, int constructBaseCostPerPanel, int constructBaseCostPerKW, int materialBaseCostPerPanel, int materialBaseCostPerKW ) {

    	this.id = id;
        this.makerName = makerName;
        this.panelName = panelName;

        this.panelType = panelType;

        this.elecPow = elecPow;
        this.widthMM =widthMM;
        this.lengthMM= lengthMM;
        this.heightMM = heightMM;

        this.price = price;

        this.margin = margin;

		this.imageFileName= imageFileName;

        this.constructBaseCostPerPanel = constructBaseCostPerPanel;
        this.constructBaseCostPerKW = constructBaseCostPerKW;
        this.materialBaseCostPerPanel = materialBaseCostPerPanel;
        this.materialBaseCostPerKW = materialBaseCostPerKW;

    }
}
