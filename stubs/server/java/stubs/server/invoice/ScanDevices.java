package stubs.server.invoice;

import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-ins of the devices the scan screen uses (Robolectric shadows, listed in robolectric.properties): a camera
 * whose preview frames show the text of the system property {@code stubs.camera.code} as a barcode (a CODE 128
 * bar code for digits only, else a QR code; no property: an empty grey picture), a display that creates a
 * SurfaceView's surface once it is on screen, and a speaker that takes any short sound.
 */
public final class ScanDevices {

	public static final String CODE_PROPERTY = "stubs.camera.code";
	private static final long FRAME_INTERVAL_MS = 100L;

	private ScanDevices() {
	}

	/** The camera: hands a requested preview frame over a frame interval later, as the sensor delivers it. */
	@Implements(Camera.class)
	public static class CameraDevice extends ShadowCamera {

		@Implementation
		@Override
		protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
			super.setOneShotPreviewCallback(callback);
			if (callback != null) {
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					public void run() {
						if (isPreviewing() && !isReleased()) {
							Camera.Size size = getParameters().getPreviewSize();
							invokePreviewCallback(frame(System.getProperty(CODE_PROPERTY), size.width, size.height));
						}
					}
				}, FRAME_INTERVAL_MS);
			}
		}
	}

	/** A preview frame (YUV 4:2:0, NV21) of WIDTH x HEIGHT with TEXT's code in its middle on white paper. */
	static byte[] frame(String text, int width, int height) {
		byte[] yuv = new byte[width * height * 3 / 2];
		Arrays.fill(yuv, (byte) 128);
		if (text == null || text.isEmpty()) {
			return yuv;
		}
		boolean digits = text.matches("[0-9]+");
		BitMatrix code;
		try {
			code = digits ? new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, width / 2, height / 4)
					: new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, height / 2, height / 2);
		} catch (WriterException e) {
			throw new IllegalArgumentException("no barcode for " + text, e);
		}
		int left = (width - code.getWidth()) / 2;
		int top = (height - code.getHeight()) / 2;
		for (int y = Math.max(0, top - 20); y < Math.min(height, top + code.getHeight() + 20); y++) {
			for (int x = Math.max(0, left - 20); x < Math.min(width, left + code.getWidth() + 20); x++) {
				boolean dark = x >= left && y >= top && x < left + code.getWidth() && y < top + code.getHeight()
						&& code.get(x - left, y - top);
				yuv[y * width + x] = (byte) (dark ? 16 : 235);
			}
		}
		return yuv;
	}

	/** The display: a SurfaceView's surface is created once the view is attached to its window. */
	@Implements(SurfaceView.class)
	public static class SurfaceDevice extends ShadowSurfaceView {

		@Implementation
		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			final FakeSurfaceHolder holder = getFakeSurfaceHolder();
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
						callback.surfaceCreated(holder);
					}
				}
			});
		}
	}

	/** The speaker: plays any sound it is given (a short one). */
	@Implements(MediaPlayer.class)
	public static class SpeakerDevice extends ShadowMediaPlayer {

		/** A sound inside a file (a raw resource) is known by its place in the file. */
		@Implementation
		@Override
		protected void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
			setDataSource(DataSource.toDataSource("fd:" + offset + "+" + length));
		}

		@Override
		public void doSetDataSource(DataSource dataSource) {
			if (getMediaInfo(dataSource) == null) {
				addMediaInfo(dataSource, new MediaInfo(200, 0));
			}
			super.doSetDataSource(dataSource);
		}
	}
}
