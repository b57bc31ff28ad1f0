/*
 * Shows one front-desk send per row, with its order code, payment name and paid amount. Gson
 * decodes each model's send string into a list of strings. Element 7 of that list holds a JSON
 * array whose first object carries OrderCode, CWKMName and ShiShouMoney.
 */
package com.callerex.yidianhd.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.modelBean.SendQianTaiModel;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendQTDialogAdapter extends BaseQuickAdapter<SendQianTaiModel, BaseViewHolder> {

    public SendQTDialogAdapter(List dataList) {
        super(R.layout.item_sendqiantai, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, SendQianTaiModel item) {


        // Each field defaults to an empty string, which the row shows if its key is absent or the
        // nested JSON fails to parse.
        String orderCode = "";
        String pay_Name = "";
        String pay_Price = "";
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        Gson gson = new Gson();
        // The send string must decode to a list of at least eight strings, since element 7 is read
        // below.
        List<String> list = gson.fromJson(item.getSendString(), listType);
        Log.w(TAG, "convert: " + list.size() + "   " + helper.getLayoutPosition());
        try {
            // Element 7 is parsed again as a JSON array and only its first object is read; for
            // example, [{"OrderCode":"A1","CWKMName":"Cash","ShiShouMoney":"20"}] fills the row
            // with A1, Cash and 20.
            JSONArray array = new JSONArray(list.get(7));
            JSONObject object = array.getJSONObject(0);
            Log.w(TAG, "convert: " + array.toString());

            if (object.has("OrderCode")) {
                orderCode = object.getString("OrderCode");
            }

            if (object.has("CWKMID")) {
                object.getString("CWKMID");
            }
            if (object.has("CWKMName")) {
                pay_Name = object.getString("CWKMName");
            }
            if (object.has("ShiShouMoney")) {
                pay_Price = object.getString("ShiShouMoney");
            }
            Log.w(TAG, "convert: " + pay_Name);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Text is set after the try block, so the row is still filled, with blanks, when a
        // JSONException stops the parsing early.
        helper.setText(R.id.order_id, orderCode)
                .setText(R.id.pay_name, pay_Name)
                .setText(R.id.price, pay_Price);

    }
}
