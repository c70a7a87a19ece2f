package com.dalneno.foregroundpaper.mainbundle.controller.store;

import com.dalneno.foregroundpaper.mainbundle.cache.CacheKeys;
import com.dalneno.foregroundpaper.mainbundle.cache.SafeSnappyDb;
import com.dalneno.foregroundpaper.mainbundle.model.ComposePaperConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 保存的组合配置：每个配置一个自增id
 */
public class ComposeConfigStore {

    public void save(ComposePaperConfig config) {
        SafeSnappyDb cache = CacheKeys.getCache();
        int id = cache.getInt(CacheKeys.AutoGrowConfigId) + 1;
        cache.putInt(CacheKeys.AutoGrowConfigId, id);
        cache.put(CacheKeys.ConfigDetailPrefix + id, config.toJson());
        Integer[] ids = cache.getArray(CacheKeys.ConfigIdsKey, Integer.class);
        List<Integer> idList = new ArrayList<>();
        if (ids != null) {
            idList.addAll(Arrays.asList(ids));
        }
        idList.add(id);
        cache.put(CacheKeys.ConfigIdsKey, idList.toArray(new Integer[0]));
    }
}
