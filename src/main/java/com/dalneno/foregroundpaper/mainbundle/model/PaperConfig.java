package com.dalneno.foregroundpaper.mainbundle.model;

/**
 * One applied config: its type, the image file it shows and its alpha (0–255).
 */
public class PaperConfig {
    private int type;
    private String path;
    private int alpha = 255;

    public PaperConfig(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }
}
