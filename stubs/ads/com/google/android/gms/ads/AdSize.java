/*
 * Stand-in for a class of Google's Mobile Ads SDK, which no registry here serves: just the
 * members this app calls, doing no network work. The README says what stubs/ holds.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
