/*
 * Downloads an update archive from the server in the background and unpacks it into the upgrade
 * directory. Back on the UI thread it runs the SQL patch script for each version step from the
 * stored current version up to the new one. It then saves the new version and starts installing
 * the bundled APK if there is one. doInBackground sets filePath and updateSuccess, and
 * onPostExecute reads them afterwards. Versions are three dot-separated integers, and each step
 * adds one to the last part, carrying at ten.
 */
package com.callerex.yidianhd.task;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.callerex.mobile.tool.ErrorLog;
import com.callerex.mobile.tool.Tools;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.db.MyDb;
import com.callerex.yidianhd.util.Common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class DownloadUpdateTask extends AsyncTask<Void, Void, Void>{

	ProgressDialog progressDialog;
	
	String fileName = "";
	String newVersion = "";
	/**
	 * Read once at construction, falling back to Common.curVersion when no setting is stored; this
	 * is where the patch walk in onPostExecute starts.
	 */
	String oldVersion = "";
	
	/**
	 * Becomes true only when the download and unzip finish without an exception.
	 */
	boolean updateSuccess = false;
	/**
	 * Stays empty until doInBackground runs; onPostExecute builds the script and APK paths from
	 * it.
	 */
	String filePath = "";
	
	Context context;

	public DownloadUpdateTask(Context context, String fileName, String newVersion){
		this.fileName = fileName;
		this.newVersion = newVersion;
		this.oldVersion = Common.getLocalSettingsString("currentversion", Common.curVersion);
		this.context = context;
	}
	
	@Override
	protected void onPreExecute() {
		// The dialog is indeterminate and cannot be cancelled; only onPostExecute dismisses it.
		progressDialog = ProgressDialog.show(context, "下载更新...", "正在下载更新程序...", true, false);
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		
		// Empties the upgrade directory first, so scripts or an APK left by an earlier update are
		// not picked up together with this archive.
		Tools.deleteFile(Common.getDefaultFileDir("upgrade"), false);
		
		filePath = Common.getDefaultFileDir("upgrade").getAbsolutePath();
		String zipFile = Common.getDefaultFilePath("upgrade", fileName);
		
		// Built as serverUrl/ClientFile/<update path>/<fileName>.
		String path = Common.serverUrl + "/ClientFile/" + Common.getUpdatePath() + "/" + fileName;
		System.out.println(path);
		
		Log.w("lxl", "下载路径"+path);
		HttpGet httpGet = new HttpGet(path); 
        HttpResponse response;
        try {
            response = new DefaultHttpClient().execute(httpGet);
            System.out.println(response.getStatusLine().getStatusCode());
            
            if (response.getStatusLine().getStatusCode() == 200){ 
                // The whole response body is held in memory before it is written to the zip file.
                byte[] buffer = EntityUtils.toByteArray(response.getEntity()); 
                System.out.println("-----------------bufferSize:"+buffer.length);
                
                FileOutputStream fileOut = new FileOutputStream(zipFile);
                
                fileOut.write(buffer);
                fileOut.close();
            }
            //解压到指定目录
            Tools.unZip(zipFile, filePath);
            updateSuccess = true;
        } catch (Exception ex) {
        	// Any failure leaves updateSuccess false, so onPostExecute shows the failure dialog
        	// instead of patching.
        	ErrorLog.writeLog("DownloadUpdateTask doInBackground()", ex);
        }
        return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		
		progressDialog.dismiss();
		
		if(updateSuccess){
			String tempVersion = oldVersion;
			List<String> failedVersions = new ArrayList<String>();
			// Example: old 1.2.8 and new 1.3.0 run 1.2.9lite.sql and then 1.3.0lite.sql, and the
			// loop stops on equality. The old version's own script is never run, but the target's
			// script is.
			while(!tempVersion.equals(newVersion)){
				// Stops at once if the stored version is already past the target or is malformed,
				// so the loop cannot step forever.
				if(isBeyondVersion(tempVersion, newVersion))
					break;
				tempVersion = getNextVersionFile(tempVersion);
				// getNextVersionFile returns "" for a malformed version, and isBeyondVersion
				// treats that as beyond, which ends the loop.
				if(isBeyondVersion(tempVersion, newVersion))
					break;
				String scriptName = filePath + File.separator + "patches" + File.separator + tempVersion + "lite.sql";
				
				boolean scriptSuccess = upgradeDataScript(new File(scriptName));
				if(!scriptSuccess){
					// A failed script is recorded and the walk carries on to later versions rather
					// than stopping.
					failedVersions.add(tempVersion + "lite");
				}
			}
			if(failedVersions.size() > 0){
				String failedVersionStr = "";
				for(String failedVersion : failedVersions){
					if(!failedVersionStr.isEmpty()){
						failedVersionStr += ",";
					}
					failedVersionStr += failedVersion;
				}
				new AlertDialog.Builder(context).setTitle("系统更新").setIcon(
						android.R.drawable.ic_dialog_info).setMessage(
						"系统更新成功,数据库升级失败,脚本：" + failedVersionStr).setPositiveButton("确定", null).show();
			}
			
			// Saved even when scripts failed, so the next update starts its patch walk from this
			// version and does not rerun them.
			Tools.savePreferences("caimomo", "currentversion", newVersion);
			
			// The install starts only when the archive held a file with exactly this name.
			File file = new File(filePath + File.separator + "CmmHelpSelfOrder.apk");
			if(file.exists()){
				Tools.installApk(file.getAbsolutePath());
			}
		}
		else{
			new AlertDialog.Builder(context).setTitle("系统更新").setIcon(
				android.R.drawable.ic_dialog_info).setMessage(
					"系统更新失败，请重启程序更新!").setPositiveButton("确定", null).show();
		}
	}
	
	/**
	 * Runs each line of the script as one statement inside a single transaction, holding
	 * DataManager.lockSqlite. A missing script file counts as success.
	 */
	private boolean upgradeDataScript(File scriptFile) {
		boolean result = true;
		if(scriptFile.exists()){
			try{
				FileInputStream fileInputStream = new FileInputStream(scriptFile);
				InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, "utf-8");
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				
                synchronized(DataManager.lockSqlite)
        		{
                	MyDb db = MyDb.getDb();
                	try
        			{
                		//单条失败后全部回滚
                		db.beginTrans();
    					String value = "";
    					// Each line must be one complete statement, because a statement spread
    					// over several lines would be executed in pieces.
    					while ((value = bufferedReader.readLine()) != null) {
    						boolean isSuccess = db.execute(value);
    						if (!isSuccess) {
    							db.rollBackTrans();
    							result = false;
    							break;
    						}
    						else{
    							Log.w("lxl", "success>>" + value);
    						}
    					}
    					// After the rollback above, result is false, so the commit runs only when
    					// every line succeeded.
    					if(result){
    						db.commitTrans();
    					}
        			}
                	catch (Exception ex)
    				{
                		// An exception part-way through also rolls back every statement already
                		// executed in this transaction.
                		db.rollBackTrans();
                		result = false;
    					ErrorLog.writeLog("DownloadUpdateTask upgradeDataScript(" + scriptFile.getName() + ")", ex);
    				}
    				finally
    				{
    					if (db != null)
    					{
    						db.close();						
    					}
    				}	
                	return result;
                }
			}
			catch(Exception ex){
				ErrorLog.writeLog("DownloadUpdateTask upgradeDataScript(" + scriptFile.getName() + ")", ex);
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Returns true when the version is greater than the target, or when either string is not
	 * exactly three integer parts, so callers stop on bad input. Example: 1.10.0 against 1.9.9
	 * compares 1 = 1, then 10 > 9, giving true. Equal versions give false.
	 */
	private boolean isBeyondVersion(String version, String target){
		String[] vs = version.split("\\.");
		String[] ts = target.split("\\.");
		if(vs.length != 3 || ts.length != 3)
			return true;
		try{
			for(int i = 0; i < 3; i++){
				int v = Integer.parseInt(vs[i]);
				int t = Integer.parseInt(ts[i]);
				if(v != t)
					return v > t;
			}
		}catch(NumberFormatException ex){
			return true;
		}
		return false;
	}
	
	/**
	 * Adds one to the last part with a carry at ten: 1.2.9 gives 1.3.0, and 1.9.9 gives 2.0.0. The
	 * major part is not capped. Callers check the input with isBeyondVersion first, so the parts
	 * parse.
	 */
	private String getNextVersionFile(String oldVersion){
		String[] vs = oldVersion.split("\\.");
		if(vs.length != 3)
			return "";
		int major = Integer.parseInt(vs[0]);
		int minor = Integer.parseInt(vs[1]);
		int revise = Integer.parseInt(vs[2]) + 1;
		if(revise == 10){
			minor++;
			revise = 0;
			if(minor == 10){
				major++;
				minor = 0;
			}
		}
		return major+"."+minor+"."+revise;
	}
}
