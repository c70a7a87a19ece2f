package com.dalneno.foregroundpaper.mainbundle.fastentry;

import android.view.View;
import android.widget.GridView;

import com.dalneno.foregroundpaper.mainbundle.R;

/**
 * 快捷入口：把网格中点击的格子换成它的菜单id
 */
public class FastEntryHelper {

    public interface FastEntryListener {
        void onMenuItemClick(int id);
    }

    private FastEntryListener listener;
    private GridView gridView;

    public void setListener(FastEntryListener listener) {
        this.listener = listener;
    }

    public void attach(View root) {
        gridView = (GridView) root.findViewById(R.id.fp_fast_entry_grid_content);
    }

    public void handleItemClick(View cell) {
        int position = gridView.getPositionForView(cell);
        listener.onMenuItemClick((Integer) gridView.getItemAtPosition(position));
    }
}
