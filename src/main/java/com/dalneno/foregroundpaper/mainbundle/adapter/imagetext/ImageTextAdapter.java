package com.dalneno.foregroundpaper.mainbundle.adapter.imagetext;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.controller.grid.GridListener;

import java.util.List;

/**
 * The grid's cells: one a menu id, its image from the GridListener.
 */
public class ImageTextAdapter extends BaseAdapter {
    private Context context;
    private GridListener listener;
    private List<Integer> menuIds;
    private ImageTextAdapterListeners.ItemClickListener itemClickListener;

    public ImageTextAdapter(Context context, GridListener listener) {
        this.context = context;
        this.listener = listener;
        this.menuIds = listener.getMenuIds();
    }

    public void setItemClickListener(ImageTextAdapterListeners.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return menuIds.size();
    }

    @Override
    public Integer getItem(int position) {
        return menuIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fp_view_icon_title_cell, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.fp_iv_icon);
        imageView.setImageResource(listener.buildMenuItem(getItem(position)).getImageRes());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, position);
            }
        });
        return convertView;
    }
}
