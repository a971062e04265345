package com.ixlerel.Xversion.manager;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * One entry of a function menu: its title, the action or intent that opens it, the label handed
 * to the screen, and its icon (a drawable, or a resource id where 0 means none).
 */
public class MenuItemData {

	private String title;
	private String action;
	private String label;
	private Intent intent;
	private int icon;
	private Drawable drawable;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	@Override
	public String toString() {
		return "MenuItemData [title=" + title + ", action=" + action + ", label=" + label + "]";
	}
}
