/*
 * Keeps the current composed wallpaper configuration in memory and mirrors it to the cache as JSON
 * under CacheKeys.CurrentComposeConfig. The object is loaded lazily: every getter and setter goes
 * through getComposeConfig, which reads the cache on first use, registers each stored effect
 * config with ConfigRegistry, and falls back to an empty ComposePaperConfig. A config falls into
 * one of four groups by ConfigTypes.getGroup of its type: one background, a list of effects, one
 * global color and one global cover. applyConfig and removeConfigs change the in-memory object and
 * then save it, while reset clears both memory and cache and then refreshes FloatPaperLauncher.
 */
package com.dalneno.foregroundpaper.mainbundle.config;

import android.content.Context;
import android.util.Log;

import com.dalneno.foregroundpaper.mainbundle.cache.CacheKeys;
import com.dalneno.foregroundpaper.mainbundle.config.type.ConfigTypes;
import com.dalneno.foregroundpaper.mainbundle.controller.ConfigRegistry;
import com.dalneno.foregroundpaper.mainbundle.controller.store.ComposeConfigStore;
import com.dalneno.foregroundpaper.mainbundle.model.ComposePaperConfig;
import com.dalneno.foregroundpaper.mainbundle.model.PaperConfig;
import com.dalneno.foregroundpaper.mainbundle.paperfloat.FloatPaperLauncher;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 管理当前动态的配置类
 */
public class PaperConfigManager {

    /**
     * Null until the first getComposeConfig or loadConfig call. After clearConfig it stays
     * non-null but empty, so no reload from the cache happens.
     */
    private ComposePaperConfig composeConfig;

    private ComposeConfigStore configCache = new ComposeConfigStore();

    /**
     * 從本地緩存加載動態配置
     */
    public void loadConfig() {
        // When fromJson gives null, the field stays null and nothing is registered;
        // getComposeConfig then substitutes an empty config.
        composeConfig = ComposePaperConfig.fromJson(CacheKeys.getCache().get(CacheKeys.CurrentComposeConfig));
        if (composeConfig != null) {
            List<PaperConfig> effectConfigList = composeConfig.getEffectConfigList();
            for (PaperConfig paperConfig : effectConfigList) {
                ConfigRegistry.register(paperConfig);
            }
        }
    }

    /**
     * 獲取動態配置對象
     * 當配置對象為null時，會從緩存加載
     */
    public ComposePaperConfig getComposeConfig() {
        if (composeConfig == null) {
            Log.d("PaperConfigManager", "getBackgroundConfig: " + CacheKeys.getCache());
            loadConfig();
            // The empty config is kept in the field, so later calls don't read the cache again
            // even though nothing was saved yet.
            if (composeConfig == null) {
                composeConfig = new ComposePaperConfig();
            }
        }
        return composeConfig;
    }

    /**
     * Empties the in-memory object only, and does nothing if no config was loaded yet. The cached
     * JSON stays until resetCurrentConfig deletes it or saveConfig overwrites it.
     */
    public void clearConfig() {
        if (composeConfig != null) {
            composeConfig.setBackgroundConfig(null);
            composeConfig.setGlobalColorConfig(null);
            composeConfig.setGlobalCoverConfig(null);
            composeConfig.getEffectConfigList().clear();
        }
    }

    /**
     * Matches the full type, not its group, skips null entries, and returns the first hit or null.
     */
    public PaperConfig getEffectConfigByType(int type) {
        List<PaperConfig> effectConfigList = getComposeConfig().getEffectConfigList();
        for (PaperConfig paperConfig : effectConfigList) {
            if (paperConfig == null) {
                continue;
            }
            if (paperConfig.getType() == type) {
                return paperConfig;
            }
        }
        return null;
    }

    public PaperConfig getBackgroundConfig() {
        return getComposeConfig().getBackgroundConfig();
    }

    public PaperConfig getGlobalColorConfig() {
        return getComposeConfig().getGlobalColorConfig();
    }

    public PaperConfig getGlobalCoverConfig() {
        return getComposeConfig().getGlobalCoverConfig();
    }

    private void setBackgroundConfig(PaperConfig backgroundConfig) {
        getComposeConfig().setBackgroundConfig(backgroundConfig);
    }

    private void setGlobalColorConfig(PaperConfig globalColorConfig) {
        getComposeConfig().setGlobalColorConfig(globalColorConfig);
    }

    private void setGlobalCoverConfig(PaperConfig globalCoverConfig) {
        getComposeConfig().setGlobalCoverConfig(globalCoverConfig);
    }

    /**
     * 替换一种效果图配置
     */
    private void replaceEffectConfig(PaperConfig newConfig, List<Integer> oldConfigTypes) {
        // Removes every effect with the new type and every effect with each old type, then
        // appends. For example, new type T with oldConfigTypes [A, B] leaves the new config at the
        // end of the list and no other T, A or B entries.
        removeEffectConfigByType(newConfig.getType());
        if (oldConfigTypes != null) {
            for (Integer oldConfigType : oldConfigTypes) {
                removeEffectConfigByType(oldConfigType.intValue());
            }
        }
        addEffectConfig(newConfig);
    }

    /**
     * 添加一种效果图配置
     */
    private void addEffectConfig(PaperConfig config) {
        getComposeConfig().getEffectConfigList().add(config);
    }

