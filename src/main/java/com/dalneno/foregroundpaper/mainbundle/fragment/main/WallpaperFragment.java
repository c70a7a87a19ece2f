/*
 * Drives the main wallpaper screen. Two tabs switch between a property-adjust panel and a
 * default-image picker, both stacked in one FrameLayout, and a grid shows quick-entry menu items.
 * A single WallpaperController holds the current PaperConfig and its ConfigStore, and it calls
 * back into this fragment through the listeners set in the constructor. Config changes reach
 * onConfigChanged and are passed to the controller; onConfigApplied pushes the applied config back
 * into the adjust panel. getMenuIds, buildMenuItem and onMenuItemClick supply the quick-entry
 * items' ids, icons and actions.
 */
package com.dalneno.foregroundpaper.mainbundle.fragment.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.dalneno.foregroundpaper.stats.StatsLogger;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.settings.AppSettings;
import com.dalneno.foregroundpaper.mainbundle.activity.FPOnlineImageActivity;
import com.dalneno.foregroundpaper.mainbundle.activity.FPOnlineVideoActivity;
import com.dalneno.foregroundpaper.mainbundle.activity.FPWebViewActivity;
import com.dalneno.foregroundpaper.mainbundle.adapter.imagetext.ImageTextAdapterListeners;
import com.dalneno.foregroundpaper.mainbundle.fastentry.FastEntryHelper;
import com.dalneno.foregroundpaper.mainbundle.config.DefaultImageLoader;
import com.dalneno.foregroundpaper.mainbundle.controller.adjust.PropertyAdjustController;
import com.dalneno.foregroundpaper.mainbundle.controller.adjust.PropertyProvider;
import com.dalneno.foregroundpaper.mainbundle.controller.store.ConfigStore;
import com.dalneno.foregroundpaper.mainbundle.controller.WallpaperController;
import com.dalneno.foregroundpaper.mainbundle.controller.grid.FastEntryGridController;
import com.dalneno.foregroundpaper.mainbundle.controller.grid.GridListener;
import com.dalneno.foregroundpaper.mainbundle.controller.PanelController;
import com.dalneno.foregroundpaper.mainbundle.model.DefaultImage;
import com.dalneno.foregroundpaper.mainbundle.model.PaperConfig;
import com.dalneno.foregroundpaper.mainbundle.model.viewmodel.ImageTextViewModel;
import com.dalneno.foregroundpaper.mainbundle.views.DefaultImageView;
import com.dalneno.foregroundpaper.mainbundle.views.adjustpannel.PropertyAdjustPannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WallpaperFragment extends Fragment implements FastEntryHelper.FastEntryListener,
        PropertyAdjustController.PropertyChangeListener, WallpaperController.ControllerListener,
        WallpaperController.ImageSelectionListener,
        ConfigStore.ConfigListener, GridListener, DefaultImageView.SelectionListener {
    private View rootView;

    /**
     * Created with the fragment rather than in onCreateView, so the constructor can register
     * listeners on the controller before any view exists.
     */
    private FastEntryHelper fastEntryHelper = new FastEntryHelper();
    private WallpaperController wallpaperController = new WallpaperController();
    /**
     * Null until onCreateView runs, which is why onPanelReady and onPanelProgress check it first.
     */
    private PanelController panelController;
    private FastEntryGridController gridController;
    /**
     * tabViews and contentViews are parallel lists. Index 0 is the config tab with the adjust
     * panel, and index 1 is the recommend tab with the default-image view. selectTab uses the same
     * index into both.
     */
    private List<View> tabViews;
    private List<View> contentViews;
    private PropertyAdjustController configController;
    /**
     * Set while a default-image load started by onConfigChanged is outstanding, and cleared in
     * onConfigApplied. It stops repeated config changes from starting more loads.
     */
    private boolean configPending;

    public WallpaperFragment() {
        wallpaperController.setImageSelectionListener(this);
        wallpaperController.setControllerListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order of steps matters: initTabs and initConfigPanels must fill tabViews and
        // contentViews before onFirstRun calls selectTab. panelController must exist before the
        // panel callbacks can forward anything.
        rootView = inflater.inflate(R.layout.fp_fragment_main_wallpaper, container, false);
        panelController = new PanelController(getActivity());
        initTabs();
        initConfigPanels();
        initGrid();
        initFastEntry();
        onFirstRun();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The config store is reset every time the fragment resumes, not only on first display.
        wallpaperController.getConfigStore().reset();
    }

    private void initFastEntry() {
        fastEntryHelper.setListener(this);
        fastEntryHelper.attach(rootView);
    }

    /**
     * The bound check uses only tabViews, so contentViews must hold at least as many entries; both
     * hold two. A negative index is not guarded and would throw.
     */
    private void selectTab(int index) {
        if (index < tabViews.size()) {
            updateTabSelection(tabViews.get(index));
            showOnlyView(contentViews.get(index));
        }
    }

    private void initTabs() {
        // Built in a local list and assigned to the field only once both tabs are added.
        List<View> tabViews = new ArrayList<View>();

        View configTab = rootView.findViewById(R.id.fp_tv_home_config);
        configTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfigTabClick(v);
            }
        });
        tabViews.add(configTab);

        View recommendTab = rootView.findViewById(R.id.fp_tv_home_recommend);
        recommendTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecommendTabClick(v);
            }
        });
        tabViews.add(recommendTab);
        this.tabViews = tabViews;
    }

    private void initConfigPanels() {
        contentViews = new ArrayList<>();

        FrameLayout configContainer = (FrameLayout) rootView.findViewById(R.id.fp_config_container);
        // Any children already in the container are removed before the two panels are added. This
        // keeps the adjust panel at index 0 and the image view at index 1.
        configContainer.removeAllViews();
        configController = new PropertyAdjustController(PropertyProvider.getInstance());
        configController.setListener(this);
        PropertyAdjustPannel pannel = new PropertyAdjustPannel(getActivity());
        // Both panels stack in the FrameLayout, and showOnlyView decides which one is visible.
        configContainer.addView(pannel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        configController.attachPannel(pannel);
        // The panel is first filled with the controller's current config. After that the fragment
        // registers as the store's config listener.
        configController.setConfig(wallpaperController.getConfig());
        wallpaperController.getConfigStore().setConfigListener(this);
        contentViews.add(pannel);

        DefaultImageView defaultImageView = new DefaultImageView(getActivity());
        configContainer.addView(defaultImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        defaultImageView.setListener(this);
        contentViews.add(defaultImageView);
    }

    private void onConfigTabClick(View v) {
        //统计
        StatsLogger.logEventWithLabel(getActivity(), 100002, "调整");
        selectTab(0);
    }

    private void onRecommendTabClick(View v) {
        //统计
        StatsLogger.logEventWithLabel(getActivity(), 100002, "推荐");
        selectTab(1);
    }


    private void updateTabSelection(View view) {
        for (View v : tabViews) {
            v.setSelected(v == view);
        }
    }

    /**
     * Hides every other content view with INVISIBLE, so they keep their layout space, and then
     * shows the target. The target is shown even if it is not in contentViews.
     */
    private void showOnlyView(View view) {
        for (View v : contentViews) {
            if (view != v) {
                v.setVisibility(View.INVISIBLE);
            }
        }
        view.setVisibility(View.VISIBLE);
    }

    private void initGrid() {
        GridView gridView = (GridView) rootView.findViewById(R.id.fp_fast_entry_grid_content);
        gridController = new FastEntryGridController(getActivity());
        gridController.bind(gridView, this);
        gridController.getAdapter().setItemClickListener(new ImageTextAdapterListeners.ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Grid taps are passed to fastEntryHelper as the clicked view; the position is not
                // used.
                fastEntryHelper.handleItemClick(view);
            }
        });
    }

    @Override
    public void onImageSelected(DefaultImage image) {
        // getActivity is null once the fragment is detached, and then the selection is ignored
        // without logging.
        if (getActivity() != null) {
            StatsLogger.logEvent(getActivity(), 100003);
            wallpaperController.applyDefaultImage(getActivity(), image);
        }
    }

    @Override
    public void onConfigChanged(PaperConfig config) {
        // A default-image load starts only when the store reports one is needed and none is
        // pending. When ready, the load applies image 0. applyConfig below runs in every case, so
        // the new config is applied without waiting for the image.
        if (wallpaperController.getConfigStore().needsDefaultImage() && !configPending) {
            configPending = true;
            DefaultImageLoader.prepare(getActivity(), 0L,
                    new DefaultImageLoader.LoadCallback() {
                        @Override
                        public void onPrepared() {
                            DefaultImageLoader loader = new DefaultImageLoader();
                            loader.load();
                            DefaultImage image = loader.getImage(0);
                            wallpaperController.applyDefaultImage(getActivity(), image);
                        }
                    });
        }
        wallpaperController.applyConfig(getActivity(), config);
    }

    @Override
    public List<Integer> getMenuIds() {
        // Each of these ids has a case in buildMenuItem and onMenuItemClick. Any other id would
        // get an empty model and no action.
        return Arrays.asList(1, 2, 3, 4, 5, 6);
    }

    @Override
    public ImageTextViewModel buildMenuItem(int itemId) {
        ImageTextViewModel model = new ImageTextViewModel();
        switch (itemId) {
            case 1:
                model.setImageRes(R.drawable.fp_album);
                break;
            case 2:
                model.setImageRes(R.drawable.fp_online_paper);
                break;
            case 3:
                model.setImageRes(R.drawable.fp_tutorial);
                break;
            case 4:
                model.setImageRes(R.drawable.fp_online_video);
                break;
            case 5:
                model.setImageRes(R.drawable.fp_save);
                break;
            case 6:
                model.setImageRes(R.drawable.fp_close_paper);
                break;
        }
        return model;
    }

    @Override
    public void onMenuItemClick(int id) {
        // Each menu action also logs event 100001 with its own label inside its helper method.
        switch (id) {
            case 1:
                openAlbum();
                break;
            case 2:
                openOnlineWallpapers();
                break;
            case 3:
                openVideoTutorial();
                break;
            case 4:
                openOnlineVideos();
                break;
            case 5:
                saveConfig();
                break;
            case 6:
                closeWallpaper();
                break;
        }
    }

    private void openAlbum() {
        FragmentActivity context = getActivity();
        StatsLogger.logEventWithLabel(context, 100001, "相册选图");
        wallpaperController.pickFromAlbum(context);
    }

    private void openOnlineWallpapers() {
        FragmentActivity context = getActivity();
        StatsLogger.logEventWithLabel(context, 100001, "在线壁纸");
        FPOnlineImageActivity.start(context);
    }

    private void openVideoTutorial() {
        FragmentActivity context = getActivity();
        StatsLogger.logEventWithLabel(context, 100001, "视频教程");
        // Both arguments are resource ids that FPWebViewActivity resolves.
        FPWebViewActivity.start(context, R.string.fp_video_tutorials,
                R.string.fp_url_video_tutorials);
    }

    private void openOnlineVideos() {
        FragmentActivity context = getActivity();
        StatsLogger.logEventWithLabel(context, 100001, "在线视频");
        FPOnlineVideoActivity.start(context);
    }

    private void saveConfig() {
        StatsLogger.logEventWithLabel(getActivity(), 100001, "保存配置");
        wallpaperController.getConfigStore().save(getActivity());
    }

    private void closeWallpaper() {
        Activity context = getActivity();
        StatsLogger.logEventWithLabel(context, 100001, "关闭壁纸");
        // The application context is passed, so closing does not hold a reference to the activity.
        wallpaperController.closeWallpaper(context.getApplicationContext());
    }

    @Override
    public void onConfigApplied(PaperConfig config) {
        // Clearing the flag lets the next onConfigChanged start another default-image load if
        // needed. configController is null before onCreateView, hence the check.
        configPending = false;
        if (configController != null) {
            configController.setConfig(config);
        }
    }

    /**
     * Both intent handlers forward straight to the controller and need no views.
     */
    public void handleStartIntent(Context context, Intent intent) {
        wallpaperController.handleStartIntent(context, intent);
    }

    public void handleStopIntent(Context context, Intent intent) {
        wallpaperController.handleStopIntent(context, intent);
    }

    @Override
    public void showConfigTab() {
        selectTab(0);
    }

    /**
     * On the first launch the flag is saved and the recommend tab (index 1) opens. Every later
     * launch opens the config tab (index 0).
     */
    public void onFirstRun() {
        if (!AppSettings.isFirstLaunchHandled()) {
            AppSettings.setFirstLaunchHandled(true);
            selectTab(1);
        } else {
            selectTab(0);
        }
    }

    @Override
    public void refreshGrid() {
        // Redraws the grid from the adapter's current data. gridController is only set once
        // initGrid has run in onCreateView.
        gridController.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onPanelReady() {
        // Both panel callbacks are ignored until onCreateView has created panelController.
        if (panelController != null) {
            panelController.onReady();
        }
    }

    @Override
    public void onPanelProgress(int percent) {
        if (panelController != null) {
            panelController.onProgress(percent);
        }
    }
}
