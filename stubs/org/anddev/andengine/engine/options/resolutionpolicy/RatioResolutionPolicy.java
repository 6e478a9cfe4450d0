// Stand-in for AndEngine's RatioResolutionPolicy: the surface view fills the window, whose ratio the game passes in, so there is nothing to apply.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
