/*
 * Shows the candidate dishes of a ReplaceBean as rows with an image, a name and a highlight
 * background. A dish whose DishNumber is "0" is disabled and shows its overlay image; any other
 * dish gets the formatted number appended to its name. A tap toggles the JSON "select" boolean,
 * but a new selection is refused once the number of selected objects reaches data.selectNum. After
 * a change the list is rebound and the listener receives the position. The objects in
 * data.jsonObjects are changed in place, so the caller sees the choices through getDatas.
 */
package com.callerex.yidianhd.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.modelBean.ReplaceBean;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.RecyclerViewItemClick;
import com.callerex.yidianhd.util.StringUtil;
import com.callerex.yidianhd.util.ToolUtils;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogPackageAdapter extends
		RecyclerView.Adapter<DialogPackageAdapter.MyViewHolder> {
	private ReplaceBean data;
	private Context context;
	private LayoutInflater inflater;
	private RecyclerViewItemClick recyclerViewItemClick;
	
	//setter
	public void setRecyclerViewItemClick(RecyclerViewItemClick recyclerViewItemClick){
		this.recyclerViewItemClick=recyclerViewItemClick;
	}
	
	public DialogPackageAdapter(Context context,ReplaceBean data) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.data = data;
	}

	public void setDatas(ReplaceBean data) {
		this.data = data;
		notifyDataSetChanged();
	}

	public ReplaceBean getDatas(){
		return data;
	}

	@Override
	public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		View view = inflater.inflate(R.layout.dialog_package_select_item, parent, false);
		MyViewHolder myViewHolder=new MyViewHolder(view);
		return myViewHolder;
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		// A null bean, a null list or an empty list binds nothing; getItemCount returns 0 for the
		// first two cases.
		if (data != null && data.jsonObjects!=null && data.jsonObjects.size() != 0) {
			try {
				final JSONObject jsonObject=data.jsonObjects.get(position);
				holder.tvName.setText(jsonObject.optString("DishName"));
				String DishNumber = jsonObject.optString("DishNumber");
				if(DishNumber.equals("0")){
					holder.img.setVisibility(View.VISIBLE);
					// A disabled view does not deliver taps to the listener attached below, so a
					// dish with DishNumber "0" cannot be toggled. Other rows are re-enabled
					// because recycled views may carry the disabled state.
					holder.itemView.setEnabled(false);
				}else{
					holder.img.setVisibility(View.GONE);
					holder.itemView.setEnabled(true);

          // A missing DishNumber reaches this branch as an empty string from optString, and
          // Common.isNull decides whether the suffix is added. For example, "2" appends a
          // bracketed suffix built by ToolUtils.formatMoneyString from 2.0.
          if (!Common.isNull(DishNumber)){
            holder.tvName
                .setText(jsonObject.optString("DishName") + "(" + ToolUtils.formatMoneyString(
                    Double.parseDouble(DishNumber)) + ")");
          }
				}
				if(data.jsonObjects.get(position).has("fileUrl")){
					// The file path has its blanks removed and is URL-encoded before
					// Common.serverUrl is prefixed. Objects without a fileUrl use a fixed resource
					// URI.
					holder.sdv.setImageURI(Uri.parse(Common.serverUrl+ URLEncoder.encode(StringUtil.replaceBlank(data.jsonObjects.get(position).getString("fileUrl")))));
				}else{
					holder.sdv.setImageURI(Uri.parse("res:///2131230849"));
				}
				// optBoolean treats a missing or non-boolean "select" as false.
				if(data.jsonObjects.get(position).optBoolean("select")){
					holder.relayout.setBackgroundResource(R.drawable.shape_ra_clicked_boot);
				}else {
					holder.relayout.setBackgroundResource(R.drawable.shape_ra_boot);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (recyclerViewItemClick!=null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean select=false;
					try {
						// If "select" is missing, getBoolean throws and the catch leaves select
						// false, so the tap is handled as a new selection.
						select=data.jsonObjects.get(position).getBoolean("select");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						if(select){
							List<JSONObject> selects=data.jsonObjects;
							JSONObject selectObject=selects.get(position);
							selectObject.put("select",false);
							selects.set(position,selectObject);
							// The object is changed in place. Setting it back into the same list
							// and reassigning the field keep the same list reference.
							data.jsonObjects=selects;
						}else {
							// Counts the objects whose "select" is true; objects without the key
							// are logged and skipped. For example, with selectNum 2 and two
							// objects already selected, the tap returns with no redraw and no
							// callback.
							int selectIndex=0;
							for(JSONObject selectO : data.jsonObjects){
								try {
									if (selectO.getBoolean("select")) {
										selectIndex++;
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							if (selectIndex>=data.selectNum){
								return;
							}
							List<JSONObject> selects=data.jsonObjects;
							JSONObject selectObject=selects.get(position);
							selectObject.put("select",true);
							selects.set(position,selectObject);
							Logger.w("可替换___" + selectObject.toString());
							data.jsonObjects=selects;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Rebinding every row refreshes all the highlights before the callback
					// receives the tapped position.
					notifyDataSetChanged();
					recyclerViewItemClick.onItemClick(position);
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		if (data == null) {
			return 0;
		}else if(data.jsonObjects==null){
			return 0;
		}
		return data.jsonObjects.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		private RelativeLayout relayout;
		private SimpleDraweeView sdv;
		private TextView tvName;
		private android.widget.TextView tvPrice;
		private ImageView img;

		public MyViewHolder(View view) {
			super(view);
			relayout=view.findViewById(R.id.rlayout);
			sdv=view.findViewById(R.id.sdv);
			tvName=view.findViewById(R.id.tvName);
			tvPrice=view.findViewById(R.id.tvPrice);
			img=view.findViewById(R.id.img);
		}
	}
}
