package com.ixlerel.ad.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An ImageView that downloads its picture: the download runs in the background, then
 * setSuccessfulImage gets the bitmap, or setFailedImage runs, on the UI thread.
 */
public class NetworkImageView extends ImageView {

	public NetworkImageView(Context context) {
		super(context);
	}

	public NetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void setSuccessfulImage(Bitmap bitmap) {
		setImageBitmap(bitmap);
	}

	protected void setFailedImage() {
	}

	protected void loadImageFromNetwork(final String url) {
		new AsyncTask<String, Void, Bitmap>() {

			@Override
			protected Bitmap doInBackground(String... params) {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					try {
						if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
							return null;
						}
						InputStream in = conn.getInputStream();
						Bitmap bitmap = BitmapFactory.decodeStream(in);
						in.close();
						return bitmap;
					} finally {
						conn.disconnect();
					}
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null) {
					setSuccessfulImage(bitmap);
				} else {
					setFailedImage();
				}
			}
		}.execute(url);
	}
}
