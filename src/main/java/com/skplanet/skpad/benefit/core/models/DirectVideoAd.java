package com.skplanet.skpad.benefit.core.models;

/**
 * The answer of a video url of any type other than VAST.
 */
public class DirectVideoAd extends VideoAd {
}
