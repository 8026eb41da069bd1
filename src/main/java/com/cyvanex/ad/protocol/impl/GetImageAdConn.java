/*
 * Fetches one image ad and routes the outcome to an IGetImageAdInterface listener. The constructor
 * stores the listener, then starts the inherited background request whose reply reaches
 * taskexecute.
 */
package com.cyvanex.ad.protocol.impl;

import com.cyvanex.ad.data.ImageAd;
import com.cyvanex.ad.parser.ImageAdParser;
import com.cyvanex.ad.protocol.IGetImageAdInterface;
import com.cyvanex.ad.util.HttpUtil;

public class GetImageAdConn extends HttpUtil {
	
	private IGetImageAdInterface mICallback;
	
	public GetImageAdConn(IGetImageAdInterface listener,String ip) {
		mICallback = listener;
		portalLoginConnect("http://www.ads.example", "/cootangad/", "getAd");
	}
	
	@Override
	public void taskexecute(String result, boolean bTimeout) throws Exception {
		if (!bTimeout && result != null) {
			try {
				Object stateResult = ImageAdParser.getImageAdResult(result);
				// A String from the parser is the server's error code; any other result is the
				// ImageAd.
				if (stateResult instanceof String) {
					mICallback.getImageAdErr((String)stateResult);
				} else {
					mICallback.getImageAdResponse((ImageAd)stateResult);	
				}
			} catch (Exception e) {
				// Parse failures and exceptions thrown by the success callback both end here with
				// an empty code.
				mICallback.getImageAdErr("");
			}
		} else {
			// A timeout or a failed request gives a null result, reported with an empty code.
			mICallback.getImageAdErr("");
		}
	}
	
}
