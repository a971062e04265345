/*
 * An image span in chat text that, when onClick is called, opens the file at the stored path in an
 * app that handles its MIME type. setImagePath must be called first; with no path set, the click
 * does nothing.
 */
package com.ixlerel.im.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;

import com.ixlerel.im.util.GeneralUtils;
import com.ixlerel.im.util.LogUtils;
import com.ixlerel.im.util.ToastUtils;

import java.io.File;

/**
 * 可点击的图片，点击后按类型打开对应文件
 * 
 */
public class ClickableImageSpan extends ImageSpan {

	private Context context;
	private Bitmap bitmap;
	private String path;


	public ClickableImageSpan(Context context, Bitmap b) {
		super(context, b);
		this.context = context;
		this.bitmap = b;
	}

	public void setImagePath(String path) {
		this.path = path;
	}

	
	public void onClick(View widget) {
		LogUtils.i("yiye_im", "image path : " + path);
		if (!TextUtils.isEmpty(path)) {
			// Takes the text after the last dot as the extension, so "/sdcard/a.jpg" gives "jpg";
			// a path without a dot yields the whole path.
			String suffix = path.substring(path.lastIndexOf(".") + 1);
			String type = GeneralUtils.getMIMEType(suffix);
			if (!TextUtils.isEmpty(type)) {
				Intent intent = new Intent();
				// NEW_TASK lets the activity start from a context that is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);
				File file = new File(path);
				intent.setDataAndType(Uri.fromFile(file), type);
				// startActivity throws when no app handles the type, and this is reported with the
				// same toast as an unknown type.
				try {
					context.startActivity(intent);
				} catch (Exception e) {
					ToastUtils.shortToast(context,"打开文件失败！");
				}
			}else {
				ToastUtils.shortToast(context,"打开文件失败！");
			}
		}
		
	}

}
