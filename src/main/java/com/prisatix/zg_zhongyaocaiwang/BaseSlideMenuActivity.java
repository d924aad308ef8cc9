package com.prisatix.zg_zhongyaocaiwang;

import android.app.Activity;
import android.os.Bundle;

import com.aretha.slidemenu.SlideMenu;

public class BaseSlideMenuActivity extends Activity {
	private SlideMenu mSlideMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlideMenu = new SlideMenu(this);
		// Setting the content view is what calls onContentChanged.
		setContentView(mSlideMenu);
	}

	/**
	 * Inflates a layout into the SlideMenu: the first call gives the content, the next the menu.
	 */
	public void setSlideRole(int layoutId) {
		getLayoutInflater().inflate(layoutId, mSlideMenu, true);
	}

	public SlideMenu getSlideMenu() {
		return mSlideMenu;
	}
}
