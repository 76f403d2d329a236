/*
 * Saves estimate data and images to a folder named after the app under external storage, and moves
 * files between folders. The text export reads every field from static state in Global2, so that
 * state must be filled in before it runs. The image path writes JPEG bytes to a new file, then
 * registers that file's path in the MediaStore images table through the given ContentResolver, and
 * returns the new row's Uri or null. The folder move uses copy and checks the copied length before
 * deleting each source file.
 */
package jp.lordaria.android.simulation;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;

public class ImageManager {
	private static final String APPLICATION_NAME = "TapsSolar";
	private static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	/**
	 * Resolved once, when the class loads; every default output of this class goes to this folder.
	 */
	private static final String PATH = Environment.getExternalStorageDirectory().toString() + "/" + APPLICATION_NAME;
	private static final String TAG = "ImageManager";




	
	//見積書内容をテキストファイルにまとめて出力する
	public static void makeTextFileToSDCard(String fileName)
    {
		// The folder is not created here; if it is missing, opening the stream throws
		// FileNotFoundException, which is printed, and nothing is written.
		final File dateFile = new File(PATH + "/" + fileName + ".txt");
	    
	    FileOutputStream mOutput;
		try {
			// Passing false truncates any existing file, so each call replaces the previous
			// export.
			mOutput = new FileOutputStream(dateFile, false); 
			OutputStreamWriter out = new OutputStreamWriter(mOutput, "UTF-8");
			PrintWriter pw = new PrintWriter(out);
			
			// Builds one line of comma-separated values with a comma after every field, the last
			// one included; fields are joined as they are, so a comma inside a name or title adds
			// an extra column.
			String data = "";
			// A null userName is not equal to the empty string, so it is written as the text null;
			// only an empty name gets the fixed placeholder.
			if (!"".equals(Global2.userName)) data += Global2.userName + ",";
			else data += "お名前未入力,";
			
			int n = Global2.panelUnits.size();
			data += String.valueOf(n) + ",";
			data += Global2.solarPanel.panelType + ",";
			data += Global2.totalPanelSize + ",";
			// Panel total is unit price times total panel size, e.g. 50000 × 4 = 200000.
			data += Global2.solarPanel.price * Global2.totalPanelSize + ",";
			data += Global2.selectedPowCon1.powConType + ",";
			data += Global2.selectedPowCon1.price + ",";
			data += Global2.selectedJointBox.jointType + ",";
			data += Global2.selectedJointBox.price + ",";
			data += Global2.selectedMonitor.monitorType + ",";
			data += Global2.selectedMonitor.price + ",";
			data += Global2.materialCost + ",";
			data += Global2.constructionCost + ",";
			data += Global2.other1Title + ",";
			data += Global2.otherDetail + ",";
			data += Global2.otherCost + ",";
			data += Global2.discountPrice + ",";
			data += Global2.surportMoney1 + ",";
			data += Global2.surportMoney2 + ",";
			data += Global2.surportMoney3 + ",";
			data += Global2.surportMoney4 + ",";
			data += Global2.totalPrice + ",";
			
			pw.append(data);
			pw.close();
			out.close();
			mOutput.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }

	// パスが取得できたら画像をデータベースに追加する関数だと思われる.	
	public static Uri addImageAsApplication(ContentResolver cr, Bitmap bitmap, String fileName) {
		// Uses the current time as the date taken, the app folder as the directory, and the file
		// name unchanged as both title and display name, so the caller must include any extension;
		// jpegData is passed as null, so bitmap must not be null.
		final long dateTaken = System.currentTimeMillis();
		final String targetFileName = fileName;
		final String title = targetFileName;
		return addImageAsApplication(cr, title, dateTaken, PATH, targetFileName, bitmap, null);
	}
	
	public static Uri addImageAsApplication(ContentResolver cr, String name, long dateTaken, String directory, String filename, Bitmap source, byte[] jpegData) { 
	    OutputStream outputStream = null;
	    String filePath = directory + "/" + filename;
	    Log.d(TAG, "filepath : "+filePath);
	    try {
	        File dir = new File(directory);
	        if (!dir.exists()) {
	            dir.mkdirs();
	            Log.d(TAG, dir.toString() + " create");
	        }
	        if(dir.exists()){
	        	Log.d(TAG, dir.toString() + " success!!");
	        }
	        File file = new File(directory, filename);
	        Log.d(TAG, "absolutepath : "+file.getAbsolutePath());
	        // createNewFile returns false when the file already exists, so an existing file is
	        // never overwritten; the method then returns null without touching the MediaStore.
	        if (file.createNewFile()) { 
	            outputStream = new FileOutputStream(file);
	            if (source != null) {
		            Log.d(TAG, "source is exist");
	                // JPEG at quality 75; in the other branch the raw jpegData bytes are written
	                // as given, which requires jpegData to be non-null.
	                source.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
	            } else {
		            Log.d(TAG, "source is not exist");
	                outputStream.write(jpegData);
	            }
	        } else {
	            return null;
	        }
	    } catch (FileNotFoundException ex) {
	        Log.w(TAG, ex);
	        return null;
	    } catch (IOException ex) {
	        Log.w(TAG, ex);
	        return null;
	    } finally {
	        // Closed in finally so the stream is released on the success path and on every error
	        // return; a failure while closing is ignored.
	        if (outputStream != null) {
	            try {
	                outputStream.close();
	            } catch (Throwable t) {
	            }
	        }
	    }
	    // The row is inserted only after the file has been written; DATA carries the path built
	    // from directory and filename, which the MediaStore links to the image.
	    final ContentValues values = new ContentValues(7);
	    values.put(MediaStore.Images.Media.TITLE, name);
	    values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
	    values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
	    values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
	    values.put(MediaStore.Images.Media.DATA, filePath);
	    return cr.insert(IMAGE_URI, values);
	}	

	public static void copyPngToSD(String folder, String toDir){
         File dir = new File(folder);
        //対象となるファイルリスト
        File[] filelist;
        //ファイルを取得
        //まず対象のディレクトリが存在するかを確認
        if(dir.exists()){

                // listFiles returns null when the path is not a readable directory, and the check
                // below turns that into a no-op.
                filelist = dir.listFiles();

                //ファイルの存在を確認
                if (filelist!=null){

                        //フォルダ内ファイルリスト
                        for(int i=0; i<filelist.length; i++){
                                String fileName = filelist[i].getName();

                                File sdTarget = new File(toDir+"/"+fileName);
                                // Each entry is copied under the same name into toDir, and the
                                // source is deleted only when the copy exists with the same byte
                                // length; copy reports its own errors without throwing, so this
                                // check is what guards the delete.
                                copy(filelist[i], sdTarget);
                                
                                if (sdTarget.exists() && sdTarget.length() == filelist[i].length()) {
                                        filelist[i].delete();
                                }
                                
                        }

                        }
        }
}
	
	//ファイルコピー
	public static void copy(File fin, File fout){

	                FileChannel sourceChannel = null;
	                FileChannel destinationChannel = null;

	        try {
	                sourceChannel = new FileInputStream(fin).getChannel();
	                destinationChannel = new FileOutputStream(fout).getChannel();
	                // A single transferTo call from offset 0 over the whole source size; its
	                // returned byte count is not checked here, so callers compare lengths
	                // afterward.
	                sourceChannel.transferTo(0,sourceChannel.size(), destinationChannel);
	        } catch (IOException e) {
	                e.printStackTrace();
	        }finally{
	        // Each channel is closed in its own try so a failure closing one still lets the other
	        // close.
	        if(sourceChannel != null) {
	        	try {
	        		sourceChannel.close();
	        	} catch(IOException e) {}
	        }
	        if(destinationChannel != null) {
	        	try {
	        		destinationChannel.close();
				} catch(IOException e) {}
			}
	                }       
}
}
