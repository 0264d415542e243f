/*
 * A ViewPager that takes no touch input: it never intercepts or consumes touch events, so touches
 * go to its child views and pages change only when code selects them.
 */
package net.britefen.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import org.jetbrains.annotations.NotNull;

public final class UnScrollableViewPager extends ViewPager {
	@Override
	public final boolean onInterceptTouchEvent(@NotNull MotionEvent event) {
		return false;
	}

	@Override
	public final boolean onTouchEvent(@NotNull MotionEvent event) {
		return false;
	}

	public UnScrollableViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
