/*
 * Holds one saleable item's index, name, URL, link and last-update text, and turns the numeric
 * type code string into a file extension, which is stored as its type.
 */
package jp.lordaria.android.setting;

/**
 * Virtualize variable for saleable item.
 */
public class SalesItem {

	public int index;
	public String name;
	public String url;
	public String link;
	public String lastUpdate;
	public String type;
	
	public SalesItem(int index, String name, String type, String url, String link, String lastUpdate){
		this.index = index;
		this.name = name;
		this.url = url;
		this.link = link;
		this.lastUpdate = lastUpdate;
		
		// Codes "1" to "4" give movie, PDF, image and link; any other code gives the empty
		// Type_Other, and a null type throws NullPointerException.
		if(type.equals("1")){
			this.type = Type_Movie;
		} else if(type.equals("2")){
			this.type = Type_PDF;
		} else if(type.equals("3")){
			this.type = Type_Image;
		} else if(type.equals("4")){
			this.type = Type_Link;
		} else {
			this.type = Type_Other;
		}
	}
	
	public final static String Type_Movie = ".mp4";
	public final static String Type_PDF = ".pdf";
	public final static String Type_Image = ".png";
	public final static String Type_Link = ".png";
	public final static String Type_Other = "";
}
