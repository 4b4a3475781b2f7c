// Stand-in for the MagicMRS certificate-relay SDK (no registry serves it): a class its native toolkit fills.
package com.soltato.magicmrs;

/** A certificate moved by the relay, as the native layer hands it over or takes it in. */
public class MRSCertificate {
}
