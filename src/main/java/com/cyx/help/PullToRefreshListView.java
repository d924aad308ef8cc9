package com.cyx.help;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with one header, not selectable, that shows "正在刷新..." while a refresh runs: a pull
 * down at the top past the header's height, let go, calls OnRefreshListener.onRefresh.
 */
public class PullToRefreshListView extends ListView {
	private TextView mHeader;
	private OnRefreshListener mListener;
	private float mStartY = -1;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeader = new TextView(context);
		mHeader.setText("正在刷新...");
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setPadding(0, 20, 0, 20);
		mHeader.setVisibility(View.GONE);
		// The text sits in a holder, which is no taller than the text while it is hidden.
		LinearLayout holder = new LinearLayout(context);
		holder.addView(mHeader, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		addHeaderView(holder, null, false);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/** Shows the refreshing state without calling the listener. */
	public void refreshing() {
		mHeader.setVisibility(View.VISIBLE);
	}

	public void onRefreshComplete() {
		mHeader.setVisibility(View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mStartY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
		} else if (ev.getAction() == MotionEvent.ACTION_UP && mStartY >= 0) {
			mHeader.measure(0, 0);
			if (ev.getY() - mStartY > mHeader.getMeasuredHeight()) {
				refreshing();
				if (mListener != null) {
					mListener.onRefresh();
				}
			}
			mStartY = -1;
		}
		return super.onTouchEvent(ev);
	}

	public interface OnRefreshListener {
		void onRefresh();
	}
}
