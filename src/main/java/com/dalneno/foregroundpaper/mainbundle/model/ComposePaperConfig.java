package com.dalneno.foregroundpaper.mainbundle.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合配置：背景、效果列表、全局颜色和全局覆盖，以JSON保存
 */
public class ComposePaperConfig {
    private PaperConfig backgroundConfig;
    private List<PaperConfig> effectConfigList = new ArrayList<>();
    private PaperConfig globalColorConfig;
    private PaperConfig globalCoverConfig;

    public static ComposePaperConfig fromJson(String json) {
        return json == null ? null : new Gson().fromJson(json, ComposePaperConfig.class);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public PaperConfig getBackgroundConfig() {
        return backgroundConfig;
    }

    public void setBackgroundConfig(PaperConfig backgroundConfig) {
        this.backgroundConfig = backgroundConfig;
    }

    public List<PaperConfig> getEffectConfigList() {
        return effectConfigList;
    }

    public PaperConfig getGlobalColorConfig() {
        return globalColorConfig;
    }

    public void setGlobalColorConfig(PaperConfig globalColorConfig) {
        this.globalColorConfig = globalColorConfig;
    }

    public PaperConfig getGlobalCoverConfig() {
        return globalCoverConfig;
    }

    public void setGlobalCoverConfig(PaperConfig globalCoverConfig) {
        this.globalCoverConfig = globalCoverConfig;
    }
}
