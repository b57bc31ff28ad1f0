/*
 * Shows an editable stock row for each dish in a JSONArray and saves the edits. Each row binds
 * DishName and DishNumber from the object at its position. The row's save button reads the edited
 * count when pressed and writes it to the DishKuCun table through DataManager. It then updates the
 * same JSON object in the array and broadcasts it through MainApplication.SocketServer. Callers
 * share the array through getDatas, so saved counts reach them without a reload.
 */
package com.callerex.yidianhd.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.callerex.mobile.tool.ToastUtil;
import com.callerex.mobile.tool.Tools;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.util.RecyclerViewItemClick;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerViewKuCunAdapter extends RecyclerView.Adapter<RecyclerViewKuCunAdapter.MyViewHolder> {

    private RecyclerViewItemClick recyclerViewItemClick;

    public void setRecyclerViewItemClick(RecyclerViewItemClick recyclerViewItemClick) {
        this.recyclerViewItemClick = recyclerViewItemClick;
    }

    private Context context;

    /**
     * Rows are JSONObjects read by the keys DishName, DishNumber and DishID; a null array shows an
     * empty list.
     */
    private JSONArray datas;

    private LayoutInflater inflater;

    public RecyclerViewKuCunAdapter(Context context, JSONArray datas) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.datas = datas;
    }

    //刷新数据
    public void setDatas(JSONArray datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public JSONArray getDatas() {
        return datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.dialog_dishkucun_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // getItemCount returns 0 for a null or empty array, so in practice binding only reaches
        // the else branch.
        if (datas == null || datas.length() == 0) {
        } else {

            try {
                // Bound positions stay below datas.length() as reported by getItemCount, so the
                // modulo leaves them unchanged; for example, position 3 of 5 reads index 3.
                JSONObject jsonObject = datas.getJSONObject(position % datas.length());
                holder.textName.setText(jsonObject.getString("DishName"));
                holder.textNum.setText(jsonObject.getString("DishNumber"));
                holder.btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The EditText is read when the button is pressed, not at bind time,
                            // so the user's latest edit is the one saved.
                            String num = holder.textNum.getText().toString();
                            // Single quotes in the DishID are doubled so the ID fits inside the
                            // quoted SQL literal below; for example, O'K becomes O''K.
                            String dishId = jsonObject.getString("DishID").replace("'", "''");
                            // The regex admits only an optional minus, digits and an optional
                            // fraction, such as 12 or -3.5, but not 1e3 or an empty field. The
                            // update runs only when that check passes, and a false result from
                            // DataManager.execute also ends in the failure toast.
                            if (num.matches("-?\\d+(\\.\\d+)?") && DataManager.execute("update DishKuCun set DishNumber=" + num + " where DishID='" + dishId + "'")) {
                                Tools.analyzeJson("DishNumber", holder.textNum.getText().toString(), jsonObject);
                                // The updated object is written back at its original index, so the
                                // shared array matches the table.
                                datas.put(position, jsonObject);
                                // The changed row is sent as JSON prefixed by the [%%one%%],
                                // marker, and only after the database write reported success.
                                MainApplication.SocketServer.sendMut("[%%one%%]," + jsonObject.toString());
                                ToastUtil.showShort(context, "保存成功");
                            } else {
                                ToastUtil.showShort(context, "保存失败");
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // The row click listener is attached only if a callback exists at bind time; it reports
        // type 1 with the bound position.
        if (recyclerViewItemClick != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerViewItemClick.onItemClick(1,position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return (datas == null || datas.length() == 0) ? 0 : datas.length();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView textName;
        private EditText textNum;
        private Button btnSave;

        public MyViewHolder(View view) {
            super(view);

            textName = (TextView) view.findViewById(R.id.textName);
            textNum = (EditText) view.findViewById(R.id.textNum);
            btnSave= (Button) view.findViewById(R.id.btnSave);

            // The font is loaded from assets for every new holder and applied to the name only;
            // the constructor has already set context before any holder is created.
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/ReductoSSK.ttf");
            textName.getPaint().setTypeface(typeFace);
        }
    }
}
