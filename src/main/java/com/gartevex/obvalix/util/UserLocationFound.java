/*
 * GetAreaName drives one lookup. Building the instance starts a Baidu LocationClient, and its
 * first callback only stops that client via myHandler. openGPS then picks the network or GPS
 * provider and registers locationListener. updateWithNewLocation polls for up to about two
 * seconds, and getAreaName reverse-geocodes the coordinates with Geocoder into the first Address.
 * The outcome goes into the static Error_code, read back through GetErrorCode, so overlapping
 * lookups overwrite each other's code.
 */
package com.gartevex.obvalix.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import java.io.IOException;
import java.util.List;


public class UserLocationFound {

	private LocationManager locationManager;
	private String provider;
	private Location location;
	private double latitude = 0.0;
	private double longitude = 0.0;
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	private Context context;
	/**
	 * A provider being disabled passes null, which keeps any earlier location and otherwise starts
	 * polling again.
	 */
	private final LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			updateWithNewLocation(location);
		}

		@Override
		public void onProviderDisabled(String provider) {
			updateWithNewLocation(null);
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};
	/**
	 * Field initializers run before this body, so myListener and myHandler exist before the client
	 * starts. The no-argument Handler binds to the constructing thread's Looper, so construction
	 * must happen on a thread that has one.
	 */
	private UserLocationFound(Context context)
	{
		this.context = context;
		mLocationClient = new LocationClient(context.getApplicationContext());
		mLocationClient.registerLocationListener( myListener );
	
		mLocationClient.start();
	}
	public static final int ERR_Location_CLOSE =-1;
	public static final int ERR_Location_UNFIND =-2;
	public static final int ERR_NET_DISCONN =-3;
	public static final int Location_NORMAL = 0;
	/**
	 * Static and shared by every lookup; only the latest GetAreaName call's outcome is kept.
	 */
	private static int Error_code = Location_NORMAL;

	private int setLatitudeAndLongitude() {
		int ret = Location_NORMAL;
		// The manager must be set before openGPS, which both uses it and sets the provider field
		// that updateWithNewLocation reads.
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if(openGPS() == Location_NORMAL)
		{
			location = locationManager.getLastKnownLocation(provider);
			updateWithNewLocation(location);
			
		}
		else
		{
			ret = ERR_Location_CLOSE;
		}
		return ret;
	}
	// Polls the provider for up to two seconds until a location is known
	private void updateWithNewLocation(Location newLocation) {
		
		Location tLocation ;
		long cur_time, st_time ;
		cur_time = System.currentTimeMillis();
		if (newLocation != null) {
			location = newLocation;
		}
		
		// Busy-waits on the calling thread. Each pass without a location asks for updates again.
		// The timeout counts from entry, so the loop leaves at the first check made more than 2000
		// ms later.
		while(location == null){
			tLocation =  locationManager.getLastKnownLocation(provider);
			if(tLocation != null){
				location = tLocation;
				
			}
			else{
				locationManager.requestLocationUpdates(provider,100, 0, locationListener);
			}
			st_time = System.currentTimeMillis();
			if (st_time - cur_time > 2000 ){
				break;
			}
		}
			// If no location arrived, latitude and longitude keep their 0.0 defaults, and those
			// are what getAreaName geocodes.
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}
	}
	/**
	 * The network provider is preferred over GPS. Only the GPS branch pre-reads the last known
	 * location. With neither provider enabled, no provider is set and ERR_Location_CLOSE is
	 * returned.
	 */
	private int openGPS() {
		int state = Location_NORMAL;
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			provider = LocationManager.NETWORK_PROVIDER;


			locationManager.requestLocationUpdates(provider, 1000, 0, locationListener);
		} else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			provider = LocationManager.GPS_PROVIDER;
			locationManager.requestLocationUpdates(provider, 1000, 0, locationListener);

			Location tLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (tLocation != null) {
				location = tLocation;
			}
		} else {
			state = ERR_Location_CLOSE;
		}
		return state;
	}

	/**
	 * Whatever getBestProvider chooses, provider ends up as NETWORK_PROVIDER.
	 */
	private void getProvider() {
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		provider = locationManager.getBestProvider(criteria, true);
		provider = LocationManager.NETWORK_PROVIDER;
	}

	/**
	 * Asks Geocoder for at most one result. The return is that first Address, or null when the
	 * lookup throws IOException or finds nothing.
	 */
	private Address getAreaName() {
		StringBuilder sb = null;
		Geocoder ge = new Geocoder(context);
		List<Address> addList = null;
		try {
			addList = ge.getFromLocation(latitude, longitude, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Address ad = null; 
		if (addList != null && addList.size() > 0) {

			ad = addList.get(0);
			String AreaName = ad.getLocality();
			sb = new StringBuilder(String.valueOf(AreaName));
			sb.append(ad.getCountryName());
			sb.append(ad.getCountryCode());
			sb.append(ad.getAdminArea());
			sb.append(ad.getSubAdminArea());
			sb.append(ad.getFeatureName());
			sb.append(ad.getPremises());
			sb.append(ad.getSubLocality());
			sb.append(ad.getUrl());			
		}
		return ad;
	}
	public static Address GetAreaName(Context context)
	{
		UserLocationFound uFound = new UserLocationFound(context);
		Address ad = null;
		Error_code = uFound.setLatitudeAndLongitude();
		// A closed location service skips geocoding. Otherwise the code becomes
		// ERR_Location_UNFIND when no address comes back.
		if(Error_code != Location_NORMAL)
		{
			ad = null;
		}
		else
		{
			ad = uFound.getAreaName();
			if(ad == null)
			{
				Error_code = ERR_Location_UNFIND;
			}
			else
			{
				Error_code = Location_NORMAL;
			}
		}
		// Updates are removed on every path, so the listener does not outlive the lookup.
		uFound.locationManager.removeUpdates(uFound.locationListener);
		
		return ad;
	}
	
	public static int GetErrorCode()
	{
		return Error_code;
	}
	class MyLocationListener implements BDLocationListener{

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null result is sent to myHandler as what 10111; a real fix goes as 10110 with
			// latitude, longitude and location type in the bundle.
			if(location == null){
				Message msgInfo = new Message();
				msgInfo.what = 10111;
				myHandler.sendMessage(msgInfo);
			}
			else{
				Message msgInfo = new Message();
				msgInfo.what = 10110;
				Bundle infoBundle = new Bundle();
				infoBundle.putDouble("Latitude", location.getLatitude());
				infoBundle.putDouble("Longitude", location.getLongitude());
				infoBundle.putInt("LocType", location.getLocType());
				msgInfo.setData(infoBundle);
				myHandler.sendMessage(msgInfo);
			}
			
		}
		
	}
	// The Baidu result itself is not used; the client is stopped after the first callback
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {  
		@Override
		public void handleMessage(Message msg) {   
		     switch (msg.what) {   
		     case 10110:
	 		      break; 
	 		    case 10111:
	 		        break; 
		   
	 		    } 
		     mLocationClient.stop();
		     super.handleMessage(msg);   
		    }   
		   }; 

}
