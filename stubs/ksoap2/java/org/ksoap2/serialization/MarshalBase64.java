/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.MarshalBase64, written for this project: once
 * registered, an envelope sends byte[] properties as base64Binary and reads base64Binary back as byte[].
 */
package org.ksoap2.serialization;

import android.util.Base64;

public class MarshalBase64 {

	public void register(SoapSerializationEnvelope cm) {
		cm.base64 = this;
	}

	String write(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	byte[] read(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
