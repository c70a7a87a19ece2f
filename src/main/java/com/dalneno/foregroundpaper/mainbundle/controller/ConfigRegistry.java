package com.dalneno.foregroundpaper.mainbundle.controller;

import com.dalneno.foregroundpaper.mainbundle.model.PaperConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 已加载的效果配置，按类型保存
 */
public class ConfigRegistry {
    private static final Map<Integer, PaperConfig> configs = new HashMap<>();

    public static void register(PaperConfig config) {
        configs.put(config.getType(), config);
    }
}
