/*
 * Builds a quoted key/value text from the app's static solar simulation state and uploads it as a
 * multipart form to an estimate server. createSimulationResultJson reads Global2, ElecFarmCompany
 * and the selected products and returns the object body without its opening brace, using
 * sarchPrefectureFromAddress to split the address. doPost prepends that brace and login_id, parses
 * the text with JSONObject, copies each expected key into a UTF-8 part, attaches any roof and
 * signature PNGs found in a directory, posts, and reports the result as a Handler message. Both
 * methods must agree on every key and on the product index numbering.
 */
package jp.lordaria.android.util;

import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import jp.lordaria.android.simulation.ElecFarmCompany;
import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.simulation.PanelUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and a log tag, so there is no instance state; each call works from its
 * arguments, the image files it finds and the global simulation fields it reads.
 */
public class SimulationResultManager {
	
	static private final String LOG_TAG = "SimulationResultManager";

	/**********************************************
	 **エコった結果を送信する Postメソッド
	 **********************************************/
    static public void doPost(String jsonStr, String imagePath,final Handler msgHandler,String loginId) {
    	// jsonStr is expected to be the output of createSimulationResultJson, which begins right
    	// after an opening brace and ends with the closing one; prepending the brace and the
    	// login_id pair makes the whole text parse as one object. loginId is inserted without
    	// escaping, so a quote in it makes the JSONObject constructor throw and the handler
    	// receives 402.
    	jsonStr = "{\"login_id\":\""+loginId+"\","+jsonStr;
    	String url = "http://estimate-server.example/tablet/saveEstimate";

        // A new client is created on every call, and its connection manager is shut down only
        // after the response body has been read into a string.
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        MultipartEntity postEntity = new MultipartEntity();
        
    	// Any key missing from the parsed object makes getString or getInt throw JSONException,
    	// which jumps straight to the catch below: no request is sent and the handler receives
    	// 402.
    	try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Every text part is encoded as UTF-8 so Japanese names and labels arrive intact; the
            // response body is also decoded as UTF-8 further down.
            Charset utf = Charset.forName("UTF-8");
            
        	// Parts are added in a fixed order that mirrors the keys the builder writes; for the
        	// builder's output every key read with getString here holds a quoted string value.
        	postEntity.addPart("login_id",new StringBody(jsonObj.getString("login_id"),utf));
        	
    		postEntity.addPart("customer_name",new StringBody(jsonObj.getString("customer_name"),utf));
    		postEntity.addPart("setting_position_pref",new StringBody(jsonObj.getString("setting_position_pref"),utf));
    		postEntity.addPart("setting_position_other",new StringBody(jsonObj.getString("setting_position_other"),utf));

    		postEntity.addPart("roof1_direction",new StringBody(jsonObj.getString("roof1_direction"),utf));
    		postEntity.addPart("roof1_angle",new StringBody(jsonObj.getString("roof1_angle"),utf));
    		postEntity.addPart("roof1_area",new StringBody(jsonObj.getString("roof1_area"),utf));
    		// Roof images are looked up by position: 0.png to 3.png under imagePath belong to
    		// roofs 1 to 4. A missing file only leaves the image part out; the other roof fields
    		// are still sent, as empty strings when the builder had no panel unit for that roof.
    		File file = new File(imagePath+"/0.png");
        	if(file.exists()){
        		FileBody fileBody = new FileBody(file,"image/png");//タブレット内画像ファイル
        		postEntity.addPart("roof1_image", fileBody);
        	}
    		postEntity.addPart("roof1_panel_cnt",new StringBody(jsonObj.getString("roof1_panel_cnt"),utf));

    		postEntity.addPart("roof2_direction",new StringBody(jsonObj.getString("roof2_direction"),utf));
    		postEntity.addPart("roof2_angle",new StringBody(jsonObj.getString("roof2_angle"),utf));
    		postEntity.addPart("roof2_area",new StringBody(jsonObj.getString("roof2_area"),utf));
    		file = new File(imagePath+"/1.png");
        	if(file.exists()){
        		FileBody fileBody = new FileBody(file,"image/png");//タブレット内画像ファイル
        		postEntity.addPart("roof2_image", fileBody);
        	}
    		postEntity.addPart("roof2_panel_cnt",new StringBody(jsonObj.getString("roof2_panel_cnt"),utf));
    		
    		postEntity.addPart("roof3_direction",new StringBody(jsonObj.getString("roof3_direction"),utf));
    		postEntity.addPart("roof3_angle",new StringBody(jsonObj.getString("roof3_angle"),utf));
    		postEntity.addPart("roof3_area",new StringBody(jsonObj.getString("roof3_area"),utf));
    		file = new File(imagePath+"/2.png");
        	if(file.exists()){
        		FileBody fileBody = new FileBody(file,"image/png");//タブレット内画像ファイル
        		postEntity.addPart("roof3_image", fileBody);
        	}
    		postEntity.addPart("roof3_panel_cnt",new StringBody(jsonObj.getString("roof3_panel_cnt"),utf));
    		
    		postEntity.addPart("roof4_direction",new StringBody(jsonObj.getString("roof4_direction"),utf));
    		postEntity.addPart("roof4_angle",new StringBody(jsonObj.getString("roof4_angle"),utf));
    		postEntity.addPart("roof4_area",new StringBody(jsonObj.getString("roof4_area"),utf));
    		file = new File(imagePath+"/3.png");
        	if(file.exists()){
        		FileBody fileBody = new FileBody(file,"image/png");//タブレット内画像ファイル
        		postEntity.addPart("roof4_image", fileBody);
        	}
    		postEntity.addPart("roof4_panel_cnt",new StringBody(jsonObj.getString("roof4_panel_cnt"),utf));

    		// Company and plan are sent as the names the builder looked up in its tables, not as
    		// ids.
    		postEntity.addPart("electric_power_company",new StringBody(jsonObj.getString("electric_power_company"),utf));
    		postEntity.addPart("electricity_bill",new StringBody(jsonObj.getString("electricity_bill"),utf));
    		postEntity.addPart("after_electricity_bill",new StringBody(jsonObj.getString("after_electricity_bill"),utf));
    		postEntity.addPart("buying_average_place",new StringBody(jsonObj.getString("buying_average_place"),utf));

    		// The before and after rate, sale, save, generation and consumption series each carry
    		// twelve keys numbered 1 to 12, matching the builder's array index plus one.
    		postEntity.addPart("power_rates_before1",new StringBody(jsonObj.getString("power_rates_before1"),utf));
    		postEntity.addPart("power_rates_before2",new StringBody(jsonObj.getString("power_rates_before2"),utf));
    		postEntity.addPart("power_rates_before3",new StringBody(jsonObj.getString("power_rates_before3"),utf));
    		postEntity.addPart("power_rates_before4",new StringBody(jsonObj.getString("power_rates_before4"),utf));
    		postEntity.addPart("power_rates_before5",new StringBody(jsonObj.getString("power_rates_before5"),utf));
    		postEntity.addPart("power_rates_before6",new StringBody(jsonObj.getString("power_rates_before6"),utf));
    		postEntity.addPart("power_rates_before7",new StringBody(jsonObj.getString("power_rates_before7"),utf));
    		postEntity.addPart("power_rates_before8",new StringBody(jsonObj.getString("power_rates_before8"),utf));
    		postEntity.addPart("power_rates_before9",new StringBody(jsonObj.getString("power_rates_before9"),utf));
    		postEntity.addPart("power_rates_before10",new StringBody(jsonObj.getString("power_rates_before10"),utf));
    		postEntity.addPart("power_rates_before11",new StringBody(jsonObj.getString("power_rates_before11"),utf));
    		postEntity.addPart("power_rates_before12",new StringBody(jsonObj.getString("power_rates_before12"),utf));

    		postEntity.addPart("power_rates_after1",new StringBody(jsonObj.getString("power_rates_after1"),utf));
    		postEntity.addPart("power_rates_after2",new StringBody(jsonObj.getString("power_rates_after2"),utf));
    		postEntity.addPart("power_rates_after3",new StringBody(jsonObj.getString("power_rates_after3"),utf));
    		postEntity.addPart("power_rates_after4",new StringBody(jsonObj.getString("power_rates_after4"),utf));
    		postEntity.addPart("power_rates_after5",new StringBody(jsonObj.getString("power_rates_after5"),utf));
    		postEntity.addPart("power_rates_after6",new StringBody(jsonObj.getString("power_rates_after6"),utf));
    		postEntity.addPart("power_rates_after7",new StringBody(jsonObj.getString("power_rates_after7"),utf));
    		postEntity.addPart("power_rates_after8",new StringBody(jsonObj.getString("power_rates_after8"),utf));
    		postEntity.addPart("power_rates_after9",new StringBody(jsonObj.getString("power_rates_after9"),utf));
    		postEntity.addPart("power_rates_after10",new StringBody(jsonObj.getString("power_rates_after10"),utf));
    		postEntity.addPart("power_rates_after11",new StringBody(jsonObj.getString("power_rates_after11"),utf));
    		postEntity.addPart("power_rates_after12",new StringBody(jsonObj.getString("power_rates_after12"),utf));
    		
    		postEntity.addPart("power_sale1",new StringBody(jsonObj.getString("power_sale1"),utf));
    		postEntity.addPart("power_sale2",new StringBody(jsonObj.getString("power_sale2"),utf));
    		postEntity.addPart("power_sale3",new StringBody(jsonObj.getString("power_sale3"),utf));
    		postEntity.addPart("power_sale4",new StringBody(jsonObj.getString("power_sale4"),utf));
    		postEntity.addPart("power_sale5",new StringBody(jsonObj.getString("power_sale5"),utf));
    		postEntity.addPart("power_sale6",new StringBody(jsonObj.getString("power_sale6"),utf));
    		postEntity.addPart("power_sale7",new StringBody(jsonObj.getString("power_sale7"),utf));
    		postEntity.addPart("power_sale8",new StringBody(jsonObj.getString("power_sale8"),utf));
    		postEntity.addPart("power_sale9",new StringBody(jsonObj.getString("power_sale9"),utf));
    		postEntity.addPart("power_sale10",new StringBody(jsonObj.getString("power_sale10"),utf));
    		postEntity.addPart("power_sale11",new StringBody(jsonObj.getString("power_sale11"),utf));
    		postEntity.addPart("power_sale12",new StringBody(jsonObj.getString("power_sale12"),utf));

    		postEntity.addPart("power_save1",new StringBody(jsonObj.getString("power_save1"),utf));
    		postEntity.addPart("power_save2",new StringBody(jsonObj.getString("power_save2"),utf));
    		postEntity.addPart("power_save3",new StringBody(jsonObj.getString("power_save3"),utf));
    		postEntity.addPart("power_save4",new StringBody(jsonObj.getString("power_save4"),utf));
    		postEntity.addPart("power_save5",new StringBody(jsonObj.getString("power_save5"),utf));
    		postEntity.addPart("power_save6",new StringBody(jsonObj.getString("power_save6"),utf));
    		postEntity.addPart("power_save7",new StringBody(jsonObj.getString("power_save7"),utf));
    		postEntity.addPart("power_save8",new StringBody(jsonObj.getString("power_save8"),utf));
    		postEntity.addPart("power_save9",new StringBody(jsonObj.getString("power_save9"),utf));
    		postEntity.addPart("power_save10",new StringBody(jsonObj.getString("power_save10"),utf));
    		postEntity.addPart("power_save11",new StringBody(jsonObj.getString("power_save11"),utf));
    		postEntity.addPart("power_save12",new StringBody(jsonObj.getString("power_save12"),utf));
    		
    		postEntity.addPart("electric_power_generation1",new StringBody(jsonObj.getString("electric_power_generation1"),utf));
    		postEntity.addPart("electric_power_generation2",new StringBody(jsonObj.getString("electric_power_generation2"),utf));
    		postEntity.addPart("electric_power_generation3",new StringBody(jsonObj.getString("electric_power_generation3"),utf));
    		postEntity.addPart("electric_power_generation4",new StringBody(jsonObj.getString("electric_power_generation4"),utf));
    		postEntity.addPart("electric_power_generation5",new StringBody(jsonObj.getString("electric_power_generation5"),utf));
    		postEntity.addPart("electric_power_generation6",new StringBody(jsonObj.getString("electric_power_generation6"),utf));
    		postEntity.addPart("electric_power_generation7",new StringBody(jsonObj.getString("electric_power_generation7"),utf));
    		postEntity.addPart("electric_power_generation8",new StringBody(jsonObj.getString("electric_power_generation8"),utf));
    		postEntity.addPart("electric_power_generation9",new StringBody(jsonObj.getString("electric_power_generation9"),utf));
    		postEntity.addPart("electric_power_generation10",new StringBody(jsonObj.getString("electric_power_generation10"),utf));
    		postEntity.addPart("electric_power_generation11",new StringBody(jsonObj.getString("electric_power_generation11"),utf));
    		postEntity.addPart("electric_power_generation12",new StringBody(jsonObj.getString("electric_power_generation12"),utf));

    		postEntity.addPart("power_consumption1",new StringBody(jsonObj.getString("power_consumption1"),utf));
    		postEntity.addPart("power_consumption2",new StringBody(jsonObj.getString("power_consumption2"),utf));
    		postEntity.addPart("power_consumption3",new StringBody(jsonObj.getString("power_consumption3"),utf));
    		postEntity.addPart("power_consumption4",new StringBody(jsonObj.getString("power_consumption4"),utf));
    		postEntity.addPart("power_consumption5",new StringBody(jsonObj.getString("power_consumption5"),utf));
    		postEntity.addPart("power_consumption6",new StringBody(jsonObj.getString("power_consumption6"),utf));
    		postEntity.addPart("power_consumption7",new StringBody(jsonObj.getString("power_consumption7"),utf));
    		postEntity.addPart("power_consumption8",new StringBody(jsonObj.getString("power_consumption8"),utf));
    		postEntity.addPart("power_consumption9",new StringBody(jsonObj.getString("power_consumption9"),utf));
    		postEntity.addPart("power_consumption10",new StringBody(jsonObj.getString("power_consumption10"),utf));
    		postEntity.addPart("power_consumption11",new StringBody(jsonObj.getString("power_consumption11"),utf));
    		postEntity.addPart("power_consumption12",new StringBody(jsonObj.getString("power_consumption12"),utf));

    		postEntity.addPart("life_style",new StringBody(jsonObj.getString("life_style"),utf));

    		postEntity.addPart("system_volume",new StringBody(jsonObj.getString("system_volume"),utf));

    		// Loan fields; when the builder saw zero payment years, debt, deposit and both
    		// repayment amounts arrive as "0".
    		postEntity.addPart("calculation_method",new StringBody(jsonObj.getString("calculation_method"),utf));
    		postEntity.addPart("interest_rate",new StringBody(jsonObj.getString("interest_rate"),utf));
    		postEntity.addPart("payment_method",new StringBody(jsonObj.getString("payment_method"),utf));
    		postEntity.addPart("payment_period_unit",new StringBody(jsonObj.getString("payment_period_unit"),utf));
    		postEntity.addPart("debt",new StringBody(jsonObj.getString("debt"),utf));
    		postEntity.addPart("deposit",new StringBody(jsonObj.getString("deposit"),utf));
    		postEntity.addPart("amount_repaid_from_bonus",new StringBody(jsonObj.getString("amount_repaid_from_bonus"),utf));
    		postEntity.addPart("amount_repaid",new StringBody(jsonObj.getString("amount_repaid"),utf));
    		postEntity.addPart("payment_period",new StringBody(jsonObj.getString("payment_period"),utf));

    		// Subsidy names and amounts; the two area names may be fixed default labels when the
    		// builder found no usable subsidy table.
    		postEntity.addPart("subsidy_country",new StringBody(jsonObj.getString("subsidy_country"),utf));
    		postEntity.addPart("subsidy_prefecture_name",new StringBody(jsonObj.getString("subsidy_prefecture_name"),utf));
    		postEntity.addPart("subsidy_prefecture",new StringBody(jsonObj.getString("subsidy_prefecture"),utf));
    		postEntity.addPart("subsidy_city_name",new StringBody(jsonObj.getString("subsidy_city_name"),utf));
    		postEntity.addPart("subsidy_city",new StringBody(jsonObj.getString("subsidy_city"),utf));
    		postEntity.addPart("subsidy_etc_name",new StringBody(jsonObj.getString("subsidy_etc_name"),utf));
    		postEntity.addPart("subsidy_etc",new StringBody(jsonObj.getString("subsidy_etc"),utf));

    		// Costs are sent both without and with tax; estimate_total_no_tax is always an empty
    		// string in the builder's output.
    		postEntity.addPart("construction_price_no_tax",new StringBody(jsonObj.getString("construction_price_no_tax"),utf));
    		postEntity.addPart("construction_price",new StringBody(jsonObj.getString("construction_price"),utf));
    		postEntity.addPart("construction_name",new StringBody(jsonObj.getString("construction_name"),utf));
    		postEntity.addPart("component_price_no_tax",new StringBody(jsonObj.getString("component_price_no_tax"),utf));
    		postEntity.addPart("component_price",new StringBody(jsonObj.getString("component_price"),utf));
    		postEntity.addPart("component_name",new StringBody(jsonObj.getString("component_name"),utf));
    		postEntity.addPart("estimate_total_no_tax",new StringBody(jsonObj.getString("estimate_total_no_tax"),utf));
    		postEntity.addPart("estimate_total",new StringBody(jsonObj.getString("estimate_total"),utf));
    		postEntity.addPart("discount",new StringBody(jsonObj.getString("discount"),utf));

    		// The signature image is optional in the same way as the roof images and uses the
    		// fixed name sign.png in the same directory.
    		file = new File(imagePath+"/sign.png");
        	if(file.exists()){
        		FileBody signBody = new FileBody(file,"image/png");//タブレット内画像ファイル
        		postEntity.addPart("sign_image", signBody);
        	}
        	
    		// product_count decides how many indexed product groups are read. The builder numbers
    		// groups 0 to product_count-1 with no gaps, so every index in that range exists; a
    		// panel plus one PowCon and a monitor gives product_count 3 and indices 0, 1, 2. It is
    		// written as a bare number, hence getInt.
    		int tmpProductCount = jsonObj.getInt("product_count");
    		for(int i=0;i<tmpProductCount;i++){
        		// Each group sends seven parts whose names keep the bracketed index, e.g.
        		// product_id[1], exactly as the JSON keys are spelled.
        		postEntity.addPart("product_id["+i+"]",new StringBody(jsonObj.getString("product_id["+i+"]"),utf));
        		postEntity.addPart("product_type["+i+"]",new StringBody(jsonObj.getString("product_type["+i+"]"),utf));
        		postEntity.addPart("product_name["+i+"]",new StringBody(jsonObj.getString("product_name["+i+"]"),utf));
        		postEntity.addPart("sales_price_no_tax["+i+"]",new StringBody(jsonObj.getString("sales_price_no_tax["+i+"]"),utf));
        		postEntity.addPart("sales_price["+i+"]",new StringBody(jsonObj.getString("sales_price["+i+"]"),utf));
        		postEntity.addPart("cnt["+i+"]",new StringBody(jsonObj.getString("cnt["+i+"]"),utf));
        		postEntity.addPart("total["+i+"]",new StringBody(jsonObj.getString("total["+i+"]"),utf));
    		}
    		
    		Log.d("送信スレ","Postマジか");
            // execute blocks the calling thread until the server answers or the connection fails;
            // the method returns nothing, so the handler messages are the only way the outcome
            // reaches the caller.
            post.setEntity(postEntity);
            HttpResponse response = httpClient.execute(post);

			// HTTPステータスコード を取得
			int sts = response.getStatusLine().getStatusCode();
			// The status code is only logged; the message sent to the handler depends on err_code
			// in the body, so any response whose body parses is judged by err_code regardless of
			// status.
			Log.d(LOG_TAG, "status=" + sts);

			// レスポンスを文字列として取得
			HttpEntity entity2 = response.getEntity();
            // The whole body is read into a string before the entity is consumed and the client
            // shut down, because once the connection is released the content can no longer be
            // read.
            String responseStr = EntityUtils.toString(entity2,"utf-8");
            entity2.consumeContent();
			httpClient.getConnectionManager().shutdown(); // 接続の解放

			Log.d(LOG_TAG, "responseStr = " + responseStr);
			
			// The body must be a JSON object containing err_code; otherwise JSONException is
			// thrown and the handler gets 402.
			JSONObject jsonObject = new JSONObject(responseStr);
			String errCode = jsonObject.getString("err_code");
			
			// サーバーのエラーコードをハンドラーに通知
			if(errCode.equals("0")){
				// err_code "0" maps to 200, "1" to 400 and "2" to 401. Any other value sends no
				// message at all, so the handler hears nothing for that request.
				msgHandler.sendEmptyMessage(200);
			}else if(errCode.equals("1")){
				msgHandler.sendEmptyMessage(400);
			}else if(errCode.equals("2")){
				msgHandler.sendEmptyMessage(401);
			}
            
        } catch (ClientProtocolException e) {
        	// This catch has to stay before the IOException one, since ClientProtocolException is
        	// a subclass of IOException and the compiler rejects a subclass catch placed after its
        	// superclass. 400 here is the same code the server's err_code 1 produces.
        	Log.d(LOG_TAG,"エラーだよ"+e);
        	msgHandler.sendEmptyMessage(400);
        } catch (IOException e) {
        	// Covers every other I/O failure, such as no network, a timeout or an unreadable image
        	// file; 401 is the same code the server's err_code 2 produces.
        	Log.d(LOG_TAG,"IOエラーだよ"+e);
        	msgHandler.sendEmptyMessage(401);
        } catch (JSONException e) {
        	// Raised by a malformed request text, a missing key or a response without err_code;
        	// 402 is used only for these JSON problems.
        	Log.d(LOG_TAG,"JSONエラーだよ"+e);
        	msgHandler.sendEmptyMessage(402);
		}
    }
    
	/**********************************************
	 **エコった結果をJSON形式の文字列にして出力する
	 **********************************************/
	static public String createSimulationResultJson(String shopId,float baidenTanka){
		// Builds the object body for doPost as a run of "key":"value", pairs. It leaves out the
		// opening brace, which doPost adds together with login_id, but writes the closing brace
		// itself. Values are inserted without escaping, so a quote or backslash in a name, title
		// or address would make the later JSONObject parse fail.
		String simulationStr = "";//JSONファイル形式の文字列

		Log.d("SimResultMaker","文字列生成開始");
		
		// A null userName becomes an empty value rather than the text null.
		simulationStr += (Global2.userName!=null)?("\"customer_name\":\""+Global2.userName+"\","):"\"customer_name\":\"\","; 
		//住所を県名と詳細住所に分解
		if(Global2.userAddress!=null){
			// The address is split into the prefecture found in it and the rest; replace removes
			// every occurrence of the prefecture name, not only a leading one. When no listed
			// prefecture occurs, the pref value is empty and the whole address goes to
			// setting_position_other.
			String prefStr = sarchPrefectureFromAddress(Global2.userAddress);
			if(prefStr!=null){
				simulationStr += "\"setting_position_pref\":\"" + prefStr + "\",";
				String otherAddress = Global2.userAddress.replace(prefStr, "");//都道府県名までを詳細住所から切り離す
				simulationStr += "\"setting_position_other\":\"" + otherAddress + "\",";
			}else{
				simulationStr += "\"setting_position_pref\":\"\",";
				simulationStr += "\"setting_position_other\":\"" + Global2.userAddress + "\",";
			}
		}else{
			simulationStr += "\"setting_position_pref\":\"\",";
			simulationStr += "\"setting_position_other\":\"\",";
		}

		// Units 0 to 3 of panelUnits fill roof1 to roof4; units beyond the fourth are not written.
		// Each absent roof still gets its four keys with empty values so that doPost finds them,
		// e.g. with two units roof1 and roof2 carry data while roof3 and roof4 are blank.
		int panelCount = Global2.panelUnits.size();
		if(panelCount>=1){//屋根番1にパネルユニットがある
			PanelUnit tmpUnit = Global2.panelUnits.get(0);
			// The orientation is turned into text by SensorMath.orientationToString; pitch,
			// baseSize and panelSize are concatenated as they stand.
			simulationStr += "\"roof1_direction\":\""+  SensorMath.orientationToString(tmpUnit.orientation) +"\",";
			simulationStr += "\"roof1_angle\":\"" +  tmpUnit.pitch +"\",";
			simulationStr += "\"roof1_area\":\"" + tmpUnit.baseSize +"\",";
			simulationStr += "\"roof1_panel_cnt\":\"" + tmpUnit.panelSize +"\",";

		}else{
			simulationStr += "\"roof1_direction\":\""+  "" +"\","; 
			simulationStr += "\"roof1_angle\":\"" +  "" +"\","; 
			simulationStr += "\"roof1_area\":\"" + ""+"\","; 
			simulationStr += "\"roof1_panel_cnt\":\"" +"" +"\","; 
		}

		if(panelCount>=2){//屋根番2にパネルユニットがある
			PanelUnit tmpUnit = Global2.panelUnits.get(1);
			simulationStr += "\"roof2_direction\":\""+  SensorMath.orientationToString(tmpUnit.orientation) +"\",";
			simulationStr += "\"roof2_angle\":\"" +  tmpUnit.pitch +"\",";
			simulationStr += "\"roof2_area\":\"" + tmpUnit.baseSize +"\",";
			simulationStr += "\"roof2_panel_cnt\":\"" + tmpUnit.panelSize +"\",";
		}else{
			simulationStr += "\"roof2_direction\":\""+  "" +"\","; 
			simulationStr += "\"roof2_angle\":\"" +  "" +"\","; 
			simulationStr += "\"roof2_area\":\"" + ""+"\","; 
			simulationStr += "\"roof2_panel_cnt\":\"" +"" +"\","; 
		}

		if(panelCount>=3){//屋根番3にパネルユニットがある
			PanelUnit tmpUnit = Global2.panelUnits.get(2);
			simulationStr += "\"roof3_direction\":\""+  SensorMath.orientationToString(tmpUnit.orientation) +"\",";
			simulationStr += "\"roof3_angle\":\"" +  tmpUnit.pitch +"\",";
			simulationStr += "\"roof3_area\":\"" + tmpUnit.baseSize +"\",";
			simulationStr += "\"roof3_panel_cnt\":\"" + tmpUnit.panelSize +"\",";
		}else{
			simulationStr += "\"roof3_direction\":\""+  "" +"\","; 
			simulationStr += "\"roof3_angle\":\"" +  "" +"\","; 
			simulationStr += "\"roof3_area\":\"" + ""+"\","; 
			simulationStr += "\"roof3_panel_cnt\":\"" +"" +"\","; 
		}

		if(panelCount>=4){//屋根番4にパネルユニットがある
			PanelUnit tmpUnit = Global2.panelUnits.get(3);
			simulationStr += "\"roof4_direction\":\""+  SensorMath.orientationToString(tmpUnit.orientation) +"\",";
			simulationStr += "\"roof4_angle\":\"" +  tmpUnit.pitch +"\",";
			simulationStr += "\"roof4_area\":\"" + tmpUnit.baseSize +"\",";
			simulationStr += "\"roof4_panel_cnt\":\"" + tmpUnit.panelSize +"\",";
		}else{
			simulationStr += "\"roof4_direction\":\""+  "" +"\","; 
			simulationStr += "\"roof4_angle\":\"" +  "" +"\","; 
			simulationStr += "\"roof4_area\":\"" + ""+"\","; 
			simulationStr += "\"roof4_panel_cnt\":\"" +"" +"\","; 
		}

		// Company and plan names come from ElecFarmCompany's static tables indexed by the current
		// company id and the before and after plan ids; an id outside its table throws
		// ArrayIndexOutOfBoundsException here.
		simulationStr += "\"electric_power_company\":\""+  ElecFarmCompany.tempoCompanyName[ElecFarmCompany.elecCompanyId] +"\","; 
		simulationStr += "\"electricity_bill\":\"" +  ElecFarmCompany.elecPlanName[ElecFarmCompany.elecCompanyId][ElecFarmCompany.elecPlanIdBefore] +"\","; 
		simulationStr += "\"after_electricity_bill\":\""+  ElecFarmCompany.elecPlanName[ElecFarmCompany.elecCompanyId][ElecFarmCompany.elecPlanIdAfter] +"\","; 

		Log.d("SimulationResultManager","買電平均金額:"+Global2.sellElecPrice+"円");	
		// String concatenation would write NaN as the text NaN, which the server would receive as
		// a non-number; it is replaced by "0".
		if(Float.isNaN(Global2.sellElecPrice))simulationStr += "\"buying_average_place\":\"" + "0" +"\",";//NaNのとき0を代入
		else simulationStr += "\"buying_average_place\":\"" + Global2.sellElecPrice +"\",";

		// power_rates_before1 to 12 take afterMonthlyElecYen, with array indices 0 to 11 for
		// months 1 to 12.
		simulationStr += "\"power_rates_before1\":\"" + Global2.afterMonthlyElecYen[0] +"\",";//１月時点
		simulationStr += "\"power_rates_before2\":\"" + Global2.afterMonthlyElecYen[1] +"\","; 
		simulationStr += "\"power_rates_before3\":\"" + Global2.afterMonthlyElecYen[2] +"\","; 
		simulationStr += "\"power_rates_before4\":\"" + Global2.afterMonthlyElecYen[3] +"\","; 
		simulationStr += "\"power_rates_before5\":\"" + Global2.afterMonthlyElecYen[4] +"\","; 
		simulationStr += "\"power_rates_before6\":\"" + Global2.afterMonthlyElecYen[5] +"\","; 
		simulationStr += "\"power_rates_before7\":\"" + Global2.afterMonthlyElecYen[6] +"\","; 
		simulationStr += "\"power_rates_before8\":\"" + Global2.afterMonthlyElecYen[7] +"\","; 
		simulationStr += "\"power_rates_before9\":\"" + Global2.afterMonthlyElecYen[8] +"\","; 
		simulationStr += "\"power_rates_before10\":\"" + Global2.afterMonthlyElecYen[9] +"\","; 
		simulationStr += "\"power_rates_before11\":\"" + Global2.afterMonthlyElecYen[10] +"\","; 
		simulationStr += "\"power_rates_before12\":\"" + Global2.afterMonthlyElecYen[11] +"\","; 

		// power_rates_after1 to 12 take estimatedMonthlyElecYen in the same month order.
		simulationStr += "\"power_rates_after1\":\"" + Global2.estimatedMonthlyElecYen[0] +"\",";//１月時点
		simulationStr += "\"power_rates_after2\":\"" + Global2.estimatedMonthlyElecYen[1] +"\","; 
		simulationStr += "\"power_rates_after3\":\"" + Global2.estimatedMonthlyElecYen[2] +"\","; 
		simulationStr += "\"power_rates_after4\":\"" + Global2.estimatedMonthlyElecYen[3] +"\","; 
		simulationStr += "\"power_rates_after5\":\"" + Global2.estimatedMonthlyElecYen[4] +"\","; 
		simulationStr += "\"power_rates_after6\":\"" + Global2.estimatedMonthlyElecYen[5] +"\","; 
		simulationStr += "\"power_rates_after7\":\"" + Global2.estimatedMonthlyElecYen[6] +"\","; 
		simulationStr += "\"power_rates_after8\":\"" + Global2.estimatedMonthlyElecYen[7] +"\","; 
		simulationStr += "\"power_rates_after9\":\"" + Global2.estimatedMonthlyElecYen[8] +"\","; 
		simulationStr += "\"power_rates_after10\":\"" + Global2.estimatedMonthlyElecYen[9] +"\","; 
		simulationStr += "\"power_rates_after11\":\"" + Global2.estimatedMonthlyElecYen[10] +"\","; 
		simulationStr += "\"power_rates_after12\":\"" + Global2.estimatedMonthlyElecYen[11] +"\","; 
		
		// Each monthly sale is that month's surplus times baidenTanka, rounded by Math.round to
		// the nearest whole number; e.g. 123.4 × 38 = 4689.2 gives 4689.
		simulationStr += "\"power_sale1\":\"" + Math.round(Global2.monthlySurplusElecGene[0]*baidenTanka) +"\","; 
		simulationStr += "\"power_sale2\":\"" + Math.round(Global2.monthlySurplusElecGene[1]*baidenTanka) +"\","; 
		simulationStr += "\"power_sale3\":\"" + Math.round(Global2.monthlySurplusElecGene[2]*baidenTanka) +"\","; 
		simulationStr += "\"power_sale4\":\"" + Math.round(Global2.monthlySurplusElecGene[3]*baidenTanka) +"\","; 
		simulationStr += "\"power_sale5\":\"" + Math.round(Global2.monthlySurplusElecGene[4]*baidenTanka) +"\","; 
		simulationStr += "\"power_sale6\":\"" + Math.round(Global2.monthlySurplusElecGene[5]*baidenTanka) +"\","; 
		simulationStr += "\"power_sale7\":\"" + Math.round(Global2.monthlySurplusElecGene[6]*baidenTanka) +"\","; 
		simulationStr += "\"power_sale8\":\"" + Math.round(Global2.monthlySurplusElecGene[7]*baidenTanka) +"\","; 
		simulationStr += "\"power_sale9\":\"" + Math.round(Global2.monthlySurplusElecGene[8]*baidenTanka) +"\","; 
		simulationStr += "\"power_sale10\":\"" + Math.round(Global2.monthlySurplusElecGene[9]*baidenTanka) +"\","; 
		simulationStr += "\"power_sale11\":\"" + Math.round(Global2.monthlySurplusElecGene[10]*baidenTanka) +"\","; 
		simulationStr += "\"power_sale12\":\"" + Math.round(Global2.monthlySurplusElecGene[11]*baidenTanka) +"\","; 
		
		// Each monthly saving is the before rate minus the after rate plus the rounded sale, from
		// the same three arrays as above; e.g. 8000 - 5000 + 3800 = 6800. The sale is recomputed
		// here rather than reused, so both expressions have to change together.
		simulationStr += "\"power_save1\":\"" + (Global2.afterMonthlyElecYen[0] - Global2.estimatedMonthlyElecYen[0] 
				+ Math.round(Global2.monthlySurplusElecGene[0]*baidenTanka)) +"\","; //省エネ額＝買電金額0-生電金額＋売電額
		simulationStr += "\"power_save2\":\"" + (Global2.afterMonthlyElecYen[1] - Global2.estimatedMonthlyElecYen[1] 
				+ Math.round(Global2.monthlySurplusElecGene[1]*baidenTanka)) +"\","; 
		simulationStr += "\"power_save3\":\"" + (Global2.afterMonthlyElecYen[2] - Global2.estimatedMonthlyElecYen[2] 
				+ Math.round(Global2.monthlySurplusElecGene[2]*baidenTanka)) +"\","; 
		simulationStr += "\"power_save4\":\"" + (Global2.afterMonthlyElecYen[3] - Global2.estimatedMonthlyElecYen[3] 
				+ Math.round(Global2.monthlySurplusElecGene[3]*baidenTanka)) +"\","; 
		simulationStr += "\"power_save5\":\"" + (Global2.afterMonthlyElecYen[4] - Global2.estimatedMonthlyElecYen[4] 
				+ Math.round(Global2.monthlySurplusElecGene[4]*baidenTanka)) +"\","; 
		simulationStr += "\"power_save6\":\"" + (Global2.afterMonthlyElecYen[5] - Global2.estimatedMonthlyElecYen[5] 
				+ Math.round(Global2.monthlySurplusElecGene[5]*baidenTanka)) +"\","; 
		simulationStr += "\"power_save7\":\"" + (Global2.afterMonthlyElecYen[6] - Global2.estimatedMonthlyElecYen[6] 
				+ Math.round(Global2.monthlySurplusElecGene[6]*baidenTanka)) +"\","; 
		simulationStr += "\"power_save8\":\"" + (Global2.afterMonthlyElecYen[7] - Global2.estimatedMonthlyElecYen[7] 
				+ Math.round(Global2.monthlySurplusElecGene[7]*baidenTanka)) +"\","; 
		simulationStr += "\"power_save9\":\"" + (Global2.afterMonthlyElecYen[8] - Global2.estimatedMonthlyElecYen[8] 
				+ Math.round(Global2.monthlySurplusElecGene[8]*baidenTanka)) +"\","; 
		simulationStr += "\"power_save10\":\"" + (Global2.afterMonthlyElecYen[9] - Global2.estimatedMonthlyElecYen[9] 
				+ Math.round(Global2.monthlySurplusElecGene[9]*baidenTanka)) +"\","; 
		simulationStr += "\"power_save11\":\"" + (Global2.afterMonthlyElecYen[10] - Global2.estimatedMonthlyElecYen[10] 
				+ Math.round(Global2.monthlySurplusElecGene[10]*baidenTanka)) +"\","; 
		simulationStr += "\"power_save12\":\"" + (Global2.afterMonthlyElecYen[11] - Global2.estimatedMonthlyElecYen[11] 
				+ Math.round(Global2.monthlySurplusElecGene[11]*baidenTanka)) +"\","; 
		
		//↓すべて月ごとの発電電力
		simulationStr += "\"electric_power_generation1\":\"" + Global2.monthlyElectoricityGenerated[0] +"\",";//１月時点
		simulationStr += "\"electric_power_generation2\":\"" + Global2.monthlyElectoricityGenerated[1] +"\","; 
		simulationStr += "\"electric_power_generation3\":\"" + Global2.monthlyElectoricityGenerated[2] +"\","; 
		simulationStr += "\"electric_power_generation4\":\"" + Global2.monthlyElectoricityGenerated[3] +"\","; 
		simulationStr += "\"electric_power_generation5\":\"" + Global2.monthlyElectoricityGenerated[4] +"\","; 
		simulationStr += "\"electric_power_generation6\":\"" + Global2.monthlyElectoricityGenerated[5] +"\","; 
		simulationStr += "\"electric_power_generation7\":\"" + Global2.monthlyElectoricityGenerated[6] +"\","; 
		simulationStr += "\"electric_power_generation8\":\"" + Global2.monthlyElectoricityGenerated[7] +"\","; 
		simulationStr += "\"electric_power_generation9\":\"" + Global2.monthlyElectoricityGenerated[8] +"\","; 
		simulationStr += "\"electric_power_generation10\":\"" + Global2.monthlyElectoricityGenerated[9] +"\","; 
		simulationStr += "\"electric_power_generation11\":\"" + Global2.monthlyElectoricityGenerated[10] +"\","; 
		simulationStr += "\"electric_power_generation12\":\"" + Global2.monthlyElectoricityGenerated[11] +"\","; 

		// Monthly consumption is the sum of the 24 hourly entries in monthlySubtractElecVolume for
		// that month; the key number is the month index plus one, so row 0 becomes
		// power_consumption1. The array needs at least 12 rows of at least 24 entries.
		for(int multi=0;multi<12;multi++){
			float tmpElecConsum = 0;//消費電力（24時間分の合計）
			for(int tmpMulti=0;tmpMulti<24;tmpMulti++){
				tmpElecConsum += Global2.monthlySubtractElecVolume[multi][tmpMulti];
			}
			simulationStr += "\"power_consumption" + (multi+1) +"\":\"" + tmpElecConsum + "\","; 
		}
		
		int page2LifeStyle;//ライフスタイル
		// A lifestyle of 0 is sent as 3; any other value is sent unchanged, e.g. 1 stays 1.
		if(Global2.page2LifeStyle==0)page2LifeStyle = 3;
		else page2LifeStyle = Global2.page2LifeStyle;
		simulationStr += "\"life_style\":\"" + page2LifeStyle +"\",";

		// system_volume is the total unit power as stored, with no rounding.
		simulationStr += "\"system_volume\":\"" + Global2.totalUnitElecPower +"\",";//システムボリューム
		// loanPlanId is zero-based while the sent value is one-based, so plan 0 goes out as "1".
		// payment_method and payment_period_unit are always "1".
		simulationStr += "\"calculation_method\":\"" + (Global2.loanPlanId+1) +"\",";//計算方法で元利均等or元金均等
		simulationStr += "\"interest_rate\":\"" + Global2.loanRate +"\",";//金利
		simulationStr += "\"payment_method\":\"" + "1" +"\",";//返済方法
		simulationStr += "\"payment_period_unit\":\"" + "1" +"\",";//返済期間単位
		
		
		// With zero payment years the four loan amounts are sent as "0" whatever Global2 holds;
		// payment_period below is still written and is then "0".
		if(Global2.loanPaymentYear!=0){
			simulationStr += "\"debt\":\"" + Global2.totalCostPostTaxWithDiscount +"\",";//借入金額
			simulationStr += "\"deposit\":\"" + Global2.loanHeadPrice +"\",";//当初お支払い額
			simulationStr += "\"amount_repaid_from_bonus\":\"" + Global2.loanBonusPrice +"\",";//ボーナス月払い
			simulationStr += "\"amount_repaid\":\"" + Global2.monthlyPaymentPrice +"\",";//毎月お支払い額
		}else{
			simulationStr += "\"debt\":\"" + "0" +"\",";//借入金額
			simulationStr += "\"deposit\":\"" + "0" +"\",";//当初お支払い額
			simulationStr += "\"amount_repaid_from_bonus\":\"" + "0" +"\",";//ボーナス月払い
			simulationStr += "\"amount_repaid\":\"" + "0" +"\",";//毎月お支払い額
		}
		simulationStr += "\"payment_period\":\"" + Global2.loanPaymentYear +"\",";//返済期間（年単位）

		//補助金
		if(Global2.surportSystem==null){
			// Area names come from surportSystem entries 0 and 1 only when the array exists and
			// has at least 25 entries; otherwise, null included, fixed default labels are written.
			simulationStr += "\"subsidy_prefecture_name\":\"" + "都道府県" +"\",";
			simulationStr += "\"subsidy_city_name\":\"" + "市区町村" +"\","; 
		}else if(Global2.surportSystem.length>=25){//自治体補助金システムの項目がある
			simulationStr += "\"subsidy_prefecture_name\":\"" + Global2.surportSystem[0] +"\","; 
			simulationStr += "\"subsidy_city_name\":\"" + Global2.surportSystem[1] +"\","; 
		}else{
			simulationStr += "\"subsidy_prefecture_name\":\"" + "都道府県" +"\",";
			simulationStr += "\"subsidy_city_name\":\"" + "市区町村" +"\","; 
		}
		// The three amounts are written in every case, surportMoney1 to 3 in that order,
		// independent of which names were chosen above.
		simulationStr += "\"subsidy_country\":\"" + Global2.surportMoney1 +"\","; 
		simulationStr += "\"subsidy_prefecture\":\"" + Global2.surportMoney2 +"\","; 
		simulationStr += "\"subsidy_city\":\"" + Global2.surportMoney3 +"\","; 
		
		//補助金その他
		if(Global2.surportMoney4==0){
			// surportMoney4 picks the label by its sign: zero writes a fixed label with "0", a
			// negative amount a reduction label and a positive one an increase label; the amount
			// keeps its sign, e.g. -5000 is sent as "-5000".
			simulationStr += "\"subsidy_etc_name\":\"" + "その他" +"\",";
			simulationStr += "\"subsidy_etc\":\"" + "0" +"\","; 	
		}else if(Global2.surportMoney4<0){
			simulationStr += "\"subsidy_etc_name\":\"" + "減額" +"\",";
			simulationStr += "\"subsidy_etc\":\"" + Global2.surportMoney4 +"\","; 	
		}else{
			simulationStr += "\"subsidy_etc_name\":\"" + "増額" +"\",";
			simulationStr += "\"subsidy_etc\":\"" + Global2.surportMoney4 +"\","; 	
		}
		
		//工事費・部材費
		simulationStr += "\"construction_price_no_tax\":\"" + Global2.constructionCost +"\",";
		// The taxed price is the net cost times 1.05, rounded; e.g. 200000 gives 210000. The same
		// factor is repeated for every taxed price below, so a rate change must touch each of
		// them.
		simulationStr += "\"construction_price\":\"" + Math.round(Global2.constructionCost*1.05f) +"\",";
        // A null or empty title falls back to a fixed default name, so construction_name is never
        // empty.
        if(Global2.constructionTitle!=null){
        	if(!Global2.constructionTitle.equals(""))
        		simulationStr += "\"construction_name\":\"" + Global2.constructionTitle +"\",";
        	else simulationStr += "\"construction_name\":\"" + "工事費" +"\",";
        }else{
        	simulationStr += "\"construction_name\":\"" + "工事費" +"\",";
        }
		
		simulationStr += "\"component_price_no_tax\":\"" + Global2.materialCost +"\",";
		simulationStr += "\"component_price\":\"" + Math.round(Global2.materialCost*1.05f) +"\","; 
        // Same fallback as the construction title, with its own default name for component_name.
        if(Global2.materialTitle!=null){
        	if(!Global2.materialTitle.equals(""))
        		simulationStr += "\"component_name\":\"" + Global2.materialTitle +"\",";
        	else simulationStr += "\"component_name\":\"" + "部材費" +"\",";
        }else{
        	simulationStr += "\"component_name\":\"" + "部材費" +"\",";
        }
		
		// estimate_total_no_tax is always sent empty; estimate_total and discount come straight
		// from Global2.
		simulationStr += "\"estimate_total_no_tax\":\"" + "" +"\","; 
		simulationStr += "\"estimate_total\":\"" + Global2.totalPrice +"\","; 
		simulationStr += "\"discount\":\"" + Global2.discountPrice +"\","; 

		// seqCount is the index of the last product group written. The solar panel always takes
		// index 0 and each optional product below increments it before writing, so indices stay
		// contiguous in the order panel, PowCon 1 to 3, JointBox, monitor, other cost.
		int seqCount = 0;//セット番号つける用
		// Global2.solarPanel is dereferenced without a check, so a panel has to be selected before
		// this runs or a NullPointerException is thrown.
		SolarPanel panel = Global2.solarPanel;
		simulationStr += "\"product_id["+seqCount+"]\":\"" + panel.id +"\","; 
		simulationStr += "\"product_type["+seqCount+"]\":\"" + "1" +"\","; 
		simulationStr += "\"product_name["+seqCount+"]\":\"" + panel.panelType +"\","; 
		simulationStr += "\"sales_price_no_tax["+seqCount+"]\":\"" + panel.price +"\","; 
		simulationStr += "\"sales_price["+seqCount+"]\":\"" + Math.round(panel.price*1.05f) +"\","; 
		simulationStr += "\"cnt["+seqCount+"]\":\"" + Global2.totalPanelSize +"\","; 
		// The panel total is count times net price, rounded and without tax, e.g. 20 × 45000 =
		// 900000.
		simulationStr += "\"total["+seqCount+"]\":\"" + Math.round(Global2.totalPanelSize*panel.price) +"\","; 

		// A PowCon slot is included only when it is selected and its count is non-zero; a skipped
		// slot leaves no gap in the indices because seqCount is not incremented.
		if((Global2.selectedPowCon1!=null)&&(Global2.powCon1Size!=0)){//1個めのパワコンが選択されている
			seqCount++;
			PowCon powcon = Global2.selectedPowCon1;
			simulationStr += "\"product_id["+seqCount+"]\":\"" + powcon.id +"\","; 
			simulationStr += "\"product_type["+seqCount+"]\":\"" + "2" +"\","; 
			simulationStr += "\"product_name["+seqCount+"]\":\"" + powcon.powConType +"\","; 
			simulationStr += "\"sales_price_no_tax["+seqCount+"]\":\"" + powcon.price +"\","; 
			simulationStr += "\"sales_price["+seqCount+"]\":\"" + Math.round(powcon.price*1.05f) +"\","; 
			simulationStr += "\"cnt["+seqCount+"]\":\"" + Global2.powCon1Size +"\","; 
			// The line total is price times count without tax, rounded.
			simulationStr += "\"total["+seqCount+"]\":\"" + Math.round(powcon.price*Global2.powCon1Size) +"\","; 
		}
		if((Global2.selectedPowCon2!=null)&&(Global2.powCon2Size!=0)){//2個めのパワコンが選択されている
			seqCount++;
			PowCon powcon = Global2.selectedPowCon2;
			simulationStr += "\"product_id["+seqCount+"]\":\"" + powcon.id +"\","; 
			simulationStr += "\"product_type["+seqCount+"]\":\"" + "2" +"\","; 
			simulationStr += "\"product_name["+seqCount+"]\":\"" + powcon.powConType +"\","; 
			simulationStr += "\"sales_price_no_tax["+seqCount+"]\":\"" + powcon.price +"\","; 
			simulationStr += "\"sales_price["+seqCount+"]\":\"" + Math.round(powcon.price*1.05f) +"\","; 
			simulationStr += "\"cnt["+seqCount+"]\":\"" + Global2.powCon2Size +"\","; 
			simulationStr += "\"total["+seqCount+"]\":\"" + powcon.price*Global2.powCon2Size +"\","; 
		}
		if((Global2.selectedPowCon3!=null)&&(Global2.powCon3Size!=0)){//3個めのパワコンが選択されている
			seqCount++;
			PowCon powcon = Global2.selectedPowCon3;
			simulationStr += "\"product_id["+seqCount+"]\":\"" + powcon.id +"\","; 
			simulationStr += "\"product_type["+seqCount+"]\":\"" + "2" +"\","; 
			simulationStr += "\"product_name["+seqCount+"]\":\"" + powcon.powConType +"\","; 
			simulationStr += "\"sales_price_no_tax["+seqCount+"]\":\"" + powcon.price +"\","; 
			simulationStr += "\"sales_price["+seqCount+"]\":\"" + Math.round(powcon.price*1.05f) +"\","; 
			simulationStr += "\"cnt["+seqCount+"]\":\"" + Global2.powCon3Size +"\","; 
			simulationStr += "\"total["+seqCount+"]\":\"" + powcon.price*Global2.powCon3Size +"\","; 
		}
		//接続箱
		if((Global2.selectedJointBox!=null)&&(Global2.jointBoxSize!=0)){//接続箱が選択されている
			// JointBox lines use product_type "3" and the same selected-and-non-zero rule as the
			// PowCon slots.
			seqCount++;
			JointBox jointBox = Global2.selectedJointBox;
			simulationStr += "\"product_id["+seqCount+"]\":\"" + jointBox.id +"\","; 
			simulationStr += "\"product_type["+seqCount+"]\":\"" + "3" +"\","; 
			simulationStr += "\"product_name["+seqCount+"]\":\"" + jointBox.jointType +"\","; 
			simulationStr += "\"sales_price_no_tax["+seqCount+"]\":\"" + jointBox.price +"\","; 
			simulationStr += "\"sales_price["+seqCount+"]\":\"" + Math.round(jointBox.price*1.05f) +"\","; 
			simulationStr += "\"cnt["+seqCount+"]\":\"" + Global2.jointBoxSize +"\","; 
			simulationStr += "\"total["+seqCount+"]\":\"" + Math.round(jointBox.price*Global2.jointBoxSize) +"\","; 
		}		
		if((Global2.selectedMonitor!=null)&&(Global2.monitorSize!=0)){//モニターが選択されている
			// Monitor lines use product_type "4" under the same rule.
			seqCount++;//製品数
			ColorMonitor monitor = Global2.selectedMonitor;
			simulationStr += "\"product_id["+seqCount+"]\":\"" + monitor.id +"\","; 
			simulationStr += "\"product_type["+seqCount+"]\":\"" + "4" +"\","; 
			simulationStr += "\"product_name["+seqCount+"]\":\"" + monitor.monitorType +"\","; 
			simulationStr += "\"sales_price_no_tax["+seqCount+"]\":\"" + monitor.price +"\","; 
			simulationStr += "\"sales_price["+seqCount+"]\":\"" + Math.round(monitor.price*1.05f) +"\","; 
			simulationStr += "\"cnt["+seqCount+"]\":\"" + Global2.monitorSize +"\","; 
			simulationStr += "\"total["+seqCount+"]\":\"" + Math.round(monitor.price*Global2.monitorSize) +"\","; 
		}	
		// A non-zero otherCost adds one line of product_type "5" whose product_id is the shopId
		// argument; its count is always "1" and its total is the net cost rather than the taxed
		// one.
		if(Global2.otherCost!=0){
			seqCount++;//製品数
			simulationStr += "\"product_id["+seqCount+"]\":\"" + shopId +"\","; 
			simulationStr += "\"product_type["+seqCount+"]\":\"" + "5" +"\","; 
			simulationStr += "\"product_name["+seqCount+"]\":\"" + Global2.other1Title +"\","; 
			simulationStr += "\"sales_price_no_tax["+seqCount+"]\":\"" + Global2.otherCost +"\","; //税抜き
			simulationStr += "\"sales_price["+seqCount+"]\":\"" + Math.round(Global2.otherCost*1.05f) +"\","; 
			simulationStr += "\"cnt["+seqCount+"]\":\"" + "1" +"\","; 
			simulationStr += "\"total["+seqCount+"]\":\"" + Global2.otherCost +"\","; 
		}
		// product_count is a bare number, one more than the last index, and as the last pair it
		// carries no trailing comma; with only the panel it is 1. doPost loops over exactly this
		// many groups.
		simulationStr += "\"product_count\":" + (seqCount+1);
		
		// Only the closing brace is written here; the opening one comes from doPost.
		simulationStr += "}";

		return simulationStr;//JSONファイル形式の文字列
	}	
	
	//住所から都道府県名を抜き出す
	private static String sarchPrefectureFromAddress(String address){

		// Returns the first prefecture in this array's order whose name occurs anywhere in the
		// address, or null when none does. The array is rebuilt on every call.
		String[] PrefArr = {"北海道","青森県","岩手県","宮城県","秋田県","山形県","福島県","東京都","神奈川県","埼玉県","千葉県","茨城県","栃木県","群馬県","山梨県","長野県","新潟県","愛知県","静岡県","岐阜県","富山県","石川県","福井県","三重県","大阪府","兵庫県","京都府","滋賀県","奈良県","和歌山県","岡山県","広島県","鳥取県","島根県","山口県","徳島県","香川県","愛媛県","高知県","福岡県","佐賀県","長崎県","熊本県","大分県","宮崎県","鹿児島県","沖縄県"};    
		int prefCount = PrefArr.length;
		for (int i = 0; i < prefCount; i++) {

			String prefectures = PrefArr[i];//各都道府県をチェック
			// indexOf finds the name at any position, so the match is a plain substring test and
			// is not anchored to the start of the address.
			if(address.indexOf(prefectures)!=-1){//住所に都道府県の文字があった
				
				return prefectures;
			}
		}
		// null tells the caller to leave the prefecture empty and send the whole address as
		// setting_position_other.
		return null;
	}
}
