package com.skplanet.iam.fido.data;

import android.graphics.Bitmap;

/** Guide shown in the authenticator dialog: image addresses from the page, and the images once loaded. */
public class GuideMetadata {
    public String logoUrl;
    public String helpUrl;
    public transient Bitmap logoImage;
    public transient Bitmap helpImage;
}
