/*
 * Draws the current item on the middle row with a few rows above and below it, and turns touch
 * input into a pixel offset. scrollBy adds to scrollOffset; each time the offset passes half a
 * row, it moves currentItem one row and takes a full row back, so the offset stays within half a
 * row of rest. Drags feed scrollBy directly, and a fling feeds it deltas from the Scroller in
 * computeScroll. Once motion ends the offset snaps to zero on the nearest row. Every change of
 * current item goes through changeCurrentItem, which notifies the listeners.
 */
package com.alsania.app.weight.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. The item in the middle row is the current item; dragging or
 * flinging turns the wheel, tapping an item above or below the middle brings it there. Every change
 * of the current item is reported to the changing listeners.
 */
public class WheelView extends View {

    private static final int COLOR_CURRENT = Color.parseColor("#333333");
    private static final int COLOR_OTHER = Color.parseColor("#999999");
    private static final int COLOR_LINE = Color.parseColor("#dddddd");

    private ArrayWheelAdapter<?> adapter;
    /**
     * Rows shown; onMeasure makes the view this many rows tall.
     */
    private int visibleItems = 5;
    private int currentItem;
    /** Pixels the items are moved down from their rest position while scrolling. */
    private float scrollOffset;
    /**
     * Row height of 40 dp, e.g. 120 px at density 3.
     */
    private final int itemHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final Scroller scroller;
    /**
     * Non-null only during a touch sequence; computeScroll reads null as no finger down.
     */
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private float lastY;
    private float downY;
    /**
     * Scroller y already applied, so computeScroll passes only the change since the last frame.
     */
    private int lastScrollerY;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(COLOR_LINE);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        scrollOffset = 0;
        int count = getItemsCount();
        // Keeps currentItem inside the new items without notifying listeners; an empty adapter
        // leaves 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // Changes the measured height, so layout is requested.
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes index the current item; an index outside the items is ignored.
     */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return;
        }
        scroller.forceFinished(true);
        // Drops any fling and partial offset so the chosen item lands exactly on the middle row.
        scrollOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        // Repeats are dropped, so listeners hear only real changes, with the old and new index.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // visibleItems rows plus padding, e.g. 5 × 40 dp = 200 dp, subject to the parent's spec.
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so this shift puts the text's vertical middle on y.
        float baseShift = -(fm.ascent + fm.descent) / 2;
        // One extra row past each edge, e.g. rows −3 to 3 for 5 visible items, so rows sliding in
        // while scrolling are drawn.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= getItemsCount()) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            float distance = Math.abs(y - centerY) / itemHeight;
            textPaint.setColor(distance < 0.5f ? COLOR_CURRENT : COLOR_OTHER);
            // Fades 25% per row of distance, never below 20%: two rows away gives 0.5, an alpha of
            // about 127.
            textPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance * 0.25f)));
            canvas.drawText(adapter.getItemText(index).toString(), centerX, y + baseShift, textPaint);
        }
        // Two lines frame the middle row.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    /**
     * Moves the items by dy pixels, moving the current item along as rows pass the middle. The
     * wheel stops at the first and the last item; returns whether it hit one of them.
     */
    private boolean scrollBy(float dy) {
        scrollOffset += dy;
        int index = currentItem;
        // Dragging down moves to earlier items: with 40 px rows, item 3 and dy 50 give offset 50,
        // then item 2 with offset 10.
        while (scrollOffset > itemHeight / 2f && index > 0) {
            index--;
            scrollOffset -= itemHeight;
        }
        while (scrollOffset < -itemHeight / 2f && index < getItemsCount() - 1) {
            index++;
            scrollOffset += itemHeight;
        }
        boolean atEnd = false;
        // At the first or last item the offset is clamped to zero so the wheel cannot pull past
        // the ends, and the true return lets a fling stop there.
        if (index == 0 && scrollOffset > 0) {
            scrollOffset = 0;
            atEnd = true;
        }
        if (index == getItemsCount() - 1 && scrollOffset < 0) {
            scrollOffset = 0;
            atEnd = true;
        }
        changeCurrentItem(index);
        invalidate();
        return atEnd;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                downY = lastY;
                dragged = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture once the finger is
                    // down here.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves within touchSlop count as a tap, not a drag.
                if (!dragged && Math.abs(event.getY() - downY) > touchSlop) {
                    dragged = true;
                }
                if (dragged) {
                    scrollBy(event.getY() - lastY);
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocity = (int) velocityTracker.getYVelocity();
                    lastScrollerY = 0;
                    // Flings from 0 with wide bounds, using the velocity in px per second from
                    // computeCurrentVelocity(1000); computeScroll turns the flung positions into
                    // scrollBy deltas.
                    scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    postInvalidateOnAnimation();
                } else {
                    // A tap on a row above or below the middle brings that item to the middle
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    int index = Math.max(0, Math.min(getItemsCount() - 1, currentItem + rows));
                    setCurrentItem(index);
                    performClick();
                }
                // Released and nulled so computeScroll may settle the offset.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the partial offset and leaves the current item in
                // place.
                scrollOffset = 0;
                invalidate();
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Stops the fling early once it reaches the first or last item.
            boolean atEnd = scrollBy(y - lastScrollerY);
            lastScrollerY = y;
            if (atEnd) {
                scroller.forceFinished(true);
            }
            // Requests the next frame, which calls computeScroll again until the fling finishes.
            postInvalidateOnAnimation();
        } else if (scrollOffset != 0 && velocityTracker == null) {
            // Settle on the row nearest the middle
            scrollOffset = 0;
            invalidate();
        }
    }
}
