/*
 * Stand-in for the Baidu location SDK's com.baidu.location.BDLocationListener, written for this
 * project: receives each location LocationClient delivers.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
