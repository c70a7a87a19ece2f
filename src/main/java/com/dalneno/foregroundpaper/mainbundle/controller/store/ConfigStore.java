package com.dalneno.foregroundpaper.mainbundle.controller.store;

import android.content.Context;
import android.widget.Toast;

import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.config.PaperConfigManager;
import com.dalneno.foregroundpaper.mainbundle.model.PaperConfig;
import com.dalneno.foregroundpaper.mainbundle.paperfloat.FloatPaperLauncher;

/**
 * The wallpaper screen's current config: applies, closes, reloads and saves it, and tells its
 * listener each time the background config changes.
 */
public class ConfigStore {

    public interface ConfigListener {
        void onConfigApplied(PaperConfig config);
    }

    private PaperConfigManager configManager = new PaperConfigManager();
    private ConfigListener configListener;

    public void setConfigListener(ConfigListener configListener) {
        this.configListener = configListener;
    }

    public PaperConfig getConfig() {
        return configManager.getBackgroundConfig();
    }

    public void apply(Context context, PaperConfig config) {
        configManager.applyConfig(config, null);
        FloatPaperLauncher.refresh(context);
        notifyListener(config);
    }

    public void close(Context context) {
        configManager.reset(context);
        notifyListener(null);
    }

    public boolean needsDefaultImage() {
        PaperConfig config = getConfig();
        return config == null || config.getPath() == null;
    }

    /**
     * 重新加载保存的配置
     */
    public void reset() {
        configManager.loadConfig();
        notifyListener(getConfig());
    }

    public void save(Context context) {
        new ComposeConfigStore().save(configManager.getComposeConfig());
        Toast.makeText(context, R.string.fp_config_saved, Toast.LENGTH_SHORT).show();
    }

    private void notifyListener(PaperConfig config) {
        if (configListener != null) {
            configListener.onConfigApplied(config);
        }
    }
}
