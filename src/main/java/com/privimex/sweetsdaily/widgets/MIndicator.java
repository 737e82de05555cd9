/*
 * Lays tab titles in a horizontal row inside a frame and overlays the line indicator on them, with
 * both filling the frame. setIndicator builds the titles from a provider, gives their views to the
 * indicator and registers a page listener on the pager. Scrolling moves the indicator, and
 * selecting a page marks that title selected and every other title deselected. Old views and
 * titles are cleared first, so the method can be called again.
 */
package com.privimex.sweetsdaily.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.code.qjl.qlibrary.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.code.qjl.qlibrary.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部导航: a row of tab titles over a ViewPager, with the line indicator under the selected one.
 * The titles follow the pager's selected page, and the line follows its scrolling.
 */
public class MIndicator extends FrameLayout {

    /**
     * Holds the title objects from the last setIndicator call, in tab order; select walks them by
     * index.
     */
    private final List<IPagerTitleView> titles = new ArrayList<>();

    public MIndicator(Context context) {
        super(context);
    }

    public MIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds count titles from the provider, side by side from the left, and ties them and the
     * indicator to the pager.
     */
    public void setIndicator(Context context, ViewPager viewPager, int count, TitleProvider provider, final LinePagerIndicator indicator) {
        removeAllViews();
        titles.clear();
        LinearLayout titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        List<View> titleViews = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = provider.getTitleView(i);
            titles.add(title);
            // The provider must return objects that are also Views, or these casts throw
            // ClassCastException.
            titleViews.add((View) title);
            titleContainer.addView((View) title, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator.setTitleViews(titleViews);
        // The indicator is added after the title row, so it is drawn over it.
        addView(indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Applies the pager's current page at once, because the listener only reports later
        // changes; an offset of 0 places the line fully under that title.
        select(viewPager.getCurrentItem());
        indicator.onPageScrolled(viewPager.getCurrentItem(), 0f);
    }

    private void select(int index) {
        for (int i = 0; i < titles.size(); i++) {
            // Each title is told its own index and the total count.
            if (i == index) {
                titles.get(i).onSelected(i, titles.size());
            } else {
                titles.get(i).onDeselected(i, titles.size());
            }
        }
    }

    public interface TitleProvider {
        IPagerTitleView getTitleView(int index);
    }
}
