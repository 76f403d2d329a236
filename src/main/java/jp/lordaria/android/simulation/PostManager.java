/*
 * Performs blocking HTTP calls with the Apache HttpClient: a multipart POST that uploads one file,
 * and a GET that supplies credentials for HTTP authentication. Each method builds its own
 * DefaultHttpClient and returns the response body as a string only on status 200. Any other
 * status, and any protocol or I/O error, returns null after logging the cause. Neither method
 * touches shared state, so calls are independent.
 */
package jp.lordaria.android.simulation;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class PostManager {
	private static final String TAG = "PostManager";
	
	public static String doPostWithFile(String url, String path, String name) {
		HttpClient httpClient = new DefaultHttpClient();
		
		HttpPost request = new HttpPost(url);

	    // マルチパートでデータを送信するためのHTTPエンティティを生成
	    MultipartEntity entity = new MultipartEntity();
	    
	    String response = null;
	    try {
			// UTF-8で文字列を生成する	
		    Charset charset = Charset.forName("UTF-8");
		    // Every upload carries this fixed text part named name, separate from the name
		    // parameter, which names the file part below.
		    entity.addPart("name", new StringBody("あいうえお", charset));

		    // ファイルを添付して、multipart/form-dataとして送信することを伝える
		    File file = new File(path);
		    // The file is not checked here; a missing file surfaces when the entity is written
		    // during execute, as an IOException caught below.
		    FileBody bin = new FileBody(file.getAbsoluteFile());
		    entity.addPart(name, bin);
		    
		    request.setEntity(entity);
		    
			// リクエストを送信
			HttpResponse httpResponse = httpClient.execute(request);
			
			// ステータスコードを取得
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			
			// Any status other than 200, including other 2xx codes, yields null without reading
			// the body.
			if(statusCode != 200) {
				Log.d(TAG, "ステータスエラー: " + statusCode);
				return null;
			}
			    
			// レスポンスボディを取得
			HttpEntity responseEntity = httpResponse.getEntity();
			// EntityUtils.toString decodes with the entity's declared charset and falls back to
			// ISO-8859-1 when none is given.
			response = EntityUtils.toString(responseEntity);
			
			// レスポンスボディをクローズ
			responseEntity.consumeContent();
			
			
			// Realeses the connection manager's resources
			// that includes the connection pool
			httpClient.getConnectionManager().shutdown();
			
			Log.d(TAG, response);
		}  catch (ClientProtocolException e) {
			Log.d(TAG, "エラー: " + e);
			response = null;
		} catch (IOException e) {
			Log.d(TAG, "エラー: " + e);
			response = null;
		}
		
		return response;
	}
	
	public static String doPostThroughBasicAuth(String url, String userName, String password) {
		Log.d(TAG, "url:" + url + ", user:" + userName);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		
		// Sends a GET, and the credentials are attached through the client's credentials provider
		// rather than as a header.
		HttpGet request = new HttpGet(url);
		
		UsernamePasswordCredentials cred = new UsernamePasswordCredentials(userName, password);
		// The scope is the URL's host and port; getPort returns -1 when the URL has no explicit
		// port, which AuthScope treats as any port.
		AuthScope scope = new AuthScope(request.getURI().getHost(), request.getURI().getPort());
		
		// DefaultHttpClient sends these credentials only after the server replies with an
		// authentication challenge, so the first request goes out without them.
		httpClient.getCredentialsProvider().setCredentials(scope, cred);
		
		String response = null;
		
	    try {
			// リクエストを送信
			HttpResponse httpResponse = httpClient.execute(request);
			
			// ステータスコードを取得
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			
			if(statusCode != 200) {
				Log.d(TAG, "ステータスエラー: " + statusCode);
				return null;
			}
			    
			// レスポンスボディを取得
			HttpEntity responseEntity = httpResponse.getEntity();
			response = EntityUtils.toString(responseEntity);
			
			// レスポンスボディをクローズ
			responseEntity.consumeContent();
			
			
			// Realeses the connection manager's resources
			// that includes the connection pool
			httpClient.getConnectionManager().shutdown();
			
			Log.d(TAG, response);
		}  catch (ClientProtocolException e) {
			Log.d(TAG, "エラー: " + e);
			response = null;
		} catch (IOException e) {
			Log.d(TAG, "エラー: " + e);
			response = null;
		}
		
		return response;
	}	
}
