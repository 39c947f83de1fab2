/*
 * A GridView that measures itself at its full content height instead of the height its parent
 * offers, but only while its expanded flag is set. The flag starts false and is read on every
 * measure pass, so setting it before layout decides which path runs.
 */
package com.Evtadex.jellycar.Summary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView {

        boolean expanded = false;
        public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }
        public ExpandableHeightGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
        public ExpandableHeightGridView(Context context) {
            super(context);
        }
        public boolean isExpanded()
        {
            return expanded;
        }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (isExpanded())
        {
            // Calculate entire height by providing a very large height hint.
            // View.MEASURED_SIZE_MASK represents the largest height possible.
            int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK,MeasureSpec.AT_MOST);
            // The AT_MOST spec with the largest possible size lets GridView report the height of
            // all its rows, not just the part that would fit.
            super.onMeasure(widthMeasureSpec, expandSpec);

            ViewGroup.LayoutParams params = getLayoutParams();
            // Writing the measured height back into the layout params keeps that full height on
            // later passes; it relies on a parent having already given the view layout params.
            params.height = getMeasuredHeight();
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }

}
