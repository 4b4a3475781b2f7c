// Stand-in for the FIVE ad SDK (not served by any registry here): the states of an ad slot.
package com.five_corp.ad;

public enum FiveAdState {
    NOT_LOADED, LOADING, LOADED, CLOSED, ERROR
}
