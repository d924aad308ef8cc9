/*
 * Searches news by keyword. A click on searchBtn trims the keyword and toasts when it is empty.
 * Otherwise it asks info/getNewsList.aspx on the shared pool for page 1 with pagesize 20 and an
 * empty board. The worker parses every element into a NewsInfo with its newsId and hands the list
 * to the main-thread handler. The handler replaces NewsInfoList, which OneAdapter shows, or toasts
 * through ListNewsInfoActivity.toastFailure. A tap on a row opens ListNewsInfoActivity for that
 * row's newsId.
 */
package com.prisatix.zg_zhongyaocaiwang;

import java.net.URLEncoder;
import java.util.ArrayList;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.cyx.adapter.OneAdapter;
import com.cyx.eneity.NewsInfo;
import com.cyx.http.HttpUrlGetData;
import com.cyx.http.MyThreadFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/** Finds news whose title holds the keyword; a tap on a row opens it. */
public class SearchActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private EditText keyword;
	/**
	 * Only the handler, on the main thread, clears and refills this list.
	 */
	ArrayList<NewsInfo> NewsInfoList = new ArrayList<NewsInfo>();
	OneAdapter oneAdapter;
	private int pagesize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		keyword = (EditText) findViewById(R.id.keyword);
		findViewById(R.id.searchBtn).setOnClickListener(this);
		ListView listSearch = (ListView) findViewById(R.id.listSearch);
		oneAdapter = new OneAdapter(this, NewsInfoList);
		listSearch.setAdapter(oneAdapter);
		listSearch.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final String key = keyword.getText().toString().trim();
		if ("".equals(key)) {
			Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
			return;
		}
		MyThreadFactory.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage(1004);
				try {
					String method = "info/getNewsList.aspx?pn=1&pagesize="
							+ pagesize + "&board=&key="
							+ URLEncoder.encode(key, "UTF-8");
					String httpResult = HttpUrlGetData.conntection
							.PostDataByUrl(HttpUrlGetData.conntection
									.httpURL(method), null);
					if (!"".equals(httpResult)) {
						msg.what = 1003;
						JSONObject jsonObject = new JSONObject(httpResult);
						int result = jsonObject.getInt("result");
						if (result == 0) {
							// Items collect in a fresh list on the worker, so NewsInfoList is only
							// touched on the main thread. A missing field throws and leaves what
							// at 1003.
							ArrayList<NewsInfo> found = new ArrayList<NewsInfo>();
							JSONArray array = jsonObject.getJSONArray("elements");
							for (int i = 0; i < array.length(); i++) {
								JSONObject json = array.getJSONObject(i);
								NewsInfo newsInfo = ListNewsInfoActivity.news(json);
								newsInfo.setNewsId(json.getString("newsId"));
								found.add(newsInfo);
							}
							msg.obj = found;
							msg.what = 1001;
						} else if (result == 2) {
							msg.what = 1002;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				msg.sendToTarget();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, ListNewsInfoActivity.class);
		intent.putExtra("newsId", NewsInfoList.get(position).getNewsId());
		startActivity(intent);
	}

	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// Clearing first means a failed search empties the rows instead of leaving the
			// previous results.
			NewsInfoList.clear();
			if (msg.what == 1001) {
				NewsInfoList.addAll((ArrayList<NewsInfo>) msg.obj);
			} else {
				ListNewsInfoActivity.toastFailure(SearchActivity.this, msg.what);
			}
			oneAdapter.notifyDataSetChanged();
		}
	};
}
