package com.skplanet.ec2sdk.data;

/** One chat banner: its image and the colour painted behind it. */
public class BannerData {
    public String imageUrl;
    public String backgroundColor;
}
