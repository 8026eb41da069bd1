/*
 * Callback delivering the parsed list ads, or an error code, from a request.
 */
package com.cyvanex.ad.protocol;

import com.cyvanex.ad.data.ListAd;

import java.util.List;

public interface IGetListAdInterface {   
    
    public void getListAdResponse(List<ListAd> listAds)throws Exception;
    
    public void getListAdErr(String pCode);
}
