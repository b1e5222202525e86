/*
 * Stand-in for a class of Google's Mobile Ads SDK, which no registry here serves: just the
 * members this app calls, doing no network work. The README says what stubs/ holds.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
