// Stand-in for the ad network's banner AdView: no ad network here; a plain view that shows as a small grey bar.
package com.mwidxae.mkzbrxc28456;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private static final int WIDTH_DP = 320;
	private static final int HEIGHT_DP = 50;

	public AdView(final Activity pActivity, final String pPlacementType, final String pBannerType, final boolean pTestMode, final boolean pCanShowMRAID, final String pAnimation) {
		super(pActivity);
		this.setBackgroundColor(Color.GRAY);
		Log.i("AdView", "banner " + pPlacementType + " " + pBannerType);
	}

	@Override
	protected void onMeasure(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		final float density = this.getResources().getDisplayMetrics().density;
		this.setMeasuredDimension(resolveSize((int) (WIDTH_DP * density), pWidthMeasureSpec), resolveSize((int) (HEIGHT_DP * density), pHeightMeasureSpec));
	}
}
