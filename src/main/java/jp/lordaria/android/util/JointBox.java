/*
 * Plain data holder for one joint box product, whose constructor copies its eleven arguments into
 * public, mutable fields without any checks.
 */
package jp.lordaria.android.util;

/**
 * 商品接続箱データの受け皿
 */
public class JointBox {

  public String  id;
  public String  makerName;
  public String  jointName;
  public int     widthMM;
  public int     lengthMM;
  public int     heightMM;
  public String  imageFileName;
  public String  detail1;
  public String  detail2;
  public int     price;
  public String  jointType;
  
  /**
   * The argument order differs from the field order (jointType and price come right after
   * jointName), so callers must follow this signature, not the field list.
   */
  public JointBox(
		String id,
		String makerName,
		String jointName,
		String jointType,
		int price,
		int widthMM,
		int lengthMM,
		int heightMM,
		String detail1,
		String detail2,
		String imageFileName) {
	  
	  this.id = id;
	  this.makerName = makerName;
	  this.jointName = jointName;
	  this.jointType = jointType;

	  this.price = price;
	  this.widthMM = widthMM;
	  this.lengthMM = lengthMM;
	  this.heightMM = heightMM;

	  this.detail1 = detail1;
	  this.detail2 = detail2;
	  
	  this.imageFileName = imageFileName;
	  
  }
  
}
