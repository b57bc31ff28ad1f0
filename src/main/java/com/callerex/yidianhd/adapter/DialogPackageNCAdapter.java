/*
 * Binds PackageDish items into the package-select row layout, showing only an image and the dish
 * name, with no click handling of its own.
 */
package com.callerex.yidianhd.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.modelBean.PackageDish;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.StringUtil;

import java.net.URLEncoder;
import java.util.List;

public class DialogPackageNCAdapter extends BaseQuickAdapter<PackageDish,BaseViewHolder> {
    private int position = 0;

    public DialogPackageNCAdapter(List data) {
        super(R.layout.dialog_package_select_item,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, PackageDish item) {
        try {
            SimpleDraweeView sdv=  helper.getView(R.id.sdv);
            // An empty file URL, as judged by Common.isNull, falls back to a fixed resource URI.
            // Otherwise the path has its blanks removed and is URL-encoded before Common.serverUrl
            // is prefixed.
            if(Common.isNull(item.getFileUrl())){
                sdv.setImageURI(Uri.parse("res:///2131230849"));
            }else{
                sdv.setImageURI(Uri.parse(Common.serverUrl+ URLEncoder.encode(StringUtil.replaceBlank(item.getFileUrl()))));
            }
            helper.setText(R.id.tvName,item.getDishName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
