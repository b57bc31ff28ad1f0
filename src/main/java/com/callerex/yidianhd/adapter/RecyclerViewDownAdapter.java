/*
 * Shows the dishes already ordered as fixed-width cards, each with its name, the names of its
 * selected ZuoFa and KWName entries, a nested horizontal list of side dishes, a computed price,
 * and a quantity with add, minus and remove buttons. Binding reads each YiDianDish's dishObject
 * JSON together with its zfList, kouweiJsonArray and peicaiList. Each button changes dishNum or
 * removes the entry in the shared datas list, then calls MenuActivity's notifyDataSetChanged and
 * notifyBottomDataSetChanged, so the context passed in must be a MenuActivity.
 */
package com.callerex.yidianhd.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callerex.yidianhd.R;
import com.callerex.yidianhd.activity.MenuActivity;
import com.callerex.yidianhd.entities.OrderZhuoTaiDish;
import com.callerex.yidianhd.modelBean.Dish;
import com.callerex.yidianhd.modelBean.YiDianDish;
import com.callerex.yidianhd.modelBean.ZuoFa;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.RecyclerViewItemClick;
import com.callerex.yidianhd.util.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerViewDownAdapter extends RecyclerView.Adapter<RecyclerViewDownAdapter.MyViewHolder> {
    private Context context;
    private List<YiDianDish> datas;
    private LayoutInflater inflater;
    /**
     * Width given to the constructor; each card is sized to this value divided by 2.5.
     */
    private int width;
    private RecyclerViewItemClick recyclerViewItemClick;
    private List<ZuoFa> addZuoFaList = new ArrayList<>();
    private List<ZuoFa> addPeiCaiList = new ArrayList<>();

    public void setRecyclerViewItemClick(RecyclerViewItemClick recyclerViewItemClick) {
        this.recyclerViewItemClick = recyclerViewItemClick;
    }

    public RecyclerViewDownAdapter(Context context, List<YiDianDish> datas, int width) {
        inflater = LayoutInflater.from(context);
        this.datas = datas;
        this.context = context;
        this.width = width;
    }

    public void setDatas(List<YiDianDish> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public List<YiDianDish> getDatas() {
        return datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycler_item3, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // getString on DishName or SalePrice throws JSONException when the key is missing; the
        // catch below then skips the rest of this row's setup, but the item click after it is
        // still attached.
        try {
            final YiDianDish yiDianDish = datas.get(position);
            JSONObject object = yiDianDish.dishObject;
            int ChangeWeight = object.optInt("ChangeWeight");

            // When Common.isWeightQ returns true for the unit name and ChangeWeight, the quantity
            // cannot be changed here, so the add and minus buttons are hidden.
            boolean isQ = Common.isWeightQ(object.optString("UnitName"), ChangeWeight);
            holder.ivAdd.setVisibility(isQ ? View.GONE : View.VISIBLE);
            holder.ivJian.setVisibility(isQ ? View.GONE : View.VISIBLE);
            holder.textview.setText(object.getString("DishName"));

            List<ZuoFa> zfList = yiDianDish.zfList;
            JSONArray kouweiJsonArray = yiDianDish.kouweiJsonArray;
            List<Dish> peicaiList = yiDianDish.peicaiList;

            String ZuoFaName = "";

            // Selected ZuoFa names are joined first, then the KWName of each kouwei entry whose
            // "selected" string is "true", with no separator; for example ZuoFa "A" and kouwei "B"
            // show "AB".
            if (zfList != null) {
                for (ZuoFa zf : zfList) {
                    if (zf.isSelected) {
                        ZuoFaName += zf.ZuoFaName;
                    }
                }
            }

            if (kouweiJsonArray != null) {
                for (int i = 0; i < kouweiJsonArray.length(); i++) {

                    if ("true".equals(kouweiJsonArray.getJSONObject(i).getString("selected"))) {
                        ZuoFaName += kouweiJsonArray.getJSONObject(i).getString("KWName");
                    }

                }
            }

            //配菜的控制
            ZKPAdapter zkpAdapter = new ZKPAdapter(peicaiList);
            // A new ZKPAdapter is built on each bind, so the nested list always shows this dish's
            // peicaiList even in a recycled holder.
            holder.rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            holder.rv.setAdapter(zkpAdapter);

            // The unit SalePrice is added once and is not multiplied by dishNum; for example
            // SalePrice 20, ZuoFa money 3 and two side dishes at 1.5 give 20 + 3 + 3 = 26 for
            // formatMoneyString.
            double dishPrice = Double.parseDouble(object.optString("SalePrice"));
            // The ZuoFa extra comes from OrderZhuoTaiDish.getZuoFaMoney using the price, the dish
            // count and zfList, and is added as it is returned.
            double yiDianDishZuoFaPrice = OrderZhuoTaiDish.getZuoFaMoney(
                    ToolUtils.formatMoneyDouble(object.getString("SalePrice")),
                    Double.parseDouble(yiDianDish.dishNum), yiDianDish.zfList);
            double yiDianDishPeiCaiPrice = 0;
            // Each side dish adds its count times its sale price; null dishes and dishes without a
            // count are skipped.
            if (!Common.isNull(yiDianDish.peicaiList)) {
                for (int i = 0; i < yiDianDish.peicaiList.size(); i++) {
                    Dish dish = yiDianDish.peicaiList.get(i);
                    if (dish != null && !Common.isNull(dish.getDishNumber())) {
                        yiDianDishPeiCaiPrice = yiDianDishPeiCaiPrice + Double.parseDouble(dish.getDishNumber()) * dish.getSalePrice();
                    }
                }
            }

            double totalPrice = dishPrice + yiDianDishZuoFaPrice + yiDianDishPeiCaiPrice;
            holder.tvPrice.setText("¥ " + ToolUtils.formatMoneyString(totalPrice, 2));
            holder.tvZuoFaAndKouWei.setText(ZuoFaName);
            holder.tvNum.setText(ToolUtils.formatMoneyString(Double.parseDouble(yiDianDish.dishNum)));

            holder.ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // allNum caps the count and an empty value means no cap. The step is 0.5
                        // when BAK2 is "1" and 1 otherwise; for example "2" with allNum "3" and
                        // BAK2 "1" becomes 2.5, while "3" with allNum "3" stays as it is.
                        String allNum = yiDianDish.allNum;
                        // The count is read from the text view, so each step builds on the number
                        // shown.
                        String tvNum = holder.tvNum.getText().toString();

                        if (!TextUtils.isEmpty(allNum)) {
                            if (Double.parseDouble(tvNum) >= Double.parseDouble(allNum)) {
                                return;
                            } else {
                                if ("1".equals(datas.get(position).dishObject.getString("BAK2"))) {
                                    holder.tvNum.setText(ToolUtils.formatMoneyString((Double.parseDouble(tvNum) + 0.5)));
                                } else {
                                    holder.tvNum.setText(ToolUtils.formatMoneyString((Double.parseDouble(tvNum) + 1)));
                                }
                            }
                        } else {
                            if ("1".equals(datas.get(position).dishObject.getString("BAK2"))) {
                                holder.tvNum.setText(ToolUtils.formatMoneyString((Double.parseDouble(tvNum) + 0.5)));
                            } else {
                                holder.tvNum.setText(ToolUtils.formatMoneyString((Double.parseDouble(tvNum) + 1)));
                            }
                        }


                        // The shown count is written back to dishNum, so the next bind and the
                        // price both use it before MenuActivity refreshes its views.
                        yiDianDish.dishNum = holder.tvNum.getText().toString();
                        datas.set(position, yiDianDish);
                        ((MenuActivity) context).notifyDataSetChanged();
                        ((MenuActivity) context).notifyBottomDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.ivJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String tvNum = holder.tvNum.getText().toString();
                        // The floor is 0.5 when BAK2 is "1" and 1 when it is "0" or empty, so
                        // "1.5" with BAK2 "1" goes to 1.0 while "1" with BAK2 "0" stays; any other
                        // BAK2 value has no floor here and steps down by 1.
                        if (Double.parseDouble(tvNum) <= 0.5 && "1".equals(datas.get(position).dishObject.getString("BAK2"))) {
                            return;
                        }
                        if (Double.parseDouble(tvNum) <= 1 && "0".equals(datas.get(position).dishObject.getString("BAK2"))) {
                            return;
                        }
                        if (Double.parseDouble(tvNum) <= 1 && "".equals(datas.get(position).dishObject.getString("BAK2"))) {
                            return;
                        }
                        if ("1".equals(datas.get(position).dishObject.getString("BAK2"))) {
                            holder.tvNum.setText(ToolUtils.formatMoneyString((Double.parseDouble(tvNum) - 0.5)));
                        } else {
                            holder.tvNum.setText(ToolUtils.formatMoneyString((Double.parseDouble(tvNum) - 1)));
                        }


                        yiDianDish.dishNum = holder.tvNum.getText().toString();
                        datas.set(position, yiDianDish);
                        ((MenuActivity) context).notifyDataSetChanged();
                        ((MenuActivity) context).notifyBottomDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

            holder.ivMove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry at the position bound with this holder, then rebinds this
                    // list and refreshes MenuActivity.
                    datas.remove(position);
                    notifyDataSetChanged();
                    ((MenuActivity) context).notifyDataSetChanged();
                    ((MenuActivity) context).notifyBottomDataSetChanged();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Attached outside the try, so a row that failed its JSON setup still reports clicks,
        // passing 3 together with the position.
        if (recyclerViewItemClick != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerViewItemClick.onItemClick(3, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows; an empty list gives zero through size().
        if (datas == null)
            return 0;
        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textview, tvPrice, tvZuoFaAndKouWei, tvNum;
        private ImageView ivMove, ivJian, ivAdd;
        private LinearLayout llFather;
        private RecyclerView rv;

        public MyViewHolder(View view) {
            super(view);
            textview = view.findViewById(R.id.textview);
            tvPrice = view.findViewById(R.id.tvPrice);
            tvZuoFaAndKouWei = view.findViewById(R.id.tvZuoFaAndKouWei);
            tvNum = view.findViewById(R.id.tvNum);
            ivMove = view.findViewById(R.id.ivMove);
            ivJian = view.findViewById(R.id.ivJian);
            ivAdd = view.findViewById(R.id.ivAdd);
            llFather = view.findViewById(R.id.llFather);
            rv = view.findViewById(R.id.rv);

            // The card width is width / 2.5 truncated to an int; for example 1000 gives 400.
            ViewGroup.LayoutParams layoutParams = llFather.getLayoutParams();
            layoutParams.width = (int) (width / 2.5); //自定义控件宽度
            llFather.setLayoutParams(layoutParams);

            // Each holder loads the ReductoSSK font from the assets for the dish name.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ReductoSSK.ttf");
            textview.getPaint().setTypeface(typeface);
        }
    }
}
