package com.gartevex.obvalix.common;

/**
 * A page that Preloading closes once the first data is in.
 */
public interface ICloseWin {
	void CloseWin();
}
