/*
 * Supplies image pages to a looping RollPagerView banner, creating a new full-size ImageView for
 * each page that Glide fills from the picUrls element at that position, with a default drawable
 * shown while loading and on error. getRealCount gives the loop base class the number of distinct
 * pages. setData swaps the list and asks the pager to rebuild.
 */
package com.callerex.yidianhd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.callerex.yidianhd.R;

import java.util.List;

public class BannerAdapter extends LoopPagerAdapter {

    private List<Object> picUrls;
    private Context mContext;
    public BannerAdapter(Context ctx, RollPagerView viewPager, List<Object> picUrls) {
        super(viewPager);
        mContext = ctx;
        this.picUrls = picUrls;
    }

    public void setData(List<Object> picUrls){
        this.picUrls = picUrls;
        notifyDataSetChanged();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());

        // Elements are handed to Glide as they are, so the list may hold any type Glide can load.
        // The ALL strategy keeps both the source and the resized image on disk.
        Glide.with(mContext).load(picUrls.get(position)).error(R.drawable.default_main).placeholder(R.drawable.default_main).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return view;
    }

    @Override
    public int getRealCount() {
        return picUrls.size();
    }
}
