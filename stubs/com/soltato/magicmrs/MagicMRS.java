// Stand-in for the MagicMRS certificate-relay SDK (no registry serves it): the part its import
// screens call, the callback that the host app sets to hear how an import ended.
package com.soltato.magicmrs;

public class MagicMRS {

    /** How an import screen ended: the step (2 QR code, 3 auth code), the result, the certificate. */
    public interface MagicMRSCallback {
        void MRSCallbackResult(int step, MagicMRSResult result, MRSCertificate certificate);
    }

    /** Set by the host app before it opens an import screen. */
    public static MagicMRSCallback mThirdCallback;
}
