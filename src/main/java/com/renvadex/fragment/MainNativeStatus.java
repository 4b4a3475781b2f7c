/*
 * Mutable holder of a current URL, a more-flag and a page count starting at 1.
 */
package com.renvadex.fragment;

public class MainNativeStatus
{
    public String curUrl;
    public boolean isMore = false;
    public int page = 1;
}
