/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.SoapPrimitive, written for this project: a
 * text leaf of a SOAP reply; toString() is its text.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {
	protected String namespace;
	protected String name;
	protected String value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
