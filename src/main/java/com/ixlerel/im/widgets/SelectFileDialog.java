package com.ixlerel.im.widgets;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gartevex.obvalix.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件选择：从 intent 的 data 目录开始浏览，点目录进入，点文件返回 RESULT_OK 和文件的 Uri
 */
public class SelectFileDialog extends Activity implements AdapterView.OnItemClickListener {

	public static final String TITLE_INTENT = "title_intent";
	private static final String PARENT = "..";

	private TextView pathTv;
	private ListView fileLv;
	private File currentDir;
	private List<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_file);
		String title = getIntent().getStringExtra(TITLE_INTENT);
		if (title != null) {
			setTitle(title);
			((TextView) findViewById(R.id.tv_select_file_title)).setText(title);
		}
		pathTv = (TextView) findViewById(R.id.tv_select_file_path);
		fileLv = (ListView) findViewById(R.id.lv_select_file_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
		fileLv.setAdapter(adapter);
		fileLv.setOnItemClickListener(this);
		Uri data = getIntent().getData();
		showDir(new File(data == null || data.getPath() == null ? "/" : data.getPath()));
	}

	private void showDir(File dir) {
		currentDir = dir;
		pathTv.setText(dir.getAbsolutePath());
		names.clear();
		if (dir.getParentFile() != null) {
			names.add(PARENT);
		}
		File[] files = dir.listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File f : files) {
				if (f.isDirectory()) {
					names.add(f.getName() + "/");
				}
			}
			for (File f : files) {
				if (f.isFile()) {
					names.add(f.getName());
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String name = names.get(position);
		if (PARENT.equals(name)) {
			showDir(currentDir.getParentFile());
		} else if (name.endsWith("/")) {
			showDir(new File(currentDir, name.substring(0, name.length() - 1)));
		} else {
			setResult(RESULT_OK, new Intent().setData(Uri.fromFile(new File(currentDir, name))));
			finish();
		}
	}
}
