/*
 * Shows a centered dialog for picking one spec variant of a dish. The constructor inflates
 * dialog_guige, binds views and calls initData. initData shows the passed dish's image, name and
 * price, then queries the local database for enabled dishes whose SpecsDishUID equals that dish's
 * UID. It fills a 4-column grid with the passed dish first and the query rows after it. Tapping an
 * item (type 6) makes it the selection and updates the title and price. Pressing sure hands the
 * selection's jsonDish string to the SureListener. showDialog displays the dialog at 80% of the
 * screen width.
 */
package com.callerex.yidianhd.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.callerex.mobile.tool.ToastUtil;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.adapter.ChooseSpescAdapter;
import com.callerex.yidianhd.db.DataManager;
import com.callerex.yidianhd.entities.GuiGeDishModel;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.RecyclerViewItemClick;
import com.callerex.yidianhd.util.StringUtil;
import com.callerex.yidianhd.util.ToolUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseSpescDialog extends Dialog {
    private static final String TAG = ChooseSpescDialog.class.getSimpleName();
    private Activity activity;
    private View contentView;

    RecyclerView rvCsd;
    Button cancelBtn;
    Button sureBtn;
    TextView title;
    TextView tvPrice;
    SimpleDraweeView sdv;


    /**
     * Holds the current selection. initData sets it to list entry 0 (the passed dish), and type-6
     * item clicks replace it.
     */
    private GuiGeDishModel dianDish = new GuiGeDishModel();
    private List<GuiGeDishModel> guiGeDishModelList=new ArrayList<>();
    private ChooseSpescAdapter adapter;

    public SureListener sureListener;
    /**
     * Holds the dish JSON given to the constructor. Its UID keys the variant query, and its name
     * and price are shown first.
     */
    private JSONObject jsonObject=new JSONObject();

    public ChooseSpescDialog(Activity activity, JSONObject jsonObject) {
        super(activity, R.style.Dialog);
        this.activity = activity;
        this.jsonObject=jsonObject;
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_guige, null);
        // Binding must run before initData, because initData writes to sdv, title, tvPrice and
        // rvCsd, which the binding assigns.
        ButterKnife.bind(this, contentView);
        initData();
    }

    public ChooseSpescDialog showDialog() {
        show();
        Window window = getWindow();
        window.setContentView(contentView);
        window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.6f;
        // For example, a 1280-pixel-wide display gives a dialog 1024 pixels wide.
        params.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.8); // 宽度为屏幕的0.8
        window.setAttributes(params);
        return this;
    }

    private void initData() {
        // Any exception here is printed and swallowed, leaving the grid filled only as far as the
        // failing step.
        try {
            if (jsonObject.has("fileUrl")) {
                // The fileUrl value goes through StringUtil.replaceBlank, is URL-encoded, and is
                // appended to Common.serverUrl to form the image URI.
                Uri uri = Uri.parse(Common.serverUrl+URLEncoder.encode(StringUtil.replaceBlank(jsonObject.getString("fileUrl"))));
                sdv.setImageURI(uri);
            }else {
                Uri uri = Uri.parse("res:///2131230847");
                sdv.setImageURI(uri);
            }

            Logger.w("chooseSpesc: "+jsonObject);
            if (jsonObject!=null){
                title.setText(jsonObject.optString("DishName"));
                tvPrice.setText(ToolUtils.formatMoneyString(jsonObject.optDouble("SalePrice")));
            }

            // Selects enabled dishes of enabled types with BAK1 '1' in the current store whose
            // SpecsDishUID matches, ordered by DisplayOrder. Single quotes in the UID are doubled
            // so it stays one SQL string literal, e.g. O'X becomes O''X.
            JSONArray yiDianData = DataManager.executeQueryReturnJSONArray("SELECT BaseDish.*,BaseDishType.TypeName,DishKuCun.DishNumber,SysMedias.FilePath as fileUrl FROM BaseDish INNER JOIN BaseDishType ON BaseDish.TypeID = BaseDishType.UID left JOIN SysMedias ON BaseDish.UID=SysMedias.ParentID left join DishKuCun on BaseDish.UID=DishKuCun.DishID WHERE BaseDish.BAK1='1'  and" +
                    "   BaseDish.IsEnable = 1 AND BaseDishType.IsEnable = 1 " +
                    "AND SpecsDishUID = '" + jsonObject.optString("UID").replace("'", "''") + "'" +
                    " AND BaseDish.StoreID ="+ Common.getStoreID() +" Order By BaseDish.DisplayOrder");
            Logger.w("chooseSpesc: "+yiDianData.toString());

            guiGeDishModelList = new ArrayList<>();

            // With no matching rows, a toast is shown and the method returns early. The grid gets
            // no adapter, and dianDish keeps its initial empty model.
            if (yiDianData.length()<=0){
                ToastUtil.showShort(activity,"未找到当前规格菜品");
                return;
            }else {
                // The passed dish goes in first, so position 0 is the base dish and the variants
                // start at position 1.
                GuiGeDishModel dishModel = new GuiGeDishModel();
                dishModel = Common.generateYiDianDish(jsonObject);
                guiGeDishModelList.add(dishModel);
            }

            for (int i=0;i<yiDianData.length();i++){
                GuiGeDishModel dishModel = new GuiGeDishModel();
                dishModel = Common.generateYiDianDish(yiDianData.getJSONObject(i));
                guiGeDishModelList.add(dishModel);
            }

            Logger.w("yiDianDishList_"+guiGeDishModelList.toString());
            // For example, the base dish plus 5 variants gives 6 items: one full row of 4 and a
            // second row of 2.
            rvCsd.setLayoutManager(new GridLayoutManager(activity, 4));
            adapter = new ChooseSpescAdapter(guiGeDishModelList);
            rvCsd.setAdapter(adapter);
            adapter.setRecyclerViewItemClick(recyclerViewItemClick);
            dianDish = guiGeDishModelList.get(0);

            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Only type 6 clicks change the selection. The position indexes guiGeDishModelList, the same
     * list passed to the adapter.
     */
    RecyclerViewItemClick recyclerViewItemClick = new RecyclerViewItemClick() {
        @Override
        public void onItemClick(int type, int position) {

            if (type == 6) {
                dianDish = guiGeDishModelList.get(position);
                Log.w("dianDish:",dianDish.toString());
                tvPrice.setText(ToolUtils.formatMoneyString(dianDish.SalePrice));
                title.setText(dianDish.DishName);
            }
        }

        @Override
        public void onItemClick(int position) {

        }
    };

    public void setSureListener(SureListener sureListener) {
        this.sureListener = sureListener;
    }

    /**
     * The view binding routes clicks on cancel_btn and sure_btn here.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.sure_btn:
                if (dianDish!=null){
                    // setSureListener must have been called before sure is pressed. The listener
                    // receives the selected dish's JSON string, and then the dialog closes.
                    sureListener.onsure(dianDish.jsonDish);
                }
                dismiss();
                break;
        }
    }

    public interface SureListener{
        void onsure(String jsonDish);
    }
}
