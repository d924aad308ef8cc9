// Stand-in for the SlideMenu library, which no registry serves: a content view over a menu behind it.
package com.aretha.slidemenu;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlideMenu extends FrameLayout {
	private View mContent;

	public SlideMenu(Context context) {
		super(context);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (mContent == null) {
			mContent = child;
		}
		// Each later view goes behind the earlier ones, so the content stays above the menu.
		super.addView(child, 0, params);
	}

	/**
	 * Slides the content four fifths of the width to the right to show the menu. The second flag
	 * is the library's own and has no use here.
	 */
	public void openRight(boolean animated, boolean unused) {
		slideTo(getWidth() * 4 / 5, animated);
	}

	private void slideTo(float x, boolean animated) {
		if (animated) {
			mContent.animate().translationX(x);
		} else {
			mContent.setTranslationX(x);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A tap on the shifted content slides it back.
		if (mContent.getTranslationX() > 0
				&& ev.getAction() == MotionEvent.ACTION_DOWN
				&& ev.getX() >= mContent.getTranslationX()) {
			slideTo(0, true);
			return true;
		}
		return false;
	}
}
