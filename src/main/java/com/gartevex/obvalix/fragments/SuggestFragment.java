/*
 * Runs a feedback form with contact, title and content fields, a clear button and a submit button.
 * Drafts live in fields on the GDGSApplication singleton: restoreDraft fills the inputs when the
 * view is built, and saveDraft copies them back. Submit checks the inputs in a fixed order and
 * requires login. It then builds a SummitSuggestTask, shows the progress dialog and executes the
 * task. Both task listeners dismiss the dialog and toast the result, and cancelling the dialog
 * cancels the task.
 */
package com.gartevex.obvalix.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.FeedbackActivity;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.util.PrintHelper;
import com.gartevex.obvalix.webservice.Response;
import com.gartevex.obvalix.webservice.SummitSuggestTask;

public class SuggestFragment extends YiyeFragment {

	private EditText etContactInfomation;
	private EditText etTitle;
	private EditText etSuggest;
	private Button btnSummit;
	private Button btnEmpty;

	String mContactInfomation;
	String mTitle;
	String mSuggest;

	private ProgressDialog pb;
	private SummitSuggestTask mTask;
	private Activity activity = (FeedbackActivity) getActivity();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_suggest, container,
				false);
		initView(rootView);
		return rootView;
	}

	private void initView(View rootView) {
		etContactInfomation = (EditText) rootView
				.findViewById(R.id.etContactInfomation);
		etTitle = (EditText) rootView.findViewById(R.id.etTitle);
		etSuggest = (EditText) rootView.findViewById(R.id.etSuggest);
		
		// The draft is read from application-level fields, so the text outlives this fragment's
		// view.
		restoreDraft();
		
		btnSummit = (Button) rootView.findViewById(R.id.btnSummit);
		btnEmpty = (Button) rootView.findViewById(R.id.btnEmpty);
		btnEmpty.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				etContactInfomation.setText("");
				etTitle.setText("");
				etSuggest.setText("");
			}
		});
		btnSummit.setOnClickListener(new summitListener());

		// The dialog is indeterminate because the task reports no progress, only a final response
		// or error.
		pb = new ProgressDialog(getActivity());
		pb.setMessage("正在发送消息......");
		pb.setIndeterminate(true);
		pb.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// The dialog is shown only after mTask is assigned in the submit handler, so a
				// cancel always refers to the task that was just started.
				mTask.cancel();
			}
		});
	}
	
	/**
	 * All three values are stored even when empty, so saving a blank form wipes any earlier draft.
	 */
	public void saveDraft() {
		mContactInfomation = etContactInfomation.getText().toString();
		mTitle = etTitle.getText().toString();
		mSuggest = etSuggest.getText().toString();
		
		GDGSApplication.getInstance().suggestContactInfo = mContactInfomation;
		GDGSApplication.getInstance().suggestTitle = mTitle;
		GDGSApplication.getInstance().suggestContent = mSuggest;
		
		// The toast appears only if at least one field holds text.
		if (!TextUtils.isEmpty(mContactInfomation) ||
			!TextUtils.isEmpty(mTitle) ||
			!TextUtils.isEmpty(mSuggest)) {
			PrintHelper.makeToast("保存为草稿.");
		}
	}
	
	private void restoreDraft() {
		etContactInfomation.setText(GDGSApplication.getInstance().suggestContactInfo);
		etTitle.setText(GDGSApplication.getInstance().suggestTitle);
		etSuggest.setText(GDGSApplication.getInstance().suggestContent);
	}

	class summitListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			mContactInfomation = etContactInfomation.getText().toString();
			mTitle = etTitle.getText().toString();
			mSuggest = etSuggest.getText().toString();

			// Checks run in order and stop at the first failure, so only one hint shows at a time.
			if (TextUtils.isEmpty(mContactInfomation)) {
				PrintHelper.makeNotNullHint("联系方式不能为空");
			} else if (TextUtils.isEmpty(mTitle)) {
				PrintHelper.makeNotNullHint("标题不能为空");
			} else if (TextUtils.isEmpty(mSuggest)) {
				PrintHelper.makeNotNullHint("内容不能为空");
			} else if (mContactInfomation.getBytes().length > 30) {
				PrintHelper.makeToast("联系方式过长");
			} else if (mTitle.getBytes().length > 20) {
				PrintHelper.makeToast("标题最大长度为十个中文字符");
			} else if (mSuggest.getBytes().length > 255) {
				PrintHelper.makeToast("输入内容过长");
			} else {
				if (GDGSApplication.getInstance().isLogin()) {
					// The task is created with both listeners before the dialog is shown, so a
					// quick reply still finds a dialog to dismiss.
					mTask = new SummitSuggestTask(getActivity(),
							mContactInfomation, mTitle, mSuggest,
							new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									if (pb != null) {
										pb.dismiss();
									}
									PrintHelper.makeToast(response);
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(String errorCode) {
									if (pb != null) {
										pb.dismiss();
									}

									PrintHelper.makeToast(errorCode);
								}
							}, getActivity());

					// Showing the dialog before execute keeps it on screen for the whole request.
					pb.show();

					mTask.execute();
				} else {
					// Valid input from a user who is not logged in only gets a toast; nothing is
					// sent.
					PrintHelper.makeToast("对不起，你还没有登录，请登录");
				}
			}

		}

	}

}
