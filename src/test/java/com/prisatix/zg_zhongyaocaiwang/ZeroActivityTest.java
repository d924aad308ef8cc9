/*
 * Runs the home screen against a Host server, with Wi-Fi reported. The server answers news pages,
 * boards, contact details and a two-ad carousel, and serves the launcher icon as both ad images.
 * Each test launches through launch and then checks one part: list paging, pull to refresh,
 * failure toasts, navigation, the carousel, the file cache, the slide menu, search or the back
 * key. answers maps a path, or a path with its query, to a body, so a test overrides a single
 * request by putting its full URI.
 */
package com.prisatix.zg_zhongyaocaiwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyx.eneity.NewsInfo;
import com.cyx.pub.Constant;
import com.teffy.viewpager.tools.FileCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The home screen's jobs, against a local server that answers what each test gives. */
@RunWith(RobolectricTestRunner.class)
public class ZeroActivityTest {
	/**
	 * Requests carry pn, pagesize and board in the query, so the answer under this bare path
	 * serves every page that has no exact entry.
	 */
	private static final String LIST = "info/getNewsList.aspx";
	private Host host;
	private String adUrl;

	@Before
	public void setUp() throws Exception {
		host = new Host();
		// Built from serverUrl after Host has set it, so the ad URLs point at this server's random
		// port.
		adUrl = Constant.serverUrl + "ad.png";
		// Five items match the pagesize of 5 that the start test expects, so any page without its
		// own answer looks full.
		host.answer(LIST, page("N1", "N2", "N3", "N4", "N5"));
		host.answer("info/getNewsBoard.aspx",
				"{\"result\":0,\"elements\":[{\"boardId\":\"1\",\"boardName\":\"行情\"}]}");
		host.answer("About/getAbout.aspx", "{\"result\":0,\"contactName\":\"\","
				+ "\"contactMobile\":\"13800000000\",\"contactTel\":\"\",\"contactFax\":\"\","
				+ "\"contactEmail\":\"\",\"contactAddress\":\"\",\"appDes\":\"\"}");
		String ad = "{\"gg_id\":\"1\",\"gg_img\":\"" + adUrl
				+ "\",\"gg_s_img\":\"\",\"gg_tip\":\"\",\"gg_url\":\"\"}";
		// The two ads differ only in image name, which gives the carousel two pages and two dots.
		host.answer("guanggao/getguanggaolist.aspx", "{\"result\":0,\"elements\":["
				+ ad + "," + ad.replace("ad.png", "ad2.png") + "]}");
		byte[] png = Files.readAllBytes(Paths
				.get("src/main/res/drawable/ic_launcher.png"));
		host.answers.put("/ad.png", png);
		host.answers.put("/ad2.png", png);
		// imageInfoList is static and survives across tests, so it is emptied to make each launch
		// load the ads again.
		Constant.imageInfoList.clear();
		Host.wifi(true);
	}

	@After
	public void tearDown() {
		host.stop();
	}

	/**
	 * Builds a result-0 list answer whose count equals the number of titles, each title also
	 * serving as newsId; page("N1","N2") gives count 2 and two elements.
	 */
	private static String page(String... titles) {
		StringBuilder rows = new StringBuilder();
		for (String title : titles) {
			rows.append(rows.length() == 0 ? "" : ",").append("{\"newsId\":\"")
					.append(title).append("\",\"imageSrc\":\"\",\"pubdate\":\"2013\",")
					.append("\"click\":\"1\",\"title\":\"").append(title)
					.append("\",\"content\":\"C\"}");
		}
		return "{\"result\":0,\"count\":" + titles.length + ",\"elements\":["
				+ rows + "]}";
	}

	private ZeroActivity launch() throws Exception {
		ZeroActivity zero = Robolectric.buildActivity(ZeroActivity.class)
				.setup().get();
		// settle waits for the pool's requests and the main looper, so the screen already shows
		// the answers when launch returns.
		Host.settle();
		return zero;
	}

