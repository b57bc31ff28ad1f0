/*
 * Downloads base data either from a local server at ip:port or from Common.serverUrl using the
 * user's cookie and last-update time. The XML reply is parsed by XMLDataContentHandler into a
 * table-name to JSON-text map, and the matching local SQLite tables are cleared and refilled
 * inside one MyDb transaction. After commit, Params entries are copied into LocalParams one key at
 * a time and BaseDish rows seed DishKuCun. onPreExecute shows a loading indicator. onPostExecute
 * hides it, records the update time on success, and invokes the CallBack with or without the error
 * text.
 */
package com.callerex.yidianhd.task;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.callerex.mobile.logic.QianTai;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.activity.BaseActivity;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.db.MyDb;
import com.callerex.yidianhd.modelBean.CallBack;
import com.callerex.yidianhd.modelBean.XMLDataContentHandler;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.TimeUtil;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class UpdataBaseDataTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * 0 means no store scope: tables are cleared whole rather than only one store's rows.
     */
    int storeID = 0;
    String ip;
    String port;
    BaseActivity activity;
    CallBack callback;
    /**
     * Set from the exception message only when the database phase fails; failures before that
     * leave it empty, and it is handed to the callback on failure.
     */
    String ErrorMessage = "";

    public UpdataBaseDataTask(BaseActivity activity, CallBack callback){
        this.activity = activity;
        this.callback = callback;
    }

    public UpdataBaseDataTask(BaseActivity activity, CallBack callback,int storeID){
        this.activity = activity;
        this.callback = callback;
        this.storeID = storeID;
    }

    /**
     * This is the only constructor that sets ip and port, which the local-server branch in
     * doInBackground needs.
     */
    public UpdataBaseDataTask(BaseActivity activity,String iP, String Port,CallBack callback){
        this.activity = activity;
        this.callback = callback;
        this.ip = iP;
        this.port = Port;
    }

    @Override
    protected void onPreExecute() {
        activity.showLoading("加载中...");
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        ErrorMessage = "";
        boolean result = false;
        try {
            String url = "";
            HttpPost request = null;
            // The local server is used only when preference "boundT" (default 1) is 0 and both ip
            // and port are non-empty; otherwise the request goes to the cloud endpoint.
            if(MainApplication.getPreferencesValue("caimomo", "boundT", 1) == 0 &&!TextUtils.isEmpty(ip)&&!TextUtils.isEmpty(port)){
                url = "http://" + ip + ":" + port + "/NewMobileInterface?method=getBaseData";
                request = new HttpPost(url);
            }else {
                // If no update time has been saved, the request carries the default 2000-01-01
                // time. The value is sent as the raw POST body.
                String lastUpdateTime = Common.getLocalParams("lastupdate", "2000-01-01 00:00:00");
                url = Common.serverUrl + "/AjaxHandler.ashx?methodName=GetNewDataHandler&oldString=1&moblie=1";
                String cookie = Common.getCurrentUserCookie();
                // Without a cookie the task ends with false before any request is made, and
                // ErrorMessage stays empty.
                if (cookie.isEmpty()) {
                    return false;
                }
                request = new HttpPost(url);
                request.addHeader("cookie", MainApplication.getmInstance().handleCookie(cookie));
                StringEntity se = new StringEntity(lastUpdateTime);
                request.setEntity(se);
            }

            DefaultHttpClient params = new DefaultHttpClient();
            HttpResponse httpResponse = params.execute(request);
            InputStream is = null;
            // The input stream is taken only from a 200 reply.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                Log.w("lxl", "更新请求：" + url);
                HttpEntity entity = httpResponse.getEntity();
                is = entity.getContent();
            }

            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLDataContentHandler handler = new XMLDataContentHandler();
            parser.parse(is, handler);
            is.close();
            Hashtable<String, String> entityeJson = handler.getEntityeJson();
            MyDb appDb = MyDb.getDb(activity);
            // All deletes and inserts in the loop below share this transaction, so one failed
            // insert rolls back every table.
            appDb.beginTrans();

            try {
                Set<String> keySet = entityeJson.keySet();
                for (String tableName : keySet) {
                    Log.w("表名",tableName);
                    //当前操作是更新数据，所以在更新数据时，应该把该表所有的数据全部删除，重新插入新的数据
                    if("BaseZhuoTai".equalsIgnoreCase(tableName)){

                        //判断表是否存在，存在时只删除非临时桌台
                        JSONArray tableCount = appDb.executeQueryReturnJSONArray("select * from sqlite_master where type = 'table' and name = '" + quoteLiteral(tableName) + "'");
                        if (tableCount != null && tableCount.length() > 0) {
                            appDb.delete(tableName,"IsTemp=0");
                        }
                    } else {
                        // These three tables are skipped entirely in this loop: no delete and no
                        // insert. Params is handled after the commit instead.
                        if("ContractManagement".equalsIgnoreCase(tableName)||"BanquetManagement".equalsIgnoreCase(tableName)||"Params".equalsIgnoreCase(tableName)){
                            continue;
                        }
                        //判断表是否存在，存在时删除旧数据
                        JSONArray tableCount = appDb.executeQueryReturnJSONArray("select * from sqlite_master where type = 'table' and name = '" + quoteLiteral(tableName) + "'");
                        if (tableCount != null && tableCount.length() > 0) {
                            //基础参数表的数据更新后，把可能存在的原始记录删除
                            if ("BaseSystemConfig".equalsIgnoreCase(tableName)) {
                                appDb.delete(tableName, null);
                            } else {
                                //如果更新的门店基础相关数据，则把当前门店之前存储的数据删除，保存新的数据
                                if (storeID != 0 && "SysStoreInfo".equals(tableName) && appDb.selectIn(tableName, "UID")) {
                                    appDb.delete(tableName, "UID = ?", new String[]{"" + storeID});
                                } else if (storeID != 0 && appDb.selectIn(tableName, "StoreID")) {
                                    appDb.delete(tableName, "StoreID = ?", new String[]{"" + storeID});
                                } else {
                                    appDb.delete(tableName, null);
                                }
                            }
                        }
                        // This runs for every non-BaseZhuoTai table in the reply, so DishKuCun is
                        // cleared (for this store, or fully when storeID is 0) before BaseDish
                        // rows re-seed it after the commit.
                        JSONArray dishKuCunCount = appDb.executeQueryReturnJSONArray("select * from sqlite_master where type = 'table' and name = 'DishKuCun'");
                        if (dishKuCunCount != null && dishKuCunCount.length() > 0) {
                            appDb.delete("DishKuCun", storeID != 0 ? "StoreID = ?" : null, storeID != 0 ? new String[]{"" + storeID} : null);
                        }
                    }
                    String tableData = entityeJson.get(tableName);
                    JSONArray jsonArray = new JSONArray(tableData);
                    int size = jsonArray.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject entityData = jsonArray.getJSONObject(i);
                        Log.w("lxl_entityData",entityData.toString());
                        // Rows of these tables are logged and not inserted.
                        if(tableName.equalsIgnoreCase("Params") || tableName.equalsIgnoreCase("BaseDeposit") ||
                                tableName.equalsIgnoreCase("BaseDepositDetail") ||
                                tableName.equalsIgnoreCase("BaseDepositLadder")
                                ){
                            Logger.w("数据库中无此表");
                        }else {
                            // Each row is passed as its JSON text. A false return throws, which
                            // sends control to the catch below and rolls back the transaction.
                            boolean insert = appDb.insert(tableName, new String[]{entityData.toString()});
                            if (!insert) {
                                Logger.w("数据：" + tableName + " 保存数据错误，数据信息：" + entityData.toString());
                                throw new Exception("数据表" + tableName + "保存数据错误，数据信息：" + entityData.toString());
                            }
                        }

                        // After each SysMedias row is inserted, rows with StoreID 0 are re-tagged
                        // with this task's storeID.
                        if(tableName.equals("SysMedias")){
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("StoreID",storeID);
                            appDb.update(tableName,jsonObject.toString(),"StoreID = 0");
                        }

                    }
                }
                // Writes after this point go through DataManager, not the transaction committed
                // here.
                appDb.commitTrans();
                appDb.close();

                for(String tableName:keySet){
                    if(tableName.equalsIgnoreCase("Params")){
                        String tableData = entityeJson.get(tableName);
                        Log.w("lxl_tableName_Params:",tableData.toString());
                        // Params arrives as one JSON object, not an array. Each key/value pair
                        // becomes one LocalParams row with a new UUID and the current time. The
                        // delete by Name just before the insert keeps one row per name.
                        JSONObject jsonObject = new JSONObject(tableData);

                        for (Iterator iter = jsonObject.keys(); iter.hasNext();) {
                            String key = iter.next().toString();
                            String value = jsonObject.optString(key);
                            Log.w("lxl_tableName_Params:","key: "+key+",value:"+value.toString());

                            JSONObject LocalParams = new JSONObject();
                            String sid = UUID.randomUUID().toString();
                            LocalParams.put("UID", sid);
                            LocalParams.put("Name", key);
                            LocalParams.put("Value", value);
                            LocalParams.put("Memo", "");
                            LocalParams.put("AddTime", TimeUtil.getCurrentTime(""));
                            LocalParams.put("UpdateTime", TimeUtil.getCurrentTime(""));
                            Log.w("lxl_LocalParams",LocalParams.toString());
                            DataManager.execute("delete from LocalParams where Name = ?", new String[]{key});
                            // A failed LocalParams insert is only logged and does not fail the
                            // task.
                            if(!DataManager.insert("LocalParams",LocalParams.toString())){
                                Logger.w("数据："+tableName+" 保存数据错误，数据信息："+LocalParams.toString());
                            }
                        }
                    }
                    if(tableName.equals("BaseDish")){
                        String tableData = entityeJson.get(tableName);
                        JSONArray jsonArray = new JSONArray(tableData);
                        Log.w("lxl","估清盘点表");
                        // Each BaseDish row yields one DishKuCun row whose DishID is the dish's
                        // UID and whose DishNumber is empty. getString throws if UID, DishName or
                        // StoreID is missing, which makes the task report failure although the
                        // base data is already committed.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("DishID",jsonObject.getString("UID"));
                            jsonObject1.put("DishName",jsonObject.getString("DishName"));
                            jsonObject1.put("StoreID",jsonObject.getString("StoreID"));
                            jsonObject1.put("DishNumber","");
                            jsonObject1.put("Memo1","");
                            jsonObject1.put("Memo2","");
                            jsonObject1.put("Memo3","");
                            Log.w("lxl_DishKuCun",jsonObject1.toString());
                            DataManager.insert("DishKuCun",jsonObject1.toString());
                            JSONArray jsonArray1 = DataManager.executeQueryReturnJSONArray("select * from DishKuCun where DishID = '9da47d825e444cdd8c8c21a4f651f1a0'");
                            Logger.w("库存沽清——"+jsonArray1.toString());
                        }
                    }
                }

                // Reached only when the table loop, the commit and both post-commit passes all
                // complete.
                result = true;
            } catch (Exception ex) {
                appDb.rollBackTrans();
                result = false;
                ErrorMessage = ex.getMessage();
                ErrorLog.writeLog("UpdateBaseDataTask doInBackground()", ex);
                Log.w("lxl", ex.toString());
            } finally {
                appDb.close();
            }



        } catch (Exception ex) {
            // Covers the request, XML parsing and opening the database. ErrorMessage stays empty
            // on this path.
            result = false;
            Log.w("lxl", ex);
            Log.w("lxl", ex.toString());
        }

        return result;
    }

    /**
     * Doubles single quotes so the name stays one SQL string literal, for example a'b becomes
     * a''b; null becomes "".
     */
    private static String quoteLiteral(String value) {
        return value == null ? "" : value.replace("'", "''");
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        try {
            activity.dismissLoading();
            if (aBoolean) {
                try {
                    // lastupdate is stored only on success, so the next cloud request sends this
                    // time. If storing fails, the error is logged and the callback still runs.
                    Common.setLocalParams("lastupdate", QianTai.getFormatedLastUpdateTime(), "基础数据最近更新时间");
                }catch (Exception ex){
                    Log.w("lxl",ex.toString());
                }
                // Success invokes the callback with no argument; failure passes ErrorMessage,
                // which may be empty.
                callback.invoke();
            } else {
                callback.invoke(ErrorMessage);
                Log.w("lxl", "更新数据失败，原因：" + ErrorMessage);
            }
        } catch (Exception ex) {
            Log.w("lxl", "更新数据失败，原因：" + ex.getMessage());
            Log.w("lxl", "更新数据失败，原因：" + ErrorMessage);
            ErrorLog.writeLog("UpdateBaseDataTask onPostExecute()", ex);
        }
    }
}
