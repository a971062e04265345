package com.ixlerel.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ixlerel.invoice.search.activity.YiYeSearchInvoiceScanActivity;
import com.ixlerel.zxing.camera.CameraManager;

import java.util.Vector;

/**
 * 扫描界面的状态机：开预览、循环取帧交给解码线程，解出条码后交回界面。
 */
public final class CaptureActivityHandler extends Handler {

	static final int AUTO_FOCUS = 1;
	static final int RESTART_PREVIEW = 2;
	static final int DECODE_SUCCEEDED = 3;
	static final int DECODE_FAILED = 4;
	static final int DECODE = 5;
	static final int QUIT = 6;

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final YiYeSearchInvoiceScanActivity activity;
	private final DecodeThread decodeThread;
	private State state;

	public CaptureActivityHandler(YiYeSearchInvoiceScanActivity activity,
			Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet);
		decodeThread.start();
		state = State.SUCCESS;
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case AUTO_FOCUS:
			// 对焦完成后隔一段时间再对焦，直到解出结果
			if (state == State.PREVIEW) {
				CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
			}
			break;
		case RESTART_PREVIEW:
			restartPreviewAndDecode();
			break;
		case DECODE_SUCCEEDED:
			state = State.SUCCESS;
			Bitmap barcode = (Bitmap) message.getData().getParcelable(DecodeThread.BARCODE_BITMAP);
			try {
				activity.handleDecode((Result) message.obj, barcode);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			break;
		case DECODE_FAILED:
			// 这一帧没有条码，再取下一帧
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
			break;
		default:
			break;
		}
	}

	public void quitSynchronously() {
		state = State.DONE;
		CameraManager.get().stopPreview();
		Message quit = Message.obtain(decodeThread.getHandler(), QUIT);
		quit.sendToTarget();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}

	private void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
			CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
			activity.drawViewfinder();
		}
	}
}
