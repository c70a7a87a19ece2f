package com.dalneno.foregroundpaper.mainbundle.controller.adjust;

import android.widget.SeekBar;

import com.dalneno.foregroundpaper.mainbundle.config.type.ConfigTypes;
import com.dalneno.foregroundpaper.mainbundle.model.PaperConfig;
import com.dalneno.foregroundpaper.mainbundle.views.adjustpannel.PropertyAdjustPannel;

/**
 * Joins the adjust panel's bar to the held config: a user's move sets the property on it.
 */
public class PropertyAdjustController {

    public interface PropertyChangeListener {
        void onConfigChanged(PaperConfig config);
    }

    private PropertyProvider provider;
    private PropertyChangeListener listener;
    private PropertyAdjustPannel pannel;
    private PaperConfig config;

    public PropertyAdjustController(PropertyProvider provider) {
        this.provider = provider;
    }

    public void setListener(PropertyChangeListener listener) {
        this.listener = listener;
    }

    public void attachPannel(PropertyAdjustPannel pannel) {
        this.pannel = pannel;
        pannel.getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a user's move changes the config; setConfig moves the bar too.
                if (!fromUser) {
                    return;
                }
                if (config == null) {
                    config = new PaperConfig(ConfigTypes.BACKGROUND_IMAGE);
                }
                provider.setValue(config, progress);
                listener.onConfigChanged(config);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setConfig(PaperConfig config) {
        this.config = config;
        pannel.getSeekBar().setProgress(provider.getValue(config));
    }
}
