/*
 * Carries a SAID string and its timestamp between Storage's database reads and writes.
 */
package com.skplanet.syrupad.retargeting.core;

public class SaidBundle {
    
    public String said;
    public long time;
}
