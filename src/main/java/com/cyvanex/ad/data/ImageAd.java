package com.cyvanex.ad.data;

/** An image ad has a banner's fields: imagePath, imageUrl and the loaded image. */
public class ImageAd extends BannerAd {
}
