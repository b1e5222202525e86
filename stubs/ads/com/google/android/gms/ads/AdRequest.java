/*
 * Stand-in for a class of Google's Mobile Ads SDK, which no registry here serves: just the
 * members this app calls, doing no network work. The README says what stubs/ holds.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
