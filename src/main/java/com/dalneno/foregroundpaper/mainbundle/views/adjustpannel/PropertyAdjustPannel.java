/*
 * Stacks an alpha label above a full-width SeekBar in a vertical layout. getSeekBar hands the bar
 * to callers, who attach their own listener.
 */
package com.dalneno.foregroundpaper.mainbundle.views.adjustpannel;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalneno.foregroundpaper.mainbundle.R;

/**
 * 调整面板：透明度标签和拖动条
 */
public class PropertyAdjustPannel extends LinearLayout {
    private SeekBar seekBar;

    public PropertyAdjustPannel(Context context) {
        super(context);
        setOrientation(VERTICAL);
        TextView label = new TextView(context);
        label.setText(R.string.fp_alpha);
        addView(label);
        seekBar = new SeekBar(context);
        // The range is 0 to 255, so the bar's progress can be used directly as an alpha value.
        seekBar.setMax(255);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }
}
