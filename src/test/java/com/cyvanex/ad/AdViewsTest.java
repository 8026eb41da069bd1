/*
 * Runs the banner, image and list ad views against a local server and checks what they show and
 * which link they open. Loading happens on other threads, so every check first waits through
 * waitFor, which also runs the main looper. Taps are checked through the intent the activity
 * started, and dialogs through the latest one Robolectric recorded.
 */
package com.cyvanex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvanex.ad.view.AdBanner;
import com.cyvanex.ad.view.AdBannerView;
import com.cyvanex.ad.view.AdImageView;
import com.cyvanex.ad.view.AdListView;
import com.cyvanex.cootangad.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.AdServer;

/** The three ad views against the stand-in server with stubs/ads.json. */
public class AdViewsTest extends AdServerTest {

	@Test
	public void theBannerShowsRotatesAndOpensTheBanners() throws Exception {
		serve(AdServer.ads());
		AdBannerView banner = new AdBanner(activity).create();
		activity.setContentView(banner);
		// The answer holds three banners, and the count is reached only after fetching and parsing
		// elsewhere, hence the wait.
		assertTrue(waitFor(() -> banner.getChildCount() == 3, 10000));
		for (int i = 0; i < 3; i++) {
			// Each banner's picture must have loaded into the background of its iv view.
			assertNotNull(banner.getChildAt(i).findViewById(R.id.iv).getBackground());
		}
		assertEquals(0, banner.getCurrentPosition());
		// The banner must move on to position 1 by itself within 10 s.
		assertTrue(waitFor(() -> banner.getCurrentPosition() == 1, 10000));
		// A tap on the shown banner must open the second banner's link.
		banner.getCurrentView().findViewById(R.id.iv).performClick();
		assertOpened("http://www.example.com/banner2");
		// Past the end of three children the position wraps to 0, so AdBanner must have turned
		// circular mode on; without it the position would be 2.
		banner.setSelected(3);
		assertEquals(0, banner.getCurrentPosition());
		// the screen closes: the banner stops rotating
		controller.destroy();
		// assertFalse here means the position stayed 0 for the full 5 s; a rotation still running
		// would have moved it.
		assertFalse(waitFor(() -> banner.getCurrentPosition() != 0, 5000));
	}

	@Test
	public void fewerBannersThanPagesFillTheBanner() throws Exception {
		// One banner in the answer must give exactly one child.
		serve("{\"code\":\"0\",\"bannerAds\":[{\"imagePath\":\"{host}/img/banner1.png\",\"imageUrl\":\"b\"}]}");
		AdBannerView banner = new AdBanner(activity).create();
		assertTrue(waitFor(() -> banner.getChildCount() == 1, 10000));
	}

	@Test
	public void theImageAdShowsAndATapOpensIt() throws Exception {
		Dialog dialog = showImageAd();
		View image = dialog.findViewById(R.id.iv_ad);
		// The picture must be loaded before the tap, and the tap must both close the dialog and
		// open the image ad's link.
		assertNotNull(image.getBackground());
		image.performClick();
		assertFalse(dialog.isShowing());
		assertOpened("https://www.example.com/image");
	}

	@Test
	public void theCloseButtonClosesTheImageAd() throws Exception {
		Dialog dialog = showImageAd();
		dialog.findViewById(R.id.btn_closeListad).performClick();
		assertFalse(dialog.isShowing());
		// Closing must start no activity, so getNextStartedActivity gives null.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void theListAdListsTheAdsAndATapOpensOne() throws Exception {
		serve(AdServer.ads());
		AdListView listAd = new AdListView(activity);
		listAd.show();
		Dialog dialog = waitForDialog();
		ListView list = dialog.findViewById(R.id.lv_listad);
		// Two list ads in the answer give two rows.
		assertEquals(2, list.getAdapter().getCount());
		String[] names = { "First list ad", "Second list ad" };
		for (int i = 0; i < 2; i++) {
			// Rows are made fresh with a null convertView, and each must show its name and a
			// loaded icon in order.
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_icoName)).getText().toString());
			assertNotNull(((ImageView) row.findViewById(R.id.iv_ico)).getDrawable());
		}
		// Position 1 picks the second ad: its link must open and the dialog must close.
		list.performItemClick(null, 1, 1);
		assertFalse(dialog.isShowing());
		assertOpened("http://www.example.com/list2");
		// shown again: the same two ads
		listAd.show();
		// A second show must bring a new dialog, still with two rows, not more.
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != dialog, 10000));
		ListView again = ShadowDialog.getLatestDialog().findViewById(R.id.lv_listad);
		assertEquals(2, again.getAdapter().getCount());
	}

	@Test
	public void anErrorCodeShowsNoAd() throws Exception {
		serve("{\"code\":\"1\"}");
		AdBannerView banner = new AdBanner(activity).create();
		new AdImageView(activity).show();
		new AdListView(activity).show();
		// For 2 s neither a banner child nor any dialog may appear; assertFalse means the
		// condition never became true.
		assertFalse(waitFor(() -> banner.getChildCount() > 0 || ShadowDialog.getLatestDialog() != null, 2000));
	}

	private Dialog showImageAd() throws Exception {
		serve(AdServer.ads());
		new AdImageView(activity).show();
		return waitForDialog();
	}

	/**
	 * Waits up to 10 s for any dialog, then requires that it is showing.
	 */
	private static Dialog waitForDialog() throws InterruptedException {
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null, 10000));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private void assertOpened(String url) {
		// Takes the next started intent, so each call consumes one; if none was started, getAction
		// throws a NullPointerException.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}
}
