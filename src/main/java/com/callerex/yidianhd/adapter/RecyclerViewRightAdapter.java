/*
 * Shows a dish grid from a JSONArray, each cell with a name, remaining count, price and rounded
 * photo. onBindViewHolder picks one of three looks from DishNumber: no count, sold out at "0", or
 * a count with its unit appended to the name. It then loads the photo from Common.serverUrl plus
 * the row's fileUrl through Picasso and formats SalePrice. Clicks go through NoDoubleClickListener
 * to the callback with type 2. The Fresco listener at the end only logs image events.
 */
package com.callerex.yidianhd.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.orhanobut.logger.Logger;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.NoDoubleClickListener;
import com.callerex.yidianhd.util.PicassoRoundTransform;
import com.callerex.yidianhd.util.RecyclerViewItemClick;
import com.callerex.yidianhd.util.ToolUtils;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;

public class RecyclerViewRightAdapter extends RecyclerView.Adapter<RecyclerViewRightAdapter.MyViewHolder> {

    private RecyclerViewItemClick recyclerViewItemClick;

    public void setRecyclerViewItemClick(RecyclerViewItemClick recyclerViewItemClick) {
        this.recyclerViewItemClick = recyclerViewItemClick;
    }


    private Context context;

    private JSONArray datas;

    private LayoutInflater inflater;

    public RecyclerViewRightAdapter(Context context, JSONArray datas) {
        inflater = LayoutInflater.from(context);
        this.datas = datas;
        this.context = context;
    }

    //刷新数据
    public void setDatas(JSONArray datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.recycler_item2, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {

            // A missing DishNumber key is handled the same way as an empty value.
            String dishNumber = datas.getJSONObject(position).has("DishNumber") ? datas.getJSONObject(position).getString("DishNumber") : "";
            // With no count, the name shows alone, the marker image is hidden and the photo is
            // fully opaque. These resets matter because a recycled holder may come from a sold-out
            // row.
            if (TextUtils.isEmpty(dishNumber)) {

                holder.tvName.setText("" + datas.getJSONObject(position).getString("DishName"));
                holder.img.setVisibility(View.GONE);
                holder.sdv.setAlpha(1f);

            } else {
                String num = datas.getJSONObject(position).getString("DishNumber");
                Logger.w("当前数量：" + num);
                if (!TextUtils.isEmpty(num)) {
                    // Only the exact string "0" marks a row as sold out: the marker image shows
                    // and the photo fades to 30% opacity. A value such as "0.0" takes the count
                    // branch instead.
                    if (num.equals("0")) {
                        holder.img.setVisibility(View.VISIBLE);
                        holder.sdv.setAlpha(0.3f);
                        holder.tvName.setText(datas.getJSONObject(position).getString("DishName"));
                    } else {

                        holder.img.setVisibility(View.GONE);
                        holder.sdv.setAlpha(1f);
                        String unit = datas.getJSONObject(position).optString("UnitName");
                        // For example, DishName Rice, DishNumber 5 and UnitName bowl show
                        // Rice(5bowl); a missing UnitName adds nothing, because optString returns
                        // an empty string.
                        holder.tvName.setText(datas.getJSONObject(position).getString("DishName") + "(" + num + unit + ")");

                    }
                } else {
                    holder.img.setVisibility(View.GONE);
                    holder.sdv.setAlpha(1f);
                    String unit = datas.getJSONObject(position).optString("UnitName");
                    holder.tvName.setText(datas.getJSONObject(position).getString("DishName") + "(" + datas.getJSONObject(position).getString("DishNumber") + unit + ")");
                }
            }
            // Without a fileUrl key the request goes to the bare server URL, and a failed load
            // shows default_w_small instead.
            String url = Common.serverUrl;
            if (datas.getJSONObject(position).has("fileUrl")) {
                url = Common.serverUrl + datas.getJSONObject(position).getString("fileUrl");
            }
            Log.w("lxl", url);
            // Picasso resizes the image to 400x300 with a center crop, applies the round
            // transform, and shows the result without a fade-in.
            Picasso.with(context).load(url).error(R.drawable.default_w_small).noFade().resize(400, 300).centerCrop().transform(new PicassoRoundTransform()).into(holder.sdv);
            // SalePrice is stored as a string; it is parsed to a double and formatted with 2
            // passed as the decimal count, after a ¥ sign and a space.
            holder.tvPrice.setText("¥ " + ToolUtils.formatMoneyString(Double.parseDouble(datas.getJSONObject(position).getString("SalePrice")), 2));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w("lxl", "hhh" + e.toString());
        }
        if (recyclerViewItemClick != null) {
            // Clicks are handled through NoDoubleClickListener, whose onNoDoubleClick forwards
            // type 2 with the position captured at bind time.
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    recyclerViewItemClick.onItemClick(2, position);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // A null array shows no rows, and an empty one also yields 0 through length().
        if (datas == null) {
            return 0;
        } else {
            return datas.length();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvPrice;
        private ImageView img;
        private ImageView sdv;


        public MyViewHolder(View view) {
            super(view);

            tvName = (TextView) view.findViewById(R.id.tvName);
            img = view.findViewById(R.id.img);
            tvPrice = view.findViewById(R.id.tvPrice);
            sdv = view.findViewById(R.id.sdv);


            // The font is loaded from assets for each new holder and applied only to the name.
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/ReductoSSK.ttf");
            tvName.getPaint().setTypeface(typeFace);
        }
    }

    /**
     * 监听图片加载请求
     */
    ControllerListener listener = new BaseControllerListener() {
        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);
            Log.w("lxl", "finalSet>>>>>>" + id);
        }

        // Logs the throwable's message on a failed final image; intermediate failures below are
        // logged the same way.
        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            Log.w("lxl", throwable.getMessage());
        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
            super.onIntermediateImageFailed(id, throwable);
            Log.w("lxl", throwable.getMessage());
        }
    };
}
