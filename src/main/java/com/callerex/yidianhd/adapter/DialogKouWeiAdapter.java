/*
 * Shows a multi-select list of taste options held in a JSONArray, where each object has a KWName
 * label and a "selected" flag stored as the string "true" or "false". Binding colours each row
 * from that flag. When a RecyclerViewItemClick is set, a tap flips the flag inside the array,
 * rebinds the whole list and reports the position. getDatas returns the same array, so the caller
 * reads the choices from those flags.
 */
package com.callerex.yidianhd.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callerex.yidianhd.R;
import com.callerex.yidianhd.util.RecyclerViewItemClick;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogKouWeiAdapter extends
		RecyclerView.Adapter<DialogKouWeiAdapter.MyViewHolder> {
	private JSONArray datas;
	private Context context;
	private LayoutInflater inflater;
	private RecyclerViewItemClick recyclerViewItemClick;
	
	//setter
	public void setRecyclerViewItemClick(RecyclerViewItemClick recyclerViewItemClick){
		this.recyclerViewItemClick=recyclerViewItemClick;
	}
	
	public DialogKouWeiAdapter(Context context,JSONArray datas) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.datas = datas;
	}

	public void setDatas(JSONArray datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	public JSONArray getDatas(){
		return datas;
	}

	@Override
	public MyViewHolder onCreateViewHolder(final ViewGroup parent,
			final int viewType) {
		View view = inflater.inflate(R.layout.dialog_zuofa_kouwei_item, parent,
				false);
		MyViewHolder myViewHolder=new MyViewHolder(view);
		return myViewHolder;
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		// A null or empty array binds nothing, which matches getItemCount returning 0.
		if (datas != null && datas.length() != 0) {
			try {
				holder.textview.setText(datas.getJSONObject(position%datas.length())
						.getString("KWName"));
				final JSONObject jsonObject = datas.getJSONObject(position);
				// If an object has no "selected" key, getString throws here and the outer catch
				// skips the rest of that row's binding, including the click listener.
				final String isSelect = jsonObject.getString("selected");
				// Any value other than the exact string "false" counts as selected.
				if ("false".equals(isSelect)) {
					holder.textview.setBackgroundResource(R.drawable.shape_zuofa);
					holder.textview.setTextColor(holder.textview
							.getResources().getColor(R.color.juese));
				} else {
					holder.textview
							.setBackgroundResource(R.drawable.shape_click_zuofa);
					holder.textview
							.setTextColor(holder.textview.getResources()
									.getColor(R.color.white));
				}
				
				if (recyclerViewItemClick!=null) {
					holder.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								// The new flag is the opposite of the value captured at bind time.
								// notifyDataSetChanged rebinds every row, so the captured value
								// matches the stored one again before the next tap.
								jsonObject.put("selected", "false".equals(isSelect)?"true":"false");
								datas.put(position, jsonObject);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							notifyDataSetChanged();
							recyclerViewItemClick.onItemClick(position);
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int getItemCount() {
		if (datas == null||datas.length()==0) {
			return 0;
		}
		return datas.length();
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView textview;
		public MyViewHolder(View view) {
			super(view);
			textview = (TextView) view.findViewById(R.id.textview);
			// The asset font is loaded once per view holder and applied to the text paint.
			Typeface tf = Typeface.createFromAsset(context.getAssets(),
					"fonts/ReductoSSK.ttf");
			textview.getPaint().setTypeface(tf);
		}
	}
}
