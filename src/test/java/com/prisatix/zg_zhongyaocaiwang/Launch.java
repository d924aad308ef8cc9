/*
 * Drives the real home screen against a chosen server from the test runner. It takes the server
 * address from the "server" system property, falling back to the current one, reports a Wi-Fi
 * network, sets up ZeroActivity and waits through Host.settle. It then prints the news titles, the
 * carousel's page and dot counts and the latest toast, and draws the decor view into
 * target/screen.png.
 */
package com.prisatix.zg_zhongyaocaiwang;

import java.io.FileOutputStream;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyx.eneity.NewsInfo;
import com.cyx.pub.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Does the host's part and no more: mvn test -Dtest=Launch -Dserver=http://127.0.0.1:8080/
 * launches ZeroActivity, prints what the home screen shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void start() throws Exception {
		Constant.serverUrl = System.getProperty("server", Constant.serverUrl);
		Host.wifi(true);
		ZeroActivity zero = Robolectric.buildActivity(ZeroActivity.class)
				.setup().get();
		Host.settle();
		ListView list = (ListView) zero.findViewById(R.id.listZero);
		// getItemAtPosition also counts the header and footer, so the instanceof check skips them.
		for (int i = 0; i < list.getCount(); i++) {
			Object row = list.getItemAtPosition(i);
			if (row instanceof NewsInfo) {
				System.out.println("news: " + ((NewsInfo) row).getTitle());
			}
		}
		System.out.println("carousel pages: "
				+ ((ViewPager) zero.findViewById(R.id.vp_guanggao))
						.getAdapter().getCount()
				+ ", dots: "
				+ ((LinearLayout) zero.findViewById(R.id.ll_vp_point))
						.getChildCount());
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		View root = zero.getWindow().getDecorView();
		// Native graphics mode makes draw render actual pixels into this bitmap.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
