/*
 * Parses the decrypted answer into ListAd objects after the same code check as the other parsers;
 * callers tell success from failure by whether the Object is a List or a String.
 */
package com.cyvanex.ad.parser;

import com.cyvanex.ad.data.ListAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListAdParser {

	/** The list ads, or the server's error code as a String. */
	public static Object getListAdResult(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		String code = json.getString("code");
		if (!"0".equals(code)) {
			return code;
		}
		JSONArray array = json.getJSONArray("listAds");
		List<ListAd> listAds = new ArrayList<ListAd>();
		for (int i = 0; i < array.length(); i++) {
			// Every element must hold all three keys; a single missing one throws and loses the
			// whole list.
			JSONObject item = array.getJSONObject(i);
			ListAd listAd = new ListAd();
			listAd.setAdName(item.getString("adName"));
			listAd.setImagePath(item.getString("imagePath"));
			listAd.setAdUrl(item.getString("adUrl"));
			listAds.add(listAd);
		}
		return listAds;
	}
}
