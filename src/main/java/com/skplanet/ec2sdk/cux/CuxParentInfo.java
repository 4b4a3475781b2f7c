/*
 * Plain holder for a message UUID and a width and height.
 */
package com.skplanet.ec2sdk.cux;

public class CuxParentInfo {
    public String messageUUID;
    public int width;
    public int height;
}
