/*
 * Lists the fixed dishes of a package from a list of JSONObjects, showing each with an image (from
 * fileUrl or a fixed resource) and its DishName. When a RecyclerViewItemClick is set, a tap paints
 * that row's background as clicked and reports code 1 with the position. The JSON objects are
 * never changed; the highlight exists only on the view.
 */
package com.callerex.yidianhd.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.RecyclerViewItemClick;
import com.callerex.yidianhd.util.StringUtil;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogPackageGuDingAdapter extends
		RecyclerView.Adapter<DialogPackageGuDingAdapter.MyViewHolder> {
	private List<JSONObject> datas;
	private Context context;
	private LayoutInflater inflater;
	private RecyclerViewItemClick recyclerViewItemClick;
	
	//setter
	public void setRecyclerViewItemClick(RecyclerViewItemClick recyclerViewItemClick){
		this.recyclerViewItemClick=recyclerViewItemClick;
	}
	
	public DialogPackageGuDingAdapter(Context context,List<JSONObject> datas) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.datas = datas;
	}

	public void setDatas(List<JSONObject> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}
	@Override
	public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		View view = inflater.inflate(R.layout.dialog_package_select_item, parent, false);
		MyViewHolder myViewHolder=new MyViewHolder(view);
		return myViewHolder;
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		// A null or empty list binds nothing, the same case in which getItemCount returns 0.
		if (datas != null && datas.size() != 0) {
			try {
				if(datas.get(position).has("fileUrl")){
					// The path has its blanks removed and is URL-encoded before Common.serverUrl
					// is prefixed.
					holder.sdv.setImageURI(Uri.parse(Common.serverUrl+ URLEncoder.encode(StringUtil.replaceBlank(datas.get(position).getString("fileUrl")))));
				}else{
					holder.sdv.setImageURI(Uri.parse("res:///2131230849"));
				}
				// If DishName is missing, getString throws and the catch skips it. The listener
				// below is still attached because it sits outside the try.
				holder.tvName.setText(datas.get(position).getString("DishName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			if (recyclerViewItemClick!=null) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only the tapped row's view is repainted, and no other row is cleared, so
						// several rows can show the clicked background at once.
						holder.relayout.setBackgroundResource(R.drawable.shape_ra_clicked_boot);
						// The leading 1 goes through the same RecyclerViewItemClick interface that
						// ChooseSpescAdapter calls with 6.
						recyclerViewItemClick.onItemClick(1,position);
					}
				});
			}
		}
	}

	@Override
	public int getItemCount() {
		if (datas == null||datas.size()==0) {
			return 0;
		}
		return datas.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		private RelativeLayout relayout;
		private SimpleDraweeView sdv;
		private TextView tvName;
		private android.widget.TextView tvPrice;
		public MyViewHolder(View view) {
			super(view);
			relayout=view.findViewById(R.id.rlayout);
			sdv=view.findViewById(R.id.sdv);
			tvName=view.findViewById(R.id.tvName);
			tvPrice=view.findViewById(R.id.tvPrice);
		}
	}
}
