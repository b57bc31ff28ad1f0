/*
 * Downloads a named APK from the update server into the upgrade folder and installs it, with a
 * progress dialog shown in the meantime. Any earlier file of that name is deleted first. The whole
 * response body is buffered in memory and written in one go. updateSuccess tells onPostExecute
 * whether to install or to show a failure alert.
 */
package com.callerex.yidianhd.task;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;

import com.callerex.mobile.tool.ErrorLog;
import com.callerex.mobile.tool.Tools;
import com.callerex.yidianhd.util.Common;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class DownloadNewApkTask extends AsyncTask<Void, Void, Void> {
	String fileName = "";
	/**
	 * Used only in the dialog text, while the URL and file path use fileName alone.
	 */
	String version = "";
	boolean updateSuccess = false;
	String filePath = "";
	ProgressDialog progressDialog;
	Context context;
	
	public DownloadNewApkTask(Context context, String fileName, String version)
	{
		this.fileName = fileName;
		this.version = version;

		this.context = context;
	}
	
	@Override
	protected void onPreExecute(){
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在下载应用程序" + version);
		progressDialog.getWindow().getAttributes();
		progressDialog.getWindow().setGravity(Gravity.CENTER);
		progressDialog.show();
	}
	@Override
	protected Void doInBackground(Void... params) {
		// Deletes any earlier copy first, so a failed download leaves no older APK at this path.
		Tools.deleteFile(new File(Common.getDefaultFilePath("upgrade", fileName)), false); 
		// Stored so onPostExecute can rebuild the install path from folder plus file name.
		filePath = Common.getDefaultFileDir("upgrade").getAbsolutePath();
		String file = Common.getDefaultFilePath("upgrade", fileName);
		// Uses the same base path as the version check, so an APK named app.apk is fetched from
		// ClientFile/<update path>/app.apk.
		String urlPath = Common.serverUrl + "/ClientFile/" + Common.getUpdatePath() + "/" + fileName;
		HttpGet request = new HttpGet(urlPath); 
		Log.w("lxl", "下载路径" + urlPath);
		try
		{
			HttpResponse response = new DefaultHttpClient().execute(request);
			System.out.println(response.getStatusLine().getStatusCode());
		    // Any status other than 200 writes no file and leaves updateSuccess false.
		    if ( response.getStatusLine().getStatusCode() == 200 )
		    {
		        byte[] bytes = EntityUtils.toByteArray(response.getEntity());
		        System.out.println("-----------------bufferSize:" + bytes.length);
		        FileOutputStream fos = new FileOutputStream(file);
		        fos.write(bytes); 
		        fos.close();
		        // Set only after the write and close complete, and an exception before that leaves
		        // it false.
		        updateSuccess = true;
		    }
		}
		catch(Exception ex){
			ErrorLog.writeLog("DownloadNewApkTask doInBackground()", ex); 	
		}   
		return null;
	}
	
	@Override
    protected void onPostExecute(Void result) { 
		progressDialog.dismiss();
		if ( updateSuccess )
		{
			Tools.installApk(filePath+File.separator+fileName);
		}
		else
		{
			// The null listener makes the button only close the alert.
			new AlertDialog.Builder(context).setTitle("系统更新").setIcon(
					android.R.drawable.ic_dialog_info).setMessage(
					"应用程序下载失败，请重启程序更新!").setPositiveButton("确定", null).show();
		} 
	}
}
