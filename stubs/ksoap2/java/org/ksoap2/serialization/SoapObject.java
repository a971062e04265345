/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.SoapObject, written for this project: a named
 * element (namespace, name) with ordered properties; the request's method call and the reply's
 * parsed elements. toString() gives ksoap2's form name{prop=value; prop2=value2; }.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
	protected String namespace;
	protected String name;
	final List<String> names = new ArrayList<String>();
	final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	public String getPropertyAsString(String name) {
		int index = names.indexOf(name);
		if (index < 0) {
			throw new RuntimeException("illegal property: " + name);
		}
		return String.valueOf(values.get(index));
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder(name + "{");
		for (int i = 0; i < names.size(); i++) {
			buf.append(names.get(i)).append("=").append(values.get(i)).append("; ");
		}
		buf.append("}");
		return buf.toString();
	}
}
