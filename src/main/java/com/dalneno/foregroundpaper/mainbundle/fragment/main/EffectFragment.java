/*
 * Shows a list of effect entries and opens the settings screen for the one the user taps.
 * onCreateView inflates the layout and hands it to setupRecyclerView. That method fills the
 * adapter with the integer ids from getItemIds. buildItemModel turns each id into an icon model. A
 * tap looks the id up by position and passes it to onEffectSelected, which logs a stats event and
 * starts the matching config activity. The ids in getItemIds, buildItemModel and onEffectSelected
 * must be kept in step; an id with no case gets an empty model and a toast.
 */
package com.dalneno.foregroundpaper.mainbundle.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalneno.foregroundpaper.stats.StatsLogger;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.activity.config.FPBounceParticleConfigActivity;
import com.dalneno.foregroundpaper.mainbundle.activity.config.FPColorGlassesConfigActivity;
import com.dalneno.foregroundpaper.mainbundle.activity.config.FPDriftParticleConfigActivity;
import com.dalneno.foregroundpaper.mainbundle.activity.config.FPGifConfigActivity;
import com.dalneno.foregroundpaper.mainbundle.activity.config.FPLoveConfigActivity;
import com.dalneno.foregroundpaper.mainbundle.activity.config.FPRoundCornerConfigActivity;
import com.dalneno.foregroundpaper.mainbundle.activity.config.FPTextConfigActivity;
import com.dalneno.foregroundpaper.mainbundle.adapter.imagetext.ImageTextRecyclerAdapter;
import com.dalneno.foregroundpaper.mainbundle.model.viewmodel.ImageTextViewModel;
import com.dalneno.foregroundpaper.mainbundle.views.RecyclerViewHelper;

import java.util.Arrays;
import java.util.List;

/**
 * 特效设置fragment
 */

public class EffectFragment extends Fragment{

    /**
     * Kept as a field so the click listener can read the tapped item by position through
     * EffectFragment.this.adapter.
     */
    private ImageTextRecyclerAdapter<Integer> adapter;
    // Cell size overrides; 0 keeps the size from the cell layout
    private int itemWidth = 0;
    private int itemHeight = 0;

    /**
     * List order is display order, and each value is the switch key used by buildItemModel and
     * onEffectSelected. Arrays.asList gives a fixed-size list, so it cannot be added to later.
     */
    private List<Integer> getItemIds() {
        return Arrays.asList(0, 1, 2, 3, 4,5,6);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return createView(inflater, container, savedInstanceState);
    }

    private View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fp_fragment_main_effect, container, false);
        setupRecyclerView(root);
        return root;
    }

    /**
     * Builds the adapter with a cell layout that can be resized, wires taps to onEffectSelected,
     * and lets RecyclerViewHelper pick the layout manager. The adapter is attached before
     * setNewData supplies the ids.
     */
    protected void setupRecyclerView(View root) {
        adapter = new ImageTextRecyclerAdapter<Integer>(R.layout.fp_view_icon_title_cell) {
            @Override
            protected ImageTextViewModel createViewModel(Integer item) {
                return buildItemModel(item);
            }

            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                super.convert(helper, item);
                // Resizes only when both overrides are positive. For example, itemWidth 200 with
                // itemHeight 0 leaves the cell at its layout size, and so do the field defaults of
                // 0.
                if (itemWidth > 0 && itemHeight > 0) {
                    // Changes the existing params and assigns them back, so the view lays itself
                    // out again. If the cell has no params yet, a plain LayoutParams with the two
                    // sizes is created instead.
                    ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
                    if (params != null) {
                        params.height = itemHeight;
                        params.width = itemWidth;
                        helper.itemView.setLayoutParams(params);
                    } else {
                        helper.itemView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
                    }
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same list that getItemIds produced, so the Integer
                // taken here is the effect id and is unboxed for the switch.
                int itemId = EffectFragment.this.adapter.getItem(position);
                onEffectSelected(itemId);
            }
        });
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        RecyclerViewHelper.setupLayout(getActivity(), recyclerView);
        adapter.attachTo(recyclerView);
        adapter.setNewData(getItemIds());
    }

    /**
     * Each known id logs event 109000 with a label naming the effect, then opens its config
     * screen. The default branch shows a short toast and runs only for ids that have no case here.
     */
    private void onEffectSelected(int itemId) {
        FragmentActivity context = getActivity();
        switch (itemId) {
            //动图
            case 0:
                StatsLogger.logEventWithLabel(context, 109000,"透明动图");
                openGifConfig();
                break;

            case 1:
                StatsLogger.logEventWithLabel(context, 109000,"飘荡粒子");
                openDriftConfig();
                break;

            case 2:
                StatsLogger.logEventWithLabel(context, 109000,"弹跳粒子");
                openBounceConfig();
                break;

            case 3:
                StatsLogger.logEventWithLabel(context, 109000,"发射爱心");
                openLoveConfig();
                break;

            //护目镜
            case 4:
                StatsLogger.logEventWithLabel(context, 109000,"护目镜");
                openGlassesConfig();
                break;

            //圆角屏幕
            case 5:
                StatsLogger.logEventWithLabel(context, 109000,"屏幕小圆角");
                openRoundCornerConfig();
                break;

            case 6:
                StatsLogger.logEventWithLabel(context, 109000,"文字显示");
                openTextConfig();

                break;

            default:
                Toast.makeText(getActivity(), "功能还未开发", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Ids with no case return a model with no image set.
     */
    private ImageTextViewModel buildItemModel(int itemId) {

        ImageTextViewModel model = new ImageTextViewModel();

        switch (itemId) {
            case 0:
                model.setImageRes(R.drawable.fp_gif);
                break;
            case 1:
                model.setImageRes(R.drawable.fp_drifting);
                break;
            case 2:
                model.setImageRes(R.drawable.fp_bouncing);
                break;
            case 3:
                model.setImageRes(R.drawable.fp_love);
                break;
            case 4:
                model.setImageRes(R.drawable.fp_color_glasses);
                break;
            case 5:
                model.setImageRes(R.drawable.fp_round_corner);
                break;
            case 6:
                model.setImageRes(R.drawable.fp_text);
                break;
        }

        return model;
    }

    /**
     * Each opener starts its config activity from the hosting activity with a bare Intent, passing
     * no extras.
     */
    private void openDriftConfig() {
        Intent intent = new Intent(getActivity(), FPDriftParticleConfigActivity.class);
        startActivity(intent);
    }

    private void openBounceConfig() {
        Intent intent = new Intent(getActivity(), FPBounceParticleConfigActivity.class);
        startActivity(intent);
    }

    private void openGlassesConfig() {
        Intent intent = new Intent(getActivity(), FPColorGlassesConfigActivity.class);
        startActivity(intent);
    }
    private void openGifConfig() {
        Intent intent = new Intent(getActivity(), FPGifConfigActivity.class);
        startActivity(intent);
    }

    private void openRoundCornerConfig() {
        Intent intent = new Intent(getActivity(), FPRoundCornerConfigActivity.class);
        startActivity(intent);
    }

    private void openLoveConfig() {
        Intent intent = new Intent(getActivity(), FPLoveConfigActivity.class);
        startActivity(intent);
    }
    private void openTextConfig() {
        Intent intent = new Intent(getActivity(), FPTextConfigActivity.class);
        startActivity(intent);
    }
}
