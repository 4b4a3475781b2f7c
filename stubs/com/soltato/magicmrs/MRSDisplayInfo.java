// Stand-in for the MagicMRS certificate-relay SDK (no registry serves it): a class its native toolkit fills.
package com.soltato.magicmrs;

/** What the native layer parsed out of a relay answer for the screen to show. */
public class MRSDisplayInfo {
}
