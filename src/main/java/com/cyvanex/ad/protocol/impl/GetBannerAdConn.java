/*
 * Fetches banner ads and hands the outcome to an IGetBannerAdInterface listener. The constructor
 * stores the listener and then starts the inherited background request, whose reply reaches
 * taskexecute on the UI thread.
 */
package com.cyvanex.ad.protocol.impl;

import com.cyvanex.ad.data.BannerAd;
import com.cyvanex.ad.parser.BannerAdParser;
import com.cyvanex.ad.protocol.IGetBannerAdInterface;
import com.cyvanex.ad.util.HttpUtil;

import java.util.List;

public class GetBannerAdConn extends HttpUtil {
	
	private IGetBannerAdInterface mICallback;
	
	public GetBannerAdConn(IGetBannerAdInterface listener,String ip) {
		mICallback = listener;
		portalLoginConnect("http://www.ads.example", "/cootangad/", "getAd");
	}
	
	@Override
	public void taskexecute(String result, boolean bTimeout) throws Exception {
		if (!bTimeout && result != null) {
			try {
				Object stateResult = BannerAdParser.getBannerAdResult(result);
				// A String from the parser is the server's error code; any other result is the ad
				// list.
				if (stateResult instanceof String) {
					mICallback.getBannerAdErr((String)stateResult);
				} else {
					mICallback.getBannerAdResponse((List<BannerAd>)stateResult);	
				}
			} catch (Exception e) {
				// Parse failures and exceptions thrown by the success callback both land here and
				// are reported with an empty code.
				mICallback.getBannerAdErr("");
			}
		} else {
			// Timeouts and failed requests arrive with a null result and are reported with an
			// empty code.
			mICallback.getBannerAdErr("");
		}
	}
	
}
