/*
 * Turns the decrypted JSON answer into a list of BannerAd, reading each element of bannerAds
 * through getBannerAd, which ImageAdParser also uses.
 */
package com.cyvanex.ad.parser;

import com.cyvanex.ad.data.BannerAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerAdParser {

	/** The banners, or the server's error code as a String. */
	public static Object getBannerAdResult(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		String code = json.getString("code");
		if (!"0".equals(code)) {
			return code;
		}
		// An empty bannerAds array gives an empty list, not an error code; a missing array throws
		// JSONException.
		JSONArray array = json.getJSONArray("bannerAds");
		List<BannerAd> bannerAds = new ArrayList<BannerAd>();
		for (int i = 0; i < array.length(); i++) {
			bannerAds.add(getBannerAd(array.getJSONObject(i), new BannerAd()));
		}
		return bannerAds;
	}

	/**
	 * Fills and returns the object passed in, so a caller passing an ImageAd gets an ImageAd back;
	 * a missing key throws.
	 */
	static <T extends BannerAd> T getBannerAd(JSONObject json, T bannerAd) throws JSONException {
		bannerAd.setImagePath(json.getString("imagePath"));
		bannerAd.setImageUrl(json.getString("imageUrl"));
		return bannerAd;
	}
}
