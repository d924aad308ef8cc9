/*
 * Home screen that loads paged news, news boards, contact details and banner images from the
 * server on background tasks run through MyThreadFactory, then shows them in a pull-to-refresh
 * list and an auto-rotating ViewPager. Each background task parses a JSON reply and reports
 * through newsListHandler or infoHandler with codes 1001 to 1004; those handlers run on the main
 * thread and update views, footers and toasts. Paging state is shared in pagenow, isloading and
 * loadedNewsInfoList. A refresh resets paging to page 1, and scrolling to the bottom while
 * isloading is false requests the next page. getDatas builds the banner from the shared
 * Constant.imageInfoList and restarts a scheduler that advances the pager through mHandler.
 */
package com.prisatix.zg_zhongyaocaiwang;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.aretha.slidemenu.SlideMenu;
import com.cyx.adapter.OneAdapter;
import com.cyx.eneity.AboutUsInfo;
import com.cyx.eneity.AllNews;
import com.cyx.eneity.ImageInfo;
import com.cyx.eneity.NewsInfo;
import com.cyx.help.PullToRefreshListView;
import com.cyx.http.HttpUrlGetData;
import com.cyx.http.MyThreadFactory;
import com.cyx.pub.Constant;
import com.cyx.pub.NewWork;
import com.teffy.viewpager.bean.ImageAndUrl;
import com.teffy.viewpager.tools.AsyncImageLoader;
import com.teffy.viewpager.tools.FileCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click, item-click and scroll listener: onClick switches on the view id,
 * onItemClick opens a news item, and onScrollStateChanged drives paging.
 */
public class ZeroActivity extends BaseSlideMenuActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener {
	private ImageView oneImg;
	private ImageView twoImg;
	private ImageView threeImg;
	private ImageView fourImg;
	private SlideMenu mSlideMenu;
	private Button menuBtn;
	private Button searchBtn;
	/**
	 * Filled by gainNews on a worker thread and passed as a Serializable extra to OneActivity when
	 * linear01 is clicked.
	 */
	public ArrayList<AllNews> allnewsList = new ArrayList<AllNews>();
	/**
	 * Filled by aboutUsInfo(); linear05 reads its mobile number to open the dialer.
	 */
	AboutUsInfo aboutUsInfo = new AboutUsInfo();
	/**
	 * Backing list of oneAdapter; it is cleared and refilled only on the main thread.
	 */
	ArrayList<NewsInfo> NewsInfoList = new ArrayList<NewsInfo>();
	/**
	 * Accumulates every page parsed since the last page-1 request; the worker thread appends to it
	 * and newsListHandler copies it into NewsInfoList.
	 */
	ArrayList<NewsInfo> loadedNewsInfoList = new ArrayList<NewsInfo>();
	/**
	 * One-based page number sent as the pn query value; reset to 1 by pull-to-refresh and
	 * incremented by scrolling.
	 */
	int pagenow = 1;// 当前页
	private int pagesize = 5;// 每页显示数量
	private int totalpage = 31;// 总页数
	int board;
	ProgressDialog progressDialog;
	/**
	 * Loading footer inflated once, then added or removed according to whether more pages may
	 * exist.
	 */
	View moreView;
	OneAdapter oneAdapter;
	/**
	 * Server-reported count from the last news reply; newsListHandler compares it with pagesize to
	 * decide whether paging continues.
	 */
	private int count;

	private LinearLayout linear00;
	private LinearLayout linear01;
	private LinearLayout linear02;
	private LinearLayout linear03;
	private LinearLayout linear04;
	private LinearLayout linear05;
	private LinearLayout linear06;
	LayoutInflater inflater;
	Bitmap defaultbmp;
	AsyncImageLoader asyncImageLoader;

	PullToRefreshListView listZero;

