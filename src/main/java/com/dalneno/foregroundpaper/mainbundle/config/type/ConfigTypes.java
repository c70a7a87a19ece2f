package com.dalneno.foregroundpaper.mainbundle.config.type;

/**
 * A config type's high 16 bits are its group: 65536 背景，131072 效果，262144 全局颜色，524288 全局覆盖
 */
public class ConfigTypes {
    public static final int BACKGROUND_IMAGE = 65537;

    public static int getGroup(int type) {
        return type & 0xFFFF0000;
    }
}
