package com.dalneno.foregroundpaper.mainbundle.controller.adjust;

import com.dalneno.foregroundpaper.mainbundle.model.PaperConfig;

/**
 * 可调整的属性：透明度
 */
public class PropertyProvider {
    private static final PropertyProvider INSTANCE = new PropertyProvider();

    public static PropertyProvider getInstance() {
        return INSTANCE;
    }

    public int getValue(PaperConfig config) {
        return config == null ? 255 : config.getAlpha();
    }

    public void setValue(PaperConfig config, int value) {
        config.setAlpha(value);
    }
}