	private static List<String> titles(ZeroActivity zero) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < zero.oneAdapter.getCount(); i++) {
			titles.add(((NewsInfo) zero.oneAdapter.getItem(i)).getTitle());
		}
		return titles;
	}

	private static void scrollToEnd(ZeroActivity zero) throws Exception {
		// Twenty full-height scrolls reach the end of any list these tests build.
		// onScrollStateChanged is then called directly with SCROLL_STATE_IDLE so the activity
		// checks the end, and settle waits for the page it asks for.
		for (int i = 0; i < 20; i++) {
			zero.listZero.scrollListBy(zero.listZero.getHeight());
		}
		zero.onScrollStateChanged(zero.listZero,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Host.settle();
	}

	private static List<String> list(String... items) {
		List<String> list = new ArrayList<String>();
		Collections.addAll(list, items);
		return list;
	}

	/** Whether the list's header still says it is refreshing. */
	private static boolean refreshing(ZeroActivity zero) {
		// Position 0 of the ListView's adapter is the header's holder LinearLayout, and its first
		// child is the text that PullToRefreshListView shows only while refreshing.
		return ((ViewGroup) zero.listZero.getAdapter().getView(0, null,
				zero.listZero)).getChildAt(0).getVisibility() == View.VISIBLE;
	}

	private static String nextScreen(ZeroActivity zero) {
		return shadowOf(zero).getNextStartedActivity().getComponent()
				.getClassName();
	}

	@Test
	public void startShowsFirstPageInOrder() throws Exception {
		ZeroActivity zero = launch();
		assertEquals(list("N1", "N2", "N3", "N4", "N5"), titles(zero));
		assertTrue(host.requests.contains("/" + LIST + "?pn=1&pagesize=5&board="));
	}

	@Test
	public void scrollToEndAppendsPagesUntilAShortOne() throws Exception {
		// Page 2 gets two items, fewer than pagesize 5, which marks it as the last page; the query
		// string must match exactly what the activity sends.
		host.answers.put("/" + LIST + "?pn=2&pagesize=5&board=",
				page("N6", "N7").getBytes("UTF-8"));
		ZeroActivity zero = launch();
		ListView listZero = zero.listZero;
		assertEquals(1, listZero.getFooterViewsCount());
		// A tap on the footer reaches no row.
		assertFalse(listZero.getAdapter().isEnabled(listZero.getCount() - 1));
		// The first scroll loads page 2. The second scroll, with the short page already in, asks
		// for nothing more, drops the footer and toasts 已加载完!, so pn=3 is never requested.
		scrollToEnd(zero);
		scrollToEnd(zero);
		assertEquals(list("N1", "N2", "N3", "N4", "N5", "N6", "N7"), titles(zero));
		assertEquals(0, listZero.getFooterViewsCount());
		assertEquals("已加载完!", ShadowToast.getTextOfLatestToast());
		assertFalse(host.requests.toString().contains("pn=3"));
	}

	@Test
	public void pullDownReloadsFirstPageInPlaceOfTheRows() throws Exception {
		ZeroActivity zero = launch();
		scrollToEnd(zero);
		// Page 2 has no exact answer here, so the bare path serves five more items, giving ten
		// rows.
		assertEquals(10, titles(zero).size());
		for (int i = 0; i < 20; i++) {
			// Scrolling back to the top makes the first visible position 0, which
			// PullToRefreshListView requires when the finger goes down.
			zero.listZero.scrollListBy(-zero.listZero.getHeight());
		}
		host.answer(LIST, page("R1", "R2", "R3", "R4", "R5"));
		long now = SystemClock.uptimeMillis();
		// A drag from y 5 to y 200 covers 195 pixels, which must exceed the header's measured
		// height (its text plus 20 pixels of padding above and below) for the release to call
		// onRefresh.
		zero.listZero.dispatchTouchEvent(MotionEvent.obtain(now, now,
				MotionEvent.ACTION_DOWN, 50, 5, 0));
		zero.listZero.dispatchTouchEvent(MotionEvent.obtain(now, now + 300,
				MotionEvent.ACTION_UP, 50, 200, 0));
		Host.settle();
		assertEquals(list("R1", "R2", "R3", "R4", "R5"), titles(zero));
	}

	@Test
	public void failuresShowTheirToast() throws Exception {
		// Result 0 with no elements array fails parsing, so the test expects 内容获取失败 and a hidden
		// refresh header.
		host.answer(LIST, "{\"result\":0}");
		assertFalse(refreshing(launch()));
		assertEquals("内容获取失败", ShadowToast.getTextOfLatestToast());
		host.answer(LIST, "{\"result\":0,\"count\":0,\"elements\":[]}");
		launch();
		assertEquals("无相关内容", ShadowToast.getTextOfLatestToast());
		host.answer(LIST, "{\"result\":1,\"count\":0}");
		launch();
		assertEquals("内容获取失败", ShadowToast.getTextOfLatestToast());
		host.answer(LIST, "{\"result\":2,\"count\":0,\"elements\":[]}");
		launch();
		assertEquals("无相关内容", ShadowToast.getTextOfLatestToast());
		Host.wifi(false);
		// With no network the toast comes during setup, so no settle is needed.
		Robolectric.buildActivity(ZeroActivity.class).setup();
		assertEquals("请打开网络", ShadowToast.getTextOfLatestToast());
		Host.wifi(true);
		// A stopped server makes the connection fail, which must end in 网络异常 with the refresh
		// header hidden.
		host.stop();
		assertFalse(refreshing(launch()));
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rowTapOpensItsNews() throws Exception {
		host.answer("info/getNewsInfo.aspx", "{\"result\":0,\"title\":\"详情\","
				+ "\"pubdate\":\"2013\",\"click\":\"9\",\"content\":\"正文\"}");
		ZeroActivity zero = launch();
		// The header is no row: row 2 holds the second news.
		assertFalse(zero.listZero.getAdapter().isEnabled(0));
		// With the header at position 0, position 2 is the second news item, N2, whose newsId is
		// its title.
		zero.listZero.performItemClick(null, 2, 2);
		Intent intent = shadowOf(zero).getNextStartedActivity();
		assertEquals("N2", intent.getStringExtra("newsId"));
		ListNewsInfoActivity info = Robolectric.buildActivity(
				ListNewsInfoActivity.class, intent).setup().get();
		Host.settle();
		// The detail request carries the id in its query, and the answer under the bare detail
		// path serves it.
		assertTrue(host.requests.contains("/info/getNewsInfo.aspx?newsId=N2"));
		assertEquals("详情", ((TextView) info.findViewById(R.id.title))
				.getText().toString());
	}

	@Test
	public void boardsEntryListsTheServersBoards() throws Exception {
		ZeroActivity zero = launch();
		zero.findViewById(R.id.linear01).performClick();
		OneActivity one = Robolectric.buildActivity(OneActivity.class,
				shadowOf(zero).getNextStartedActivity()).setup().get();
		// OneActivity sets its ListView as the content view, so it is the first child of
		// android.R.id.content.
		ListView boards = (ListView) ((ViewGroup) one
				.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("行情", boards.getItemAtPosition(0));
	}

	@Test
	public void contactDialsTheMobileOrSaysThereIsNone() throws Exception {
		ZeroActivity zero = launch();
		zero.findViewById(R.id.linear05).performClick();
		Intent dial = shadowOf(zero).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000000", dial.getDataString());
		// A result of 1 leaves no mobile number, so a fresh launch must toast instead of dialing.
		host.answer("About/getAbout.aspx", "{\"result\":1}");
		launch().findViewById(R.id.linear05).performClick();
		assertEquals("目前暂无联系电话", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void carouselShowsAPageAndADotPerAdAndAdvancesByItself()
			throws Exception {
		ActivityController<ZeroActivity> controller = Robolectric
				.buildActivity(ZeroActivity.class).setup();
		Host.settle();
		ZeroActivity zero = controller.get();
		ViewPager pager = (ViewPager) zero.findViewById(R.id.vp_guanggao);
		ViewGroup dots = (ViewGroup) zero.findViewById(R.id.ll_vp_point);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, dots.getChildCount());
		// Waits up to 80 rounds of 50 ms, four seconds in all, for the carousel to leave page 0 by
		// itself.
		for (int i = 0; i < 80 && pager.getCurrentItem() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, pager.getCurrentItem());
		assertEquals(R.drawable.dxt_point_selected, shadowOf(
				dots.getChildAt(1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.dxt_point_nomral, shadowOf(
				dots.getChildAt(0).getBackground()).getCreatedFromResId());
		// Once the screen is gone, the carousel stops.
		controller.destroy();
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void adImagesAreDownloadedOnceThenReadFromTheFileCache()
			throws Exception {
		launch();
		// The first launch downloads /ad.png once and stores it in the file cache, keyed by its
		// URL.
		assertNotNull(FileCache.getInstance().getBmp(adUrl));
		assertEquals(1, Collections.frequency(host.requests, "/ad.png"));
		// Emptying the static ad list makes the second launch load the ads again, this time from
		// the file rather than the server.
		Constant.imageInfoList.clear();
		launch();
		assertEquals(1, Collections.frequency(host.requests, "/ad.png"));
	}

	@Test
	public void menuButtonSlidesTheMenuOpen() throws Exception {
		ZeroActivity zero = launch();
		zero.findViewById(R.id.menuBtn).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The content is the SlideMenu's top child; the menu lies behind it.
		assertTrue(zero.getSlideMenu().getChildAt(1).getTranslationX() > 0);
	}

	@Test
	public void controlsOpenTheirScreens() throws Exception {
		ZeroActivity zero = launch();
		int[] ids = { R.id.oneImg, R.id.linear03, R.id.twoImg, R.id.linear02,
				R.id.threeImg, R.id.linear04, R.id.fourImg, R.id.linear06,
				R.id.linear00, R.id.searchBtn };
		Class<?>[] screens = { TwoActivity.class, TwoActivity.class,
				ThreeActivity.class, ThreeActivity.class, FourActivity.class,
				FourActivity.class, FiveActivity.class, FiveActivity.class,
				XiuGai3Activity.class, SearchActivity.class };
		for (int i = 0; i < ids.length; i++) {
			zero.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), nextScreen(zero));
		}
	}

	@Test
	public void searchSendsOnlyAKeywordAndShowsWhatIsFound() throws Exception {
		// The keyword is URL-encoded as UTF-8 and board is empty, matching SearchActivity's query
		// exactly; otherwise the bare path's five-item page would answer and the count check would
		// fail.
		host.answers.put("/" + LIST + "?pn=1&pagesize=20&board=&key=%E5%BD%93%E5%BD%92",
				page("当归行情").getBytes("UTF-8"));
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class)
				.setup().get();
		// An empty keyword must only toast, so requests stays empty.
		search.findViewById(R.id.searchBtn).performClick();
		Host.settle();
		assertTrue(host.requests.isEmpty());
		((EditText) search.findViewById(R.id.keyword)).setText("当归");
		search.findViewById(R.id.searchBtn).performClick();
		Host.settle();
		ListView found = (ListView) search.findViewById(R.id.listSearch);
		assertEquals(1, found.getCount());
		assertEquals("当归行情",
				((NewsInfo) found.getItemAtPosition(0)).getTitle());
	}

	@Test
	public void firstBackPressAsksForASecond() throws Exception {
		ZeroActivity zero = launch();
		// Never a second press: it calls System.exit.
		zero.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(zero.isFinishing());
	}
}
