/*
 * Renders a chat conversation as list rows and handles each row's network actions: downloading
 * received files, sending read receipts, and resending failed outgoing text, files and images.
 * getView inflates or reuses a row, caches its views in a ViewHolder stored as the view tag, then
 * hands off to bindSendViewData for kind 0 or bindReceiveViewData for any other kind. Action
 * methods change fields on the IMMessage objects in messageList (status, download flag, reply
 * flag). They then either update the holder's views directly or call notifyDataSetChanged, so the
 * next bind redraws the row from that state. Network calls go through the Volley queue singleton
 * or the async HTTP client singleton.
 */
package com.ixlerel.im.adapter;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.Common;
import com.ixlerel.im.db.IMDbUtils;
import com.ixlerel.im.model.FastJsonRequest;
import com.ixlerel.im.model.IMMessage;
import com.ixlerel.im.util.Config;
import com.ixlerel.im.util.DateTime;
import com.ixlerel.im.util.GeneralUtils;
import com.ixlerel.im.util.IMAsyncClientUtils;
import com.ixlerel.im.util.IMImageUtils;
import com.ixlerel.im.util.IMMsgUtils;
import com.ixlerel.im.util.IMVolleyUtils;
import com.ixlerel.im.util.LogUtils;
import com.ixlerel.im.util.ToastUtils;
import com.ixlerel.im.widgets.EmotionTextView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class TaxChatAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, not copied, so the caller's list and this adapter see the same IMMessage
	 * objects, and the callbacks below change them in place.
	 */
	private List<IMMessage> messageList;
	
	public static final String PROGRESS_TAG = "progress";
	public static final String STATUS_TAG = "status";
	
	public TaxChatAdapter(Context context, List<IMMessage> messageList) {
		this.context = context;
		this.messageList = messageList;
	}

	@Override
	public int getCount() {
		return messageList.size();
	}

	@Override
	public Object getItem(int position) {
		return messageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so an id follows the slot, not the message, when the list
		// changes.
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		IMMessage message = messageList.get(position);
		// The kind doubles as the view type, so it must be 0 or 1 to fit the two types declared
		// below; the list hands back only rows of the same type for reuse.
		return message.getKind();
	}
	
	@Override
	public int getViewTypeCount() {
		// One type for the sent-message layout and one for the received-message layout.
		return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final IMMessage message = messageList.get(position);
		final ViewHolder viewHolder;
		// Each row view runs findViewById only once; later binds read the cached holder from the
		// tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			if (message.getKind() == 0) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_send_message, null);
				viewHolder.dateTv = (TextView) convertView.findViewById(R.id.tv_item_send_message_dates);	
				viewHolder.headIv = (ImageView) convertView.findViewById(R.id.iv_item_send_message_userhead);
				viewHolder.contentTv = (EmotionTextView) convertView.findViewById(R.id.tv_item_send_message_content);
				viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_item_send_message_progress);
				viewHolder.statusIv = (ImageView) convertView.findViewById(R.id.iv_item_send_message_status);
				viewHolder.fileLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item_send_message_file);
				viewHolder.fileNameTv = (TextView) convertView.findViewById(R.id.tv_item_send_message_file_name);
				viewHolder.fileSizeTv = (TextView) convertView.findViewById(R.id.tv_item_send_message_file_size);
				viewHolder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item_send_message_image);
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_item_send_message_image);
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_receive_message, null);
				viewHolder.dateTv = (TextView) convertView.findViewById(R.id.tv_item_receive_message_dates);
				viewHolder.headIv = (ImageView) convertView.findViewById(R.id.iv_item_receive_message_userhead);
				viewHolder.contentTv = (EmotionTextView) convertView.findViewById(R.id.tv_item_receive_message_content);
				viewHolder.replyTv = (TextView) convertView.findViewById(R.id.tv_item_receive_message_reply);
				viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_item_receive_message_progress);
				viewHolder.fileLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item_receive_message_file);
				viewHolder.fileNameTv = (TextView) convertView.findViewById(R.id.tv_item_receive_message_file_name);
				viewHolder.fileSizeTv = (TextView) convertView.findViewById(R.id.tv_item_receive_message_file_size);
				viewHolder.fileStateTv = (TextView) convertView.findViewById(R.id.tv_item_receive_message_file_state);
			}
			convertView.setTag(viewHolder);
		} else {
			// Because getItemViewType separates the layouts, a reused view always has the layout
			// this message's kind needs.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if (message.getKind() == 0) {
			bindSendViewData(viewHolder, message);
		} else {
			bindReceiveViewData(viewHolder, message);
		}
		
		return convertView;
	}

	/**
	 * Sets every visibility and label for the message type on each call, because a reused row
	 * still shows whatever the previous message left on it.
	 */
	private void bindReceiveViewData(final ViewHolder viewHolder, final IMMessage message) {
		viewHolder.dateTv.setText(DateTime.getMsgDate(message.getDate()));
		
		if (message.getType() == 0) {// 文字消息
			viewHolder.contentTv.setVisibility(View.VISIBLE);
			viewHolder.fileLayout.setVisibility(View.GONE);
			// The pattern is set before setSpanText so the text is parsed with it.
			viewHolder.contentTv.setPattern("<inti:[^>]*?>");
			viewHolder.contentTv.setSpanText(IMMsgUtils.getText(message.getData()));
		} else if (message.getType() == 1) {// 文件消息
			viewHolder.contentTv.setVisibility(View.GONE);
			viewHolder.fileLayout.setVisibility(View.VISIBLE);
			viewHolder.fileNameTv.setText(message.getFileName());
			viewHolder.fileSizeTv.setText(message.getFileSize());
			// A downloaded file shows a fixed label with clicks off. Otherwise the listener is
			// attached first and clickability is set after, because setOnClickListener makes the
			// view clickable and the later setClickable call must override that for status 1.
			if (message.isDownload()) {
				viewHolder.fileStateTv.setText("已下载");
				viewHolder.fileStateTv.setTextColor(context.getResources().getColor(R.color.yiye_blue));
				viewHolder.fileStateTv.setClickable(false);
			} else {
				viewHolder.fileStateTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LogUtils.i("yiye_im", "下载文件");
						downloadFile(message, viewHolder);
					}
				});
				// Status 1 means downloading, 0 not yet downloaded, and 2 a failed download that
				// can be retried.
				if (message.getStatus() == 1) {
					viewHolder.fileStateTv.setText("正在下载");
					viewHolder.fileStateTv.setTextColor(context.getResources().getColor(R.color.yiye_blue));
					viewHolder.fileStateTv.setClickable(false);
				} else if (message.getStatus() == 0) {
					viewHolder.fileStateTv.setText("点击下载");
					viewHolder.fileStateTv.setTextColor(context.getResources().getColor(R.color.yiye_blue));
					viewHolder.fileStateTv.setClickable(true);
				} else if (message.getStatus() == 2) {
					viewHolder.fileStateTv.setText("点击重试");
					viewHolder.fileStateTv.setTextColor(Color.RED);
					viewHolder.fileStateTv.setClickable(true);
				}
			}
		} else if (message.getType() == 2) {// 图片消息
			// A received image is shown through the text view only once it has been downloaded;
			// until then the view is cleared so no text from a reused row remains.
			viewHolder.contentTv.setVisibility(View.VISIBLE);
			viewHolder.fileLayout.setVisibility(View.GONE);
			if (message.isDownload()) {
				LogUtils.i("yiye_im", "图片信息：" + message.getData());
				viewHolder.contentTv.setIMText(IMMsgUtils.getText(message.getData()));
			} else {
				viewHolder.contentTv.setText("");
			}
		}
		
		// The spinner is hidden on both branches because replyMessage shows it; when
		// notifyDataSetChanged rebinds the row after the receipt call, this step hides it again.
		if (message.isNeedReply()) {
			viewHolder.progressBar.setVisibility(View.GONE);
			viewHolder.replyTv.setVisibility(View.VISIBLE);
			
			if (message.isReply()) {
				viewHolder.replyTv.setText("已回执");
				viewHolder.replyTv.setTextColor(Color.GRAY);
				viewHolder.replyTv.setClickable(false);
			} else {
				viewHolder.replyTv.setText("回执");
				viewHolder.replyTv.setTextColor(context.getResources().getColor(R.color.yiye_blue));
				viewHolder.replyTv.setClickable(true);
				// The listener captures this bind's message and holder, so a tap acts on the
				// message currently shown in the row.
				viewHolder.replyTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						replyMessage(message, viewHolder);
					}
				});
			}
		} else {
			viewHolder.progressBar.setVisibility(View.GONE);
			viewHolder.replyTv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Like the receive binder, this resets the text, file and image areas for every type, because
	 * rows are reused.
	 */
	private void bindSendViewData(final ViewHolder viewHolder, final IMMessage message) {
		viewHolder.dateTv.setText(DateTime.getMsgDate(message.getDate()));
		if (message.getType() == 0) {
			viewHolder.contentTv.setVisibility(View.VISIBLE);
			viewHolder.fileLayout.setVisibility(View.GONE);
			viewHolder.imageLayout.setVisibility(View.GONE);
			viewHolder.contentTv.setPattern("<inti:[^>]*?>");
			viewHolder.contentTv.setSpanText(IMMsgUtils.getText(message.getData()));
		} else if (message.getType() == 1) {
			viewHolder.contentTv.setVisibility(View.GONE);
			viewHolder.imageLayout.setVisibility(View.GONE);
			viewHolder.fileLayout.setVisibility(View.VISIBLE);
			viewHolder.fileNameTv.setText(message.getFileName());
			viewHolder.fileSizeTv.setText(message.getFileSize());
		} else if (message.getType() == 2) {
			// 判断是否为gif格式的图片
			String type = GeneralUtils.getFilePrefix(message.getLocalPath()).toLowerCase();
			if ("gif".equals(type)) {
				LogUtils.i("yiye_im", "gif");
				viewHolder.contentTv.setVisibility(View.VISIBLE);
				viewHolder.fileLayout.setVisibility(View.GONE);
				viewHolder.imageLayout.setVisibility(View.GONE);
				try {
					File file = new File(message.getLocalPath());
					// If the GIF file is missing, the row shows the placeholder in the image area
					// instead of the text view.
					if (!file.exists()) {
						viewHolder.contentTv.setVisibility(View.GONE);
						viewHolder.imageLayout.setVisibility(View.VISIBLE);
						viewHolder.imageView.setImageResource(R.drawable.ic_empty_photo);
					} else {
						viewHolder.contentTv.setGif(message.getLocalPath());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				LogUtils.i("yiye_im", "不是gif");
				viewHolder.contentTv.setVisibility(View.GONE);
				viewHolder.fileLayout.setVisibility(View.GONE);
				viewHolder.imageLayout.setVisibility(View.VISIBLE);
				// Only the cache is read here; a cache miss shows the placeholder, and nothing in
				// this method loads the file.
				Bitmap bitmap = IMImageUtils.getBitmapFromCache(message.getLocalPath());
				if (bitmap == null) {
					viewHolder.imageView.setImageResource(R.drawable.ic_empty_photo);
				} else {
					viewHolder.imageView.setImageBitmap(bitmap);
				}
			}
		}
		
		// 状态：0-成功；1-发送中；2-失败
		if (message.getStatus() == 0) {
			viewHolder.progressBar.setVisibility(View.GONE);
			viewHolder.statusIv.setVisibility(View.GONE);
		} else if (message.getStatus() == 1) {
			viewHolder.progressBar.setVisibility(View.VISIBLE);
			viewHolder.statusIv.setVisibility(View.GONE);
		} else if (message.getStatus() == 2) {
			viewHolder.progressBar.setVisibility(View.GONE);
			viewHolder.statusIv.setVisibility(View.VISIBLE);
		}
		
		// The listener is attached on every bind, but the icon is visible only for status 2, so a
		// tap can only happen on a failed message.
		viewHolder.statusIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context)
				.setTitle("提示")
				.setMessage("是否重发该消息")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (message.getType() == 0) {
							resendMessage(message);
						} else if (message.getType() == 1) {
							resendFile(message);
						} else if (message.getType() == 2) {
							File file = new File(message.getLocalPath());
							// Images of 1,048,576 bytes (1 MiB) or more are resent as a file
							// upload, and smaller ones are resent inline as base64. For example, a
							// 2,000,000-byte photo goes to resendFile and a 300,000-byte one goes
							// to resendImage.
							if (file.length() >= 1048576) {
								resendFile(message);
							} else {
								resendImage(message);
							}
						}
						dialog.dismiss();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create()
				.show();
			}
		});
	}

	/**
	 * 下载文件
	 * @param message
	 * @param viewHolder
	 */
	private void downloadFile(final IMMessage message, final ViewHolder viewHolder) {
		// Marks the message as downloading and updates this holder's views directly, so the change
		// appears at once without a full rebind.
		message.setStatus(1);
		viewHolder.progressBar.setVisibility(View.VISIBLE);
		viewHolder.fileStateTv.setText("正在下载");
		viewHolder.fileStateTv.setTextColor(context.getResources().getColor(R.color.yiye_blue));
		viewHolder.fileStateTv.setClickable(false);
		
		String cardNo = message.getCardNo();
		// An empty card number is sent as "nocard", the same rule resendMessage and resendFile
		// use.
		if (TextUtils.isEmpty(cardNo)) {
			cardNo = "nocard";
		}
		// The file id is the data with the marker text removed; for example, "<intl:123>" becomes
		// "123".
		String fileId = message.getData().replace("<intl:", "").replace(">", "");
		// The download endpoint is Config's other URL with index 2, and the query values are added
		// by plain string concatenation.
		String url = Config.getOtherUrl(context, 2) + "?sender=" + message.getOtherUserName()
				+ "&id=" + fileId + "&card_no=" + cardNo + "&appname=" + message.getAppName();
		
		LogUtils.i("yiye_im", "download url : " + url);
		IMAsyncClientUtils client = IMAsyncClientUtils.getInstance();
		client.getClient().post(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The body is saved only on HTTP 200. The check below then relies on saveFile,
				// which sets the download flag only after a write succeeds, so a non-200 reply or
				// a failed write ends in the retry state.
				if (statusCode == 200) {
					LogUtils.i("yiye_im", "download onSuccess : " + new String(responseBody));
					
					// 保存文件至本地
					saveFile(message, responseBody);
				}
				// On success the status stays at 1, which is harmless because bindReceiveViewData
				// checks isDownload before it looks at the status.
				if (message.isDownload()) {
					viewHolder.progressBar.setVisibility(View.GONE);
					viewHolder.fileStateTv.setText("已下载");
					viewHolder.fileStateTv.setTextColor(context.getResources().getColor(R.color.yiye_blue));
					viewHolder.fileStateTv.setClickable(false);
				} else {
					message.setStatus(2);
					viewHolder.progressBar.setVisibility(View.GONE);
					viewHolder.fileStateTv.setText("点击重试");
					viewHolder.fileStateTv.setTextColor(Color.RED);
					viewHolder.fileStateTv.setClickable(true);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				LogUtils.i("yiye_im", "download onFailure : " + (responseBody == null ? "" : new String(responseBody)));
				// Any transport failure leaves status 2, which the binder shows as a red retry
				// label with clicks on.
				message.setStatus(2);
				
				viewHolder.progressBar.setVisibility(View.GONE);
				viewHolder.fileStateTv.setText("点击重试");
				viewHolder.fileStateTv.setTextColor(Color.RED);
				viewHolder.fileStateTv.setClickable(true);
			}
		});
	}
	
	/**
	 * 保存文件至本地
	 * @param message
	 * @param buffer
	 */
	@SuppressWarnings("deprecation")
	private void saveFile(IMMessage message, byte[] buffer) {
		try {
			// Files are saved to a fixed download folder under Common.BASE_LOCAL_PATH, and the
			// folder is created on first use.
			String dir = Common.BASE_LOCAL_PATH + "/12366" + "/download/";
			File file = new File(dir);
			if (!file.exists()) {
				file.mkdirs();
			}
			String path = dir + message.getFileName();
			String basePath = new File(dir).getCanonicalPath() + File.separator;
			file = new File(path);
			// Compares canonical paths so that a file name resolving outside the folder, such as
			// "../x", raises an IOException. That exception is caught below, so the message stays
			// undownloaded.
			if (!file.getCanonicalPath().startsWith(basePath)) {
				throw new IOException("Invalid file name: " + message.getFileName());
			}
			FileOutputStream fos = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			try {
				bos.write(buffer);
				// The download flag and local path are set only after the bytes are written, and
				// the table row is matched on both FileId and FileName. In SQLite, IS compares
				// like = but also matches NULL.
				message.setDownload(true);
				message.setLocalPath(path);
				ContentValues values = new ContentValues();
				values.put("IsDownload", 1);
				values.put("LocalPath", path);
				IMDbUtils.getDb(context).update("t_tax_chat_data", values, 
						"FileId is ? and FileName is ?",
						new String[] { String.valueOf(message.getFileId()), String.valueOf(message.getFileName()) });
				LogUtils.i("yiye_im", "saveFile");
			} finally {
				// Closing the buffered stream flushes its buffer into the file stream. The finally
				// block closes both even if the database update throws.
				bos.close();
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 上送回执
	 * @param message
	 */
	private void replyMessage(final IMMessage message, final ViewHolder viewHolder) {
		// Hides the receipt label and shows the spinner until the reply arrives. The callbacks
		// then call notifyDataSetChanged, and the rebind draws either the done label or the
		// clickable receipt label.
		viewHolder.replyTv.setVisibility(View.GONE);
		viewHolder.progressBar.setVisibility(View.VISIBLE);
		
		Map<String, String> params = new LinkedHashMap<String, String>();
		Map<String, Object> contentMap = new LinkedHashMap<String, Object>();
		contentMap.put("tran_id", "CHATPF_HZXX");
		Map<String, Object> bodyMap = new LinkedHashMap<String, Object>();
		bodyMap.put("id", message.getDataId());
		bodyMap.put("username", message.getUserName());
		bodyMap.put("appname", message.getAppName());
		// The body map is serialized to a JSON string and nested inside the outer JSON, giving
		// roughly {"tran_id":"CHATPF_HZXX","body":"{\"id\":...}"}. LinkedHashMap keeps the keys in
		// insertion order.
		contentMap.put("body", JSON.toJSONString(bodyMap));
		
		final String content = JSON.toJSONString(contentMap);
		params.put("checkcode", content);
		// The same serialized string is sent as both the checkcode and data parameters.
		params.put("data", content);
		
		FastJsonRequest request = new FastJsonRequest(Method.POST, Config.getUrl(context), params, 1, 
				new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (response != null) {
					// Only a recode of exactly "0000" counts as a successful receipt; anything
					// else, a null response or a Volley error shows a toast and leaves the message
					// unreplied.
					if ("0000".equals(response.getString("recode"))) {
						message.setReply(true);
					} else {
						message.setReply(false);
						ToastUtils.shortToast(context, "消息回执失败，请重试");
					}
				} else {
					message.setReply(false);
					ToastUtils.shortToast(context, "消息回执失败，请重试");
				}
				notifyDataSetChanged();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				message.setReply(false);
				ToastUtils.shortToast(context, "消息回执失败，请重试");
				notifyDataSetChanged();
			}
		});
		
		IMVolleyUtils.getInstance(context).addRequest(request);
	}
	
	/**
	 * 重发消息
	 *  @param message
	 */
	private void resendMessage(final IMMessage message) {
		// Sets status 1 and rebinds before sending, so the spinner shows while the request is in
		// flight.
		message.setStatus(1);
		notifyDataSetChanged();
		FastJsonRequest request;
		LogUtils.i("yiye_im", "resendMessage");
		Map<String, String> params = new LinkedHashMap<String, String>();
		Map<String, Object> contentMap = new LinkedHashMap<String, Object>();
		contentMap.put("tran_id", "CHATPF_XXFS");
		Map<String, Object> bodyMap = new LinkedHashMap<String, Object>();
		// The kind, sendkind and userkind values are fixed strings; need_reply is "1" or "0" from
		// the message, and an empty nsrbm is sent as "".
		bodyMap.put("kind", "0");
		bodyMap.put("sendkind", "1");
		bodyMap.put("userkind", "1");
		bodyMap.put("sender", message.getUserName());
		bodyMap.put("sname", message.getActName());
		bodyMap.put("receiver", message.getOtherUserName());
		bodyMap.put("rname", message.getOtherActName());
		bodyMap.put("data", message.getData());
		if (message.isNeedReply()) {
			bodyMap.put("need_reply", "1");
		} else {
			bodyMap.put("need_reply", "0");
		}
		bodyMap.put("roomID", "");
		bodyMap.put("appname", message.getAppName());
		if (TextUtils.isEmpty(message.getNsrbm())) {
			bodyMap.put("nsrbm", "");
		} else {
			bodyMap.put("nsrbm", message.getNsrbm());
		}
		if (TextUtils.isEmpty(message.getCardNo())) {
			bodyMap.put("card_no", "nocard");
		} else {
			bodyMap.put("card_no", message.getCardNo());
		}
		contentMap.put("body", JSON.toJSONString(bodyMap));
		
		final String content = JSON.toJSONString(contentMap);
		
		params.put("checkcode", content);
		params.put("data", content);
		
		request = new FastJsonRequest(Method.POST, Config.getUrl(context), params, 1, 
				new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				LogUtils.i("yiye_im", "resendMessage onResponse: " + response);
				if (response != null) {
					// Status 0 (sent) only for recode "0000"; every other outcome sets status 2,
					// which shows the resend icon again.
					if ("0000".equals(response.getString("recode"))) {
						message.setStatus(0);
					} else {
						message.setStatus(2);
					}
				} else {
					message.setStatus(2);
				}
				notifyDataSetChanged();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtils.i("yiye_im", "resendMessage onErrorResponse: " + error.getMessage());
				message.setStatus(2);
				notifyDataSetChanged();
			}
		});
		
		IMVolleyUtils.getInstance(context).addRequest(request);
	}
	
	/**
	 * 重发文件
	 * @param message
	 */
	private void resendFile(final IMMessage message) {
		// Sets status 1 and rebinds first, like resendMessage, so the spinner shows during the
		// upload.
		message.setStatus(1);
		notifyDataSetChanged();
		try {
			File file = new File(message.getLocalPath());
			
			String cardNo = message.getCardNo();
			if (TextUtils.isEmpty(cardNo)) {
				cardNo = "nocard";
			}
			// The upload endpoint is Config's other URL with index 1; editTime carries the file's
			// last-modified time in milliseconds, which is 0 when the file does not exist.
			String url = Config.getOtherUrl(context, 1) + "?receiver=" + message.getOtherUserName() 
					+ "&roomID=&nr=1&card_no=" + cardNo + "&appname=" + message.getAppName()
					+ "&rname=" + message.getOtherActName() + "&editTime=" + file.lastModified();
			
			IMAsyncClientUtils client = IMAsyncClientUtils.getInstance();
			RequestParams params = new RequestParams();
			// A multipart upload of the local file. RequestParams.put throws FileNotFoundException
			// when the file is missing, and the catch below turns that into status 2.
			params.put("file", file);
				
			client.getClient().post(url, params, new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					if (statusCode == 200) {
						// 成功
						String json = new String(responseBody);
						JSONObject root = JSON.parseObject(json);
						if (root != null) {
							// This endpoint reports success as an integer reCode of 1. getIntValue
							// returns 0 when the key is absent, so a reply without it counts as a
							// failure.
							if (root.getIntValue("reCode") == 1) {
								// 上传成功
								message.setStatus(0);
							} else {
								// 上传失败
								message.setStatus(2);
							}
						} else {
							message.setStatus(2);
						}
					} else {
						// 失败
						message.setStatus(2);
					}
					notifyDataSetChanged();
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					message.setStatus(2);
					notifyDataSetChanged();
				}
			});
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			message.setStatus(2);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 重发图片
	 * @param message
	 */
	private void resendImage(final IMMessage message) {
		// Builds an XML document by hand with the whole image as base64 and posts it as the raw
		// request body. The user names pass through escapeXml before they are placed in the XML.
		String path = message.getLocalPath();
		File file = new File(path);
		String base64String = IMImageUtils.imageFileToBase64(path);
		int temp = 0;
		// need_reply is written as 1 or 0 to match the message's flag.
		if (message.isNeedReply()) {
			temp = 1;
		}
		String xml = "<kind>" + 0 + "</kind>"
				+ "<need_reply>" + temp + "</need_reply>"
				+ "<sendkind>" + 1 + "</sendkind>"
				+ "<roomID></roomID>"
				+ "<sender>" + escapeXml(message.getUserName()) + "</sender>"
				+ "<rname>" + escapeXml(message.getOtherActName()) + "</rname>"
				+ "<receiver>" + escapeXml(message.getOtherUserName()) + "</receiver>"
				+ "<temp>0</temp>"
				+ "<imgArrayLen>1</imgArrayLen>"
				+ "<FileName0>" + path + "</FileName0>"
				+ "<FileSize0>" + file.length() + "</FileSize0>"
				+ "<data0 dt:dt=\"bin.base64\">" + base64String + "</data0>";
		
		final String content = "<?xml version=\"1.0\"?>"
				+ "<root xmlns:dt=\"urn:schemas-microsoft-com:datatypes\">"
				+ "<Msg>" + "&lt;intf:Times New Roman;000000;14&gt;&lt;SPAN id=span10396 class=preview_fake contentEditable=false&gt;&lt;LI&gt;0&lt;/LI&gt;&lt;/SPAN&gt;" + "</Msg>" + xml
				+"</root>";
		
		FastJsonRequest request = new FastJsonRequest(Method.POST, Config.getOtherUrl(context, 3), null,  
				new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// A reCode of 1 sets status 0; any other value sets status 2.
				int reCode = response.getIntValue("reCode");
				if (reCode == 1) {
					message.setStatus(0);
				} else {
					message.setStatus(2);
				}
				notifyDataSetChanged();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A Volley error does not fail the message directly; it retries the same image as
				// a multipart file upload.
				resendFile(message);
			}
		}) {
			@Override
			public byte[] getBody() throws AuthFailureError {
				// The params are null, so this override supplies the whole body; String.getBytes
				// uses the platform default charset, which on Android is UTF-8.
				return content.getBytes();
			}
		};
		
		IMVolleyUtils.getInstance(context).addRequest(request);
	}
	
	/**
	 * Which fields are set depends on the layout: sent rows leave replyTv and fileStateTv null,
	 * and received rows leave statusIv, imageLayout and imageView null.
	 */
	static class ViewHolder {
		TextView dateTv;//日期
		ImageView headIv;//头像
		EmotionTextView contentTv;//文本内容
		ProgressBar progressBar;
		ImageView statusIv;
		TextView replyTv;
		
		TextView fileNameTv;//文件名
		TextView fileSizeTv;//文件大小
		TextView fileStateTv;//文件状态
		RelativeLayout fileLayout;
		
		RelativeLayout imageLayout;
		ImageView imageView;
	}

	public static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		// "&" is replaced first so the entities added by the later replacements are not escaped
		// twice; for example, "a<b&c" becomes "a&lt;b&amp;c". A null input returns null, and
		// string concatenation then writes it as "null".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
