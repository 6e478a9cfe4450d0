// Stand-in for the ad network's Prm: no ad network here; running the app wall logs one line.
package com.mwidxae.mkzbrxc28456;

import android.app.Activity;
import android.util.Log;

public class Prm {
	public Prm(final Activity pActivity, final Object pAdListener, final boolean pCaching) {
	}

	public void runAppWall() {
		Log.i("Prm", "runAppWall");
	}
}
