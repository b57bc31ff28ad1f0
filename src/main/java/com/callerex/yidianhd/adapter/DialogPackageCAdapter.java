/*
 * Binds ReplaceModel dishes into the package-select row layout: an image, a name with optional
 * surcharge and portion suffixes, an overlay image, and a highlight taken from the model's select
 * flag. convert only draws the row. The listener passed to setOnItemClickListener is kept in its
 * own field.
 */
package com.callerex.yidianhd.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.interfaces.Rlv_Item_Listeners;
import com.callerex.yidianhd.modelBean.ReplaceModel;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.StringUtil;
import com.callerex.yidianhd.util.ToolUtils;

import java.net.URLEncoder;
import java.util.List;

public class DialogPackageCAdapter extends BaseQuickAdapter<ReplaceModel, BaseViewHolder> {
	private int position = 0;
	private Rlv_Item_Listeners rlv_item_listeners;

	public DialogPackageCAdapter(List data) {
		super(R.layout.dialog_package_select_item, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, ReplaceModel item) {
		try {
			Logger.w("可替换套餐选择——" + item.toString());
			int pos = helper.getLayoutPosition();
			SimpleDraweeView sdv = helper.getView(R.id.sdv);
			// An empty file URL, as judged by Common.isNull, falls back to a fixed resource URI.
			// Otherwise the path has its blanks removed and is URL-encoded before Common.serverUrl
			// is prefixed.
			if (Common.isNull(item.getFileUrl())) {
				sdv.setImageURI(Uri.parse("res:///2131230849"));
			} else {
				sdv.setImageURI(Uri.parse(Common.serverUrl +
						URLEncoder.encode(
								StringUtil.replaceBlank(item.getFileUrl()))));
			}
			String dkcNumber = item.getDkcNumber();

			boolean isStore = dkcNumber.equals("0");

			String tvName= item.getDishName();
			String addMoney=item.getAddMoney();//加价金额
			// For example, name "A" with addMoney "5" becomes "A(+5)". An empty surcharge or "0"
			// adds nothing.
			if(!Common.isNull(addMoney)&&!addMoney.equals("0")){
				tvName=tvName+"(+"+addMoney+")";
			}
			// Inside this branch dkcNumber is always "0", so the suffix is
			// ToolUtils.formatMoneyString of 0.0 followed by the portion character.
			if(isStore) {
				if (!Common.isNull(dkcNumber)){
					tvName=tvName+ "(" + ToolUtils.formatMoneyString(
							Double.parseDouble(dkcNumber)) + "份)";
				}
			}
			boolean select = item.isSelect();
			// The overlay image's visibility and the row's checked state both follow isStore, in
			// opposite senses, while the background follows select.
			helper.setGone(R.id.img, isStore)
					.setChecked(R.id.rlayout, !isStore)
					.setText(R.id.tvName, tvName)
					.setBackgroundRes(R.id.rlayout, select ? R.drawable.shape_ra_clicked_boot : R.drawable.shape_ra_boot);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setOnItemClickListener(Rlv_Item_Listeners rlv_item_listeners) {
		this.rlv_item_listeners = rlv_item_listeners;
	}
}
