/*
 * Builds one TextView per adapter page inside an inner LinearLayout strip and keeps the row in
 * step with a ViewPager. setViewPager builds the tabs and attaches a single page listener. Each
 * scroll callback moves the strip's underline between tab centers and scrolls this view to keep
 * the tab centered, and each selection recolors the titles. Text size and even distribution are
 * read only while tabs are built, so they must be set before setViewPager; the strip width is read
 * on every draw.
 */
package com.alsania.app.weight.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tab titles over a ViewPager, taken from the adapter's page titles. Tapping a tab opens
 * its page; a strip under the selected title follows the pager as it scrolls.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int COLOR_SELECTED = Color.parseColor("#f24430");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private final TabStrip tabStrip;
    private ViewPager viewPager;
    /**
     * One listener instance, so setViewPager can remove it from the previous pager before
     * attaching it to the next.
     */
    private final PageListener pageListener = new PageListener();
    private float titleTextSize = 14;
    private boolean distributeEvenly;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to this view's width when the tabs are narrower, which the
        // even-distribution weights need in order to fill the row.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Title size in sp.
     */
    public void setTabTitleTextSize(int sp) {
        titleTextSize = sp;
    }

    /**
     * Width in pixels of the strip under the selected title.
     */
    public void setTabStripWidth(int width) {
        // Zero or less falls back to the selected tab's own width when drawing.
        tabStrip.stripWidth = width;
        tabStrip.invalidate();
    }

    /**
     * Gives every tab the same share of the width.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setViewPager(ViewPager viewPager) {
        // Tabs are rebuilt from scratch on each call; passing null leaves an empty row with no
        // listener attached.
        tabStrip.removeAllViews();
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(pageListener);
        PagerAdapter adapter = viewPager.getAdapter();
        // Horizontal padding of 10 dp per side, e.g. 30 px at density 3.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        // A pager without an adapter gets no tabs but keeps the listener, so later callbacks find
        // no child and draw or scroll nothing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            tab.setText(adapter.getPageTitle(i));
            tab.setPadding(padding, 0, padding, 0);
            LinearLayout.LayoutParams lp = distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            int position = i;
            tab.setOnClickListener(v -> this.viewPager.setCurrentItem(position));
            tabStrip.addView(tab, lp);
        }
        // Places the underline and title colors on the pager's current page at once, before any
        // scroll callback arrives.
        tabStrip.onPageScrolled(viewPager.getCurrentItem(), 0f);
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TextView) tabStrip.getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    private void scrollToTab(int position, float offset) {
        View tab = tabStrip.getChildAt(position);
        if (tab == null) {
            return;
        }
        // Centers the tab in this view, shifted by the scroll fraction of its width: in a 400 px
        // view, a 100 px tab at left 500 with offset 0 gives 500 − 150 = 350.
        int x = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        // Negative targets near the first tabs are clamped to the left edge.
        scrollTo(Math.max(0, x), 0);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page at the left and positionOffset the fraction, from 0 up to but
            // not including 1, moved toward the next page.
            tabStrip.onPageScrolled(position, positionOffset);
            scrollToTab(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
            // Snaps the underline and scroll to the selected tab; scroll callbacks that follow
            // keep moving them until the pager settles.
            tabStrip.onPageScrolled(position, 0f);
            scrollToTab(position, 0f);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * The row of tabs; draws the strip under the selected one.
     */
    private static class TabStrip extends LinearLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int stripHeight;
        private int stripWidth;
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw unless this is cleared, and the underline is drawn there.
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            paint.setColor(COLOR_SELECTED);
            stripHeight = (int) (2 * getResources().getDisplayMetrics().density);
        }

        void onPageScrolled(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(position);
            if (tab == null) {
                return;
            }
            float center = (tab.getLeft() + tab.getRight()) / 2f;
            View next = getChildAt(position + 1);
            if (next != null && offset > 0f) {
                float nextCenter = (next.getLeft() + next.getRight()) / 2f;
                // Moves the center toward the next tab by the scroll fraction: centers 50 and 150
                // with offset 0.4 give 90.
                center += (nextCenter - center) * offset;
            }
            float width = stripWidth > 0 ? stripWidth : tab.getWidth();
            canvas.drawRect(center - width / 2, getHeight() - stripHeight, center + width / 2, getHeight(), paint);
        }
    }
}
