/*
 * Downloads a URL with HTTP GET into a named file under a folder, creating the folder first if it
 * does not exist, and returns whether it worked. A null or empty URL returns true and writes
 * nothing; on any exception the partly written file is deleted and false is returned.
 */
package jp.lordaria.android.setting;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownLoader {

	private static final String LOG_TAG = "FileDownLoader";

	/**
	 * ファイルをダウンロードして保存します
	 */
	public static boolean downLoadAndSave(Context context, String igrossUrl,
			String saveFolderPath, String saveName) {
		byte[] buf = new byte[1024];
		int size = 0;

		if ("".equals(igrossUrl) || igrossUrl == null) {
			return true;
		}

		File folder = new File(saveFolderPath);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		File saveFile = new File(folder, saveName);

		try {
			URL mURL = new URL(igrossUrl);
			FileOutputStream out = new FileOutputStream(saveFile);
			HttpURLConnection urlConnection = (HttpURLConnection) mURL
					.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.connect();
			InputStream is = urlConnection.getInputStream();
			// read returns -1 at end of stream, and the loop stops on 0 as well, so every byte
			// read is written through the 1024-byte buffer.
			while ((size = is.read(buf)) > 0) {
				out.write(buf, 0, size);
			}
			is.close();
			out.close();
			urlConnection.disconnect();
			return true;
		} catch (Exception e) {
			Log.d(LOG_TAG, "エラー発生 : " + e);
			if (saveFile.exists()) {
				saveFile.delete();
			}

		}
		return false;

	}

}
