/*
 * On a background thread, finds one stored face-payment record whose state is "1". If one is
 * found, the UI thread sends its store, order, trade number, amount and state to the server
 * through HttpUtil's face-pay-order request. The local record is deleted once MyFaceObserver
 * reports a result. The record is held in the upFaceModel field between the two phases, so
 * onPostExecute relies on the value doInBackground left there.
 */
package com.callerex.yidianhd.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.yidianhd.interfaces.NetRequestResult_Listener;
import com.callerex.yidianhd.modelBean.UpFaceModel;
import com.callerex.yidianhd.modelBean.UpFaceModel_Table;
import com.callerex.yidianhd.request.HttpUtil;
import com.callerex.yidianhd.request.MyFaceObserver;
import com.callerex.yidianhd.util.Common;
import com.raizlabs.android.dbflow.sql.language.Select;

public class UpFaceTask extends AsyncTask<Void, Void, String> {
    private Context context;
    /**
     * Replaced by the query result in doInBackground, and becomes null when no row matches.
     */
    private UpFaceModel upFaceModel = new UpFaceModel();


    public UpFaceTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // "1" marks that a record was found; the empty default covers both "no record" and a
        // failed query, and in either case no request is sent.
        String result = "";
        try {
            upFaceModel = new Select().from(UpFaceModel.class).where(UpFaceModel_Table.state.eq("1")).querySingle();
            if (upFaceModel != null) {
                result = "1";
                Logger.w("UpFaceTask___" + upFaceModel.toString());
            } else {
                result = "";
            }
        } catch (Exception ex) {
            ErrorLog.writeLog("LoginTask doInBackground()", ex);
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.w("lxl", "onPostExecute" + s);
        try {
            if (!Common.isNull(s)) {
                new HttpUtil(true).processFacePayOrder(upFaceModel.getStoreID(), upFaceModel.getOrderID(), upFaceModel.getOutTradeNo(), upFaceModel.getTotalMoney(),
                        upFaceModel.getState()).subscribe(new MyFaceObserver(context, new NetRequestResult_Listener() {
                    @Override
                    public void result(String s, int flag) {
                        // The row is removed only on a result callback; error() does nothing, so
                        // after a failed request the record keeps state "1" and a later run of
                        // this task finds it again.
                        if (upFaceModel != null) {
                            upFaceModel.delete();
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }, HttpUtil.FACE_PAY_ORDER));
            }
        } catch (Exception ex) {
            ErrorLog.writeLog("SendQianTaiTask onPostExecute()", ex);
            Log.w("lxl", ex.toString());
        }
    }
}
