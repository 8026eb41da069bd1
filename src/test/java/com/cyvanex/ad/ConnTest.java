/*
 * Checks the failure path of the three Conn classes against a local server. The test implements
 * all three callback interfaces and stores whatever each one reports under banner, image or list,
 * and askAll waits until all three have answered.
 */
package com.cyvanex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvanex.ad.data.BannerAd;
import com.cyvanex.ad.data.ImageAd;
import com.cyvanex.ad.data.ListAd;
import com.cyvanex.ad.protocol.IGetBannerAdInterface;
import com.cyvanex.ad.protocol.IGetImageAdInterface;
import com.cyvanex.ad.protocol.IGetListAdInterface;
import com.cyvanex.ad.protocol.impl.GetBannerAdConn;
import com.cyvanex.ad.protocol.impl.GetImageAdConn;
import com.cyvanex.ad.protocol.impl.GetListAdConn;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** What each Conn hands to get*AdErr when the server's answer holds no ads. */
public class ConnTest extends AdServerTest implements IGetBannerAdInterface, IGetImageAdInterface, IGetListAdInterface {

	private final Map<String, Object> got = new HashMap<String, Object>();

	@Test
	public void anErrorCodeReachesTheCallbacks() throws Exception {
		// A nonzero code must reach each Err callback unchanged.
		serve("{\"code\":\"7\"}");
		askAll("7");
	}

	@Test
	public void anUnreadableAnswerOrNoServerEndsInAnEmptyCode() throws Exception {
		// An answer that can't be decrypted or parsed, and a stopped server, must both reach each
		// Err callback as an empty string.
		serve("not json");
		askAll("");
		server.stop(0);
		askAll("");
	}

	private void askAll(String code) throws InterruptedException {
		// Cleared first, so a size of 3 means three fresh answers; constructing each Conn alone is
		// what sends its request.
		got.clear();
		new GetBannerAdConn(this, "");
		new GetImageAdConn(this, "");
		new GetListAdConn(this, "");
		// A Response callback would store a List or an ImageAd under the key, which fails the
		// equality with the code.
		assertTrue(waitFor(() -> got.size() == 3, 10000));
		assertEquals(code, got.get("banner"));
		assertEquals(code, got.get("image"));
		assertEquals(code, got.get("list"));
	}

	public void getBannerAdResponse(List<BannerAd> bannerAds) {
		got.put("banner", bannerAds);
	}

	public void getBannerAdErr(String pCode) {
		got.put("banner", pCode);
	}

	public void getImageAdResponse(ImageAd imageAd) {
		got.put("image", imageAd);
	}

	public void getImageAdErr(String pCode) {
		got.put("image", pCode);
	}

	public void getListAdResponse(List<ListAd> listAds) {
		got.put("list", listAds);
	}

	public void getListAdErr(String pCode) {
		got.put("list", pCode);
	}
}
