/*
 * Builds the app's modal dialogs and runs the database and server work that some of them trigger.
 * CommonDialog itself only passes its constructors through to Dialog. Its static helpers close a
 * shift in the local database, pull base data from the server into local tables, and load flavour
 * and option rows. Each create method of the nested Builder inflates a layout, wires its controls
 * and returns the configured dialog without showing it, so the caller still has to call show().
 * Results go back through AlertCallback's doConfirm and doCancel overloads, and most handlers also
 * refresh MainApplication.lastOperationTime. Builder.context is a static field that every Builder
 * constructor writes and the static helpers read, so a Builder built on a BaseActivity must exist
 * before update or checkAndUpdate runs.
 */
package com.callerex.yidianhd.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.DatabaseUtils;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.serialport.SerialPortFinder;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribevia.demo.UsbOperation;
import com.orhanobut.logger.Logger;
import com.callerex.mobile.logic.OrderCenter;
import com.callerex.mobile.logic.QianTai;
import com.callerex.mobile.tool.ErrorLog;
import com.callerex.mobile.tool.ToastUtil;
import com.callerex.yidianhd.JavaScriptInterop;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.activity.BaseActivity;
import com.callerex.yidianhd.activity.MainActivity;
import com.callerex.yidianhd.activity.MoreStroeActivity;
import com.callerex.yidianhd.adapter.DialogKouWeiAdapter;
import com.callerex.yidianhd.adapter.DialogPackageAdapter;
import com.callerex.yidianhd.adapter.DialogPackageGuDingAdapter;
import com.callerex.yidianhd.adapter.DialogZuoFaAdapter;
import com.callerex.yidianhd.adapter.RecyclerViewKuCunAdapter;
import com.callerex.yidianhd.adapter.RecyclerViewOrderAdapter;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.db.MyDb;
import com.callerex.yidianhd.entities.OrderBanCi;
import com.callerex.yidianhd.entities.OrderInfo;
import com.callerex.yidianhd.event.AlertCallback;
import com.callerex.yidianhd.modelBean.CallBack;
import com.callerex.yidianhd.modelBean.DataItem;
import com.callerex.yidianhd.modelBean.ReplaceBean;
import com.callerex.yidianhd.modelBean.XMLDataContentHandler;
import com.callerex.yidianhd.modelBean.YiDianDish;
import com.callerex.yidianhd.modelBean.ZuoFa;
import com.callerex.yidianhd.recyclerview.GridSpacingItemDecoration;
import com.callerex.yidianhd.recyclerview.MyGridLayoutManager;
import com.callerex.yidianhd.recyclerview.MyLinearLayoutManager;
import com.callerex.yidianhd.task.CheckUpdateBaseDataTask;
import com.callerex.yidianhd.task.JiaoZhangTask;
import com.callerex.yidianhd.task.JieBanChuKuTask;
import com.callerex.yidianhd.task.LoginTask;
import com.callerex.yidianhd.task.UpdataBaseDataTask;
import com.callerex.yidianhd.task.UploadClass;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.CustomHttpRequest;
import com.callerex.yidianhd.util.DividerItemDecoration;
import com.callerex.yidianhd.util.RecyclerViewItemClick;
import com.callerex.yidianhd.util.StringUtil;
import com.callerex.yidianhd.util.ToolUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;
import org.xutils.http.RequestParams;

/**
 * A Dialog with no state of its own. All behaviour is in the static helpers and in Builder, whose
 * factories always build it with the R.style.Dialog theme.
 */
public class CommonDialog extends Dialog {
    public CommonDialog(Context context) {
        super(context);
    }

    /**
     * The only constructor the Builder factories use; themeResId selects the window style, and
     * each factory then sets its own window animation.
     */
    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /*结班之后的操作*/
    protected static void jieban(boolean ifJiaoZhang, OrderBanCi banci, final Context context) {
        // Closes the shift described by banci, and is called only after JiaoZhangTask succeeds.
        // The whole body sits in one try, so any JSON or database exception becomes a toast with
        // its message and never reaches the click handler that called it.
        try {
            // Taken once and reused for both the SQL update and the in-memory banci, so the stored
            // end time and the displayed end time are identical.
            Date endTime = new Date();
            // Refuses to close when the shift's start lies after the current device time, for
            // example when the clock was set back. Nothing has been written at this point.
            if (banci.StartTime.compareTo(endTime) > 0) {

                Toast.makeText(context, "当前结班时间早于开班时间，请仔细核对系统时间", Toast.LENGTH_SHORT).show();
                return;
            }
            // Blocks the close while the current order belongs to this shift and still has
            // FanJieSuanNum above zero. A null current order passes the check.
            OrderInfo orderInfo = OrderCenter.instance().getCurrentOrder();
            if (orderInfo != null && orderInfo.BanCiHaoID.equals(banci.UID) && orderInfo.FanJieSuanNum > 0) {
                Toast.makeText(context, "程序正在同步数据，请稍后再试。", Toast.LENGTH_SHORT).show();
                return;
            }
            // A second early exit, taken while UploadClass.jzState holds the 交账中 value of
            // E_JZ_STATUS; no database row has been touched yet.
            if (UploadClass.jzState == com.callerex.yidianhd.util.Enum.E_JZ_STATUS.交账中) {

                Toast.makeText(context, "当前结班时间早于开班时间，请仔细核对系统时间", Toast.LENGTH_SHORT).show();
                return;
            }

            // Sums ShiShouMoney over valid HisOrderJieSuan rows of this shift's orders. Because of
            // IFNULL the aggregate always returns one row, so getJSONObject(0) exists even for a
            // shift with no settlements, and total is then 0. Example: settlements of 30.5 and
            // 19.5 give 50.0.
            JSONArray totalInfos = DataManager.executeQueryReturnJSONArray("SELECT IFNULL(SUM(ShiShouMoney),0) ShiShouMoney FROM HisOrderJieSuan WHERE OrderID IN (SELECT UID FROM HisOrderInfo WHERE BanCiHaoID='" + banci.UID + "') AND IsValid = 1");
            double total = totalInfos.getJSONObject(0).getDouble("ShiShouMoney");
            // Three statements in one batch: remove the open-shift row from OrderBanCi, stamp the
            // HisOrderBanCi copy with the end time, closed flag, hand-over flag and money, and
            // drop the shift's UploadedData entry so it is uploaded again. With ifJiaoZhang true
            // the update writes IfJiaoZhang = 1, and with false it writes 0.
            boolean bl = DataManager.executeBatch(new String[]{
                    "DELETE FROM OrderBanCi WHERE UID = '" + banci.UID + "'",
                    "UPDATE HisOrderBanCi SET EndTime = '" + ToolUtils.dateFormat(endTime, "yyyy-MM-dd HH:mm:ss") + "',IfJieBan = 1,IfJiaoZhang = " + (ifJiaoZhang ? "1" : "0") + ",JiaoZhangMoney = " + total + " WHERE UID = '" + banci.UID + "'",
                    "DELETE FROM UploadedData WHERE UID='" + banci.UID + "'"});
            // Only when the batch reports success is the in-memory shift brought in line with the
            // rows just written; on failure banci is left untouched.
            if (bl) { // 已清除 OrderBanCi 数据

                banci.EndTime = endTime;
                banci.IfJieBan = 1;
                banci.IfJiaoZhang = ifJiaoZhang;
                // The sum is narrowed to float to fit the field, e.g. 50.0 stays 50.0.
                banci.JiaoZhangMoney = (float) total;
                int dishCount = 0;
                String sql= "";

                // Counts dish rows, not quantities, across every HisOrderInfo of the shift; an
                // order line of three portions counts as one.
                sql = "select count(HisOrderZhuoTaiDish.UID) AS C from HisOrderZhuoTaiDish inner join HisOrderInfo on HisOrderZhuoTaiDish.OrderID = HisOrderInfo.uid where HisOrderInfo.BanCiHaoID = '" + banci.UID + "'";

                String jArray = DataManager.executeQuery(sql, null);
                JSONArray dishArray = new JSONArray(jArray);
                // An empty result leaves dishCount at 0, which is still passed on to the task.
                if (dishArray.length() > 0) {
                    JSONObject dishObj = dishArray.getJSONObject(0);
                    dishCount = dishObj.getInt("C");
                }
                // The count goes in as a string together with the already updated banci; execute()
                // starts the task and jieban returns without waiting for it.
                JieBanChuKuTask jieBanTask = new JieBanChuKuTask(dishCount + "", banci, context);

                jieBanTask.execute();
            }
            else {
                // The batch reported failure, so the in-memory shift still shows the shift as
                // open.
                Toast.makeText(context, "结班失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            Toast.makeText(context, "结班失败,原因：" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a loading view on Builder.context, which must be a BaseActivity; the cast throws for
     * any other context. It then requests GetNewDataHandler, parses the XML reply into a
     * table-to-rows map, and replaces those local tables inside one transaction. The loading view
     * is dismissed on success (in a finally), on error and on timeout.
     */
    public static void update() {
        ((BaseActivity)Builder.context).showLoading("请稍后……");
        // The query carries a fixed oldString=1; the date of the last update goes in the body
        // instead.
        String url = Common.serverUrl + "/AjaxHandler.ashx?methodName=GetNewDataHandler" + "&oldString=" + "1";
        RequestParams params = new RequestParams(url);
        params.addHeader("cookie", MainApplication.handleCookie(Common.getCurrentUserCookie()));
        // Defaults to the year-2000 timestamp when no lastUpdate setting exists, which asks for
        // everything newer than that.
        String dateStr =  Common.getLocalSettings("lastUpdate", "2000-01-01 00:00:00");
        String xml = "<root><param>" + dateStr+"</param></root>";
        params.setBodyContent(xml);

        params.setBodyContent(dateStr);
        // Request tag 0 is passed through to every callback but is not checked in any of them.
        CustomHttpRequest.getRequest(Builder.context, params, 0, new CustomHttpRequest.RequestCallback() {
            @Override
            public void onSuccess(String result, int requestTag) {
                try {
                    // getBytes() uses the platform default charset, which must match the encoding
                    // the XML parser detects.
                    InputStream input = new ByteArrayInputStream(result.getBytes());
                    SAXParserFactory factory = SAXParserFactory.newInstance();
                    SAXParser parser = factory.newSAXParser();
                    XMLDataContentHandler handler = new XMLDataContentHandler();
                    parser.parse(input, handler);
                    input.close();
                    // Each key names a local table and each value is a JSON array string of that
                    // table's rows, as the loop below uses them.
                    Hashtable<String, String> entity = handler.getEntityeJson();
                    MyDb db = MyDb.getDb(Builder.context);
                    // Deletes and inserts for every table run in a single transaction, and
                    // commitTrans is reached only after every table has been written; any
                    // exception in the loop leads to rollBackTrans instead.
                    db.beginTrans();
                    try {
                        for (String key : entity.keySet()) {
                            // BaseZhuoTai keeps its rows with IsTemp other than 0 across a
                            // refresh, and only the IsTemp=0 rows are replaced; every other table
                            // is cleared completely.
                            if ("BaseZhuoTai".equalsIgnoreCase(key)) {
                                // Looks the table up in sqlite_master first, so a table the device
                                // does not have yet is not deleted from; the inserts below are
                                // still attempted for it.
                                JSONArray check = db.executeQueryReturnJSONArray("select * from sqlite_master where type = 'table' and name = '" + key + "'");
                                if (check != null && check.length() > 0) {
                                    db.delete(key, "IsTemp=0");
                                }
                            }
                            else {
                                JSONArray check = db.executeQueryReturnJSONArray("select * from sqlite_master where type = 'table' and name = '" + key + "'");
                                if (check != null && check.length() > 0) {
                                    db.delete(key, null);
                                }
                            }
                            // Parsing the value as a JSONArray throws on malformed text, which the
                            // inner catch turns into a rollback of all tables.
                            String dataStr = entity.get(key);
                            JSONArray datas = new JSONArray(dataStr);
                            for (int i = 0; i < datas.length(); i++) {
                                JSONObject data = datas.getJSONObject(i);
                                // Each row is passed to MyDb.insert as its JSON text in a
                                // one-element array. A false result raises an exception naming the
                                // table and row, which aborts the loop and rolls everything back.
                                if (!db.insert(key, new String[] {data.toString()})) {
                                    throw new Exception("数据表" + key + "保存数据错误，数据信息：" + data.toString());
                                }
                            }
                        }
                        // Reached only when every table in the map was cleared and refilled
                        // without error.
                        db.commitTrans();
                        Log.w("dlg","数据更新成功");
                    }
                    catch (Exception ex) {
                        // On any failure in the loop the transaction is rolled back and the error
                        // is only logged; no toast is shown.
                        db.rollBackTrans();
                        Log.w("dlg",ex.toString());
                    }
                    finally {
                        // Closes the database on both the commit and the rollback path.
                        db.close();
                    }

                }
                catch (ParserConfigurationException e) {
                    // Parser and IO failures happen before beginTrans, so no table has been
                    // changed; they are only printed, and the finally below still hides the
                    // loading view.
                    e.printStackTrace();
                }
                catch (SAXException e) {
                    e.printStackTrace();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                finally {
                    ((BaseActivity)Builder.context).dismissLoading();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback, int requestTag) {

                ((BaseActivity)Builder.context).dismissLoading();
            }

            @Override
            public void onTimeOutError(Throwable ex, int reuqestTag) {
                ((BaseActivity)Builder.context).dismissLoading();
            }
        });
    }

    /**
     * 检测基础数据更新
     */
    public static void  checkAndUpdate(String  groudId) {
        // Asks the server whether base data changed since lastupdate (default 2010-01-01) for the
        // given store and the current group. A ResultCode of 0 triggers the full update(); any
        // other code shows a toast. Errors, timeouts and unparsable replies are ignored without
        // any message.
        String url = Common.serverUrl + "/AjaxHandler.ashx?methodName=CheckUpdateBaseData"+"&storeID="+groudId+"&groupid="+Common.getGroupID()+"&lastupdate="+Common.getLocalParams("lastupdate","2010-01-01");
        RequestParams params = new RequestParams(url);
        params.addHeader("cookie", MainApplication.handleCookie(Common.getCurrentUserCookie()));
        CustomHttpRequest.getRequest(Builder.context, params, 0, new CustomHttpRequest.RequestCallback() {
            @Override
            public void onSuccess(String result, int requestTag) {
                // A null body ends the callback without a toast or an update.
                if(result==null)
                    return;
                try {
                    JSONObject targetData = new JSONObject(result);
                    boolean noUpdate = false;
                    // A reply without ResultCode throws here and is swallowed by the empty catch,
                    // so nothing happens. Example: {"ResultCode":0} leads to update(),
                    // {"ResultCode":1} to the toast.
                    Number number = (Number)targetData.getInt("ResultCode");
                    noUpdate = (number.intValue() == 0)? true:false;
                    if(noUpdate){
                        update();
                    }else{
                        Toast.makeText(Builder.context, "无数据更新", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception ex) {

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback, int requestTag) {

            }
            @Override
            public void onTimeOutError(Throwable ex, int reuqestTag) {

            }
        });
    }

    /**
     * Returns every enabled BaseKouWei row with an extra column selected set to the text 'false',
     * so each entry starts unselected. If the query throws or returns null, the error is written
     * to ErrorLog and null is returned; callers pass the result straight to DialogKouWeiAdapter.
     */
    public static JSONArray getKouWeiJsonArray(){
        JSONArray jsonArray = null;
        try {
            String sql="SELECT *,'false' as selected from BaseKouWei where  IsEnable = 1";
             jsonArray = DataManager.executeQueryReturnJSONArray(sql);
            Log.w("dlg","口味>>"+jsonArray.toString());
        }
        catch (Exception e){
            ErrorLog.writeLog("SelectZuoFaDlg getZuoFaList()",e);
        }
        return jsonArray;
    }

    /**
     * Reads the ZuoFa options linked to dishId through BaseDishZuoFa, enabled only and ordered by
     * QuickCode. Price type and amount come from the link table, so the same ZuoFa can cost
     * differently per dish. On an exception the list holds the rows converted so far, possibly
     * none.
     */
    public static List<ZuoFa> getZuoFaList(String  dishId){
        List<ZuoFa> list = new ArrayList<>();
        try {
            String sql="SELECT BaseZuoFa.UID,BaseZuoFa.ZuoFaName,BaseDishZuoFa.AddPriceTypeID,BaseDishZuoFa.AddMoneyPer FROM BaseZuoFa INNER JOIN BaseDishZuoFa ON BaseDishZuoFa.ZuoFaID = BaseZuoFa.UID WHERE BaseDishZuoFa.DishID = '"+dishId+"' AND BaseZuoFa.IsEnable = 1 ORDER BY BaseZuoFa.QuickCode";
            JSONArray jsonArray = DataManager.executeQueryReturnJSONArray(sql);
            Logger.w("getZuoFaList"+jsonArray.toString());
            for(int i=0;i<jsonArray.length();i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ZuoFa zuofa = new ZuoFa();
                zuofa.UID = jsonObject.getString("UID");
                zuofa.ZuoFaName = jsonObject.getString("ZuoFaName");
                // Marks every returned entry as linked to the dish, because the query only yields
                // linked rows.
                zuofa.isRelatedDish = true;
                zuofa.AddPriceTypeID = jsonObject.getInt("AddPriceTypeID");
                zuofa.AddMoneyPer = jsonObject.getDouble("AddMoneyPer");
                zuofa.ZuoFaTypeID = jsonObject.optString("ZuoFaTypeID");
                list.add(zuofa);
            }
        }catch (Exception e){
            ErrorLog.writeLog("SelectZuoFaDlg getZuoFaList()",e);
        }
        return list;
    }

    /**
     * Collects settings for the dialogs and holds one factory method per dialog. Instance methods
     * read the static context field, so building a second Builder switches the context of any
     * earlier Builder too.
     */
    public static class Builder {

        /**
         * Writes the shared static context; gravity keeps its CENTER default.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The listener is called by the store-binding flow in createSetting2 right after a
         * successful login, before the base data download starts.
         */
        public void setOnGroudIdListener(OnGroudIdListener mListener) {
            this.mListener = mListener;
        }

        /**
         * Shared by all Builders and by the static helpers update, checkAndUpdate and jieban's
         * callers; it always holds the context of the most recently constructed Builder.
         */
        public static Context context;
        /**
         * Callback with no arguments, fired once a store login succeeds.
         */
        public interface OnGroudIdListener{
            public void onGroudId();
        }
        public OnGroudIdListener mListener;

        /**
         * gravity 为对话框窗口的对齐方式，默认居中
         */
        public Builder(Context context,int position){
            this.context = context;
            this.gravity = position;

        }
        /**
         * Used by setDialogPosition when the one-argument constructor was used.
         */
        int gravity = Gravity.CENTER;

        /**
         * 内容
         */
        private String message;
        /**
         * 标题
         */
        private String title;
        /**
         * positive按钮名称
         */
        private String positiveButtonText;
        /**
         * negative按钮名称
         */
        private String negativeButtonText;

        private String positiveButtonTextColor;
        private String negativeButtonTextColor;

        /**
         * positive按钮点击事件
         */
        private DialogInterface.OnClickListener positiveButtonClickListener;
        /**
         * negative按钮点击事件
         */
        private DialogInterface.OnClickListener negativeButtonClickListener;
        /**
         * 取消对话框监听
         */
        private DialogInterface.OnCancelListener cancelListener;
        /**
         * 按返回键是否消失对话框
         */
        private Boolean Cancelable = true;
        /**
         * Passed to setCanceledOnTouchOutside by most factories; the pay success, pay waiting,
         * return-to-main and restart dialogs always pass false instead.
         */
        private Boolean CanceledOnTouchOutside = true;
        /**
         * Only affects dialogs created after this call, because each factory reads the field at
         * creation time.
         */
        public void setCanceledOnTouchOutside(Boolean _CanceledOnTouchOutside) {
            this.CanceledOnTouchOutside = _CanceledOnTouchOutside;
        }
        public void setCancelable(Boolean _Cancelable) {

        }
        /**
         * Stores the text; a following create call decides whether it is used.
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
        /**
         * 通过资源id设置对话框的内容
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }
        /**
         * 通过资源id设置对话框的标题
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }
        /**
         * 不做任何处理，直接返回自身
         */
        public Builder setContentView(View v) {
            return this;
        }
        /**
         * 通过字符串设置对话框的标题
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
        /**
         * 设置取消对话框监听
         */
        public Builder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
            // The stored listener is wrapped by each factory's own OnCancelListener, which
            // refreshes lastOperationTime and swallows any exception it throws.
            this.cancelListener = cancelListener;
            return this;
        }

        public void setPositiveButton(String butText, DialogInterface.OnClickListener listener, boolean isShow) {
            this.setPositiveButton(butText, listener);
        }

        public void setNegativeButton(String butText, DialogInterface.OnClickListener listener, boolean isShow) {
            this.setNegativeButton(butText, listener);
        }

        /**
         * 设置positive监听事件
         */
        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            // Returns the Builder so calls can be chained before a create method.
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }
        /**
         * 设置negative监听事件
         */
        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButtonTextColor(String textColor){
            this.positiveButtonTextColor = textColor;
            return this;
        }

        public Builder setNegativeButtonTextColor(String textColor){
            this.negativeButtonTextColor = textColor;
            return this;
        }

        /*支付弹框选择*/
        public CommonDialog createPaySelect(AlertCallback callback) {
            // Stamps activity time at creation as well as on each click, so opening the dialog
            // counts as user activity.
            MainApplication.lastOperationTime = System.currentTimeMillis();
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Every factory builds the dialog with the same theme and then picks a window
            // animation, here DialogAnimationY.
            final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
            setAnimatorSet(dialog, R.style.DialogAnimationY);
            View layout = inflater.inflate(R.layout.dialog_pay_select_layout, null);
            // The close icon reports doCancel and then dismisses. dismiss() does not fire the
            // OnCancelListener set below, which only runs on back press or an outside touch.
            layout.findViewById(R.id.ivClose).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            callback.doCancel();
                            dialog.dismiss();
                        }
                    });
            TextView tvtotalprice = (TextView)layout.findViewById(R.id.tvTotalPrice);
            // The amount is the current order's ShiJi money from OrderCenter, formatted by
            // ToolUtils and prefixed with the yuan sign.
            String totalprice = ToolUtils.formatMoneyString(OrderCenter.instance().getOrderShiJiMoney());

            tvtotalprice.setText("¥"+totalprice);
            dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            PercentRelativeLayout left = (PercentRelativeLayout)layout.findViewById(R.id.llleft);
            PercentRelativeLayout right = (PercentRelativeLayout)layout.findViewById(R.id.llright);
            // The two halves of the layout report the choice as an integer: the left panel calls
            // doConfirm(0) and the right panel doConfirm(1), each then dismissing.
            left.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            callback.doConfirm(0);
                                    dialog.dismiss();
                        }
                    });
            right.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            callback.doConfirm(1);
                                    dialog.dismiss();
                        }
                    });

