package jp.lordaria.android.setting;

/**
 * Virtualize variable for image file.
 */
public class ProductImage {
	
	/** The unique identifier */
	String id;
	/**
	 * Stored as given, with no check for null or empty.
	 */
	String productImageUrl;
	
	/**
	 * Sets the images.
	 * 
	 * @param productImageUrl The product image url
	 */
	public ProductImage(String id, String productImageUrl){
		this.id = id;
		this.productImageUrl = productImageUrl;
	}

}
