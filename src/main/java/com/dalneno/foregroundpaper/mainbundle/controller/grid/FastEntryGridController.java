package com.dalneno.foregroundpaper.mainbundle.controller.grid;

import android.content.Context;
import android.widget.GridView;

import com.dalneno.foregroundpaper.mainbundle.adapter.imagetext.ImageTextAdapter;

/**
 * 快捷入口网格
 */
public class FastEntryGridController {
    private Context context;
    private ImageTextAdapter adapter;

    public FastEntryGridController(Context context) {
        this.context = context;
    }

    public void bind(GridView gridView, GridListener listener) {
        adapter = new ImageTextAdapter(context, listener);
        gridView.setAdapter(adapter);
    }

    public ImageTextAdapter getAdapter() {
        return adapter;
    }
}
