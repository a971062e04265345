package com.gartevex.obvalix.common;

import java.io.Serializable;

/**
 * Base of the entities sent to the web services.
 */
public class BaseKvmSerializable implements Serializable {
	private static final long serialVersionUID = 1L;
}
