/*
 * Shows a single suggestion passed as the Parcelable extra "suggest": its title, indented body,
 * and creation date and time, plus the admin reply when isHandle is "1"; otherwise the reply
 * container is hidden. initView must run before initViewData, because initViewData writes into the
 * views it looks up.
 */
package com.gartevex.obvalix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.model.Suggest;
import com.gartevex.obvalix.util.StringTool;

/**
 * 
 * @Description: 查看建议的详情
 */
public class SuggestDetailActivity extends YiyeActionBarActivity {
	private TextView tvTitle;
	private TextView tvInfo;
	private TextView tvDate;
	private TextView tvTime;
	private TextView tvReplyTitle;
	private TextView tvReplyInfo;
	private TextView tvReplyDate;
	private TextView tvReplyTime;
	private RelativeLayout replyContainer;
	/**
	 * Pattern used to parse the createDate and replyDate strings before StringTool turns them into
	 * a date text and a time text. The month and day have no leading zeros and the hour uses the
	 * 24-hour clock.
	 */
	private String dateFormat = "yyyy-M-d HH:mm:ss";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_suggest_detail);
		initView();
		initViewData();
	}


	private void initViewData() {
		Suggest suggest =(Suggest) getIntent().getParcelableExtra("suggest");
		// Without the extra, every view keeps its layout default, including a visible reply
		// container.
		if(suggest!=null){
			// The indent format is applied to both the suggestion body and the reply body.
			String format = getResources().getString(R.string.format_indent_text);
			String fa = null;
			tvTitle.setText(suggest.getSuggestionTitle());
			tvInfo.setText(String.format(format, suggest.getSuggestionInfo()));
			String date = suggest.getCreateDate();
			tvDate.setText(StringTool.getCNDate(date, dateFormat));
			tvTime.setText(StringTool.getTime(date, dateFormat));
			//判断客服有无回复
			if("1".equals(suggest.getIsHandle())){
				String rdate = suggest.getReplyDate();
				fa = getResources().getString(R.string.format_admin);
				tvReplyTitle.setText(String.format(fa, suggest.getReplyAdmin()));
				tvReplyInfo.setText(String.format(format, suggest.getReplyInfo()));
				tvReplyDate.setText(StringTool.getCNDate(rdate, dateFormat));
				tvReplyTime.setText(StringTool.getTime(rdate, dateFormat));
			}else{
				replyContainer.setVisibility(View.GONE);
			}
		}
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.title);
		tvInfo = (TextView) findViewById(R.id.info);
		tvDate = (TextView) findViewById(R.id.date);
		tvTime = (TextView) findViewById(R.id.time);
		tvReplyTitle = (TextView) findViewById(R.id.replyTitle);
		tvReplyInfo = (TextView) findViewById(R.id.replyInfo);
		tvReplyDate = (TextView) findViewById(R.id.replyDate);
		tvReplyTime = (TextView) findViewById(R.id.replyTime);
		replyContainer = (RelativeLayout) findViewById(R.id.replyContainer);
	}
}
