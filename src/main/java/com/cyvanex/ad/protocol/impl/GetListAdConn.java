/*
 * Fetches list ads and passes the outcome to an IGetListAdInterface listener. The constructor
 * stores the listener and then launches the inherited background request, whose reply reaches
 * taskexecute.
 */
package com.cyvanex.ad.protocol.impl;

import com.cyvanex.ad.data.ListAd;
import com.cyvanex.ad.parser.ListAdParser;
import com.cyvanex.ad.protocol.IGetListAdInterface;
import com.cyvanex.ad.util.HttpUtil;

import java.util.List;

public class GetListAdConn extends HttpUtil {
	
	private IGetListAdInterface mICallback;
	
	public GetListAdConn(IGetListAdInterface listener,String ip) {
		mICallback = listener;
		portalLoginConnect("http://www.ads.example", "/cootangad/", "getAd");
	}
	
	@Override
	public void taskexecute(String result, boolean bTimeout) throws Exception {
		if (!bTimeout && result != null) {
			try {
				Object stateResult = ListAdParser.getListAdResult(result);
				// A String from the parser is the server's error code; anything else is the list.
				if (stateResult instanceof String) {
					mICallback.getListAdErr((String)stateResult);
				} else {
					mICallback.getListAdResponse((List<ListAd>)stateResult);	
				}
				
			} catch (Exception e) {
				// Parse failures and exceptions thrown by the success callback both end here with
				// an empty code.
				mICallback.getListAdErr("");
			}
		} else {
			// A timeout or a failed request gives a null result, reported with an empty code.
			mICallback.getListAdErr("");
		}
	}
	
}
