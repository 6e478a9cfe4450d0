// Stand-in for AndEngine's AnimatedSprite: a sprite one tile in size that steps through its tiles while animated; nothing is drawn.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	private final int mTileCount;
	private int mCurrentTileIndex;
	private long mFrameDurationMilliseconds;
	private float mSecondsInFrame;
	private boolean mAnimationRunning;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight());
		this.mTileCount = pTiledTextureRegion.getTileCount();
	}

	public void animate(final long pFrameDurationMilliseconds) {
		this.mFrameDurationMilliseconds = pFrameDurationMilliseconds;
		this.mSecondsInFrame = 0;
		this.mAnimationRunning = true;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if(this.mAnimationRunning) {
			this.mSecondsInFrame += pSecondsElapsed;
			final int frames = (int) (this.mSecondsInFrame * 1000 / this.mFrameDurationMilliseconds);
			this.mSecondsInFrame -= frames * this.mFrameDurationMilliseconds / 1000f;
			this.mCurrentTileIndex = (this.mCurrentTileIndex + frames) % this.mTileCount;
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
