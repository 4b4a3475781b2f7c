/*
 * Holds one speaker on/off flag in a static field, so every instance reads the same status.
 * Constructing an instance resets it to OFF.
 */
package com.renvadex.video;

public class SpeakerStatus {

    public enum Status {
        ON, OFF
    }

    public static SpeakerStatus instance;

    public synchronized static SpeakerStatus getInstance() {
        if (instance == null) {
            instance = new SpeakerStatus();
        }
        return instance;
    }

    public static Status currentStatus = Status.OFF;

    public SpeakerStatus() {
        currentStatus = Status.OFF;
    }

    public boolean isOn() {
        return (currentStatus == Status.ON);
    }

    public void setOn(Boolean isOn) {
        // A null Boolean throws on unboxing here.
        if (isOn) {
            currentStatus = Status.ON;
        } else {
            currentStatus = Status.OFF;
        }
    }
}
