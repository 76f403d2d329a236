/*
 * Converts between map points and address text with Android's Geocoder in the Japanese locale.
 * Coordinates are scaled between GeoPoint's microdegree integers and the decimal degrees that
 * Geocoder uses, and each direction falls back to a fixed value on failure.
 */
package jp.lordaria.android.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.maps.GeoPoint;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * ジオメトリの計算に関するメソッドを集めとく場所
 */
public class GeoMath {
	/**
	 * 緯度/経度から住所を求める(リバースジオコーディング)
	 * 
	 * @return 住所(失敗した場合は失敗メッセージ)
	 */
	public static String geoPointToAddress (			//住所取得(全てString型とする.)
			GeoPoint point,
			Context context) {
		
		String info = "住所の取得に失敗しました";					
	    Geocoder coder = new Geocoder(context, Locale.JAPAN); 
	    // The microdegree integers are divided by one million, for example 34712000 becomes
	    // 34.712.
	    double lati = (double)point.getLatitudeE6()/1000000;
	    double longi = (double)point.getLongitudeE6()/1000000;
	    try { 
			 List<Address> list_address = 
			     coder.getFromLocation(lati, longi, 5); 
			 // Up to five matches are requested, but only the first is used, and address line
			 // index 1 of that match is returned. An empty list or an IOException keeps the
			 // failure message.
			 if(!list_address.isEmpty()) { 
				Address address = list_address.get(0); 
				info = address.getAddressLine(1); 
	        } 
			 else { 
	        } 
		} catch (IOException e) { 
		   
		}  
	   
		return info;
	}
	
	/**
	 * 住所から緯度/経度を求める(ジオコーディング:リバースジオコーディングの逆)
	 * 
	 * @return 緯度/経度(失敗した場合は0,0(アフリカ沖の海上)が返る)
	 */	
	public static GeoPoint geoPointFromAddress(				//緯度経度座標取得
			String address,
			Context context) {

		GeoPoint point = new GeoPoint(0,0);
	    Geocoder coder = new Geocoder(context, Locale.JAPAN); 
		
		// The loop body runs once. Any exception, including an empty result list, breaks out and
		// leaves point at (0,0). The cast truncates, for example 34.7123456 becomes 34712345.
		while (true) {
			List<Address> list_address;
			try { 
			    list_address = coder.getFromLocationName(address, 1); 
				Address ad = (Address)list_address.get(0); 

				point = new GeoPoint(
						(int)(ad.getLatitude()*1000000), 
						(int)(ad.getLongitude()*1000000));
			} 
			catch (Exception e) { 
				//取得失敗
				break;
			} 
			break;
		}		
		return point;
	}
}
