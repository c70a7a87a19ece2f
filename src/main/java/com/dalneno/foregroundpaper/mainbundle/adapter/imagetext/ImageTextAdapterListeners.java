package com.dalneno.foregroundpaper.mainbundle.adapter.imagetext;

import android.view.View;

public interface ImageTextAdapterListeners {
    interface ItemClickListener {
        void onItemClick(View view, int pos);
    }
}
