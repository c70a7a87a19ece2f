package com.taobao.atlas.update;

public final class R {
    public static final class drawable {
        public static final int atlas_waitview=0x7f02005b;
    }
    public static final class id {
        public static final int at_circularProgress=0x7f0f00ca;
    }
    public static final class layout {
        public static final int atlas_progress=0x7f03002b;
    }
    public static final class style {
        public static final int atlas_default_dialog=0x7f0901a1;
    }
}
