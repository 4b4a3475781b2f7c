package com.skplanet.ec2sdk.fragment.contact;

import android.os.Bundle;

/** What the contact pages ask of RegistContactActivity: the next step (0: MDN input, with "mdn"), or back. */
public interface RegistContactCallback {
    void onStep(int nextStep, Bundle args);

    void onBack();
}
