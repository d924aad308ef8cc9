/*
 * Loads one news item on the shared thread pool and shows it in the item_news layout. The worker
 * posts to info/getNewsInfo.aspx with the newsId extra, turns the answer into a Message and sends
 * it to the main-thread handler. The handler fills the views through OneAdapter.show or toasts the
 * failure. SearchActivity also uses the static news and toastFailure, so both screens parse items
 * and word failures the same way.
 */
package com.prisatix.zg_zhongyaocaiwang;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyx.adapter.OneAdapter;
import com.cyx.eneity.NewsInfo;
import com.cyx.http.HttpUrlGetData;
import com.cyx.http.MyThreadFactory;

import org.json.JSONException;
import org.json.JSONObject;

/** Shows the news whose id comes as the "newsId" extra. */
public class ListNewsInfoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_news);
		final String newsId = getIntent().getStringExtra("newsId");
		MyThreadFactory.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				String uri = HttpUrlGetData.conntection
						.httpURL("info/getNewsInfo.aspx?newsId=" + newsId);
				String httpResult = HttpUrlGetData.conntection.PostDataByUrl(
						uri, null);
				// The code starts at 1004 and stays there when the body is empty, which is what
				// PostDataByUrl returns on any connection or HTTP error.
				Message msg = handler.obtainMessage(1004);
				if (!"".equals(httpResult)) {
					// A body that arrived moves the code to 1003 first, so a parse error or an
					// unknown result still reports a failed result; result 0 raises it to 1001 and
					// result 2 to 1002.
					msg.what = 1003;
					try {
						JSONObject json = new JSONObject(httpResult);
						int result = json.getInt("result");
						if (result == 0) {
							msg.obj = news(json);
							msg.what = 1001;
						} else if (result == 2) {
							msg.what = 1002;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				msg.sendToTarget();
			}
		});
	}

	/** A news item's title, pubdate, click count and content, as the server gives them. */
	static NewsInfo news(JSONObject json) throws JSONException {
		NewsInfo newsInfo = new NewsInfo();
		newsInfo.setTitle(json.getString("title"));
		newsInfo.setPubdate(json.getString("pubdate"));
		newsInfo.setClick(json.getString("click"));
		newsInfo.setContent(json.getString("content"));
		return newsInfo;
	}

	/** The toast for a failed request: 1002 no content, 1003 a failed result, else no network. */
	static void toastFailure(Context context, int what) {
		Toast.makeText(context, what == 1002 ? "无相关内容"
				: what == 1003 ? "内容获取失败" : "网络异常", Toast.LENGTH_SHORT)
				.show();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1001) {
				// The decor view contains the item_news layout set in onCreate, so show finds its
				// ids there.
				OneAdapter.show(getWindow().getDecorView(), (NewsInfo) msg.obj);
			} else {
				toastFailure(ListNewsInfoActivity.this, msg.what);
			}
		}
	};
}
