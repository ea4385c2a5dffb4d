/*
 * Horizontal tab strip that creates one equal-width TextView per title and draws a moving bar
 * under them. setTabTitles builds the tabs and setViewPager attaches a page listener, and both
 * then call select. select stores the page and scroll fraction, recolors the titles, and
 * invalidates the view so onDraw places the bar. A tab click moves the pager when one is set and
 * otherwise selects the tab directly, then notifies the listener. Titles and pages are matched
 * only by index.
 */
package com.quabetix.easyworker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab titles over a ViewPager: tab i shows page i, and a bar under the titles follows
 * the pages as they scroll.
 */
public class EasyIndicator extends LinearLayout {

    /**
     * Called when a tab title is clicked.
     */
    public interface OnTabClickListener {
        void onTabClick(String title, int position);
    }

    private static final int COLOR_NORMAL = Color.rgb(0x66, 0x66, 0x66);
    private static final int COLOR_SELECTED = Color.rgb(0xff, 0x88, 0x00);

    /**
     * The bar uses the same color as the selected title.
     */
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int barHeight;

    private String[] titles = new String[0];
    private ViewPager viewPager;
    private OnTabClickListener onTabClickListener;
    /**
     * The page and scroll fraction reported last, which onDraw reads to place the bar.
     */
    private int selected;
    private float scrollOffset;

    public EasyIndicator(Context context) {
        this(context, null);
    }

    public EasyIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; this turns it on so the bar gets drawn.
        setWillNotDraw(false);
        setBackgroundColor(Color.WHITE);
        barPaint.setColor(COLOR_SELECTED);
        // 2 dp in pixels; a density of 2 gives 4.
        barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
    }

    public void setTabTitles(String[] tabTitles) {
        titles = tabTitles;
        // The old tabs are removed, so each call replaces the whole row.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        // With a pager set, the selection comes back through its page listener
                        // rather than directly.
                        viewPager.setCurrentItem(position);
                    } else {
                        select(position, 0);
                    }
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClick(titles[position], position);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the previous selection while it is still in range. With 3 titles, a selected value
        // of 5 becomes 2; with no titles it becomes 0.
        select(Math.min(selected, Math.max(titles.length - 1, 0)), 0);
    }

    public void setViewPager(ViewPager pager, PagerAdapter adapter) {
        viewPager = pager;
        pager.setAdapter(adapter);
        // setOnPageChangeListener replaces any earlier listener on the pager.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset runs from 0 to 1 toward page position + 1, so the bar slides
                // between tabs.
                select(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                select(position, 0);
            }
        });
        // Syncs with the pager's current page right away.
        select(pager.getCurrentItem(), 0);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    private void select(int position, float offset) {
        selected = position;
        scrollOffset = offset;
        // The title highlight jumps to the next tab once that tab is more than half scrolled in.
        // Position 1 with offset 0.7 colors tab 2.
        int current = offset > 0.5f ? position + 1 : position;
        // Every child is a TextView created in setTabTitles.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == current ? COLOR_SELECTED : COLOR_NORMAL);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        // The bar is one tab wide. Page 1 at offset 0.5 on a 900 px strip with 3 tabs starts at
        // 1.5 × 300 = 450.
        float tabWidth = (float) getWidth() / getChildCount();
        float left = (selected + scrollOffset) * tabWidth;
        canvas.drawRect(left, getHeight() - barHeight, left + tabWidth, getHeight(), barPaint);
    }
}
