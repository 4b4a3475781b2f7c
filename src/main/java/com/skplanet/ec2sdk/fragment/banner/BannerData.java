package com.skplanet.ec2sdk.fragment.banner;

/** The images of the banner pager, one page each. */
public class BannerData {

    /** One banner page's image. */
    public static class BannerImage {
        public String imageUrl;
    }
}
