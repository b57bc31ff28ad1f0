/*
 * Checks the update server for newer client content and a newer APK, then starts the matching
 * download or installs an APK already on disk. onPreExecute shows a progress dialog,
 * doInBackground parses a semicolon-separated reply into fields, and onPostExecute reads those
 * fields on the UI thread to choose one path. A newer content version takes precedence, and when
 * one is found the APK branch is not evaluated.
 */
package com.callerex.yidianhd.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;

import com.callerex.mobile.tool.ErrorLog;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.ToolUtils;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class CheckNewVersionTask extends AsyncTask<Void, Void, Void> {

	/**
	 * These fields are written by doInBackground and read only in onPostExecute, after the
	 * background work finishes.
	 */
	boolean hasNewVersion = false;
	boolean hasNewApk = false;
	String fileName = "";
	String newVersion = "";
	Context context;
	ProgressDialog pbDialog;
	/**
	 * Stays 0.0 when the content-version branch is taken or the request fails.
	 */
	double serverApkVersion; 
	
	public CheckNewVersionTask(Context context)
	{
		this.context = context;
	}
	
	@Override
	protected void onPreExecute(){
		pbDialog = new ProgressDialog(context);
		pbDialog.setMessage("正在检查更新...");
		pbDialog.getWindow().getAttributes();
		pbDialog.getWindow().setGravity(Gravity.CENTER);
		pbDialog.show();
	}
	@Override
	protected Void doInBackground(Void... params) {
		try
		{
			// A locally saved version overrides the built-in one, and the server version must
			// exceed it to count as new.
			String permittedVersion = Common.getLocalSettingsString("currentversion", Common.curVersion);  
			
			String urlPath = Common.serverUrl + "/ClientFile/" + Common.getUpdatePath() + "/clientversion.ashx";
			
			Log.w("lxl", "检查更新>>" + urlPath);
			
			HttpGet request = new HttpGet(urlPath); 
			HttpResponse response = new DefaultHttpClient().execute(request); 
			if ( response.getStatusLine().getStatusCode() == 200 )
			{ 
				String result =EntityUtils.toString(response.getEntity());
				
				// Expects package file name, content version and APK version in that order, so
				// "pkg.zip;1.2;3.0" gives pkg.zip, 1.2 and 3.0. With fewer than three fields an
				// exception is thrown and only logged, which leaves both flags false.
				String[] infos = result.trim().split(";");
				String serverZipPackage = infos[0];
				String serverVersion = infos[1];
				String serverApk = infos[2];
				
				if ( ToolUtils.compareVersion(serverVersion, permittedVersion) > 0 )
				{
					hasNewVersion = true;
					fileName = serverZipPackage;
					newVersion = serverVersion;
				}
				else{
					// A non-numeric APK field throws here and is caught below, so hasNewApk stays
					// false.
					serverApkVersion = Double.parseDouble(serverApk);
					hasNewApk = Common.CheckUpdateApk(serverApkVersion);
				}
			}
		}
		catch(Exception ex)
		{
			ErrorLog.writeLog("CheckNewVersionTask doInBackground", ex);
		}
		return null;
	}
	
	@Override
    protected void onPostExecute(Void result) { 
		pbDialog.dismiss();
        if ( hasNewVersion )
        {
        	DownloadUpdateTask downloadTask = new DownloadUpdateTask(context, fileName, newVersion); 
        	downloadTask.execute();
        }
        else
        {
        	String serverApk = "CmmHelpSelfOrder.apk";
        	// Downloads only when the server APK is newer and the check against the file in the
        	// upgrade folder passes. Otherwise an APK already in that folder may be installed
        	// directly.
        	if (  hasNewApk && Common.CheckServerVersionAndApk(serverApkVersion, Common.getDefaultFileDir("upgrade").getAbsolutePath() + File.separator + serverApk) )
        	{	
        		// The double becomes the version label in the download dialog, so 3.0 is shown as
        		// "3.0".
        		DownloadNewApkTask downloadNewApkTask = new DownloadNewApkTask(context, serverApk, serverApkVersion + "");
        		downloadNewApkTask.execute();
        	}
        	else if ( Common.CheckUpdateApk(Common.getDefaultFileDir("upgrade").getAbsolutePath() + File.separator + serverApk) )
    				ToolUtils.installApk(Common.getDefaultFileDir("upgrade").getAbsolutePath() + File.separator + serverApk);
        }
	}
}
