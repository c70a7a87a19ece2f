package com.dalneno.foregroundpaper.mainbundle.adapter.imagetext;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.model.viewmodel.ImageTextViewModel;

/**
 * Shows each item's image, from the view model the subclass builds for it.
 */
public abstract class ImageTextRecyclerAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public ImageTextRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected abstract ImageTextViewModel createViewModel(T item);

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        ImageView imageView = (ImageView) helper.itemView.findViewById(R.id.fp_iv_icon);
        imageView.setImageResource(createViewModel(item).getImageRes());
    }

    public void attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }
}
