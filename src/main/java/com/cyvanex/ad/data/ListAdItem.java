/*
 * Carries one row of the list ad for ListAdAdapter, which shows icoDrawable as the row's icon and
 * icoName as its text; imagePath and adUrl ride along, and any field is null until set.
 */
package com.cyvanex.ad.data;

import android.graphics.drawable.Drawable;

public class ListAdItem {

	private String imagePath;
	private String icoName;
	private String adUrl;
	private Drawable icoDrawable;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getIcoName() {
		return icoName;
	}

	public void setIcoName(String icoName) {
		this.icoName = icoName;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}

	public Drawable getIcoDrawable() {
		return icoDrawable;
	}

	public void setIcoDrawable(Drawable icoDrawable) {
		this.icoDrawable = icoDrawable;
	}
}
