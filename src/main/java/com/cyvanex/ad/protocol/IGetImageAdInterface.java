/*
 * Callback delivering one parsed image ad, or an error code, from a request.
 */
package com.cyvanex.ad.protocol;

import com.cyvanex.ad.data.ImageAd;

public interface IGetImageAdInterface {   
    
    public void getImageAdResponse(ImageAd imageAd)throws Exception;
    
    public void getImageAdErr(String pCode);
}