	/**
	 * All view lookup and wiring happens here, so it runs when the content view is set rather than
	 * in onCreate.
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		setSlideRole(R.layout.zero);
		setSlideRole(R.layout.leftmenu);
		mSlideMenu = getSlideMenu();
		oneImg = (ImageView) findViewById(R.id.oneImg);
		twoImg = (ImageView) findViewById(R.id.twoImg);
		threeImg = (ImageView) findViewById(R.id.threeImg);
		fourImg = (ImageView) findViewById(R.id.fourImg);

		oneImg.setOnClickListener(this);
		twoImg.setOnClickListener(this);
		threeImg.setOnClickListener(this);
		fourImg.setOnClickListener(this);

		menuBtn = (Button) findViewById(R.id.menuBtn);
		menuBtn.setOnClickListener(this);
		searchBtn = (Button) findViewById(R.id.searchBtn);
		searchBtn.setOnClickListener(this);
		linear00 = (LinearLayout) findViewById(R.id.linear00);
		linear01 = (LinearLayout) findViewById(R.id.linear01);
		linear02 = (LinearLayout) findViewById(R.id.linear02);
		linear03 = (LinearLayout) findViewById(R.id.linear03);
		linear04 = (LinearLayout) findViewById(R.id.linear04);
		linear05 = (LinearLayout) findViewById(R.id.linear05);
		linear06 = (LinearLayout) findViewById(R.id.linear06);
		linear00.setOnClickListener(this);
		linear01.setOnClickListener(this);
		linear02.setOnClickListener(this);
		linear03.setOnClickListener(this);
		linear04.setOnClickListener(this);
		linear05.setOnClickListener(this);
		linear06.setOnClickListener(this);
		inflater = getLayoutInflater();
		defaultbmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);
		asyncImageLoader = new AsyncImageLoader();

		// Must be assigned before getDatas runs below, because getDatas sets the pager's adapter.
		mViewPager = (ViewPager) findViewById(R.id.vp_guanggao);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				dots.get(oldPosition).setBackgroundResource(
						R.drawable.dxt_point_nomral);
				dots.get(index).setBackgroundResource(
						R.drawable.dxt_point_selected);
				oldPosition = index;
				currentItem = index;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		listZero = (PullToRefreshListView) findViewById(R.id.listZero);
		// Inflated with a null parent so the same view can be attached and detached as a list
		// footer many times.
		moreView = LayoutInflater.from(this).inflate(R.layout.loading, null);
		oneAdapter = new OneAdapter(this, NewsInfoList);
		listZero.setAdapter(oneAdapter);

		listZero.setOnItemClickListener(this);
		listZero.setOnScrollListener(this);

		// Shows the refresh header while the first load started below is running.
		listZero.refreshing();
		listZero.setonRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// The footer is dropped before reloading so it only comes back if the fresh first
				// page is full.
				if (listZero.getFooterViewsCount() == 1) {
					listZero.removeFooterView(moreView);
				}
				// Blocks scroll-triggered page loads while the refresh request is in flight.
				isloading = true;
				pagenow = 1;
				relateNews();
			}
		});

		// The network check gates only the news list; the board, contact and banner requests below
		// are sent regardless.
		if (NewWork.isNetworkAvailable(this)) {
			relateNews();// 信息列表
		} else {
			listZero.onRefreshComplete();
			Toast.makeText(this, "请打开网络", Toast.LENGTH_SHORT).show();
		}
		
		// Builds the banner from whatever Constant.imageInfoList already holds; ZeroImage calls
		// getDatas again once its own fetch finishes.
		getDatas();

		gainNews();// 信息栏目
		aboutUsInfo();// 联系方式
		ZeroImage();// 轮播广告
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The click position is shifted down by one, so list position 1 maps to NewsInfoList index
		// 0.
		String newsId = NewsInfoList.get(position - 1).getNewsId();
		Intent intent = new Intent(ZeroActivity.this,
				ListNewsInfoActivity.class);
		intent.putExtra("newsId", newsId);
		startActivity(intent);
	}

	/**
	 * Shows a cancelable progress dialog, clears both lists when loading page 1, then fetches and
	 * parses the page on a worker thread and posts the outcome to newsListHandler.
	 */
	public void relateNews() {
		// Whichever handler message arrives first cancels this dialog; infoHandler cancels it too.
		progressDialog = ProgressDialog.show(this, null, "请稍后...");
		progressDialog.setCancelable(true);

		if (pagenow == 1) {
			NewsInfoList.clear();
			loadedNewsInfoList.clear();
			// Notifies the adapter right away so the emptied list is shown before the reply
			// arrives.
			oneAdapter.notifyDataSetChanged();
		}

		MyThreadFactory.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// Example: with pagenow 2 and pagesize 5 the request path ends in
				// pn=2&pagesize=5&board= with an empty board value.
				String method = "info/getNewsList.aspx?pn=" + pagenow
						+ "&pagesize=" + pagesize + "&board=";
				String uri = HttpUrlGetData.conntection.httpURL(method);
				String httpResult = HttpUrlGetData.conntection.PostDataByUrl(
						uri, null);
				Log.e("httpResult===", httpResult + "");
				// An empty response reports a network error; an empty elements array with result 0
				// reports no content.
				if (!"".equals(httpResult)) {
					// 解析josn数据
					try {
						JSONObject jsonObject = new JSONObject(httpResult);
						// count is written on the worker thread and read by newsListHandler only after
						// message 1001 is sent.
						count = jsonObject.getInt("count");
						// Outcomes: result 0 with elements sends 1001, result 0 with none sends
						// 1002, result 1 sends 1003, and result 2 sends 1002. Any other value
						// sends no message.
						int result = jsonObject.getInt("result");
						if (result == 0) {
							JSONArray array = jsonObject
									.getJSONArray("elements");
							int arrayCount = array.length();

							if (arrayCount > 0) {
								for (int i = 0; i < arrayCount; i++) {
									JSONObject json = array.getJSONObject(i);
									NewsInfo newsInfo = new NewsInfo();
									newsInfo.setNewsId(json
											.getString("newsId"));
									newsInfo.setImageSrc(json
											.getString("imageSrc"));
									newsInfo.setPubdate(json
											.getString("pubdate"));
									newsInfo.setClick(json.getString("click"));
									// Every character matching the bracketed class, including
									// whitespace, is removed from the title and the content before
									// they are stored.
									String title = json.getString("title")
											.replaceAll("[\\s#&amp;quotgt]", "");
									String content = json
											.getString("content")
											.replaceAll(
													"[\\s#&amp;gtldquoweryisfhjkzxcvbnm//]",
													"");
									newsInfo.setContent(content);
									newsInfo.setTitle(title);
									// Parsed items go into loadedNewsInfoList, not NewsInfoList,
									// so the adapter's list is changed only on the main thread.
									loadedNewsInfoList.add(newsInfo);
								}

								newsListHandler.sendEmptyMessage(1001);
							} else {
								newsListHandler.sendEmptyMessage(1002);
							}
						} else if (result == 1) {
							newsListHandler.sendEmptyMessage(1003);
						} else if (result == 2) {
							newsListHandler.sendEmptyMessage(1002);
						}

					} catch (Exception e) {
						e.printStackTrace();
						newsListHandler.sendEmptyMessage(1003);
					}

				} else {
					newsListHandler.sendEmptyMessage(1004);
				}
			}
		});

	}

	/**
	 * Created during activity construction on the main thread, so its messages run on the main
	 * looper and may touch views.
	 */
	Handler newsListHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			switch (msg.what) {
			case 1001:
				// loadedNewsInfoList keeps every page loaded since the last page-1 request, so the
				// visible list is replaced with all pages so far, not just the newest one.
				NewsInfoList.clear();
				NewsInfoList.addAll(loadedNewsInfoList);
				oneAdapter.notifyDataSetChanged();
				listZero.onRefreshComplete();
				// A full page (count of at least pagesize) means more may exist. For example,
				// count 5 with pagesize 5 keeps paging on and shows the footer, while count 3 ends
				// paging and removes it.
				if (count >= pagesize) {
					isloading = false;
					if (listZero.getFooterViewsCount() == 0) {
						// The footer is added as a non-selectable row so tapping it does nothing.
						listZero.addFooterView(moreView, null, false);
					}
				} else {
					isloading = true;
					Toast.makeText(ZeroActivity.this, "已加载完!", 500).show();
					if (listZero.getFooterViewsCount() == 1) {
						listZero.removeFooterView(moreView);
					}

				}

				break;
			// No content ends paging until the next pull-to-refresh.
			case 1002:
				listZero.onRefreshComplete();
				isloading = true;
				if (listZero.getFooterViewsCount() > 0) {
					listZero.removeFooterView(moreView);
				}
				Toast.makeText(ZeroActivity.this, "无相关内容",
						Toast.LENGTH_SHORT).show();
				break;
			// isloading is left unchanged here and in 1004, so after a failed page load scrolling
			// stays blocked until a refresh resets paging.
			case 1003:
				listZero.onRefreshComplete();
				Toast.makeText(ZeroActivity.this, "内容获取失败",
						Toast.LENGTH_SHORT).show();

				break;
			case 1004:
				listZero.onRefreshComplete();
				Toast.makeText(ZeroActivity.this, "网络异常", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}

	};

	/**
	 * True means no scroll-triggered load may start. It starts true and is cleared only by a 1001
	 * reply with a full page.
	 */
	boolean isloading = true;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires when scrolling stops with the last adapter row visible (the count includes the
		// footer) and no load is pending.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1
				&& isloading == false) {
			// Set before requesting so a second idle event cannot ask for the same page twice.
			isloading = true;
			pagenow++;
			relateNews();
		}
	}

	/**
	 * Fetches the news boards into allnewsList on a worker thread. On success it sends no message;
	 * only failures go to infoHandler.
	 */
	public void gainNews() {

		MyThreadFactory.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				String method = "info/getNewsBoard.aspx";
				String uri = HttpUrlGetData.conntection.httpURL(method);
				String httpResult = HttpUrlGetData.conntection.PostDataByUrl(
						uri, null);
				Log.e("httpResult===", httpResult + "");
				if (!"".equals(httpResult)) {
					// 解析josn数据
					try {
						JSONObject jsonObject = new JSONObject(httpResult);
						int result = jsonObject.getInt("result");
						if (result == 0) {
							JSONArray array = jsonObject
									.getJSONArray("elements");
							int arrayCount = array.length();

							if (arrayCount > 0) {
								for (int i = 0; i < arrayCount; i++) {
									JSONObject json = array.getJSONObject(i);
									AllNews allNews = new AllNews();
									allNews.setBoardId(json
											.getString("boardId"));
									allNews.setBoardName(json
											.getString("boardName"));
									// Appended on the worker thread and read on the main thread
									// when linear01 is clicked, so an early click may pass a
									// partial or empty list.
									allnewsList.add(allNews);
								}
							} else {
								infoHandler.sendEmptyMessage(1002);
							}
						} else {

							infoHandler.sendEmptyMessage(1003);
						}

					} catch (Exception e) {
						infoHandler.sendEmptyMessage(1003);
					}

				} else {
					infoHandler.sendEmptyMessage(1004);
				}
			}
		});
	}
	
	/**
	 * Fetches banner entries, appends them to the shared static Constant.imageInfoList, then
	 * rebuilds the banner on the main thread.
	 */
	public void ZeroImage(){
		MyThreadFactory.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				String method = "guanggao/getguanggaolist.aspx?type=index";
				String uri = HttpUrlGetData.conntection.httpURL(method);
				String httpResult = HttpUrlGetData.conntection.PostDataByUrl(
						uri, null);
				Log.e("httpResult===", httpResult + "");
				if (!"".equals(httpResult)) {
					// 解析josn数据
					try {
						JSONObject jsonObject = new JSONObject(httpResult);
						int result = jsonObject.getInt("result");
						if (result == 0) {
							JSONArray array = jsonObject
									.getJSONArray("elements");
							int arrayCount = array.length();

							if (arrayCount > 0) {
								for (int i = 0; i < arrayCount; i++) {
									JSONObject json = array.getJSONObject(i);
									ImageInfo imageInfo = new ImageInfo();
									imageInfo.setGg_id(json
											.getString("gg_id"));
									
									imageInfo.setGg_img(json .getString("gg_img"));
									imageInfo.setGg_s_img(json
											.getString("gg_s_img"));
									imageInfo.setGg_tip(json
											.getString("gg_tip"));
									imageInfo.setGg_url(json
											.getString("gg_url"));
									// Entries are only appended; this class never clears the
									// shared list.
									Constant.imageInfoList.add(imageInfo);
								}
								// getDatas creates views and sets the pager adapter, so it has to
								// run on the main thread.
								runOnUiThread(new Runnable() {
									public void run() {
										getDatas();
									}
								});
							} else {
								infoHandler.sendEmptyMessage(1002);
							}
						} else {

							infoHandler.sendEmptyMessage(1003);
						}

					} catch (Exception e) {
						infoHandler.sendEmptyMessage(1003);
					}

				} else {
					infoHandler.sendEmptyMessage(1004);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.oneImg:
			// Constant.activityTitle is set to true before most of these navigations, but not for
			// search or linear00.
			Constant.activityTitle = true;
			Intent intent = new Intent(ZeroActivity.this, TwoActivity.class);
			startActivity(intent);
			break;
		case R.id.twoImg:
			Constant.activityTitle = true;
			Intent intent1 = new Intent(ZeroActivity.this, ThreeActivity.class);
			startActivity(intent1);
			break;
		case R.id.threeImg:
			Constant.activityTitle = true;
			Intent intent2 = new Intent(ZeroActivity.this, FourActivity.class);
			startActivity(intent2);
			break;
		case R.id.fourImg:
			Constant.activityTitle = true;
			Intent intent3 = new Intent(ZeroActivity.this, FiveActivity.class);
			startActivity(intent3);
			break;

		case R.id.menuBtn:
			// Opens the slide menu's right side, the same action as the hardware menu key in
			// onKeyDown.
			mSlideMenu.openRight(true, true);
			break;

		case R.id.searchBtn:
			Intent intent6 = new Intent(ZeroActivity.this, SearchActivity.class);
			startActivity(intent6);
			break;

		case R.id.linear00:
			Intent intent8 = new Intent(ZeroActivity.this,
					XiuGai3Activity.class);
			startActivity(intent8);
			break;

		case R.id.linear01:
			Constant.activityTitle = true;
			Intent intent9 = new Intent(ZeroActivity.this, OneActivity.class);
			Bundle bundle = new Bundle();
			// allnewsList is sent as a Serializable extra, so the receiver gets the boards loaded
			// so far.
			bundle.putSerializable("allnewsList", allnewsList);
			intent9.putExtras(bundle);
			startActivity(intent9);
			break;

		case R.id.linear02:
			Constant.activityTitle = true;
			Intent intent10 = new Intent(ZeroActivity.this,
					ThreeActivity.class);
			startActivity(intent10);
			break;

		case R.id.linear03:
			Constant.activityTitle = true;
			Intent intent11 = new Intent(ZeroActivity.this, TwoActivity.class);
			startActivity(intent11);
			break;

		case R.id.linear04:
			Constant.activityTitle = true;
			Intent intent12 = new Intent(ZeroActivity.this,
					FourActivity.class);
			startActivity(intent12);
			break;

		case R.id.linear05:
			// Dials only when a non-empty mobile number has arrived; ACTION_DIAL opens the dialer
			// with the number filled in and does not place the call.
			if (aboutUsInfo.getContactMobile() != null
					&& !"".equals(aboutUsInfo.getContactMobile())) {
				Intent intent13 = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + aboutUsInfo.getContactMobile()));
				startActivity(intent13);
			} else {
				Toast.makeText(ZeroActivity.this, "目前暂无联系电话", Toast.LENGTH_SHORT)
						.show();
			}
			break;

		case R.id.linear06:
			Constant.activityTitle = true;
			Intent intent14 = new Intent(ZeroActivity.this, FiveActivity.class);
			startActivity(intent14);
			break;

		default:
			break;
		}
	}

	/**
	 * Shared by gainNews, ZeroImage and aboutUsInfo. Code 1001 has no case, so a success only
	 * cancels the progress dialog, which may be the one shown by relateNews.
	 */
	Handler infoHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			switch (msg.what) {
			case 1002:
				Toast.makeText(ZeroActivity.this, "无相关内容", Toast.LENGTH_SHORT)
						.show();
				break;
			case 1003:
				Toast.makeText(ZeroActivity.this, "内容获取失败", Toast.LENGTH_SHORT)
						.show();
				break;
			case 1004:
				Toast.makeText(ZeroActivity.this, "网络异常", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}

	};

	/**
	 * Reads the contact fields from the top level of the reply, not from an elements array, and
	 * stores them in aboutUsInfo.
	 */
	public void aboutUsInfo() {
		MyThreadFactory.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				String method = "About/getAbout.aspx";
				String uri = HttpUrlGetData.conntection.httpURL(method);
				// 发送并接收参数
				String httpResult = HttpUrlGetData.conntection.PostDataByUrl(
						uri, null);
				Log.e("httpResult===", httpResult + "");
				if (!"".equals(httpResult)) {
					// 解析josn数据
					try {
						JSONObject jsonObject = new JSONObject(httpResult);
						int result = jsonObject.getInt("result");
						if (result == 0) {
							aboutUsInfo.setContactName(jsonObject
									.getString("contactName"));
							aboutUsInfo.setContactMobile(jsonObject
									.getString("contactMobile"));
							aboutUsInfo.setContactTel(jsonObject
									.getString("contactTel"));
							aboutUsInfo.setContactFax(jsonObject
									.getString("contactFax"));
							aboutUsInfo.setContactEmail(jsonObject
									.getString("contactEmail"));
							aboutUsInfo.setContactAddress(jsonObject
									.getString("contactAddress"));
							aboutUsInfo.setAppDes(jsonObject
									.getString("appDes"));

							infoHandler.sendEmptyMessage(1001);
						} else {

							infoHandler.sendEmptyMessage(1002);
						}

					} catch (Exception e) {
						e.printStackTrace();
						infoHandler.sendEmptyMessage(1003);
					}

				} else {
					infoHandler.sendEmptyMessage(1004);

				}
			}
		});

	}
	

	String[] urls = {
	  "http://img2.mtime.cn/up/12/2432012/fe826018-3877-4046-b51d-31e76c2b9c9d_500.jpg",
	  "http://pic5.nipic.com/20100106/3267716_155613095015_2.jpg",
	  "http://pic11.nipic.com/20101210/2531170_111449259416_2.jpg",
	  "http://pic11.nipic.com/20101210/2531170_111449179301_2.jpg",
	  "http://www.foto8.net/files/201004/27/d272194910.jpg",
	  "http://www.sootuu.com/photo/UploadFile/2006-4/20064304138937.jpg",
	  "http://www.itxtbook.com/attachment/Day_081022/23_163307_e9b4513a7afee66.jpg",
	  "http://img7.mypsd.com.cn/20120821/Mypsd_13920_201208211752500005B.jpg"
	};


	/**
	 * Backs the pager: getCount returns its size and instantiateItem reads entries by position.
	 */
	List<ImageAndUrl> imageInfosShow = new ArrayList<ImageAndUrl>();
	private ArrayList<ImageView> images;
	private ViewPagerAdapter adapter; // 图片适配器
	private ViewPager mViewPager;
	/**
	 * Written by ViewPagerTask on the scheduler thread and by onPageSelected on the main thread.
	 */
	private int currentItem;// 当前的item

	/**
	 * Each call appends to imageInfosShow, builds one ImageView and one dot per entry, sets a new
	 * adapter and replaces the scheduler.
	 */
	private void getDatas() {
		for (int i = 0; i < Constant.imageInfoList.size(); i++) {
			ImageAndUrl item = new ImageAndUrl();
			item.setImageurl(Constant.imageInfoList.get(i).getGg_img());
			// The url field gets an index label, e.g. "item-->0" for the first entry.
			item.setUrl("item-->" + i);
			imageInfosShow.add(item);
		}
		images = new ArrayList<ImageView>();
		// 动态创建ImageView
		for (int i = 0; i < imageInfosShow.size(); i++) {
			ImageView item = new ImageView(this);
			images.add(item);
		}
		// Dots are created before the adapter is set so onPageSelected always finds a dot for each
		// page.
		initDots();
		adapter = new ViewPagerAdapter();
		mViewPager.setAdapter(adapter);
		vpChangeTask();
	}

	/**
	 * One dot per banner entry, indexed by page position in onPageSelected.
	 */
	private ArrayList<View> dots = new ArrayList<View>(); // 小圆点

	/**
	 * Inflates one dot per entry into ll_vp_point and gives only the first dot the selected
	 * background, matching page 0.
	 */
	private void initDots() {
		LinearLayout ll_vp_point = (LinearLayout) findViewById(R.id.ll_vp_point);
		for (int i = 0; i < imageInfosShow.size(); i++) {
			ImageView iv_image = (ImageView) inflater.inflate(
					R.layout.item_dots, null);
			if (i == 0) {
				iv_image.setBackgroundResource(R.drawable.dxt_point_selected);
			}
			iv_image.setTag(imageInfosShow.get(i));
			ll_vp_point.addView(iv_image);
			dots.add(iv_image);
		}
	}

	/**
	 * 轮播图片适配器
	 */
	private class ViewPagerAdapter extends PagerAdapter {

		/**
		 * Removes the page root that instantiateItem returned as its key.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			return imageInfosShow.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page's root view itself as the key, so identity
			// comparison is enough.
			return view.equals(object);
		}

		@Override
		public Object instantiateItem(View view, int position) {
			// Tags the image view with its URL and then picks a source. With a network, it tries
			// the disk cache, then the async loader, which may return a drawable at once or call
			// back later. Without a network, it uses the disk cache or the default bitmap.
			final ImageAndUrl item = imageInfosShow.get(position);
			View imageLayout = inflater.inflate(R.layout.item_pager_image,
					null);
			final ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.image);
			final String imgUrl = item.getImageurl();
			// The tag lets the later callback find this view; findViewWithTag also matches the
			// view it is called on.
			imageView.setTag(imgUrl);

			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			final ProgressBar progressBar = (ProgressBar) imageLayout
					.findViewById(R.id.loading);
			if (checkConnection()) {
				final Bitmap bmpFromSD = FileCache.getInstance()
						.getBmp(imgUrl);
				if (bmpFromSD != null) {
					// A disk-cache hit fills the width and uses the bitmap's pixel height.
					imageView.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, bmpFromSD.getHeight()));
					imageView.setImageBitmap(bmpFromSD);
					progressBar.setVisibility(View.INVISIBLE);
				} else {
					// Returns a drawable when one is already available; otherwise it returns null
					// and the callback fires when the download finishes.
					Drawable cachedImage = asyncImageLoader.loaDrawable(imgUrl,
							new AsyncImageLoader.ImageCallBack() {
								public void imageLoaded(Drawable imageDrawable) {
									Bitmap bitmap = drawToBmp(imageDrawable);
									// The downloaded bitmap is written to the file cache so later
									// pages and offline display can reuse it.
									FileCache.getInstance().savaBmpData(
											imgUrl, bitmap);
									ImageView imageViewByTag = null;
									if (bitmap != null) {
										imageViewByTag = (ImageView) imageView
												.findViewWithTag(imgUrl);
										imageViewByTag
												.setLayoutParams(new LinearLayout.LayoutParams(
														LinearLayout.LayoutParams.WRAP_CONTENT,
														bitmap.getHeight()));
									}
									if (imageViewByTag != null) {
										// On Wi-Fi the view keeps the wrap-width, bitmap-height
										// layout set above. On other networks it fills the width,
										// wraps the height and uses MATRIX scaling.
										if (isWifi(ZeroActivity.this)) {
											imageViewByTag.setImageBitmap(bitmap);
											progressBar
													.setVisibility(View.INVISIBLE);
										} else if (bitmap != null) {
											LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
													LinearLayout.LayoutParams.MATCH_PARENT,
													LinearLayout.LayoutParams.WRAP_CONTENT);
											imageViewByTag
													.setLayoutParams(params);
											imageViewByTag
													.setImageBitmap(bitmap);
											imageViewByTag.setScaleType(ImageView.ScaleType.MATRIX);
											progressBar
													.setVisibility(View.INVISIBLE);

										}
									}

								}
							});

					// Null means the load is pending; the default bitmap shows until the callback
					// replaces it.
					if (cachedImage == null) {
						imageView.setImageBitmap(defaultbmp);
					} else {
						Bitmap bitmap;
						// wifi时按图片原高度显示，其他网络按宽度铺满显示
						if (isWifi(ZeroActivity.this)) {
							bitmap = drawToBmp(cachedImage);
							imageView
									.setLayoutParams(new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.WRAP_CONTENT,
											bitmap.getHeight()));
							imageView.setImageBitmap(bitmap);
						} else {
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							imageView.setLayoutParams(params);
							bitmap = drawToBmp(cachedImage);
							imageView.setImageBitmap(bitmap);
						}
						progressBar.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				// Offline path: only the disk cache can supply the image.
				Bitmap bmpFromSD = FileCache.getInstance()
						.getBmp(imgUrl);
				if (bmpFromSD != null) {
					ImageView imageViewByTag = (ImageView) imageView
							.findViewWithTag(imgUrl);
					imageViewByTag.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, bmpFromSD.getHeight()));
					imageViewByTag.setImageBitmap(bmpFromSD);
					progressBar.setVisibility(View.INVISIBLE);
				} else {
					imageView.setImageBitmap(defaultbmp);
					// GONE removes the spinner from layout entirely, unlike the INVISIBLE used
					// when an image is shown.
					progressBar.setVisibility(View.GONE);
				}
			}
			((ViewPager) view).addView(imageLayout, 0);
			return imageLayout;
		}

	}

	/**
	 * 自动切换
	 * 
	 */
	private class ViewPagerTask implements Runnable {
		@Override
		public void run() {
			// Runs on the scheduler thread, so it only computes the next index and leaves the view
			// change to mHandler. For example, with 4 entries 3 becomes 0. With an empty list the
			// modulo throws, and ScheduledExecutorService then suppresses further runs of this
			// task.
			currentItem = (currentItem + 1) % imageInfosShow.size();
			mHandler.obtainMessage().sendToTarget(); // 通过Handler切换图片
		}
	}

	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * viewpage的循环滑动
	 */
	private void vpChangeTask() {
		// Shutting down the previous scheduler keeps a single rotation running after getDatas is
		// called more than once.
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first switch comes after 2 seconds, then 3 seconds after each run ends.
		scheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(), 2,
				3, TimeUnit.SECONDS);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the rotation so no switch messages are posted after the activity is gone.
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
	}

	/**
	 * Returns null for a null drawable; otherwise the drawable must be a BitmapDrawable for the
	 * cast to succeed.
	 */
	public Bitmap drawToBmp(Drawable d) {
		Bitmap bitmap = null;
		if (d != null) {
			BitmapDrawable bd = (BitmapDrawable) d;
			bitmap = bd.getBitmap();
		}
		return bitmap;
	}

	/** 处理图片切换的消息机制 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Animation animation = AnimationUtils.loadAnimation(
					ZeroActivity.this, R.anim.enter);
			mViewPager.setAnimationCacheEnabled(false);
			mViewPager.setAnimation(animation);
			mViewPager.setCurrentItem(currentItem);
		};
	};

	/**
	 * False when there is no active network; otherwise reports whether the active one is
	 * available.
	 */
	public boolean checkConnection() {
		ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null) {
			return false;
		}
		return networkInfo.isAvailable();
	}

	/**
	 * True only when an active network exists and its type name is exactly "WIFI".
	 */
	public boolean isWifi(Context mContext) {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null
				&& activeNetInfo.getTypeName().equals("WIFI")) {
			return true;
		}
		return false;
	}

	private int oldPosition = 0;// 记录上一次点的位置
	/**
	 * Static, so the double-press state is shared by all instances of this activity.
	 */
	private static boolean isExit = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is reported as not consumed; the back key triggers the double-press exit, and
		// the menu key opens the right slide menu.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitByClick();
		}
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			mSlideMenu.openRight(true, true);
		}
		return false;
	}

	/**
	 * The first press sets isExit and starts a Timer that clears it after 2000 ms. A second press
	 * within that window finishes the activity and ends the process with System.exit(0).
	 */
	private void exitByClick() {
		Timer tExit = null;
		if (isExit == false) {
			isExit = true; // 准备退出
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			tExit = new Timer();
			// The TimerTask runs on the Timer's own thread and only resets the static flag.
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
				}
			}, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

		} else {
			finish();
			System.exit(0);
		}
	}
}
