/*
 * Shows the default images as a three-column grid and reports the tapped one to a
 * SelectionListener. The constructor asks DefaultImageLoader to prepare and sets the adapter only
 * inside onPrepared, so the grid stays empty until that callback runs. The images then come from a
 * new loader's load(), and each cell is an ImageView that loads its picture from the item's URI
 * string.
 */
package com.dalneno.foregroundpaper.mainbundle.views;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dalneno.foregroundpaper.mainbundle.config.DefaultImageLoader;
import com.dalneno.foregroundpaper.mainbundle.model.DefaultImage;

/**
 * 推荐页：默认图片的网格，点击选择一张
 */
public class DefaultImageView extends GridView {

    public interface SelectionListener {
        void onImageSelected(DefaultImage image);
    }

    private SelectionListener listener;

    public DefaultImageView(final Context context) {
        super(context);
        setNumColumns(3);
        DefaultImageLoader.prepare(context, 0L, new DefaultImageLoader.LoadCallback() {
            @Override
            public void onPrepared() {
                // Resource id 0 is never inflated, because getView below builds every cell itself.
                setAdapter(new ArrayAdapter<DefaultImage>(context, 0, new DefaultImageLoader().load()) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // A new view is made on every call and convertView is ignored, so no cell
                        // can show another cell's image.
                        ImageView imageView = new ImageView(context);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // Row height is 96 dp in pixels. At density 2.0 this gives 192, and at 1.5
                        // it gives 144. The width fills the column.
                        imageView.setLayoutParams(new AbsListView.LayoutParams(
                                AbsListView.LayoutParams.MATCH_PARENT,
                                (int) (96 * getResources().getDisplayMetrics().density)));
                        imageView.setImageURI(Uri.parse(getItem(position).getUri()));
                        return imageView;
                    }
                });
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is called with no null check, so setListener must run before any
                // cell can be tapped.
                listener.onImageSelected((DefaultImage) parent.getItemAtPosition(position));
            }
        });
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }
}
