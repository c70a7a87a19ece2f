/*
 * Gives a RecyclerView a four-column grid layout manager built on the given context.
 */
package com.dalneno.foregroundpaper.mainbundle.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewHelper {
    public static void setupLayout(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
    }
}
