/*
 * Callback a banner ad request uses to deliver parsed ads or an error code.
 */
package com.cyvanex.ad.protocol;

import com.cyvanex.ad.data.BannerAd;

import java.util.List;

public interface IGetBannerAdInterface {   
    
    public void getBannerAdResponse(List<BannerAd> bannerAds)throws Exception;
    
    public void getBannerAdErr(String pCode);
}
