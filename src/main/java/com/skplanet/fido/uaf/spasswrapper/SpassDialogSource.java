package com.skplanet.fido.uaf.spasswrapper;

import android.graphics.Bitmap;

/** What a pass dialog shows, read by the dialog argument builders. */
interface SpassDialogSource {
    Bitmap getImage();

    Bitmap getLogo();

    CharSequence getMessage();

    CharSequence getCompactMessage();

    CharSequence getFullMessage();

    boolean isCheckable();

    String getTitle();

    String getDescription();

    String getButtonText();

    String getLinkText();
}
