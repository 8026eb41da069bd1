/*
 * Carries one banner: BannerAdParser.getBannerAd sets imagePath and imageUrl from the server's
 * JSON, while image stays null until setImage is given a loaded picture.
 */
package com.cyvanex.ad.data;

import android.graphics.drawable.Drawable;

public class BannerAd {

	private String imagePath;
	private String imageUrl;
	private Drawable image;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public Drawable getImage() {
		return image;
	}

	public void setImage(Drawable image) {
		this.image = image;
	}
}
