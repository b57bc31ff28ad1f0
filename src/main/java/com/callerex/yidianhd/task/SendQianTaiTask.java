/*
 * Resends one queued front-desk order per run. It loads the SendQianTaiModel rows, takes the last
 * one in query order and decodes its stored JSON list of strings. It then restores the front-desk
 * address and port saved with that row and resends through OrderCenter. A successful send returns
 * "1", after which that order's rows are deleted and callback.invoke receives the marker. An empty
 * result calls callback.cancel instead.
 */
package com.callerex.yidianhd.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.callerex.mobile.logic.OrderCenter;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.modelBean.CallBack;
import com.callerex.yidianhd.modelBean.SendQianTaiModel;
import com.callerex.yidianhd.modelBean.SendQianTaiModel_Table;
import com.callerex.yidianhd.util.Enum.E_RESPONSED_RESULT;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SendQianTaiTask extends AsyncTask<Void, Void, String> {

    private List<SendQianTaiModel> mList = new ArrayList<>();
    private SendQianTaiModel sendQianTaiModel = new SendQianTaiModel();
    private CallBack callBack;
    private Context context;

    public SendQianTaiTask(Context context, CallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(Void... params) {

        String ExceuteWeb = "";
        try {
            // 尝试再次向前台发送
            mList = new ArrayList<>();
            mList = new Select().from(SendQianTaiModel.class).queryList();
            // 没有数据时，返回 ""
            if (mList == null || mList.size() == 0) {
                return ExceuteWeb;
            }
            Log.w("SendQianTaiTask", "mlist.size: " + mList.size());
            // Reversing and then taking index 0 selects the last row the query returned.
            Collections.reverse(mList);
            Gson gson = new Gson();

            Type type = new TypeToken<List<String>>() {
            }.getType();
            // Kept in a field because onPostExecute deletes queued rows by this model's OrderID,
            // which removes every row with that order ID.
            sendQianTaiModel = mList.get(0);
            List<String> songDanToQianTaiAgain = gson.fromJson(mList.get(0).getSendString(), type);

            // If decoding gives null, nothing is sent and "" is returned.
            if (songDanToQianTaiAgain != null) {

                Log.w("SendQianTaiTask", "songDanToQianTaiAgain: " + songDanToQianTaiAgain.size());

                // Overwrites the current front-desk address and port preferences with the ones
                // stored for this order, so later requests go there as well.
                MainApplication.savePreferences("caimomo", "qiantai.address", sendQianTaiModel.getQianTaiIp());
                MainApplication.savePreferences("caimomo", "qiantai.port", sendQianTaiModel.getQianTaiPort());

                // Only a 成功 result sets "1"; any other result or an exception leaves "".
                if (OrderCenter.songDanToQianTaiAgain(context, songDanToQianTaiAgain).getResult().equals(E_RESPONSED_RESULT.成功)) {
                    ExceuteWeb = "1";
                }

                Log.w("SendQianTaiTask", "songDanToQianTaiback: " + ExceuteWeb);

            }

        } catch (Exception e) {
            ErrorLog.writeLog("LoginTask doInBackground()", e);
        }
        return ExceuteWeb;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.w("lxl", "onPostExecute" + s);
        try {
            // Empty covers an empty queue, a null decode, a failed send and an exception; none of
            // these delete anything.
            if (s.isEmpty()) {
                if (callBack != null)
                    callBack.cancel();
            } else {
                //删除 SendQianTaiModel 中该订单的记录（先删再回调，下一任务不会再发此单）
                new Delete().from(SendQianTaiModel.class)
                        .where(SendQianTaiModel_Table.OrderID.eq(sendQianTaiModel.getOrderID()))
                        .execute();

                if (callBack != null)
                    callBack.invoke(s);
                ErrorLog.writeLog("送单到前台返回日志" + s);
            }

        } catch (Exception ex) {
            ErrorLog.writeLog("SendQianTaiTask onPostExecute()", ex);
            Log.w("lxl", ex.toString());
        }
    }
}
