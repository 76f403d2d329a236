/*
 * Pairs a file name with an address in package-visible fields.
 */
package jp.lordaria.android.top;

public class MiniBanner{
	
	String fileName;
	String address;
	
	public MiniBanner(String fileName, String address){
		this.fileName = fileName;
		this.address = address;
	}
}
