/*
 * Carries one list ad as ListAdParser builds it from the JSON keys adName, imagePath and adUrl;
 * each field is null until set.
 */
package com.cyvanex.ad.data;

public class ListAd {

	private String adName;
	private String imagePath;
	private String adUrl;

	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}
}
