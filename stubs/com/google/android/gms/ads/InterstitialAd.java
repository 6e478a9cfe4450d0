// Stand-in for the Google Mobile Ads InterstitialAd: no ad network here; a load always finds a blank ad, and showing it logs one line and uses it up.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private static final String TAG = "InterstitialAd";

	private String mAdUnitId;
	private boolean mLoaded;

	public InterstitialAd(final Context pContext) {
	}

	public void setAdUnitId(final String pAdUnitId) {
		this.mAdUnitId = pAdUnitId;
	}

	public void loadAd(final AdRequest pAdRequest) {
		Log.i(TAG, "loadAd " + this.mAdUnitId);
		// Loaded at once here; the real ad loads asynchronously.
		this.mLoaded = true;
	}

	public boolean isLoaded() {
		return this.mLoaded;
	}

	public void show() {
		if(this.mLoaded) {
			Log.i(TAG, "show " + this.mAdUnitId);
			this.mLoaded = false;
		}
	}
}