            // Back press and outside touch end in this listener, which forwards to the caller's
            // cancelListener if one was set and ignores any exception it raises.
            dialog.setCancelable(Cancelable);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (cancelListener != null) {
                        try {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            cancelListener.onCancel(dialog);
                        } catch (Exception e) {
                        }
                    }
                }
            });
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
            // Only gravity is applied; unlike the success and shift dialogs this one keeps its
            // layout's own size.
            return setDialogPosition(dialog);
        }
        /**
         * Shown after payment. It first pushes the dishes just ordered to other devices, then
         * clears Common.yiDianDishes and starts a five-second countdown that calls doConfirm and
         * dismisses on its own. The countdown starts here, when the dialog is created, not when it
         * is shown.
         */
        public CommonDialog createPaySuccess(AlertCallback callback) {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
            setAnimatorSet(dialog, R.style.DialogAnimationY);
            // Device type 0 sends the whole local DishKuCun table through SocketServer.sendMut;
            // device type 1 sends a DishID and DishNumber list through SocketClient.send. Other
            // types send nothing.
            if (Common.DEVICE_TYPE==0) {
                // Nothing is sent when the list is null or empty.
                if (Common.yiDianDishes!=null && Common.yiDianDishes.size()>0) {
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < Common.yiDianDishes.size(); i++) {
                        YiDianDish yiDianDish = Common.yiDianDishes.get(i);
                        String num = yiDianDish.dishNum;
                        try {
                            JSONObject jsonObject = new JSONObject();
                            String dishId = yiDianDish.dishObject.getString("UID");
                            jsonObject.put("DishID",dishId);
                            jsonObject.put("DishNumber",num);
                            // put(i, ...) writes by index; if an earlier item failed to convert,
                            // org.json pads the skipped index with null when a later index is
                            // written.
                            jsonArray.put(i,jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.w("xxx",e.toString());
                        }
                    }

                    JSONArray dishKuClass1 = DataManager.executeQueryReturnJSONArray("select * from DishKuCun");
                    // The message is a fixed tag, a comma, then the JSON text of the stock rows.
                    MainApplication.SocketServer.sendMut("[%%some%%],"+dishKuClass1.toString());
                }
            }else if (Common.DEVICE_TYPE==1){
                if (Common.yiDianDishes!=null && Common.yiDianDishes.size()>0) {
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < Common.yiDianDishes.size(); i++) {
                        YiDianDish yiDianDish = Common.yiDianDishes.get(i);
                        String num = yiDianDish.dishNum;
                        JSONObject jsonObject = new JSONObject();
                        try {
                            String dishId = yiDianDish.dishObject.getString("UID");
                            jsonObject.put("DishID",dishId);
                            jsonObject.put("DishNumber",num);
                            jsonArray.put(i,jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                        // Sends only the collected DishID and DishNumber pairs, under the same tag
                        // and comma prefix as the server path.
                        MainApplication.SocketClient.send("[%%some%%],"+jsonArray.toString());
                }
            }
            // Runs for every device type and outside the null check, so Common.yiDianDishes must
            // not be null here; after this the ordered items are gone for any later dialog.
            Common.yiDianDishes.clear();
            // Ticks about once a second for five seconds; each tick refreshes lastOperationTime so
            // the surrounding screen does not count as idle, and onFinish confirms and dismisses
            // if the dialog is still showing.
            final CountDownTimer timer = new CountDownTimer(5000, 1000) {
                public void onTick(long millisUntilFinished) {
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                }
                public void onFinish() {
                    callback.doConfirm();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            };
            View layout = inflater.inflate(R.layout.dialog_pay_success, null);
            // Cancels the timer before confirming, so onFinish cannot call doConfirm a second time
            // after the dialog has closed.
            layout.findViewById(R.id.ivClose).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            timer.cancel();
                            callback.doConfirm();
                            dialog.dismiss();
                        }
                    });
            // Started before the dialog is shown, so the five seconds include any delay before the
            // caller's show().
            timer.start();
            dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Same path as the close icon: stop the countdown, confirm once, dismiss.
            Button btnNegative = ((Button) layout.findViewById(R.id.btnNegative));
            btnNegative.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            timer.cancel();
                            callback.doConfirm();
                            dialog.dismiss();
                        }
                    });
            dialog.setCancelable(Cancelable);
            // Every way out, including the timer's own dismiss, ends here; it restarts the
            // activity's time monitor and cancels the timer again, which is harmless when it has
            // already finished.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    ((BaseActivity) context).setTimeMonitor();
                    timer.cancel();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (cancelListener != null) {
                        try {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            cancelListener.onCancel(dialog);
                        } catch (Exception e) {
                        }
                    }
                }
            });
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(false);
            // Sized to 80% of the screen first, then positioned by gravity.
            return setDialogSize(setDialogPosition(dialog));

        }
        /**
         * Shows a summary of one shift and lets the user close it or reprint it. The shift comes
         * from the saved curBanCi id or, without one, the latest shift. Four sections are filled
         * from the local history tables: totals per dish type, the financial breakdown,
         * settlements per payment subject and discounts. The button runs JiaoZhangTask and then
         * jieban for an open shift, or prints the summary for a closed one.
         */
        public CommonDialog createJieBan(AlertCallback callback) {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
            setAnimatorSet(dialog, R.style.DialogAnimationY);
            View layout = inflater.inflate(R.layout.dialog_jieban, null);
            TextView tvOperator = (TextView) layout.findViewById(R.id.txtOperator);
            TextView tvBanCiNum = (TextView) layout.findViewById(R.id.txtBanCiNum);
            TextView tvBanCiBegin = (TextView) layout.findViewById(R.id.txtBanCiBegin);
            TextView tvBanCiEnd = (TextView) layout.findViewById(R.id.txtBanCiEnd);
            TextView tvSumStaInfo = (TextView) layout.findViewById(R.id.txtSumStaInfo);
            LinearLayout linStaInfo = (LinearLayout) layout.findViewById(R.id.linStaInfo);
            TextView tvSumCWInfo = (TextView) layout.findViewById(R.id.txtSumCWInfo);
            LinearLayout linCWInfo = (LinearLayout) layout.findViewById(R.id.linCWInfo);
            TextView tvSumJSInfo = (TextView) layout.findViewById(R.id.txtSumJSInfo);
            LinearLayout linJSInfo = (LinearLayout) layout.findViewById(R.id.linJSInfo);
            TextView tvSumZKInfo = (TextView) layout.findViewById(R.id.txtSumZKInfo);
            LinearLayout linZKInfo = (LinearLayout) layout.findViewById(R.id.linZKInfo);
            Button btnNegative = (Button) layout.findViewById(R.id.btnNegative);

            // An empty curBanCi preference selects the latest shift; createJieBanLogin clears this
            // key after a successful login, which makes the next summary show the latest shift.
            String banciId = MainApplication.getPreferencesValue("caimomo", "curBanCi", "");


            Logger.w("banciId:"+banciId);
            OrderBanCi banci = null;
            if (TextUtils.isEmpty(banciId)) {
                banci = QianTai.getLatestBanCi();
            }
            else {
                banci = QianTai.getBanCi(banciId);
            }
            // With no shift found, the button is hidden and the toast shown; the following try
            // then fails on banci and its catch dismisses the dialog, so the labels stay empty.
            if (banci == null) {
                Toast.makeText(Builder.context, "未找到该班次", Toast.LENGTH_SHORT).show();
                btnNegative.setVisibility(View.GONE);
            }
            // IfJieBan equal to 1 means already closed, so the same button prints instead of
            // closing.
            if (banci != null && banci.IfJieBan==1) {
                btnNegative.setText("打印结班单");
            }
            else {
                btnNegative.setText("结班");
            }
            try {
                ErrorLog.writeLog("banci.ifjieban>>>"+banci.IfJieBan);
                tvOperator.setText(banci.UserName);
                tvBanCiNum.setText(banci.BanCiHao);
                tvBanCiBegin.setText(ToolUtils.dateFormat(banci.StartTime, "yyyy-MM-dd HH:mm:ss"));
                // An open shift has no end time yet, so a placeholder text is shown instead of
                // formatting a null date.
                if (banci.IfJieBan==1) {
                    tvBanCiEnd.setText(ToolUtils.dateFormat(banci.EndTime, "yyyy-MM-dd HH:mm:ss"));
                }
                else {
                    tvBanCiEnd.setText("尚未结班");
                }
                // Groups dish money by dish type name for every order of the shift and orders the
                // groups by the type's PrintOrder. Only totalMoney is displayed. Example: drinks
                // 20.00 and mains 80.00 give two rows and a total of 100.00.
                String sql = "SELECT IFNULL(sum(DishTotalMoney),0) as totalMoney,IFNULL(sum(DishPaidMoney),0) as totalPaid,TypeName,PrintOrder FROM (SELECT HisOrderZhuoTaiDish.DishTotalMoney,HisOrderZhuoTaiDish.DishPaidMoney,BaseDishType.TypeName,BaseDishType.PrintOrder from HisOrderZhuoTaiDish " +
                        "  INNER JOIN BaseDishType ON HisOrderZhuoTaiDish.DishTypeID = BaseDishType.UID WHERE HisOrderZhuoTaiDish.OrderID in (select uid from HisOrderInfo " +
                        " where  bancihaoid = '"+banci.UID+"')) as t GROUP BY TypeName  ORDER BY PrintOrder";
                JSONArray totalInfos = DataManager.executeQueryReturnJSONArray(sql);
                Logger.w("jieban_totalInfos:"+totalInfos.toString());
                List<DataItem> staInfo = new ArrayList<DataItem>();
                // Accumulated from the raw doubles, not from the formatted strings shown per row.
                double totalMoney = 0;
                for (int i = 0; i < totalInfos.length(); i++) {
                    JSONObject jsonObject = totalInfos.getJSONObject(i);
                    String itemName = jsonObject.getString("TypeName");
                    String itemMoney = ToolUtils.formatMoneyString(jsonObject.getDouble("totalMoney"), 2);
                    staInfo.add(new DataItem(itemName, itemMoney));
                    totalMoney += jsonObject.getDouble("totalMoney");
                }
                tvSumStaInfo.setText("合计：" + ToolUtils.formatMoneyString(totalMoney));
                setStaItem(staInfo, linStaInfo);
                // 结班财务信息
                sql = "select IFNULL(sum(OrderZheKouMoney),0) as z,IFNULL(sum(OrderYouMianMoney),0) as y," +
                        "IFNULL(sum(OrderMoLingMoney),0) as ml,IFNULL(sum(OrderYuanShiMoney),0) as ys," +
                        "IFNULL(sum(OrderShiJiMoney),0) as s " +
                        "from HisOrderInfo  where  BanCiHaoID = '"+banci.UID+"'";
                // One aggregate row with five sums over the shift's orders: z is the discount, y
                // the waived amount, ml the rounding, ys the receivable and s the amount actually
                // charged.
                JSONArray cwInfos = DataManager.executeQueryReturnJSONArray(sql);
                Logger.w("jieban_cwInfos:"+cwInfos.toString());
                List<DataItem> cwInfo = new ArrayList<>();
                double sumCWInfo = 0;
                // The aggregate normally returns one row even for an empty shift, because IFNULL
                // turns missing sums into 0.
                if (cwInfos.length() > 0) {
                    JSONObject infoObject = cwInfos.getJSONObject(0);
                    cwInfo.clear();
                    // Receivable is always listed; the other rows follow with their signs flipped
                    // so they read as deductions.
                    cwInfo.add(new DataItem("应收", ToolUtils.formatMoneyString(infoObject.getDouble("ys"), 2)));
                    // The waived amount appears only when it is non-zero.
                    if (infoObject.getDouble("y") != 0) {
                        cwInfo.add(new DataItem("优免", ToolUtils.formatMoneyString(-infoObject.getDouble("y"), 2)));
                    }
                    // A positive ml is listed under 抹零 and a negative one under 四舍五入, both
                    // negated; for example ml 0.30 shows -0.30 and ml -0.20 shows 0.20.
                    if (infoObject.getDouble("ml") > 0) {
                        cwInfo.add(new DataItem("抹零", ToolUtils.formatMoneyString(-infoObject.getDouble("ml"), 2)));
                    }
                    else if (infoObject.getDouble("ml") < 0) {
                        cwInfo.add(new DataItem("四舍五入", ToolUtils.formatMoneyString(-infoObject.getDouble("ml"), 2)));
                    }
                    // Unlike the rows above, the discount row is always present and shows "0" when
                    // nothing was discounted.
                    if (infoObject.getDouble("z") != 0) {
                        cwInfo.add(new DataItem("折扣", ToolUtils.formatMoneyString(-infoObject.getDouble("z"), 2)));
                    }
                    else {
                        cwInfo.add(new DataItem("折扣", "0"));
                    }

                    // The total is the stored charged amount, not a sum of the rows above.
                    // Example: ys 105.00, ml 0.30 and z 5.00 list 105.00, -0.30 and -5.00 beside s
                    // of 99.70.
                    sumCWInfo = infoObject.getDouble("s");
                }
                tvSumCWInfo.setText("合计：" + ToolUtils.formatMoneyString(sumCWInfo, 2));
                setStaItem(cwInfo, linCWInfo);

                // Sums valid settlements per payment subject (CWKM) for the shift and orders them
                // by the subject's DisplayOrder. The inner joins drop settlements whose CWKMID has
                // no BaseCaiWuKeMu row.
                sql = "SELECT t.*  FROM " +
                        " (SELECT  " +
                        " IFNULL(SUM(HisOrderJieSuan.ShiShouMoney),0) AS totalMoney, " +
                        " HisOrderJieSuan.CWKMID, " +
                        " HisOrderJieSuan.CWKMName  " +
                        " FROM   " +
                        " HisOrderJieSuan " +
                        " INNER JOIN HisOrderInfo ON HisOrderJieSuan.OrderID = HisOrderInfo.UID  " +
                        " INNER JOIN BaseCaiWuKeMu ON BaseCaiWuKeMu.UID = HisOrderJieSuan.CWKMID  " +
                        " WHERE  " +
                        " HisOrderJieSuan.IsValid = 1 AND HisOrderInfo.BanCiHaoID = '"+banci.UID+"' " +
                        " GROUP BY HisOrderJieSuan.CWKMID, HisOrderJieSuan.CWKMName " +
                        " ) AS t INNER JOIN BaseCaiWuKeMu AS BaseCaiWuKeMu ON t.CWKMID = BaseCaiWuKeMu.UID ORDER BY BaseCaiWuKeMu.DisplayOrder";
                JSONArray jsInfos = DataManager.executeQueryReturnJSONArray(sql);
                Logger.w("jieban_jsInfos:"+jsInfos.toString());
                List<DataItem> jsInfo = new ArrayList<>();
                double sumJSInfo = 0;
                // Each row shows one subject and its money; the total is summed from the
                // unformatted values.
                for (int i = 0; i < jsInfos.length(); i++) {
                    JSONObject jsObject = jsInfos.getJSONObject(i);
                    String itemName = jsObject.getString("CWKMName");
                    String itemMoney = ToolUtils.formatMoneyString(jsObject.getDouble("totalMoney"), 2);
                    jsInfo.add(new DataItem(itemName, itemMoney));
                    sumJSInfo += jsObject.getDouble("totalMoney");
                }
                tvSumJSInfo.setText("合计：" + ToolUtils.formatMoneyString(sumJSInfo));
                setStaItem(jsInfo, linJSInfo);
                // Groups by discount entry and sums each order's OrderZheKouMoney; an order with
                // two HisOrderZheKou rows adds its full discount to both groups.
                sql = "SELECT IFNULL(SUM(HisOrderInfo.OrderZheKouMoney),0) AS totalMoney, HisOrderZheKou.ZKID, HisOrderZheKou.ZKName " +
                        " FROM  HisOrderZheKou INNER JOIN  HisOrderInfo ON HisOrderZheKou.OrderID = HisOrderInfo.UID " +
                        " WHERE HisOrderInfo.BanCiHaoID = '"+banci.UID+"' " +
                        " GROUP BY HisOrderZheKou.ZKID, HisOrderZheKou.ZKName";
                JSONArray zkInfos = DataManager.executeQueryReturnJSONArray(sql);
                List<DataItem> zkInfo = new ArrayList<>();
                Logger.w("jieban_jsInfos:"+cwInfos.toString());
                double sumZKInfo = 0;
                for (int i = 0; i < zkInfos.length(); i++) {
                    JSONObject zkObject = zkInfos.getJSONObject(i);
                    String itemName = zkObject.getString("ZKName");
                    String itemMoney = ToolUtils.formatMoneyString(zkObject.getDouble("totalMoney"), 2);
                    zkInfo.add(new DataItem(itemName, itemMoney));
                    sumZKInfo += zkObject.getDouble("totalMoney");
                }
                tvSumZKInfo.setText("合计：" + ToolUtils.formatMoneyString(sumZKInfo));
                setStaItem(zkInfo, linZKInfo);
            } catch (Exception e) {
                e.printStackTrace();
                dialog.dismiss();
            }



            // The close icon reports doConfirm, not doCancel, before dismissing.
            layout.findViewById(R.id.ivClose).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            callback.doConfirm();
                            dialog.dismiss();
                        }
                    });
            dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Effectively final copy so the click handler can read the shift that was looked up.
            final OrderBanCi finalBanci = banci;
            btnNegative.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            Log.w("dlg", "点击了");
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            // A missing shift only closes the dialog; the caller's callback is not
                            // called.
                            if (finalBanci == null) {
                                Log.w("dlg", "banci == null");
                                dialog.dismiss();
                                return;
                            }
                            // Hand-over comes first: JiaoZhangTask runs for the shift UID, and
                            // only its completion callback closes the shift through jieban with
                            // the hand-over flag set, then confirms and dismisses. If the task
                            // never calls back, the shift stays open and the dialog stays up.
                            if (finalBanci.IfJieBan!=1) {

                                JiaoZhangTask jiaoZhangTask = new JiaoZhangTask((BaseActivity) context, new CallBack() {
                                    @Override
                                    public void invoke() {
                                        Log.w("dlg", "交账成功后的回调");
                                        jieban(true, finalBanci, context);
                                        callback.doConfirm();
                                        dialog.dismiss();
                                    }
                                }, finalBanci.UID);
                                jiaoZhangTask.execute();
                            }
                            else {
                                Log.w("dlg", "已经结过班了");
                                // An already closed shift is printed again and the dialog closes
                                // without calling the callback.
                                QianTai.printHdJieBanDan(context, finalBanci);
                                dialog.dismiss();
                            }

                        }
                    });
            // The cancel listener refreshes the activity stamp and forwards to the caller's
            // cancelListener, swallowing its errors.
            dialog.setCancelable(Cancelable);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (cancelListener != null) {
                        try {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            cancelListener.onCancel(dialog);
                        } catch (Exception e) {
                        }
                    }
                }
            });
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);

            // Sized to 80% of the screen and then positioned, like the pay success dialog.
            return setDialogSize(setDialogPosition(dialog));

        }

        /**
         * Refills one section. The container is emptied first, so calling it twice does not
         * duplicate rows. Each item becomes a row_sta_item with a 5 dp top margin; an empty list
         * gets one grey 17 sp placeholder text instead.
         */
        private void setStaItem(List<DataItem> items, LinearLayout linStaInfo) {
            linStaInfo.removeAllViews();
            if (items.size() > 0) {
                for (DataItem item : items) {
                    RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.row_sta_item, null);
                    LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    linearParams.setMargins(0, ToolUtils.dip2px(context,5),0,0);
                    itemView.setLayoutParams(linearParams);
                    TextView tvItemName = (TextView) itemView.findViewById(R.id.txtItemName);
                    TextView tvItemMoney = (TextView) itemView.findViewById(R.id.txtItemMoney);
                    tvItemName.setText(item.name);
                    tvItemMoney.setText(item.money);
                    linStaInfo.addView(itemView);
                }
            }
            else {
                // Placeholder built in code with the same margin as a normal row, so empty and
                // filled sections line up.
                TextView tv = new TextView(context);
                LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                linearParams.setMargins(0, ToolUtils.dip2px(context,5),0,0);
                tv.setLayoutParams(linearParams);
                tv.setTextColor(context.getResources().getColor(R.color.hui));
                tv.setTextSize(17);
                tv.setText("尚无统计信息");
                linStaInfo.addView(tv);
            }
        }


        /**
         * A login dialog with two buttons that both run LoginTask with the typed name and
         * password. Success on the negative button clears the saved curBanCi and reports doCancel;
         * success on the positive button keeps it and reports doConfirm. A failed login calls
         * neither, so the dialog stays open.
         */
        public CommonDialog createJieBanLogin(AlertCallback callback) {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
            setAnimatorSet(dialog, R.style.DialogAnimationY);
            View layout = inflater.inflate(R.layout.dialog_jieban_login, null);
            layout.findViewById(R.id.ivClose).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            callback.doCancel();
                            dialog.dismiss();
                        }
                    });
            dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            // The inputs are read again on each click, so edits made after a failed attempt are
            // used on the next one.
            final EditText etName = (EditText) layout.findViewById(R.id.etName);
            final EditText etPassword = (EditText) layout.findViewById(R.id.etPassword);

            Button btnNegative = (Button) layout.findViewById(R.id.btnNegative);
            Button btnPositive = (Button) layout.findViewById(R.id.btnPositive);
            btnNegative.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            // sqlEscapeString wraps each input in single quotes and doubles any
                            // quote inside it before the values reach the SQL text.
                            String s = DataManager.executeQuery("SELECT  *  FROM  SysGroupUser WHERE UserID = " + DatabaseUtils.sqlEscapeString(etName.getText().toString()) + " AND PasswordBak=" + DatabaseUtils.sqlEscapeString(etPassword.getText().toString()), null);
                            JSONArray Data = new JSONArray();
                            try {
                                Data = new JSONArray(s);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // LoginTask decides success; the callback here runs only when it calls
                            // invoke().
                            LoginTask loginTask = new LoginTask(etName.getText().toString(), etPassword.getText().toString(), context, new CallBack() {
                                @Override
                                public void invoke() {
                                    super.invoke();
                                    // Clearing curBanCi makes the next createJieBan fall back to
                                    // the latest shift.
                                    MainApplication.savePreferences("caimomo", "curBanCi","");
                                    ErrorLog.writeLog("模拟登陆成功后的回调");
                                    callback.doCancel();
                                    dialog.dismiss();
                                }
                            });
                            loginTask.execute();
                        }
                    });

            // Same login flow, but success keeps curBanCi and reports doConfirm.
            btnPositive.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            MainApplication.lastOperationTime = System.currentTimeMillis();

                            String s = DataManager.executeQuery("SELECT  *  FROM  SysGroupUser WHERE UserID = " + DatabaseUtils.sqlEscapeString(etName.getText().toString()) + " AND PasswordBak=" + DatabaseUtils.sqlEscapeString(etPassword.getText().toString()), null);
                            JSONArray Data = new JSONArray();
                            try {
                                Data = new JSONArray(s);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            LoginTask loginTask = new LoginTask(etName.getText().toString(), etPassword.getText().toString(), context, new CallBack() {
                                @Override
                                public void invoke() {
                                    super.invoke();
                                    ErrorLog.writeLog("模拟登陆成功后的回调");
                                    callback.doConfirm();
                                    dialog.dismiss();
                                }
                            });
                            loginTask.execute();
                        }
                    });
            dialog.setCancelable(Cancelable);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (cancelListener != null) {
                        try {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            cancelListener.onCancel(dialog);
                        } catch (Exception e) {
                        }
                    }
                }
            });
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
            return setDialogPosition(dialog);
        }

        /**
         * Checks the typed name and password against fixed values held in code; no database or
         * network is used. Both buttons refuse with a toast on a mismatch and keep the dialog
         * open; on a match the negative button reports doCancel and the positive one doConfirm.
         */
        public CommonDialog createBossLogin(AlertCallback callback) {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
            setAnimatorSet(dialog, R.style.DialogAnimationY);
            View layout = inflater.inflate(R.layout.dialog_boss_login, null);
            layout.findViewById(R.id.ivClose).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            callback.doCancel();
                            dialog.dismiss();
                        }
                    });
            // A tap anywhere on the panel only refreshes the activity stamp, so a user reading the
            // dialog is not treated as idle.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.w("dlg2","弹窗点击了");
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                }
            });
            dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            Button btnNegative = (Button) layout.findViewById(R.id.btnNegative);
            Button btnPositive = (Button) layout.findViewById(R.id.btnPositive);
            final EditText etName = (EditText) layout.findViewById(R.id.etName);
            final EditText etPassword = (EditText) layout.findViewById(R.id.etPassword);

            // In test mode the fields are filled with the accepted values.
            if (Common.isTest) {
                etName.setText("111");
                etPassword.setText("215000");
            }

            btnNegative.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            Log.w("dlg", "1");
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            // Both fields must match exactly; leading or trailing spaces count.
                            if ("111".equals(etName.getText().toString()) && "215000".equals(etPassword.getText().toString())) {
                                callback.doCancel();
                                dialog.dismiss();
                            }
                            else {
                                Toast.makeText(context, "账号或者密码错误", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            btnPositive.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            Log.w("dlg", "2");
                            MainApplication.lastOperationTime = System.currentTimeMillis();

                            if ("111".equals(etName.getText().toString()) && "215000".equals(etPassword.getText().toString())) {
                                callback.doConfirm();
                                dialog.dismiss();
                            }
                            else {
                                Toast.makeText(context, "账号或者密码错误", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            dialog.setCancelable(Cancelable);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (cancelListener != null) {
                        try {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            cancelListener.onCancel(dialog);
                        } catch (Exception e) {
                            Log.w("dlg", e.toString());

                        }
                    }
                }
            });
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
            return setDialogPosition(dialog);
        }

        /**
         * Uses the context argument, which shadows the Builder's static context for everything
         * below, including the toast and the cast-free inflater. The negative button confirms with
         * the typed number and the positive button cancels.
         */
        public CommonDialog createTaiKaHao(AlertCallback callback, Context context) {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The dialog is bound to the passed context rather than the static one.
            final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
            setAnimatorSet(dialog, R.style.DialogAnimationY);
            View layout = inflater.inflate(R.layout.dialog_taikahao, null);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.w("dlg2", "弹窗点击了");
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                }
            });
            layout.findViewById(R.id.ivClose).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            callback.doCancel();
                            dialog.dismiss();
                        }
                    });
            dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            Button btnNegative = (Button) layout.findViewById(R.id.btnNegative);
            Button btnPositive = (Button) layout.findViewById(R.id.btnPositive);
            final EditText etName = (EditText) layout.findViewById(R.id.etName);
            btnNegative.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            // Only the exact empty string is refused; a number made of spaces is
                            // passed on as it is.
                            if ("".equals(etName.getText().toString())) {
                                Toast.makeText(context, "台卡号不能为空", Toast.LENGTH_LONG).show();
                            }
                            else {
                                callback.doConfirm(etName.getText().toString());
                                dialog.dismiss();
                            }
                        }
                    });
            // This button only cancels; it does no validation.
            btnPositive.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            callback.doCancel();
                            dialog.dismiss();
                        }
                    });

            dialog.setCancelable(Cancelable);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (cancelListener != null) {
                        try {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            cancelListener.onCancel(dialog);
                        } catch (Exception e) {
                            Log.w("dlg", e.toString());

                        }
                    }
                }
            });
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
            return setDialogPosition(dialog);
        }


        /**
         * Local device settings: printer type, paper width and table display are saved as soon as
         * a radio button changes, the front-desk fields are saved on confirm, and the update and
         * bind links download base data through UpdataBaseDataTask. Two buttons open image pickers
         * on MainActivity.
         */
        public CommonDialog createSetting(AlertCallback callback) {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
            // Settings dialogs slide with DialogAnimationX instead of the Y animation used by the
            // payment dialogs.
            setAnimatorSet(dialog, R.style.DialogAnimationX);
            View layout = inflater.inflate(R.layout.dialog_setting, null);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.w("dlg2", "弹窗点击了");
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                }
            });
            layout.findViewById(R.id.ivClose).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            callback.doCancel();
                            dialog.dismiss();
                        }
                    });
            dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            Button btnNegative = (Button) layout.findViewById(R.id.btnNegative);
            Button btnPositive = (Button) layout.findViewById(R.id.btnPositive);
            Button btnMain = (Button) layout.findViewById(R.id.btnMain);
            Button btnMenu = (Button) layout.findViewById(R.id.btnMenu);
            final EditText etQian = (EditText) layout.findViewById(R.id.etQian);
            final EditText etTime = (EditText) layout.findViewById(R.id.etTime);
            final LinearLayout llQianTai = (LinearLayout) layout.findViewById(R.id.llQianTai);
            final EditText etQianTaiIp = (EditText)layout.findViewById(R.id.etQianTaiIp);
            final EditText etQianTaiPort = (EditText)layout.findViewById(R.id.etQianTaiPort);
            RadioGroup radioGroup = (RadioGroup)layout.findViewById(R.id.radiogroup);
            RadioGroup radioGroup2 = (RadioGroup)layout.findViewById(R.id.radiogroup2);
            RadioGroup radioGroup3 = (RadioGroup)layout.findViewById(R.id.radiogroup3);
            RadioButton rb11 = (RadioButton)layout.findViewById(R.id.rb11);
            RadioButton rb12 = (RadioButton)layout.findViewById(R.id.rb12);
            RadioButton rb13 = (RadioButton)layout.findViewById(R.id.rb13);
            RadioButton rb21 = (RadioButton)layout.findViewById(R.id.rb21);
            RadioButton rb22 = (RadioButton)layout.findViewById(R.id.rb22);
            RadioButton rb31 = (RadioButton)layout.findViewById(R.id.rb31);
            RadioButton rb32 = (RadioButton)layout.findViewById(R.id.rb32);
            TextView tvVersion = (TextView) layout.findViewById(R.id.tvVersion);
            tvVersion.setText(StringUtil.getAppVersionName(context));

            Spinner spinner = (Spinner) layout.findViewById(R.id.spinner);

            // printT 1, 2 and 3 select rb11, rb12 and rb13; any other stored value leaves the
            // group unchecked. The groups are checked before their listeners are attached, so
            // restoring state saves nothing and starts no USB connection.
            int printD = Common.getLocalSettingsInt("printT",1);
            switch (printD){
                case 1:
                    radioGroup.check(rb11.getId());
                    break;
                case 2:
                    radioGroup.check(rb12.getId());
                    break;
                case 3:
                    radioGroup.check(rb13.getId());
                    break;
                default:
                    break;
            }

            // The stored value and the button are crossed: pagew 0 selects rb22 and 1 selects
            // rb21, matching what the listener saves for each.
            int pageW = Common.getLocalSettingsInt("pagew",0);
            switch (pageW){
                case 0:
                    radioGroup2.check(rb22.getId());
                    break;
                case 1:
                    radioGroup2.check(rb21.getId());
                    break;
                default:
                    break;
            }

            // Only 0 and 1 are handled; with another stored value neither button is checked.
            int zhuoTaiShow = Common.getLocalSettingsInt("zhuotaiset", 1);
            switch (zhuoTaiShow) {
                case 0:
                    radioGroup3.check(rb31.getId());
                    break;
                case 1:
                    radioGroup3.check(rb32.getId());
                    break;
            }

            // Each change saves at once under the "caimomo" preferences; confirm and cancel do not
            // undo it.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                    if (rb11.getId() == checkedId) {
                        Log.w("dlg", "点击了蓝牙打印机");
                        MainApplication.getmInstance().savePreferences("caimomo", "printT", 1);
                    }
                    if (rb12.getId() == checkedId) {
                        Log.w("dlg", "点击了网络打印机");
                        MainApplication.getmInstance().savePreferences("caimomo", "printT", 2);
                    }
                    // Selecting USB replaces MainApplication.myOpertion with a new UsbOperation on
                    // the application handler and starts its automatic connection through
                    // UsbManager, each time the button is chosen.
                    if (rb13.getId() == checkedId) {

                        Log.w("dlg", "点击了usb打印机");
                        MainApplication.getmInstance().savePreferences("caimomo", "printT", 3);
                        MainApplication.myOpertion = new UsbOperation(context, MainApplication.getmInstance().mHandler);

                        UsbManager mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
                        MainApplication.myOpertion.usbAutoConn(mUsbManager);
                    }
                }
            });
            // rb21 saves 1 and rb22 saves 0, the same mapping used when restoring.
            radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                    if (rb21.getId() == checkedId) {
                        Log.w("dlg", "点击了58mm");
                        MainApplication.getmInstance().savePreferences("caimomo", "pagew", 1);
                    }
                    if (rb22.getId() == checkedId) {
                        Log.w("dlg", "点击了80mm");
                        MainApplication.getmInstance().savePreferences("caimomo", "pagew", 0);
                    }
                }
            });
            // rb31 saves 0 and rb32 saves 1.
            radioGroup3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    MainApplication.lastOperationTime = System.currentTimeMillis();

                    if (rb31.getId() == checkedId) {
                        MainApplication.getmInstance().savePreferences("caimomo", "zhuotaiset", 0);
                    }
                    if (rb32.getId() == checkedId) {
                        MainApplication.getmInstance().savePreferences("caimomo", "zhuotaiset", 1);
                    }
                }
            });
            // Defaults when nothing is saved: empty prefix, "30" for the time, empty address and
            // port.
            etQian.setText(Common.getLocalSettings("qiantai.qian", ""));
            etTime.setText(Common.getLocalSettings("qiantai.time", "30"));
            etQianTaiIp.setText(Common.getLocalSettings("qiantai.address", ""));
            etQianTaiPort.setText(Common.getLocalSettings("qiantai.port", ""));

            final TextView tvBund = (TextView)layout.findViewById(R.id.tvBund);
            final TextView tvUpdate = (TextView)layout.findViewById(R.id.tvUpdate);



            // Once a bind has succeeded the bind link is hidden, so binding only happens while
            // "bound" is false.
            boolean bound =  MainApplication.getmInstance().getPreferencesValue("caimomo", "bound",false);
            if(bound){
                tvBund.setVisibility(View.GONE);

            }
            // Sets boundT to 0 and starts UpdataBaseDataTask with the address and port as typed,
            // untrimmed. Success colours the link as pressed; invoke with a parameter only logs
            // it.
            tvUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                    Common.getStoreID();
                    MainApplication.getmInstance().savePreferences("caimomo", "boundT", 0);
                    UpdataBaseDataTask task = new UpdataBaseDataTask((BaseActivity)context, etQianTaiIp.getText().toString(), etQianTaiPort.getText().toString(), new CallBack() {
                        @Override
                        public void invoke() {
                            Log.w("dlg", "数据下载成功");
                            Toast.makeText(context, "数据下载成功",Toast.LENGTH_SHORT).show();
                            tvUpdate.setBackgroundResource(R.drawable.shape_button_boot_press);
                            tvUpdate.setTextColor(context.getResources().getColor(R.color.white));
                        }

                        @Override
                        public void invoke(Object param) {
                            Log.w("dlg", param.toString());
                        }

                        @Override
                        public void invoke(Object... params) {

                        }
                    });
                    task.execute();
                }
            });
            tvBund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                    // With an empty address or port the click does nothing, without a toast.
                    if(etQianTaiIp.getText().toString().isEmpty()||etQianTaiPort.getText().toString().isEmpty()){

                    }else{
                        // Marked before the task runs, so boundT is 0 even if the download fails.
                        MainApplication.getmInstance().savePreferences("caimomo", "boundT", 0);
                        Common.getStoreID();
                        UpdataBaseDataTask task = new UpdataBaseDataTask((BaseActivity)context, etQianTaiIp.getText().toString().trim(), etQianTaiPort.getText().toString().trim(), new CallBack() {
                            @Override
                            public void invoke() {
                                Log.w("dlg", "数据下载成功");
                                Toast.makeText(context, "数据下载成功",Toast.LENGTH_SHORT).show();
                                tvBund.setBackgroundResource(R.drawable.shape_button_boot_press);
                                tvBund.setTextColor(context.getResources().getColor(R.color.white));
                                // On success the trimmed address and port are saved and "bound"
                                // becomes true, which hides the link here and on every later
                                // opening.
                                MainApplication.getmInstance().savePreferences("caimomo","bound",true);
                                tvBund.setVisibility(View.GONE);
                                MainApplication.getmInstance().savePreferences("caimomo", "qiantai.address", etQianTaiIp.getText().toString().trim());
                                MainApplication.getmInstance().savePreferences("caimomo", "qiantai.port", etQianTaiPort.getText().toString().trim());
                                MainApplication.getmInstance().savePreferences("caimomo", "boundT", 0);

                            }
                            @Override
                            public void invoke(Object... params) {

                            }

                            @Override
                            public void invoke(Object param) {
                                // This path also sets "bound" and hides the link, without saving
                                // the address and port.
                                Log.w("dlg",param.toString());
                                MainApplication.getmInstance().savePreferences("caimomo", "bound", true);
                                tvBund.setVisibility(View.GONE);


                            }
                        });
                        task.execute();
                    }

                }
            });

            // Opens the image picker for JPEG and PNG, up to nine images, returning to
            // MainActivity with request code 10001; the context must be a MainActivity or the cast
            // throws.
            btnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                    Matisse.from((MainActivity)context)
                            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                            .countable(true)
                            .maxSelectable(9)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new PicassoEngine())
                            .forResult(10001);
                }
            });
            // Same picker returning with request code 10002, so the activity can tell the two
            // buttons apart in its result.
            btnMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                    Matisse.from((MainActivity)context)
                            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                            .countable(true)
                            .maxSelectable(9)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new PicassoEngine())
                            .forResult(10002);
                }
            });
            // Cancels without undoing the radio choices already saved.
            btnNegative.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            callback.doCancel();
                            dialog.dismiss();
                        }
                    });
            // The prefix and time are saved even when the check below fails; the address and port
            // are saved only when both are non-empty, and only then does the dialog confirm and
            // close.
            btnPositive.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            MainApplication.getmInstance().savePreferences("caimomo", "qiantai.qian", etQian.getText().toString().trim());
                            MainApplication.getmInstance().savePreferences("caimomo", "qiantai.time", etTime.getText().toString().trim());
                            // A missing address or port shows a toast and leaves the dialog open.
                            if(etQianTaiIp.getText().toString().isEmpty()||etQianTaiPort.getText().toString().isEmpty()){
                                Toast.makeText(context, "送单到前台必须配置ip地址和端口号",Toast.LENGTH_SHORT).show();
                            }else{
                                MainApplication.getmInstance().savePreferences("caimomo", "qiantai.address", etQianTaiIp.getText().toString().trim());
                                MainApplication.getmInstance().savePreferences("caimomo", "qiantai.port", etQianTaiPort.getText().toString().trim());
                                callback.doConfirm();
                                dialog.dismiss();
                            }

                        }
                    });
            dialog.setCancelable(Cancelable);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (cancelListener != null) {
                        try {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            cancelListener.onCancel(dialog);
                        } catch (Exception e) {
                        }
                    }
                }
            });
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
            return setDialogPosition(dialog);
        }

        /**
         * Shows how many client devices the socket server currently reports and lists the local
         * DishKuCun rows. The close icon uses cancel(), so the OnCancelListener below also runs
         * for it.
         */
        public CommonDialog createKuCunSetting(AlertCallback callback) {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
            // Slides in with the settings animation.
            setAnimatorSet(dialog, R.style.DialogAnimationX);
            View layout = inflater.inflate(R.layout.dialog_kucun_setting, null);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.w("dlg2", "弹窗点击了");
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                }
            });
            layout.findViewById(R.id.ivClose).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            callback.doCancel();
                            // cancel() rather than dismiss(), because only cancel runs the
                            // OnCancelListener.
                            dialog.cancel();//同返回键：重启空闲计时
                        }
                    });
            dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            LinearLayout llServer = (LinearLayout) layout.findViewById(R.id.llServer);
            final EditText etServer = (EditText)layout.findViewById(R.id.etServer);
            TextView tvTotalNum = (TextView)layout.findViewById(R.id.tvTotalNum);

            // The client count is read once when the dialog is built and does not change while it
            // is open.
            tvTotalNum.setText("(有效连接设备"+MainApplication.SocketServer.getTotalClient()+"台)");

            RadioGroup radioGroup = (RadioGroup)layout.findViewById(R.id.radiogroup);
            RadioButton rb1 = (RadioButton)layout.findViewById(R.id.rb1);
            RadioButton rb2 = (RadioButton)layout.findViewById(R.id.rb2);


            RecyclerView rcvKuCun = (RecyclerView)layout.findViewById(R.id.rcvKuCun);
            // The adapter gets every DishKuCun row as returned by the query.
            JSONArray dishKuClass = DataManager.executeQueryReturnJSONArray("select * from DishKuCun");
            RecyclerViewKuCunAdapter dishTypeAll = new RecyclerViewKuCunAdapter(context, dishKuClass);
            rcvKuCun.setLayoutManager(new MyLinearLayoutManager(context));
            rcvKuCun.addItemDecoration(new DividerItemDecoration(context, 1,R.color.hui,1));
            rcvKuCun.setAdapter(dishTypeAll);


            dialog.setCancelable(Cancelable);
            // Unlike other factories this listener does not forward to cancelListener; it
            // refreshes the activity stamp and restarts the activity's time monitor, with errors
            // ignored.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    Log.w("dlg","消失处理");
                    try {
                        MainApplication.lastOperationTime = System.currentTimeMillis();
                        ((BaseActivity)context).setTimeMonitor();
                    } catch (Exception e) {
                    }
                }
            });
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
            return setDialogPosition(dialog);
        }

        /**
         * Extended settings. Beyond the printer, paper and table radio groups of createSetting it
         * binds the device to a store by logging in to the server, switches multi-store mode,
         * picks a serial device and baud rate, and holds several feature toggles. Most toggles
         * save immediately; the text fields and spinners are saved only by the positive button.
         */
        public CommonDialog createSetting2(AlertCallback callback) {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
            setAnimatorSet(dialog, R.style.DialogAnimationX);
            View layout = inflater.inflate(R.layout.dialog_setting2, null);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.w("dlg2", "弹窗点击了");
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                }
            });
            layout.findViewById(R.id.ivClose).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            callback.doCancel();
                            dialog.dismiss();
                        }
                    });
            dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            Button btnNegative = (Button) layout.findViewById(R.id.btnNegative);
            Button btnPositive = (Button) layout.findViewById(R.id.btnPositive);
            final Button btnMain = (Button) layout.findViewById(R.id.btnMain);
            final Button btnMenu = (Button) layout.findViewById(R.id.btnMenu);

            final EditText etName = (EditText) layout.findViewById(R.id.etName);
            final EditText etPassword = (EditText) layout.findViewById(R.id.etPassword);
            final EditText etStore = (EditText) layout.findViewById(R.id.etStore);
            final EditText etQian = (EditText) layout.findViewById(R.id.etQian);
            final EditText etTime = (EditText) layout.findViewById(R.id.etTime);
            final LinearLayout llQianTai = (LinearLayout) layout.findViewById(R.id.llQianTai);
            final Button btn_bind_more = (Button)layout.findViewById(R.id.btn_bind_more);
            final EditText etQianTaiIp = (EditText) layout.findViewById(R.id.etQianTaiIp);
            final EditText etQianTaiPort = (EditText) layout.findViewById(R.id.etQianTaiPort);

            RadioGroup radioGroup = (RadioGroup) layout.findViewById(R.id.radiogroup);
            RadioGroup radioGroup2 = (RadioGroup) layout.findViewById(R.id.radiogroup2);
            RadioGroup radioGroup3 = (RadioGroup) layout.findViewById(R.id.radiogroup3);
            RadioButton rb11 = (RadioButton) layout.findViewById(R.id.rb11);
            RadioButton rb12 = (RadioButton) layout.findViewById(R.id.rb12);
            RadioButton rb13 = (RadioButton) layout.findViewById(R.id.rb13);
            RadioButton rb21 = (RadioButton) layout.findViewById(R.id.rb21);
            RadioButton rb22 = (RadioButton) layout.findViewById(R.id.rb22);
            RadioButton rb31 = (RadioButton) layout.findViewById(R.id.rb31);
            RadioButton rb32 = (RadioButton) layout.findViewById(R.id.rb32);

            // Toggles for the make-order print, stock checking, dish code and multi-store modes,
            // each read from and written to the "caimomo" preferences.
            final ToggleButton toggleButton = (ToggleButton)layout.findViewById(R.id.toggleRetailButton);
            final ToggleButton toggle_ck = (ToggleButton)layout.findViewById(R.id.toggle_ck);
            final ToggleButton tg_dish_code = (ToggleButton)layout.findViewById(R.id.toggle_dish_code);
            final ToggleButton toggle_store_more = (ToggleButton)layout.findViewById(R.id.toggle_store_more);
            final LinearLayout ll = (LinearLayout)layout.findViewById(R.id.ll);
            final LinearLayout ll_bind_store = (LinearLayout) layout.findViewById(R.id.ll_bind_store);
            // Restored before its click listener exists, and saved only through onClick, so
            // restoring never writes the value back.
            boolean isPrintzhizuodan = MainApplication.getmInstance().getPreferencesValue("caimomo", "isPrintzhizuodan", false);
            toggleButton.setChecked(isPrintzhizuodan);
            // Restored like the previous toggle; its saved value is written in onClick.
            final boolean isShowSeleActivity = MainApplication.getmInstance().getPreferencesValue("caimomo", "isShowSeleActivity", false);
            final ToggleButton showSeleActivity = (ToggleButton)layout.findViewById(R.id.showSeleActivity);
            showSeleActivity.setChecked(isShowSeleActivity);
            TextView tvVersion = (TextView) layout.findViewById(R.id.tvVersion);
            tvVersion.setText(StringUtil.getAppVersionName(context));
            Spinner spinner = (Spinner) layout.findViewById(R.id.spinner);

            // The serial port finder lives on the application object; its device paths fill the
            // first spinner.
            SerialPortFinder mSerialPortFinder = MainApplication.getmInstance().mSerialPortFinder;

            final Spinner spinner_dev = (Spinner) layout.findViewById(R.id.spinner_dev);
            final Spinner spinner_sp = (Spinner) layout.findViewById(R.id.spinner_sp);

            //serial_ports
            mSerialPortFinder.getAllDevices();
            // getAllDevicesPath supplies the spinner entries as device paths.
            String[] entryValues = mSerialPortFinder.getAllDevicesPath();

            // Baud rate names come from the baudrates_name array resource; the chosen text is
            // saved as "sp".
            String[] baud_nameArray = context.getResources().getStringArray(R.array.baudrates_name);


            ArrayAdapter arrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, Arrays.asList(entryValues));
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_dev.setAdapter(arrayAdapter);

            ArrayAdapter arrayAdapter_bs = new ArrayAdapter(context, android.R.layout.simple_spinner_item, Arrays.asList(baud_nameArray));
            arrayAdapter_bs.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_sp.setAdapter(arrayAdapter_bs);


            // Same restore as createSetting: listeners are attached only after these checks, so
            // restoring writes nothing.
            int printD = Common.getLocalSettingsInt("printT", 1);
            switch (printD) {
                case 1:
                    radioGroup.check(rb11.getId());
                    break;
                case 2:
                    radioGroup.check(rb12.getId());
                    break;
                case 3:
                    radioGroup.check(rb13.getId());
                    break;
                default:
                    break;
            }

            int pageW = Common.getLocalSettingsInt("pagew", 0);
            switch (pageW) {
                case 0:
                    radioGroup2.check(rb22.getId());
                    break;
                case 1:
                    radioGroup2.check(rb21.getId());
                    break;
                default:
                    break;
            }
            int zhuoTaiShow = Common.getLocalSettingsInt("zhuotaiset", 1);
            switch (zhuoTaiShow) {
                case 0:
                    radioGroup3.check(rb31.getId());
                    break;
                case 1:
                    radioGroup3.check(rb32.getId());
                    break;
            }


            // Attached before setChecked restores the saved value, so the restore runs this
            // listener whenever the state changes; a stored true then shows the extra section.
            // setChecked does not call the listener when the state is already the same.
            toggle_ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b){
                        ll.setVisibility(View.VISIBLE);

                    }else {
                        ll.setVisibility(View.GONE);
                    }
                    MainApplication.getmInstance().savePreferences("caimomo", "ck_check", b);
                }
            });

            // In multi-store mode the single-store binding and front-desk fields are hidden, the
            // multi-store button is shown, and the prefix and time are reset to "" and "30" each
            // time the dialog opens. setChecked runs before the listener is attached, so the
            // visibility here is set by hand.
            boolean toggleMoreStore = MainApplication.getmInstance().getPreferencesValue("caimomo", "toggleMoreStore",false);
            toggle_store_more.setChecked(toggleMoreStore);
            if(toggleMoreStore){
                ll_bind_store.setVisibility(View.GONE);
                llQianTai.setVisibility(View.GONE);
                btn_bind_more.setVisibility(View.VISIBLE);
                // The reset also takes effect when the user never touches the toggle, as long as
                // multi-store mode is stored as on.
                MainApplication.getmInstance().savePreferences("caimomo", "qiantai.qian", "");
                MainApplication.getmInstance().savePreferences("caimomo", "qiantai.time", "30");

            }else {
                ll_bind_store.setVisibility(View.VISIBLE);
                llQianTai.setVisibility(View.VISIBLE);
                btn_bind_more.setVisibility(View.GONE);
            }

            // Switching on hides the same sections and resets the same two values as the restore
            // path; switching off only shows the sections again and keeps whatever prefix was
            // saved.
            toggle_store_more.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        ll_bind_store.setVisibility(View.GONE);
                        llQianTai.setVisibility(View.GONE);
                        btn_bind_more.setVisibility(View.VISIBLE);
                        MainApplication.getmInstance().savePreferences("caimomo", "qiantai.qian", "");
                        MainApplication.getmInstance().savePreferences("caimomo", "qiantai.time", "30");
                    }else {
                        ll_bind_store.setVisibility(View.VISIBLE);
                        llQianTai.setVisibility(View.VISIBLE);
                        btn_bind_more.setVisibility(View.GONE);
                    }
                    MainApplication.getmInstance().savePreferences("caimomo", "toggleMoreStore",b);
                }
            });
            // Opens MoreStroeActivity; the dialog stays open underneath.
            btn_bind_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, MoreStroeActivity.class);
                    context.startActivity(intent);
                }
            });

            // Attached before its restore at setChecked, so a stored true is written back once
            // when the dialog opens.
            tg_dish_code.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    MainApplication.getmInstance().savePreferences("caimomo", "tg_dish_code", b);
                }
            });

            // Same printer mapping as createSetting, including the new UsbOperation and automatic
            // connection on each USB choice.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                    if (rb11.getId() == checkedId) {
                        Log.w("dlg", "点击了蓝牙打印机");
                        MainApplication.getmInstance().savePreferences("caimomo", "printT", 1);
                    }
                    if (rb12.getId() == checkedId) {
                        Log.w("dlg", "点击了网络打印机");
                        MainApplication.getmInstance().savePreferences("caimomo", "printT", 2);
                    }
                    if (rb13.getId() == checkedId) {

                        Log.w("dlg", "点击了usb打印机");
                        MainApplication.getmInstance().savePreferences("caimomo", "printT", 3);
                        MainApplication.myOpertion = new UsbOperation(context, MainApplication.getmInstance().mHandler);

                        UsbManager mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
                        MainApplication.myOpertion.usbAutoConn(mUsbManager);
                    }
                }
            });
            radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                    if (rb21.getId() == checkedId) {
                        Log.w("dlg", "点击了58mm");
                        MainApplication.getmInstance().savePreferences("caimomo", "pagew", 1);
                    }
                    if (rb22.getId() == checkedId) {
                        Log.w("dlg", "点击了80mm");
                        MainApplication.getmInstance().savePreferences("caimomo", "pagew", 0);
                    }
                }
            });
            radioGroup3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                    if (rb31.getId() == checkedId) {
                        MainApplication.getmInstance().savePreferences("caimomo", "zhuotaiset", 0);
                    }
                    if (rb32.getId() == checkedId) {
                        MainApplication.getmInstance().savePreferences("caimomo", "zhuotaiset", 1);
                    }


                }
            });
            // Defaults as in createSetting; in multi-store mode the prefix and time were already
            // reset above.
            etQian.setText(Common.getLocalSettings("qiantai.qian", ""));
            etTime.setText(Common.getLocalSettings("qiantai.time", "30"));
            etQianTaiIp.setText(Common.getLocalSettings("qiantai.address", ""));
            etQianTaiPort.setText(Common.getLocalSettings("qiantai.port", ""));

            // Restores spinner positions saved by the positive button; position 0 is the default
            // for both.
            int dev_pos = MainApplication.getmInstance().getPreferencesValue("caimomo", "dev_pos", 0);
            spinner_dev.setSelection(dev_pos);

            int sp_pos = MainApplication.getmInstance().getPreferencesValue("caimomo", "sp_pos", 0);
            spinner_sp.setSelection(sp_pos);

            // Restoring a stored true changes the state and runs the listener registered above,
            // which shows the extra section.
            boolean toggle_ck_bool = MainApplication.getmInstance().getPreferencesValue("caimomo", "ck_check", false);
            toggle_ck.setChecked(toggle_ck_bool);

            boolean tg_dish_code_bool = MainApplication.getmInstance().getPreferencesValue("caimomo", "tg_dish_code", false);
            tg_dish_code.setChecked(tg_dish_code_bool);

            final TextView tvBund = (TextView) layout.findViewById(R.id.tvBund);
            final TextView tvUpdate = (TextView) layout.findViewById(R.id.tvUpdate);

            // After a successful bind both the store field and the bind link are hidden.
            boolean bound = MainApplication.getmInstance().getPreferencesValue("caimomo", "bound", false);
            if (bound) {
                etStore.setVisibility(View.GONE);
                tvBund.setVisibility(View.GONE);
            }
            // The last successful login name and password are prefilled.
            final String loginName = MainApplication.getmInstance().getPreferencesValue("caimomo", "loginuser", "");
            etName.setText(loginName);
            final String pwd = MainApplication.getmInstance().getPreferencesValue("caimomo", "pwd", "");
            etPassword.setText(pwd);

            // getStoreID returns 0 for no store, which leaves the field empty rather than showing
            // "0".
            int groudid = Common.getStoreID();
            String groupidstr = "";
            if(groudid!=0){
                groupidstr = ""+groudid;
            }
            etStore.setText( groupidstr);
            // In test mode the fields are overwritten with fixed sample values.
            if (Common.isTest) {
                etName.setText("demo_user");
                etPassword.setText("YOUR_PASSWORD");
                etStore.setText("000000");
            }
            // With a known store id it runs CheckUpdateBaseDataTask, which may report that nothing
            // changed; with id 0 it runs the full UpdataBaseDataTask. Success and no-change both
            // colour the link and show the front-desk section if Common.needSendToQianTai() says
            // so.
            tvUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                    // Read at click time, so a bind completed while the dialog was open is taken
                    // into account.
                    int groudId = Common.getStoreID();
                    if (groudId != 0) {


                        // Empty address and port are passed here, unlike the bind flow, which
                        // passes the saved ones.
                        CheckUpdateBaseDataTask task = new CheckUpdateBaseDataTask((BaseActivity) context, groudId, Common.getGroupID(), "", "", new CallBack() {
                            @Override
                            public void invoke() {
                                Toast.makeText(context, "数据下载成功", Toast.LENGTH_SHORT).show();
                                Log.w("dlg", "数据下载成功");
                                tvUpdate.setBackgroundResource(R.drawable.shape_button_boot_press);
                                tvUpdate.setTextColor(context.getResources().getColor(R.color.white));
                                if (Common.needSendToQianTai()) {
                                    llQianTai.setVisibility(View.VISIBLE);
                                }

                            }

                            @Override
                            public void invoke(Object... params) {

                            }

                            @Override
                            public void invoke(Object param) {
                                Log.w("dlg", "无需更新");
                                tvUpdate.setBackgroundResource(R.drawable.shape_button_boot_press);
                                tvUpdate.setTextColor(context.getResources().getColor(R.color.white));
                                if (Common.needSendToQianTai()) {
                                    llQianTai.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        task.execute();
                    }
                    else {
                        // Without a store id the full download runs; a parameter result is only
                        // logged.
                        UpdataBaseDataTask task = new UpdataBaseDataTask((BaseActivity) context, new CallBack() {
                            @Override
                            public void invoke() {
                                Log.w("dlg", "数据下载成功");
                                Toast.makeText(context, "数据下载成功", Toast.LENGTH_SHORT).show();
                                tvUpdate.setBackgroundResource(R.drawable.shape_button_boot_press);
                                tvUpdate.setTextColor(context.getResources().getColor(R.color.white));
                                if (Common.needSendToQianTai()) {
                                    llQianTai.setVisibility(View.VISIBLE);
                                }

                            }

                            @Override
                            public void invoke(Object... params) {

                            }
                            @Override
                            public void invoke(Object param) {
                                Log.w("dlg", param.toString());

                            }
                        });
                        task.execute();
                    }
                }
            });
            // Binds the device to a store: logs in to the server with the typed store, name and
            // password, saves the returned user and credentials, syncs the web cookie, notifies
            // the web layer and the listener, then downloads base data.
            tvBund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                    // All three fields must be non-empty; otherwise the click does nothing and
                    // shows no message.
                    if (!TextUtils.isEmpty(etName.getText().toString()) && !TextUtils.isEmpty(etPassword.getText().toString()) && !TextUtils.isEmpty(etStore.getText().toString())) {
                        // Marked as 1 before the request, so the flag is set even when the login
                        // later fails.
                        MainApplication.getmInstance().savePreferences("caimomo", "boundT", 1);
                        // The one-argument URLEncoder.encode uses the platform default charset;
                        // trimmed values are encoded into the query string.
                        String  url = Common.serverUrl + "/AjaxHandler.ashx?methodName=SysGroupUserLogin" + "&storeID="+URLEncoder.encode(etStore.getText().toString().trim())+"&userID="+URLEncoder.encode(etName.getText().toString().trim())+"&password="+URLEncoder.encode(etPassword.getText().toString().trim());
                        RequestParams params = new RequestParams(url);
                        CustomHttpRequest.getRequest(context, params, 0, new CustomHttpRequest.RequestCallback() {
                            @Override
                            public void onSuccess(String result, int requestTag) {
                                JSONObject Data = null;
                                try {
                                    // A non-zero ResultCode shows the server's Message and leaves
                                    // Data null, so nothing below runs.
                                    JSONObject jsonObj = new JSONObject(result);
                                    int resultcode =  jsonObj.getInt("ResultCode");
                                    if(resultcode != 0) {
                                        Toast.makeText(context, jsonObj.getString("Message"), Toast.LENGTH_SHORT).show();
                                    }
                                    else {
                                        Data = jsonObj.getJSONObject("Data");
                                    }
                                    // Data present means the login succeeded; everything in this
                                    // block depends on it.
                                    if (Data != null) {
                                        MainApplication.getmInstance().savePreferences("caimomo", "user", Data.toString());
                                        MainApplication.getmInstance().savePreferences("caimomo", "loginuser", etName.getText().toString());
                                        MainApplication.getmInstance().savePreferences("caimomo", "pwd", etPassword.getText().toString());

                                        // Runs after the user JSON has been saved, and the current
                                        // user's cookie is read from it for Common.domain.
                                        MainApplication.getmInstance().syncCookie(context, Common.domain, MainApplication.getmInstance().getWebCookie(Common.getCurrentUserCookie()));
                                        JavaScriptInterop.getInstance().loginSuccess(context);
                                        int groudid = Common.getStoreID();
                                        // Called before the download, so the listener runs even
                                        // when the download fails.
                                        if (mListener != null) {
                                            mListener.onGroudId();
                                        }
                                        // A store id means the check-then-download task is used,
                                        // with the saved front-desk address and port; without one
                                        // the full download runs. Both set "bound" and hide the
                                        // store field and link on their success paths.
                                        if (groudid != 0) {
                                            CheckUpdateBaseDataTask checkUpdateBaseDataTask = new CheckUpdateBaseDataTask((BaseActivity) context, groudid, Common.getGroupID(), Common.getLocalSettings("qiantai.address", ""), Common.getLocalSettings("qiantai.port", ""), new CallBack() {
                                                @Override
                                                public void invoke() {
                                                    Log.w("dlg", "数据下载成功");
                                                    Toast.makeText(context, "数据下载成功", Toast.LENGTH_SHORT).show();
                                                    tvBund.setBackgroundResource(R.drawable.shape_button_boot_press);
                                                    tvBund.setTextColor(context.getResources().getColor(R.color.white));
                                                    MainApplication.getmInstance().savePreferences("caimomo", "bound", true);
                                                    etStore.setVisibility(View.GONE);
                                                    tvBund.setVisibility(View.GONE);
                                                    MainApplication.getmInstance().savePreferences("caimomo", "boundT", 1);
                                                    if (Common.needSendToQianTai()) {
                                                        llQianTai.setVisibility(View.VISIBLE);
                                                    }
                                                    Log.d("iddd4", "" + Common.getGroupID());
                                                }
                                                @Override
                                                public void invoke(Object... params) {

                                                }
                                                @Override
                                                public void invoke(Object param) {
                                                    Log.w("dlg", "无需更新");
                                                    if (Common.needSendToQianTai()) {
                                                        llQianTai.setVisibility(View.VISIBLE);
                                                    }
                                                    MainApplication.getmInstance().savePreferences("caimomo", "bound", true);
                                                    etStore.setVisibility(View.GONE);
                                                    tvBund.setVisibility(View.GONE);
                                                }
                                            });
                                            checkUpdateBaseDataTask.execute();
                                        }
                                        else {
                                            // Full download for a login that returned no store id;
                                            // a parameter result still marks the device as bound.
                                            UpdataBaseDataTask updataBaseDataTask = new UpdataBaseDataTask((BaseActivity) context, new CallBack() {
                                                @Override
                                                public void invoke() {
                                                    Log.w("dlg", "数据下载成功");
                                                    Toast.makeText(context, "数据下载成功", Toast.LENGTH_SHORT).show();
                                                    tvBund.setBackgroundResource(R.drawable.shape_button_boot_press);
                                                    tvBund.setTextColor(context.getResources().getColor(R.color.white));
                                                    MainApplication.getmInstance().savePreferences("caimomo", "bound", true);
                                                    etStore.setVisibility(View.GONE);
                                                    tvBund.setVisibility(View.GONE);
                                                    MainApplication.getmInstance().savePreferences("caimomo", "boundT", 1);
                                                    if (Common.needSendToQianTai()) {
                                                        llQianTai.setVisibility(View.VISIBLE);
                                                    }
                                                }

                                                @Override
                                                public void invoke(Object... params) {

                                                }
                                                @Override
                                                public void invoke(Object param) {
                                                    Log.w("dlg", param.toString());
                                                    MainApplication.getmInstance().savePreferences("caimomo", "bound", true);
                                                    etStore.setVisibility(View.GONE);
                                                    tvBund.setVisibility(View.GONE);

                                                }
                                            });
                                            updataBaseDataTask.execute();
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A reply that is not the expected JSON hides any loading view
                                    // and shows nothing else.
                                    e.printStackTrace();
                                    ((BaseActivity)context).dismissLoading();
                                }
                            }
                            // Network errors hide the loading view; a timeout calls neither a
                            // toast nor the hide.
                            @Override
                            public void onError(Throwable ex, boolean isOnCallback, int requestTag) {
                                ((BaseActivity)context).dismissLoading();

                            }
                            @Override
                            public void onTimeOutError(Throwable ex, int reuqestTag) {
                            }
                        });
                    }


                }
            });
            // Same image picker as createSetting with request code 10001, but without refreshing
            // the activity stamp.
            btnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Matisse.from((MainActivity)context)
                           .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                           .countable(true)
                           .maxSelectable(9)
                           .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                           .thumbnailScale(0.85f)
                           .imageEngine(new PicassoEngine())
                           .forResult(10001);
                }
            });
            btnMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Matisse.from((MainActivity)context)
                            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                            .countable(true)
                            .maxSelectable(9)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new PicassoEngine())
                            .forResult(10002);

                }
            });
            // Cancels without saving; toggles and radio choices were already stored when they
            // changed.
            btnNegative.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            callback.doCancel();
                            dialog.dismiss();
                        }
                    });
            // Saves every text field trimmed, with no check for empty values, then the spinner
            // texts and positions, and confirms.
            btnPositive.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            Log.w("dlg", etQian.getText().toString().trim());
                            MainApplication.getmInstance().savePreferences("caimomo", "qiantai.qian", etQian.getText().toString().trim());
                            MainApplication.getmInstance().savePreferences("caimomo", "qiantai.time", etTime.getText().toString().trim());
                            MainApplication.getmInstance().savePreferences("caimomo", "qiantai.address", etQianTaiIp.getText().toString().trim());
                            MainApplication.getmInstance().savePreferences("caimomo", "qiantai.port", etQianTaiPort.getText().toString().trim());

                            // A spinner with no selection, for example when no serial device was
                            // found, is saved as an empty string.
                            String dev = "";
                            String sp = "";

                            if (null != spinner_dev.getSelectedItem()) {
                                dev = spinner_dev.getSelectedItem().toString();
                            }
                            if (null != spinner_sp.getSelectedItem()) {
                                sp = spinner_sp.getSelectedItem().toString();
                            }
                            MainApplication.getmInstance().savePreferences("caimomo", "dev", dev);
                            MainApplication.getmInstance().savePreferences("caimomo", "sp", sp);
                            // The positions are what the next opening restores; they are saved
                            // alongside the texts.
                            MainApplication.getmInstance().savePreferences("caimomo", "dev_pos", spinner_dev.getSelectedItemPosition());
                            MainApplication.getmInstance().savePreferences("caimomo", "sp_pos", spinner_sp.getSelectedItemPosition());
                            callback.doConfirm();
                            dialog.dismiss();
                        }
                    });


            dialog.setCancelable(Cancelable);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (cancelListener != null) {
                        try {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            cancelListener.onCancel(dialog);
                        } catch (Exception e) {
                        }
                    }
                }
            });
            // Reads isChecked after the click has toggled the button, so the saved value is the
            // new state.
            toggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainApplication.getmInstance().savePreferences("caimomo", "isPrintzhizuodan", toggleButton.isChecked());
                    Log.d("是否选中", "" + toggleButton.isChecked());
                }
            });
            // Same pattern: the stored flag follows each click.
            showSeleActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainApplication.getmInstance().savePreferences("caimomo", "isShowSeleActivity", showSeleActivity.isChecked());
                }
            });

            // The layout was already added above; the cancel and outside-touch settings apply as
            // in the other settings dialogs.
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
            return setDialogPosition(dialog);
        }

        /**
         * Waits for payment for at most 120 seconds. A scanner or keyboard can submit a code
         * through the hidden field, which reports doConfirm(code) and clears itself while the
         * dialog stays open. The buttons confirm or cancel and stop the timer; the timeout only
         * dismisses, without any callback.
         */
        public CommonDialog createPayWaiting(int time,AlertCallback callback) {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
            setAnimatorSet(dialog, R.style.DialogAnimationY);
            // Lays out the order list, price, item count, countdown text and the code field.
            View layout = inflater.inflate(R.layout.dialog_pay_wait_layout2, null);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.w("dlg2", "弹窗点击了");
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                }
            });

            // The close icon cancels but does not stop the timer itself; the dismiss listener
            // below does that.
            layout.findViewById(R.id.ivClose).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                                callback.doCancel();
                            dialog.dismiss();
                        }
                    });
            final TextView tvtime = (TextView)layout.findViewById(R.id.tvTime);

            final TextView tvtotalprice = (TextView)layout.findViewById(R.id.tvTotalPrice);
            final TextView tvtotalinfo = (TextView)layout.findViewById(R.id.tvTotalInfo);



            // Receives the scanned code; the Enter or send action below reads it.
            final EditText et = (EditText)layout.findViewById(R.id.etSn);

            RelativeLayout rlCounpos = (RelativeLayout) layout.findViewById(R.id.rl_coupons);
            et.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            et.setImeOptions(EditorInfo.IME_ACTION_SEND);




            // Ticks about every second for 120 seconds, updating the text and the activity stamp;
            // at the end it dismisses without calling the callback.
            final CountDownTimer timer = new CountDownTimer(120000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left; 87,400 ms left displays 87.
                    tvtime.setText("" + String.format("请在 %s 秒内完成支付", millisUntilFinished / 1000));
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                }
                // The dismiss listener cancels the timer again, which is harmless here.
                public void onFinish() {
                    dialog.dismiss();
                }
            };

            // Hides any soft keyboard tied to the field's window.
            InputMethodManager  imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0); //强制隐藏键盘
            if(imm.isActive()){
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }

            // With TYPE_NULL the field does not request the soft keyboard, while key events from a
            // hardware device still reach it.
            et.setInputType(InputType.TYPE_NULL);

            // The action value and the key event are both checked because a hardware Enter arrives
            // as a key event, while an IME send arrives as an action id with a possibly null
            // event.
            et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // Send or Enter is always consumed by returning true, even when the field is
                    // empty and nothing is reported.
                    if (i == EditorInfo.IME_ACTION_SEND || (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode())) {

                        // An empty field reports nothing; otherwise the code is reported and the
                        // field cleared, so the next scan starts fresh.
                        if(!TextUtils.isEmpty(et.getText().toString())){
                            callback.doConfirm(et.getText().toString());
                            et.setText("");
                        }
                        return true;
                    }
                    return false;



                }
            });
            // Price and item count come from the current order in OrderCenter at creation and are
            // not refreshed later.
            String totalprice = ToolUtils.formatMoneyString(OrderCenter.instance().getOrderShiJiMoney());
            tvtotalprice.setText("¥"+totalprice);
            // The count is wrapped in a font tag so Html.fromHtml colours only the number.
            tvtotalinfo.setText(Html.fromHtml("总共<font color=\"#FD7E29\">" + OrderCenter.instance().getTotalDishNum() + "</font>商品"));
            dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            // Starts at creation, so the 120 seconds include any delay before show().
            timer.start();
            RecyclerView rcvOrder = (RecyclerView) layout.findViewById(R.id.rcvOrder);
            // The adapter shows OrderCenter's own orderDishes list.
            RecyclerViewOrderAdapter dishTypeAll = new RecyclerViewOrderAdapter( context, OrderCenter.instance().orderDishes);
            rcvOrder.setLayoutManager(new MyLinearLayoutManager(context));
            rcvOrder.addItemDecoration(new DividerItemDecoration(context,1,R.color.hui,1));
            rcvOrder.setAdapter(dishTypeAll);
            Button btnPositive = (Button) layout.findViewById(R.id.btnPositive);
            Button btnNegative = (Button)layout.findViewById(R.id.btnNegative);
            // Confirms first and then stops the timer, so a late tick cannot fire after the user
            // chose.
            btnPositive.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            callback.doConfirm();
                            timer.cancel();
                            dialog.dismiss();
                        }
                    });
            // Cancels, then stops the timer and closes.
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                    callback.doCancel();
                    timer.cancel();
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(Cancelable);
            // Stops the countdown on every way the dialog can close, including the timer's own
            // dismiss.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    timer.cancel();
                }
            });
            // Forwards to the caller's cancelListener but, unlike most factories, does not refresh
            // the activity stamp.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (cancelListener != null) {
                        try {
                            cancelListener.onCancel(dialog);
                        } catch (Exception e) {
                        }
                    }
                }
            });

            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(false);
            return setDialogPosition(dialog);
        }

        /**
         * Counts down five seconds and then starts MainActivity and finishes the current activity.
         * Close, the positive button and cancel all stop that and restart the activity's time
         * monitor; only the close icon also reports doCancel.
         */
        public CommonDialog createReturnMain(AlertCallback callback) {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
            setAnimatorSet(dialog, R.style.DialogAnimationY);
            View layout = inflater.inflate(R.layout.dialog_returnmain_wait_layout, null);

            // dismiss() triggers the dismiss listener below, which stops the countdown before the
            // time monitor is restarted.
            layout.findViewById(R.id.ivClose).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            callback.doCancel();
                            dialog.dismiss();
                            ((BaseActivity)context).setTimeMonitor();
                        }
                    });
            final TextView tvtime = (TextView)layout.findViewById(R.id.tvTime);

            // Five seconds with a tick about each second; the timer starts as soon as the dialog
            // is built.
            final CountDownTimer timer = new CountDownTimer(5000, 1000) {
                public void onTick(long millisUntilFinished) {

                    // Shows whole seconds left with a space on each side; 3,600 ms left gives " 3
                    // ".
                    tvtime.setText("" + String.format(" %s ", millisUntilFinished / 1000));
                }
                public void onFinish() {
                    // The intent uses the static Builder.context, which is the same field that
                    // starts the activity here.
                    context.startActivity(new Intent(Builder.context, MainActivity.class));
                    ((BaseActivity)context).finish();
                }
            };

            dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Every close path cancels the countdown, so the activity switch only happens when the
            // dialog stays open for the full five seconds.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    timer.cancel();
                }
            });
            // Started before the caller calls show().
            timer.start();
            Button btnPositive = (Button) layout.findViewById(R.id.btnPositive);
            // Keeps the user on the current screen: stops the countdown, closes and restarts the
            // time monitor, without calling the callback.
            btnPositive.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            timer.cancel();
                            dialog.dismiss();
                            ((BaseActivity)context).setTimeMonitor();
                        }
                    });
            dialog.setCancelable(Cancelable);
            // Back press also restarts the time monitor before forwarding to cancelListener;
            // outside touches cannot cancel because they are disabled below.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    ((BaseActivity)context).setTimeMonitor();
                    if (cancelListener != null) {
                        try {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            cancelListener.onCancel(dialog);
                        } catch (Exception e) {
                        }
                    }
                }
            });
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(false);
            return setDialogPosition(dialog);
        }

        /**
         * Offers a restart: the restart button reports doConfirm and the close icon doCancel, and
         * outside touches do not close it.
         */
        public CommonDialog createReStart(AlertCallback callback) {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
            setAnimatorSet(dialog, R.style.DialogAnimationY);
            View layout = inflater.inflate(R.layout.dialog_restart, null);
            layout.findViewById(R.id.ivClose).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            callback.doCancel();
                            dialog.dismiss();
                        }
                    });
            dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // The restart button confirms without refreshing the activity stamp.
            Button btnPositive = (Button) layout.findViewById(R.id.btnRestart);
            btnPositive.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            callback.doConfirm();
                            dialog.dismiss();
                        }
                    });
            dialog.setCancelable(Cancelable);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (cancelListener != null) {
                        try {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            cancelListener.onCancel(dialog);
                        } catch (Exception e) {
                        }
                    }
                }
            });
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(false);
            return setDialogPosition(dialog);
        }

        /**
         * Lets the user pick ZuoFa options, KouWei flavours and a quantity for one dish.
         * orderdish, when given, supplies the name and price of an existing order line; baseDish
         * supplies the UID, picture, stock lookup and the BAK2 value that switches the step from 1
         * to 0.5. The add-to-cart icon reports the choice without closing; the confirm button
         * reports it together with the stock text and closes.
         */
        public CommonDialog createZuoFa(JSONObject orderdish, final JSONObject baseDish, final int visibility, final AlertCallback callback) throws JSONException {
            MainApplication.lastOperationTime = System.currentTimeMillis();
            // A non-null orderdish means an existing line is being edited, so its name and price
            // take priority over baseDish's.
            boolean isOrderDish = orderdish != null;
            Log.w("dlg","普通菜做法口味选择");
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
            setAnimatorSet(dialog, R.style.DialogAnimationX);
            View layout = inflater.inflate(R.layout.dialog_zuofa_layout, null);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.w("dlg2", "弹窗点击了");
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                }
            });
            layout.findViewById(R.id.ivClose).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            callback.doCancel();
                            dialog.dismiss();
                        }
                    });
            dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            RecyclerView rvZuoFa = (RecyclerView) layout.findViewById(R.id.rvZuoFa);
            RecyclerView rvKouWei = (RecyclerView) layout.findViewById(R.id.rvKouWei);
            TextView zuofaTextview = (TextView) layout.findViewById(R.id.tvZuoFa);
            TextView textName = (TextView)layout.findViewById(R.id.textName);
            TextView textPrice = (TextView)layout.findViewById(R.id.tvPrice);
            ImageView textSub = (ImageView)layout.findViewById(R.id.ivJian);
            SimpleDraweeView sim = (SimpleDraweeView)layout.findViewById(R.id.sdv);
            // Without a fileUrl a fixed drawable resource URI is shown instead.
            if(baseDish.has("fileUrl")) {
                // The whole path is URL-encoded, slashes included, before the server URL is
                // prepended; "img/a.jpg" becomes "img%2Fa.jpg".
                String encodeUrl = Common.serverUrl + URLEncoder.encode(StringUtil.replaceBlank(baseDish.getString("fileUrl")));
                sim.setImageURI(Uri.parse(encodeUrl));
            }else{
                sim.setImageURI(Uri.parse("res:///2131230847"));
            }
            ImageView textAdd = (ImageView)layout.findViewById(R.id.ivAdd);
            final ImageView ivAdd = (ImageView)layout.findViewById(R.id.ivAddCar);
            final LinearLayout llNum = (LinearLayout)layout.findViewById(R.id.llNum);
            final LinearLayout llNoNum = (LinearLayout)layout.findViewById(R.id.llNoNum);
            final TextView etNum = (TextView)layout.findViewById(R.id.tvNum);
            Button btnMain =(Button)layout.findViewById(R.id.btnPositive);
            Button btnMenu = (Button) layout.findViewById(R.id.btnNegative);
            // Options come from Common.getZuoFaList, not from the getZuoFaList defined in this
            // class.
            final DialogZuoFaAdapter dialogZuoFaAdapter = new DialogZuoFaAdapter(context, Common.getZuoFaList(baseDish.getString("UID")));
            // A null from getKouWeiJsonArray is passed to the adapter unchanged.
            final DialogKouWeiAdapter dialogKouWeiAdapter = new DialogKouWeiAdapter(context, CommonDialog.getKouWeiJsonArray());
            // optString yields an empty string when the key is missing, so the name never throws
            // here.
            textName.setText(isOrderDish ? orderdish.optString("DishName") :baseDish.optString("DishName"));

            // parseDouble throws on an empty or non-numeric price, and that exception leaves this
            // method; "12.5" shows as ¥ 12.50.
            textPrice.setText("¥ " + ToolUtils.formatMoneyString(Double.parseDouble(isOrderDish ? orderdish.optString("SalePrice") :baseDish.getString("SalePrice")),2));
            // 查询库存数量
            JSONArray jsonArray = DataManager.executeQueryReturnJSONArray("select DishNumber from DishKuCun where DishID='"+baseDish.getString("UID")+"'");
            // One row means a stock entry exists for the dish; no row means unlimited.
            Log.w("createZuoFa: ","createZuoFa"+jsonArray.toString());
            // Stays null when there is no stock row; confirm passes it on as the stock value.
            String kcs = null;
            if (jsonArray != null) {
                try{
                    if (jsonArray.length() > 0) {
                        String jsonObject = jsonArray.getJSONObject(0).getString("DishNumber");
                        kcs = jsonObject;
                        if (!TextUtils.isEmpty(jsonObject)) {
                            // Stock at or below zero swaps the count controls for the sold-out
                            // panel and hides the confirm button; for example "0" hides it and
                            // "3.5" keeps it. An empty DishNumber leaves the layout as inflated.
                            if (Double.valueOf(jsonObject) <= 0) {
                                llNoNum.setVisibility(View.VISIBLE);
                                llNum.setVisibility(View.GONE);
                                btnMenu.setVisibility(View.GONE);
                            }else {
                                llNoNum.setVisibility(View.GONE);
                                llNum.setVisibility(View.VISIBLE);
                                btnMenu.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            // Effectively final copy for the confirm handler.
            final String finalKcs = kcs;

            // Raises the count by 0.5 when BAK2 is "1" and by 1 otherwise. With a stock row, no
            // step is taken once the count has reached the stock; the text is written as a double,
            // so "1" becomes "2.0".
            textAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                    try {
                        if (jsonArray != null) {

                            // With no stock row for this dish the count has no upper limit.
                            {
                                // The stock value is read again on each click from the array
                                // loaded at creation.
                                String jsonObject = jsonArray.length() > 0 ? jsonArray.getJSONObject(0).getString("DishNumber") : "";
                                String currentNum = etNum.getText().toString();
                                if (!TextUtils.isEmpty(jsonObject)) {
                                    // Example: stock "2", count 1.5 and BAK2 "1" give 2.0; the
                                    // next click sees 2.0 ≥ 2 and stops.
                                    if(Double.valueOf(currentNum) >= Double.valueOf(jsonObject)){
                                    }else{
                                        if("1".equals(baseDish.getString("BAK2"))){
                                            double avl_kc = Double.valueOf(etNum.getText().toString())+0.5;
                                            etNum.setText(""+avl_kc);
                                        }else {
                                            double avl_kc = Double.valueOf(etNum.getText().toString()) + 1;
                                            etNum.setText("" + avl_kc);
                                        }
                                    }
                                }else{
                                    // No stock value, so the count rises without a cap.
                                    if("1".equals(baseDish.getString("BAK2"))){
                                        double avl_kc = Double.valueOf(etNum.getText().toString())+0.5;
                                        etNum.setText(""+avl_kc);
                                    }else {
                                        double avl_kc = Double.valueOf(etNum.getText().toString()) + 1;
                                        etNum.setText("" + avl_kc);
                                    }
                                }
                            }

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // Lowers the count by the same step as adding, but never below one step: with BAK2 "1"
            // it stops at 0.5, and with BAK2 "0" or empty it stops at 1.
            textSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                    try {
                        // Example with BAK2 "1": 1.0 becomes 0.5, then further clicks leave 0.5.
                        if(Double.valueOf(etNum.getText().toString())<=0.5&&"1".equals(baseDish.getString("BAK2"))){
                        }else {
                            // Any other BAK2 value falls through to the whole-unit subtraction
                            // below, with no lower stop.
                            if(Double.valueOf(etNum.getText().toString())<=1&&("0".equals(baseDish.getString("BAK2"))||"".equals(baseDish.getString("BAK2")))){
                            }else {
                                if("1".equals(baseDish.getString("BAK2"))) {
                                    etNum.setText("" + (Double.valueOf(etNum.getText().toString()) - 0.5));
                                }else{
                                    etNum.setText(""+(Double.valueOf(etNum.getText().toString())-1));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            //添加数量添加到购物车
            ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reveals the count controls and hides the icon, then reports the current
                    // choice; the dialog stays open.
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                    llNum.setVisibility(View.VISIBLE);
                    ivAdd.setVisibility(View.GONE);
                    // Reports the selected ZuoFa and KouWei entries as the adapters hold them and
                    // the count text as shown.
                    callback.doConfirm(dialogZuoFaAdapter.getDatas(), dialogKouWeiAdapter.getDatas(), etNum.getText().toString(),true);
                }
            });
            // The caller's visibility value, e.g. View.GONE, hides both the ZuoFa list and its
            // label.
            rvZuoFa.setVisibility(visibility);
            zuofaTextview.setVisibility(visibility);
            // Both option lists scroll horizontally, each with its own layout manager.
            MyLinearLayoutManager layoutZuoFa = new MyLinearLayoutManager(context);
            layoutZuoFa.setOrientation(LinearLayoutManager.HORIZONTAL);
            MyLinearLayoutManager layoutKouWei = new MyLinearLayoutManager(context);
            layoutKouWei.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvZuoFa.setLayoutManager(layoutZuoFa);
            rvKouWei.setLayoutManager(layoutKouWei);
            final DialogZuoFaAdapter adapterZuoFa = dialogZuoFaAdapter;
            rvZuoFa.setAdapter(adapterZuoFa);
            rvKouWei.setAdapter(dialogKouWeiAdapter);
            // Item clicks only refresh the activity stamp; the selections are read from the
            // adapters when the user confirms.
            adapterZuoFa.setRecyclerViewItemClick(new RecyclerViewItemClick() {
                @Override
                public void onItemClick(int position, int load_type) {
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                }
                @Override
                public void onItemClick(int position) {
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                }
            });
            dialogKouWeiAdapter.setRecyclerViewItemClick(new RecyclerViewItemClick() {
                @Override
                public void onItemClick(int position, int load_type) {
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                }
                @Override
                public void onItemClick(int position) {
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                }
            });



            // btnPositive is wired as cancel in this dialog.
            btnMain.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            callback.doCancel();
                            dialog.dismiss();
                        }
                    });

            // btnNegative is the confirm button here; it passes finalKcs, which is the stock text
            // or null, then closes.
            btnMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                    callback.doConfirm(adapterZuoFa.getDatas(), dialogKouWeiAdapter.getDatas(),etNum.getText().toString(),true,finalKcs);
                    dialog.dismiss();
                }
            });


            dialog.setCancelable(Cancelable);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (cancelListener != null) {
                        try {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            cancelListener.onCancel(dialog);
                        } catch (Exception e) {
                        }
                    }
                }
            });
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
            return setDialogPosition(dialog);
        }

        /**
         * Shows every enabled KouWei entry in a three-column grid. Each item click reports the
         * current selection at once without closing, and the confirm button reports it again and
         * closes.
         */
        public CommonDialog createTotalKouWei(final AlertCallback callback) throws JSONException {
            MainApplication.lastOperationTime = System.currentTimeMillis();
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
            setAnimatorSet(dialog, R.style.DialogAnimationX);
            View layout = inflater.inflate(R.layout.dialog_totalkouwei_layout, null);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.w("dlg2", "弹窗点击了");
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                }
            });
            layout.findViewById(R.id.ivClose).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            callback.doCancel();
                            dialog.dismiss();
                        }
                    });
            dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            RecyclerView rvKouWei = (RecyclerView) layout.findViewById(R.id.rvKouWei);
            TextView zuofaTextview = (TextView) layout.findViewById(R.id.tvZuoFa);
            // Three columns with 10 px spacing, edges included.
            rvKouWei.setLayoutManager(new MyGridLayoutManager(context,3));
            rvKouWei.addItemDecoration(new GridSpacingItemDecoration(3,10,true));
            // If building the adapter or wiring fails, the catch only prints, and the dialog is
            // returned without button or cancel handlers.
            try {
                final DialogKouWeiAdapter dialogKouWeiAdapter = new DialogKouWeiAdapter(context, CommonDialog.getKouWeiJsonArray());
                rvKouWei.setAdapter(dialogKouWeiAdapter);
                // Each tap is passed to the callback immediately, so the caller sees every change
                // as it happens.
                dialogKouWeiAdapter.setRecyclerViewItemClick(new RecyclerViewItemClick() {
                    @Override
                    public void onItemClick(int position, int load_type) {
                        MainApplication.lastOperationTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onItemClick(int position) {
                        MainApplication.lastOperationTime = System.currentTimeMillis();
                        callback.doConfirm(dialogKouWeiAdapter.getDatas());
                    }
                });
                Button btnMain =(Button)layout.findViewById(R.id.btnPositive);
                final Button btnMenu = (Button) layout.findViewById(R.id.btnNegative);
                btnMain.setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                MainApplication.lastOperationTime = System.currentTimeMillis();
                                callback.doCancel();
                                dialog.dismiss();
                            }
                        });

                // The final report and close; the caller may already hold the same selection from
                // the item clicks.
                btnMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainApplication.lastOperationTime = System.currentTimeMillis();
                        callback.doConfirm(dialogKouWeiAdapter.getDatas());
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(Cancelable);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if (cancelListener != null) {
                            try {
                                MainApplication.lastOperationTime = System.currentTimeMillis();
                                cancelListener.onCancel(dialog);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
            catch (Exception ex) {
                // The dialog is still returned after a failure, with whatever was wired before it.
                ex.printStackTrace();
            }
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
            return setDialogPosition(dialog);
        }

        /**
         * Builds the package picker. Rows of BasePackageDish for the package are split into fixed
         * dishes (IfSelect not 1) and choice slots (IfSelect 1). Each slot with replacement dishes
         * becomes a ReplaceBean shown as a horizontal row. Confirm checks quantities and stock,
         * then passes the fixed dishes plus the chosen ones, the beans, the flavours, the count
         * and the lowest stock to the callback.
         */
        public CommonDialog createPackageZuoFa(JSONObject dishes, final AlertCallback callback){
            MainApplication.lastOperationTime = System.currentTimeMillis();
            Log.w("dlg","套餐做法口味");
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
            setAnimatorSet(dialog, R.style.DialogAnimationX);
            View layout = inflater.inflate(R.layout.dialog_zuofa_package_layout, null);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.w("dlg2", "弹窗点击了");
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                }
            });
            layout.findViewById(R.id.ivClose).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            callback.doCancel();
                            dialog.dismiss();
                        }
                    });
            dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));



            RecyclerView rvBeiZhu = (RecyclerView) layout.findViewById(R.id.rvBeiZhu);

            SimpleDraweeView sim = (SimpleDraweeView)layout.findViewById(R.id.sdv);


            LinearLayout llPackage = (LinearLayout)layout.findViewById(R.id.llPackage);

            TextView tvName = (TextView)layout.findViewById(R.id.textName);
            TextView tvPrice = (TextView)layout.findViewById(R.id.tvPrice);

            // The package count; add and subtract below change it in whole steps.
            final TextView etPackageNum = (TextView)layout.findViewById(R.id.tvNum);
            ImageView textSub = (ImageView)layout.findViewById(R.id.ivJian);
            ImageView textAdd = (ImageView)layout.findViewById(R.id.ivAdd);
            final ImageView ivAdd = (ImageView)layout.findViewById(R.id.ivAddCar);
            final LinearLayout llNum = (LinearLayout)layout.findViewById(R.id.llNum);
            // A missing name or price is printed and the fields keep their layout text.
            try {
                tvName.setText(dishes.getString("DishName"));
                tvPrice.setText("¥ " + ToolUtils.formatMoneyString(Double.parseDouble(dishes.getString("SalePrice")),2));
            } catch (JSONException e) {
                e.printStackTrace();
                Log.w("dlg",e.toString());
            }


            // Stays null if the query throws; then no dish of the package is shown.
            JSONArray dishTotalData = null;
            try {
                // Loads package dishes for every package with their dish, type and picture; the
                // rows are filtered to this package in the loop below.
                String sql = "select PackageID,DishID,bpd.UnitID,bpd.UnitName,DishNumber,IfSelect,bpd.ZuoFaID,bpd.ZuoFaName,bpd.Memo,bd.DishName,bd.SalePrice,bd.TypeID,bdt.TypeName ,SysMedias.FilePath as fileUrl" +
                        " from BasePackageDish bpd left join BaseDish bd on bpd.DishID=bd.UID left join BaseDishType bdt on bd.TypeID=bdt.UID " +
                        " left join SysMedias ON bd.UID=SysMedias.ParentID ";
                dishTotalData = DataManager.executeQueryReturnJSONArray(sql);
                ToolUtils.showLongLog(dishTotalData.toString(),2000);

                String sql2 = "select bpd.*,dkc.* " +
                        "from BasePackageDish bpd " +
                        "left join BaseDish bd on bpd.DishID=bd.UID " +
                        "left join DishKuCun dkc on dkc.DishID=bpd.DishID " +
                        "where bpd.PackageID = '" + dishes.getString("UID")+"' and IFNULL(dkc.DishNumber,'')!=''";
                Logger.w("查看套餐："+sql2);
                Logger.w("查看套餐："+DataManager.executeQueryReturnJSONArray(sql2).toString());

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Choice slots go to ifSelect and fixed dishes to noSelect.
            List<JSONObject> ifSelect = new ArrayList<>();
            List<JSONObject> noSelect = new ArrayList<>();

            if (dishTotalData != null) {
                for (int i = 0; i < dishTotalData.length(); i++) {
                    try {
                        // Keeps only rows whose PackageID equals the package's UID; a row that
                        // fails to read is skipped.
                        if (dishes.getString("UID").equals(dishTotalData.getJSONObject(i).getString("PackageID"))) {
                           if(1==dishTotalData.getJSONObject(i).getInt("IfSelect")){
                               ifSelect.add(dishTotalData.getJSONObject(i));
                           }else{
                               noSelect.add(dishTotalData.getJSONObject(i));
                           }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // One entry per choice slot that has replacements; the row adapters update these
            // entries as the user picks.
            final List<ReplaceBean> replaceBeans = new ArrayList<>();

            // A choice slot with no replacement rows gets no ReplaceBean, so it is neither shown
            // nor part of the confirmed list.
            for(JSONObject obj:ifSelect){
                try {
                    // Replacement dishes of this slot with their stock, price, type and picture;
                    // Memo is read as AddMoney.
                    JSONArray replace = DataManager.executeQueryReturnJSONArray("select pdish.PackageID,pdish.PackageDishID,pdish.ReplaceDishID" +
                            ",dkc.DishNumber" +
                            ",pdish.ZuoFaID,pdish.ZuoFaName,pdish.UnitID,pdish.UnitName" +
                            ",bd.DishName,bd.SalePrice,bd.TypeID,bdt.TypeName" +
                            ",pdish.Memo as AddMoney " +
                            ",SysMedias.FilePath as fileUrl " +
                            " from BasePackageReplaceDish pdish" +
                            " left join DishKuCun dkc on dkc.DishID = pdish.ReplaceDishID " +
                            " left join BaseDish bd on pdish.ReplaceDishID=bd.UID " +
                            " left join BaseDishType bdt on bd.TypeID=bdt.UID "+
                            " left join SysMedias ON bd.UID=SysMedias.ParentID "+
                            " where PackageID='"+obj.getString("PackageID")+"'" +
                            " and PackageDishID='"+obj.getString("DishID")+"'");



                    if(replace!=null&&replace.length()>0){
                        Log.w("dlg","可替换"+replace.toString());
                        ReplaceBean replaceBean = new ReplaceBean();
                        // The slot's Memo is the number of dishes to pick; a non-numeric Memo
                        // throws NumberFormatException, which the JSONException catch does not
                        // handle.
                        replaceBean.selectNum = Integer.valueOf(obj.getString("Memo"));
                        // The slot's own dish counts as one option, so three replacements give
                        // four options.
                        replaceBean.totalNum = replace.length()+1;
                        // The list starts with the slot's dish followed by its replacements,
                        // matching totalNum.
                        List<JSONObject> listObject = new ArrayList<>();
                        listObject.add(obj);
                        for(int i =0;i<replace.length();i++){
                            listObject.add(replace.getJSONObject(i));
                        }
                        replaceBean.jsonObjects = listObject;
                        replaceBeans.add(replaceBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Fixed dishes share one row titled as other dishes, using the adapter for dishes that
            // cannot be changed.
            if(noSelect.size()>0) {
                MyLinearLayoutManager noSelectLayoutManager = new MyLinearLayoutManager(context);
                noSelectLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                View packageReplaceItem = View.inflate(context, R.layout.dialog_package_replace_item_layout, null);
                RecyclerView rvRou = (RecyclerView) packageReplaceItem.findViewById(R.id.rvRou);
                TextView tvTitle = (TextView) packageReplaceItem.findViewById(R.id.tvTitle);
                tvTitle.setText("其他菜品");

                rvRou.setLayoutManager(noSelectLayoutManager);
                rvRou.addItemDecoration(new DividerItemDecoration(context, 0, R.color.white, 5));
                DialogPackageGuDingAdapter dialogPackageGuDingAdapter = new DialogPackageGuDingAdapter(context, noSelect);
                rvRou.setAdapter(dialogPackageGuDingAdapter);
                llPackage.addView(packageReplaceItem);

                // The header picture is the first fixed dish's picture; without fixed dishes the
                // header is left as inflated.
                try {
                    String encodeUrl = Common.serverUrl+ URLEncoder.encode(StringUtil.replaceBlank(noSelect.get(0).getString("fileUrl")));
                    sim.setImageURI(Uri.parse(encodeUrl));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // One row per choice slot, added below the fixed row.
            for (int i = 0; i < replaceBeans.size(); i++) {
                MyLinearLayoutManager RouLayoutManager = new MyLinearLayoutManager(context);
                RouLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                View packageReplaceItem = View.inflate(context, R.layout.dialog_package_replace_item_layout, null);
                RecyclerView rvRou = (RecyclerView) packageReplaceItem.findViewById(R.id.rvRou);
                TextView tvTitle = (TextView) packageReplaceItem.findViewById(R.id.tvTitle);
                // The title shows options and required picks, e.g. 4 options with Memo 2 read
                // "4选2".
                tvTitle.setText(String.format("%s选%s", replaceBeans.get(i).totalNum, replaceBeans.get(i).selectNum));
                rvRou.setLayoutManager(RouLayoutManager);
                rvRou.addItemDecoration(new DividerItemDecoration(context, 0, R.color.white, 5));
                final DialogPackageAdapter dialogPackageAdapter = new DialogPackageAdapter(context, replaceBeans.get(i));
                rvRou.setAdapter(dialogPackageAdapter);
                // Copied so the click handler updates the right entry of replaceBeans.
                final int finalI = i;
                dialogPackageAdapter.setRecyclerViewItemClick(new RecyclerViewItemClick() {
                    @Override
                    public void onItemClick(int position, int load_type) {
                        MainApplication.lastOperationTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onItemClick(int position) {
                        Log.w("dlg", "更新" + finalI);
                        MainApplication.lastOperationTime = System.currentTimeMillis();
                        // Stores the adapter's current bean back into the list, so confirm reads
                        // the latest picks.
                        replaceBeans.set(finalI, dialogPackageAdapter.getDatas());
                    }
                });
                llPackage.addView(packageReplaceItem);
            }
                // Flavour row shown under the package dishes.
                MyLinearLayoutManager layoutKouWei = new MyLinearLayoutManager(context);
                layoutKouWei.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvBeiZhu.setLayoutManager(layoutKouWei);
                // Same flavour list and null handling as createZuoFa.
                final DialogKouWeiAdapter dialogKouWeiAdapter = new DialogKouWeiAdapter(context, CommonDialog.getKouWeiJsonArray());
                rvBeiZhu.setAdapter(dialogKouWeiAdapter);
                dialogKouWeiAdapter.setRecyclerViewItemClick(new RecyclerViewItemClick() {
                    @Override
                    public void onItemClick(int position, int load_type) {
                        MainApplication.lastOperationTime = System.currentTimeMillis();
                    }
                    @Override
                    public void onItemClick(int position) {
                        MainApplication.lastOperationTime = System.currentTimeMillis();
                    }
                });

            // As in createZuoFa, btnPositive cancels and btnNegative confirms.
            Button btnPositive =(Button)layout.findViewById(R.id.btnPositive);
            Button btnNegative =(Button)layout.findViewById(R.id.btnNegative);

            //添加数量添加到购物车
            ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                    // Only reveals the count controls; unlike createZuoFa it reports nothing.
                    llNum.setVisibility(View.VISIBLE);
                    ivAdd.setVisibility(View.GONE);
                }
            });



            // Effectively final alias used by the handlers below.
            TextView finalEtPackageNum = etPackageNum;

            // Validates the package before reporting it.
            btnNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                    // The package's own stock; with none, 99999 stands for unlimited.
                    String dishNum = dishes.optString("DishNumber");
                        double avlNum = 99999.0;
                    if(!Common.isNull(dishNum)){
                        avlNum = Double.parseDouble(dishNum);
                    }

                    // The count text must parse as a number; add and subtract keep it in
                    // formatMoneyString form.
                    double number = Double.parseDouble(finalEtPackageNum.getText().toString());
                    // Decided before the loop with the package stock only; lower stocks found
                    // among the picks do not change it.
                    boolean canPackagePurchase = number <= avlNum;
                    boolean canCommit = true;
                    // 每次确认都在固定菜品的副本上追加所选菜品
                    List<JSONObject> confirmList = new ArrayList<>(noSelect);
                    // For each slot, counts the dishes whose "select" flag is true and adds them
                    // to the list being confirmed.
                    for(int j=0;j<replaceBeans.size();j++){
                        int selectNum=0;
                        // The number of picks the slot requires.
                        int selectNums = replaceBeans.get(j).selectNum;
                        List<JSONObject> jsonObjects = replaceBeans.get(j).jsonObjects;
                        for(int i =0;i<jsonObjects.size();i++){
                            try {
                                JSONObject jsonObject = jsonObjects.get(i);
                                // A dish without a "select" value throws here; the catch prints it
                                // and the dish counts as not picked.
                                if(jsonObjects.get(i).getBoolean("select")) {

                                    String selectDishNum = jsonObject.optString("DishNumber");
                                    double avlKcNum = 99999.0;
                                    if(!Common.isNull(selectDishNum)){
                                        avlKcNum=Double.parseDouble(selectDishNum);
                                    }

                                    // A picked dish with less stock than the package count ends
                                    // the click silently, without a toast and without confirming.
                                    if(avlKcNum<number){
                                        return;
                                    }
                                    // Tracks the lowest stock among the package and its picked
                                    // dishes, which is passed on as the available amount.
                                    if(avlKcNum<=avlNum){
                                        avlNum=avlKcNum;
                                    }
                                    confirmList.add(jsonObject);
                                    selectNum++;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Too few picks block the confirm; more picks than required are accepted.
                        if(selectNums>selectNum){
                            canCommit=false;
                        }
                    }
                    // The package stock check comes first, so its toast wins over the pick count
                    // message.
                    if(!canPackagePurchase){
                        ToastUtil.showShort(context,"当前可选菜品数量超过最大数量");
                    }else {
                        if(canCommit){
                            Logger.w("可替换套餐___"+replaceBeans.toString());
                            Logger.w("不可替换套餐___"+confirmList.toString());
                            // Example: package stock 10, count 2, one slot needing 2 with picked
                            // dishes of stock 5 and 3: avlNum becomes 3 and the last argument is
                            // "3.0".
                            callback.doConfirm(confirmList,replaceBeans,dialogKouWeiAdapter.getDatas(),finalEtPackageNum.getText().toString(),true,String.valueOf(avlNum));
                            dialog.dismiss();
                        }else{
                            ToastUtil.showShort(context,"可选项数量不对");
                        }
                    }
                }
            });
            // Cancels and closes.
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                    callback.doCancel();
                    dialog.dismiss();
                }
            });

            // Adds one to the package count with no upper limit; stock is checked only on confirm.
            textAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                    double currentNum = Double.parseDouble(finalEtPackageNum.getText().toString());
                    // The new value is formatted with formatMoneyString before it is shown.
                    finalEtPackageNum.setText(ToolUtils.formatMoneyString(currentNum+1));
                }
            });
            // Stops at 1, so the count never goes below one package.
            textSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainApplication.lastOperationTime = System.currentTimeMillis();
                    double currentNum = Double.parseDouble(finalEtPackageNum.getText().toString());
                    if(currentNum<=1){
                        return;
                    }
                    finalEtPackageNum.setText(ToolUtils.formatMoneyString(currentNum-1));
                }
            });

            // Cancel handling as in the other factories.
            dialog.setCancelable(Cancelable);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (cancelListener != null) {
                        try {
                            MainApplication.lastOperationTime = System.currentTimeMillis();
                            cancelListener.onCancel(dialog);
                        } catch (Exception e) {
                        }
                    }
                }
            });
            // The flavour list, rows and buttons are all wired before the layout is set.
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
            return setDialogPosition(dialog);

        }

        /**
         * Sets the window animation style and returns the same dialog so calls can be chained.
         */
        public CommonDialog setAnimatorSet(CommonDialog dialog, int animationStyle) {
            dialog.getWindow().setWindowAnimations(animationStyle);
            return dialog;
        }

        /* 对话框宽高设为屏幕的 80% */
        public CommonDialog setDialogSize(CommonDialog dialog) {
            // The context must be an Activity for its window manager; a 1080 × 1920 display gives
            // 864 px wide and 1536 px high.
            Window window = dialog.getWindow();
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = (int) (display.getHeight() * 0.8);
            lp.width = (int) (display.getWidth() * 0.8);
            window.setAttributes(lp);
            return dialog;
        }

        /**
         * Returns the same 80% size as layout parameters instead of applying it to a window.
         */
        public ViewGroup.LayoutParams getParams() {
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            return new ViewGroup.LayoutParams((int) (display.getWidth() * 0.8), (int) (display.getHeight() * 0.8));
        }

        /**
         * Applies the Builder's gravity to the window; size and other attributes are left as they
         * are.
         */
        public CommonDialog setDialogPosition(CommonDialog dialog) {
            Window window = dialog.getWindow();
            window.getAttributes();
            window.setGravity(gravity);
            return dialog;
        }

    }
}
