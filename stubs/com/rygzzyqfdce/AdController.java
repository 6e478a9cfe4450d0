// Stand-in for the ad network's AdController: no ad network here; caching and showing the app wall each log one line.
package com.rygzzyqfdce;

import android.app.Activity;
import android.util.Log;

public class AdController {
	private static final String TAG = "AdController";

	private final String mSectionId;

	public AdController(final Activity pActivity, final String pSectionId) {
		this.mSectionId = pSectionId;
	}

	public void loadAdToCache() {
		Log.i(TAG, "loadAdToCache " + this.mSectionId);
	}

	public void loadAd() {
		Log.i(TAG, "loadAd " + this.mSectionId);
	}
}
