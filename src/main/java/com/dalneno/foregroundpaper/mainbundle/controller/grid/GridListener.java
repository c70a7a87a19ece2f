package com.dalneno.foregroundpaper.mainbundle.controller.grid;

import com.dalneno.foregroundpaper.mainbundle.model.viewmodel.ImageTextViewModel;

import java.util.List;

public interface GridListener {
    List<Integer> getMenuIds();

    ImageTextViewModel buildMenuItem(int itemId);
}
