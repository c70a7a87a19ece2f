package com.dalneno.foregroundpaper.mainbundle.model.viewmodel;

public class ImageTextViewModel {
    private int imageRes;

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }
}
