/*
 * Lets a ListView measure all its rows at full height instead of scrolling inside a bounded area.
 */
package com.Evtadex.jellycar.MainActivity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NonScrollListView extends ListView {
	public NonScrollListView(Context context) {
		super(context);
	}

	public NonScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NonScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by 2 gives the largest size that fits beside the two mode bits of a
		// MeasureSpec. AT_MOST with that size lets every row be measured.
		int specificHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, specificHeightMeasureSpec);
		// Copies the measured height into the layout params so the parent lays the list out at
		// full content height. This requires layout params to exist, which means the view has a
		// parent.
		getLayoutParams().height = getMeasuredHeight();
	}
}
