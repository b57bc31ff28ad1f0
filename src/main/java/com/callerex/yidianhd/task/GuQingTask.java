/*
 * Asks the front-desk machine for its GetNowGuQingCaiPin list when the boundT preference is 0. It
 * then rewrites each listed dish's DishNumber in the local DishKuCun table in one batch. The
 * callback runs only when that batch reports success.
 */
package com.callerex.yidianhd.task;

import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.util.Log;

import com.callerex.mobile.tool.ErrorLog;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.modelBean.CallBack;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.WebManager;

import org.json.JSONArray;

import java.math.BigDecimal;

public class GuQingTask extends AsyncTask<Void, Void, String> {
   
    CallBack callBack;
    public GuQingTask( CallBack callBack) {
        this.callBack=callBack;

    }
    @Override
    protected String doInBackground(Void... params) {
        String ExceuteWeb = null;
        try {
            // When the preference is missing (default 1) or non-zero, no request is made and null
            // is returned.
            if (MainApplication.getPreferencesValue("caimomo", "boundT", 1)==0){
                String ip=Common.getLocalSettings("qiantai.address", "");
                String port=Common.getLocalSettings("qiantai.port", "");
                String url = "http://"+ip+":"+port+"/javasqlliteremote?method=GetNowGuQingCaiPin";
                Log.w("lxl",url);
                ExceuteWeb = WebManager.ExceuteWeb(url); }

        } catch (Exception e) {
          
        }
        return ExceuteWeb;
        
        
    }
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.w("lxl",""+s);
        try {           
            if (s.isEmpty()) {
                return;
            }
            JSONArray jsonArray =new JSONArray(s);
           String [] sql=new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                // BigDecimal rejects non-numeric text, and toPlainString avoids exponent form,
                // turning "1E+1" into "10". This way the value enters the SQL as a plain number.
                String dishNum = new BigDecimal(jsonArray.getJSONObject(i).getString("DishGQ_DishNum").trim()).toPlainString();
                // The dish ID is wrapped by sqlEscapeString, which quotes it and doubles any
                // single quotes inside.
                String updatesql="update DishKuCun set DishNumber="+dishNum 
                      +" where DishID="+DatabaseUtils.sqlEscapeString(jsonArray.getJSONObject(i).getString("DishGQ_Dish_ID"));
                sql[i]=updatesql;
            }
            // All updates go through one executeBatch call, and the callback runs only if that
            // returns true.
            if (DataManager.executeBatch(sql)){
                callBack.invoke();
                
            }
        } catch (Exception e) {
            ErrorLog.writeLog("LoginTask onPostExecute()", e);

        }
    }
}
