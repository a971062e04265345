/*
 * Calls the ad web service over SOAP 1.1. Each request method builds an envelope with
 * CreateEnvelope and adds a cert property holding an encrypted, hex-encoded value. It then sends
 * the envelope through call to the endpoint and namespace taken from resources or from the
 * constructor. GetYiYeAdTapList parses the JSON text of the response into YiYeAdTap objects with
 * Gson. IncreaseYiYeAdClickCount only reports whether any response came back.
 */
package com.ixlerel.ad.activity;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartevex.obvalix.R;
import com.gartevex.obvalix.webservice.YiYeAppDES;

import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class YiYeAdServiceProxy {

	private Context context;

	public Context getContext() {
		return context;
	}

	private int timeout;

	public int getTimeout() {
		return timeout;
	}

	private String nameSpace;

	public String getNameSpace() {
		return nameSpace;
	}

	private String endPoint;

	public String getEndPoint() {
		return endPoint;
	}

	/**
	 * Encrypts the UTF-8 bytes with DES in CBC mode with PKCS5 padding, using the same YiYeAppDES
	 * key bytes as both key and IV. DES blocks are 8 bytes, so a 3-byte input such as "abc" pads
	 * to 8 bytes and comes back as 16 hex characters.
	 */
	private static String encryptString(String str) throws Exception {

		Cipher encryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		String _pwd = "";
		DESKeySpec desKeySpec = new DESKeySpec(YiYeAppDES.keyBytes(_pwd));
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
		IvParameterSpec iv = new IvParameterSpec(YiYeAppDES.keyBytes(_pwd));
		encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);

		byte[] encryptedData = encryptCipher.doFinal(str.getBytes("UTF-8"));

		return toHexString(encryptedData);

	}

	public static String toHexString(byte[] b) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < b.length; ++i) {
			// Masking with 0xff turns a negative byte such as -1 into 255, so it prints as "ff"
			// and not as a sign-extended int. A single digit such as 0x0a gives "a" and gets a
			// leading zero, which keeps exactly two characters per byte.
			String plainText = Integer.toHexString(0xff & b[i]);
			if (plainText.length() < 2)
				plainText = "0" + plainText;
			buffer.append(plainText);
		}

		return buffer.toString();
	}

	public YiYeAdServiceProxy(Context context, String nameSpace,
			String endPoint, int timeout) {
		this.context = context;
		this.nameSpace = nameSpace;
		this.endPoint = endPoint;
		this.timeout = timeout;
	}

	public YiYeAdServiceProxy(Context context) {
		this.context = context;
		this.endPoint = context.getResources().getString(
				R.string.endPoint_yiyead);
		this.nameSpace = context.getResources().getString(
				R.string.namespace_yiyead);

		// Timeout in milliseconds, here 30 seconds.
		this.timeout = 30 * 1000;
	}

	public SoapSerializationEnvelope CreateEnvelope() {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// Switches ksoap2 to its .NET-compatible way of encoding the request.
		envelope.dotNet = true;

		return envelope;
	}

	private HttpTransportSE call(String methodName, SoapObject soapReq,
			SoapSerializationEnvelope envelope) throws SoapFault, Exception {
		envelope.bodyOut = soapReq;
		WSTransportSE ht = new WSTransportSE(endPoint, timeout);
		// The SOAP action is the namespace and the method name joined directly, with no separator
		// added.
		ht.call(this.nameSpace + methodName, envelope);
		return ht;
	}

	public List<YiYeAdTap> GetYiYeAdTapList(String mobileSign)
			throws SoapFault, Exception {
		SoapSerializationEnvelope envelope = CreateEnvelope();

		SoapObject soapReq = new SoapObject(this.nameSpace, "");

		soapReq.addProperty("cert", encryptString(mobileSign));

		call("", soapReq, envelope);

		List<YiYeAdTap> list = null;
		// A null response leaves the list null, so callers must handle null as well as an empty
		// list. Gson throws if the text is not a JSON array of that shape.
		if (envelope.getResponse() != null) {
			String json = envelope.getResponse().toString();
			Gson gson = new Gson();
			list = gson.fromJson(json, new TypeToken<List<YiYeAdTap>>() {
			}.getType());
		}

		return list;
	}
	
	
	public boolean IncreaseYiYeAdClickCount(Integer id) throws SoapFault, Exception {
		SoapSerializationEnvelope envelope = CreateEnvelope();

		SoapObject soapReq = new SoapObject(this.nameSpace,
				"IncreaseYiYeAdClickCount");

		soapReq.addProperty("", id);

		soapReq.addProperty("cert", encryptString(id.toString()));

		call("IncreaseYiYeAdClickCount", soapReq, envelope);

		// True means only that some response object arrived, not what the service answered.
		return envelope.getResponse() != null;
	}
}