    /**
     * 刪除一種效果圖配置
     */
    private void removeEffectConfigByType(int type) {
        // A ListIterator lets entries be removed during the walk without a
        // ConcurrentModificationException. All entries of the type are removed, not just the
        // first.
        ListIterator<PaperConfig> listIterator = getComposeConfig().getEffectConfigList().listIterator();
        while (listIterator.hasNext()) {
            PaperConfig config = listIterator.next();
            if (config.getType() == type) {
                listIterator.remove();
            }
        }
    }

    /**
     * Clears memory first, then deletes the cache key, so a later loadConfig finds nothing to
     * restore.
     */
    private void resetCurrentConfig() {
        clearConfig();
        CacheKeys.getCache().del(CacheKeys.CurrentComposeConfig);
    }

    /**
     * Any type in the background, color or cover group returns that group's single slot whatever
     * its exact type; only effect types are matched exactly. A type outside the four groups
     * returns null.
     */
    private PaperConfig getConfigByCategory(int category) {
        int categoryGroup = ConfigTypes.getGroup(category);
        PaperConfig paperConfig = null;
        // 分组：65536 背景，131072 效果，262144 全局颜色，524288 全局覆盖
        switch (categoryGroup) {
            case 65536:
                paperConfig = getBackgroundConfig();
                break;
            case 131072:
                paperConfig = getEffectConfigByType(category);
                break;
            case 262144:
                paperConfig = getGlobalColorConfig();
                break;
            case 524288:
                paperConfig = getGlobalCoverConfig();
                break;
        }
        return paperConfig;
    }

    /**
     * For a non-effect group the whole slot is cleared whichever type in that group is passed.
     * Types outside the four groups change nothing.
     */
    private void removeConfigByCategory(int category) {
        int categoryGroup = ConfigTypes.getGroup(category);
        switch (categoryGroup) {
            case 65536:
                setBackgroundConfig(null);
                break;
            case 131072:
                removeEffectConfigByType(category);
                break;
            case 262144:
                setGlobalColorConfig(null);
                break;
            case 524288:
                setGlobalCoverConfig(null);
                break;
        }
    }

    /**
     * 重置动态桌面到最初状态
     */
    public void reset(Context context) {
        resetCurrentConfig();
        FloatPaperLauncher.refresh(context);
    }

    /**
     * Serializes the whole current object, loading it first if needed. If toJson yields null,
     * SafeSnappyDb.put deletes the key instead of storing it.
     */
    private void saveConfig() {
        ComposePaperConfig composeConfig = getComposeConfig();
        String json = composeConfig.toJson();
        CacheKeys.getCache().put(CacheKeys.CurrentComposeConfig, json);
    }

    /**
     * Builds a new list in a fixed order: background, then effects in list order, then global
     * color, then global cover. Absent slots are skipped, so an empty config gives an empty list.
     * Editing the returned list leaves the stored config's list unchanged, but the elements are
     * the same objects.
     */
    public List<PaperConfig> getAllConfigs() {
        ComposePaperConfig composePaperConfig = getComposeConfig();
        List<PaperConfig> appliedConfigs = new ArrayList<>();
        PaperConfig paperConfig = composePaperConfig.getBackgroundConfig();
        if (paperConfig != null) {
            appliedConfigs.add(paperConfig);
        }
        List<PaperConfig> effectConfigList = composePaperConfig.getEffectConfigList();
        if (effectConfigList != null && !effectConfigList.isEmpty()) {
            appliedConfigs.addAll(effectConfigList);
        }
        paperConfig = composePaperConfig.getGlobalColorConfig();
        if (paperConfig != null) {
            appliedConfigs.add(paperConfig);
        }
        paperConfig = composePaperConfig.getGlobalCoverConfig();
        if (paperConfig != null) {
            appliedConfigs.add(paperConfig);
        }
        return appliedConfigs;
    }

    /**
     * 應用一個配置對象
     */
    public void applyConfig(PaperConfig paperConfig, List<Integer> oldConfigTypes) {
        // oldConfigTypes is read only for the effect group; the other groups hold a single config,
        // so setting one replaces the previous one. A type outside the four groups stores nothing,
        // but the config is still saved.
        int categoryGroup = ConfigTypes.getGroup(paperConfig.getType());
        switch (categoryGroup) {
            case 65536:
                setBackgroundConfig(paperConfig);
                break;
            case 131072:
                replaceEffectConfig(paperConfig, oldConfigTypes);
                break;
            case 262144:
                setGlobalColorConfig(paperConfig);
                break;
            case 524288:
                setGlobalCoverConfig(paperConfig);
                break;
        }
        saveConfig();
    }

    /**
     * 獲取傳入配置列表中第一個有效的配置項
     */
    public PaperConfig getFirstMatchingConfig(List<Integer> configTypeList) {
        // Types are tried in list order and the first non-null result wins. For example, [X, Y]
        // with nothing stored for X returns Y's config. An empty list returns null.
        PaperConfig matchingConfig = null;
        for (Integer configType : configTypeList) {
            matchingConfig = getConfigByCategory(configType.intValue());
            if (matchingConfig != null) {
                break;
            }
        }
        return matchingConfig;
    }

    /**
     * 刪除傳入的配置項
     */
    public void removeConfigs(List<Integer> configTypeList) {
        // Every listed type is removed in memory before one save at the end.
        for (Integer configType : configTypeList) {
            removeConfigByCategory(configType.intValue());
        }
        saveConfig();
    }
}
