/*
 * Runs the same code check as the other parsers, then fills a new ImageAd from the imageAd object
 * through BannerAdParser.getBannerAd, reading imagePath and imageUrl.
 */
package com.cyvanex.ad.parser;

import com.cyvanex.ad.data.ImageAd;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageAdParser {

	/** The image ad, or the server's error code as a String. */
	public static Object getImageAdResult(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		String code = json.getString("code");
		if (!"0".equals(code)) {
			return code;
		}
		return BannerAdParser.getBannerAd(json.getJSONObject("imageAd"), new ImageAd());
	}
}
