/*
 * Binds a list of NewsInfo to rows inflated from item_news. getView reuses the recycled row the
 * list passes in and inflates only when there is none, then the static show fills the title, a
 * pubdate line with the click count, and the content. The adapter keeps a reference to the
 * caller's list, so a caller that changes that list must call notifyDataSetChanged for the rows to
 * follow.
 */
package com.cyx.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyx.eneity.NewsInfo;
import com.prisatix.zg_zhongyaocaiwang.R;

/** The news rows: title, pubdate, click count and content of each item. */
public class OneAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<NewsInfo> list;

	public OneAdapter(Context context, ArrayList<NewsInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so a row's id shifts when items are inserted or removed
		// before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_news, parent, false);
		}
		show(convertView, list.get(position));
		return convertView;
	}

	/** Fills an item_news view; the news detail screen uses it too. */
	public static void show(View view, NewsInfo newsInfo) {
		((TextView) view.findViewById(R.id.title)).setText(newsInfo.getTitle());
		((TextView) view.findViewById(R.id.pubdate)).setText(newsInfo
				.getPubdate() + "  浏览 " + newsInfo.getClick());
		((TextView) view.findViewById(R.id.content)).setText(newsInfo
				.getContent());
	}
}
