package com.gartevex.obvalix.common;

import android.app.Application;

import com.gartevex.obvalix.model.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: holds the logged-in user and the suggestion draft, and sets up the image loader.
 */
public class GDGSApplication extends Application {

	private static GDGSApplication instance;

	private UserInfo userInfo;
	private boolean login;

	public String suggestTitle;
	public String suggestContent;
	public String suggestContactInfo;

	public static GDGSApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserLoginStatus(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}
}
