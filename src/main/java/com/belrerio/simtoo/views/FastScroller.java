/*
 * Moves a handle and bubble along its own height in step with a RecyclerView. Drags on the handle
 * move both views and scroll the list to the matching row, showing that row's bubble text; other
 * list scrolls move the handle by the scroll offset. height, set on layout, is the scale for both.
 */
package com.belrerio.simtoo.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrerio.simtoo.R;

/**
 * A handle beside a RecyclerView: dragging it scrolls the list, and a bubble shows the text that
 * the list's adapter (a BubbleTextGetter) gives for the row under it. Scrolling the list moves
 * the handle.
 */
public class FastScroller extends LinearLayout {
    private final TextView bubble;
    private final View handle;
    private RecyclerView recyclerView;
    private int height;

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClipChildren(false);
        LayoutInflater.from(context).inflate(R.layout.fastscroller, this, true);
        bubble = findViewById(R.id.fastscroller_bubble);
        handle = findViewById(R.id.fastscroller_handle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touches left of the handle go to the list.
                if (event.getX() < handle.getX()) {
                    // Returning false leaves the touch unhandled by this view.
                    return false;
                }
                handle.setSelected(true);
                bubble.setVisibility(VISIBLE);
            // No break above: a touch down on the handle also moves it and the list at once.
            case MotionEvent.ACTION_MOVE:
                setPosition(event.getY());
                setRecyclerViewPosition(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handle.setSelected(false);
                bubble.setVisibility(INVISIBLE);
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // While dragging, the handle follows the finger instead.
                if (handle.isSelected()) {
                    return;
                }
                int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                // offset over range is the scroll fraction, scaled to height for setPosition:
                // range 1000, offset 250 and height 800 give y 200, a quarter of the way.
                setPosition(range > 0 ? height * rv.computeVerticalScrollOffset() / (float) range : 0);
            }
        });
    }

    private void setRecyclerViewPosition(float y) {
        if (recyclerView != null) {
            int itemCount = recyclerView.getAdapter().getItemCount();
            // Maps the touch's share of the height to a row, kept in 0..itemCount-1: height 800, y
            // 400 and 50 rows give row 25.
            int position = Math.min(Math.max(0, (int) (y / height * itemCount)), itemCount - 1);
            recyclerView.scrollToPosition(position);
            // The adapter must implement BubbleTextGetter, or this cast throws.
            bubble.setText(((BubbleTextGetter) recyclerView.getAdapter()).getTextToShowInBubble(position));
        }
    }

    private void setPosition(float y) {
        // The fraction is kept in 0..1 and each view moves over the height less its own, so a
        // fraction of 1 puts its bottom at the bottom edge.
        float proportion = Math.min(Math.max(0, y / height), 1);
        handle.setY((height - handle.getHeight()) * proportion);
        bubble.setY((height - bubble.getHeight()) * proportion);
    }
}
