/*
 * Shows the board names as a plain text list built in code. It reads the serialized AllNews list
 * from the "allnewsList" extra and maps each board to its boardName.
 */
package com.prisatix.zg_zhongyaocaiwang;

import java.util.ArrayList;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyx.eneity.AllNews;

/** Lists the names of the boards that the home screen hands on as "allnewsList". */
public class OneActivity extends Activity {
	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<AllNews> allnewsList = (ArrayList<AllNews>) getIntent()
				.getSerializableExtra("allnewsList");
		ArrayList<String> names = new ArrayList<String>();
		for (AllNews allNews : allnewsList) {
			names.add(allNews.getBoardName());
		}
		ListView listBoard = new ListView(this);
		// simple_list_item_1 shows each string in one TextView, and the rows keep the order of the
		// extra's list.
		listBoard.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, names));
		setContentView(listBoard);
	}
}
