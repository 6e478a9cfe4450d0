// Stand-in for AndEngine's Shape: an entity with a size, a touch area of its bounds and a collision test; nothing is drawn.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;

public abstract class Shape extends Entity implements Scene.ITouchArea {
	protected float mWidth;
	protected float mHeight;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	/** The corners as x, y pairs, turned by the rotation (degrees) about the centre. */
	protected float[] getVertices() {
		final float centerX = this.mX + this.getWidth() / 2;
		final float centerY = this.mY + this.getHeight() / 2;
		final double radians = Math.toRadians(this.mRotation);
		final float cos = (float) Math.cos(radians);
		final float sin = (float) Math.sin(radians);
		final float[] vertices = new float[8];
		for(int i = 0; i < 4; i++) {
			final float dx = (i == 0 || i == 3 ? -1 : 1) * this.getWidth() / 2;
			final float dy = (i < 2 ? -1 : 1) * this.getHeight() / 2;
			vertices[2 * i] = centerX + dx * cos - dy * sin;
			vertices[2 * i + 1] = centerY + dx * sin + dy * cos;
		}
		return vertices;
	}

	/** The axis-aligned bounds of the vertices: min x, min y, max x, max y. */
	protected float[] getBounds() {
		final float[] vertices = this.getVertices();
		final float[] bounds = { vertices[0], vertices[1], vertices[0], vertices[1] };
		for(int i = 2; i < vertices.length; i += 2) {
			bounds[0] = Math.min(bounds[0], vertices[i]);
			bounds[1] = Math.min(bounds[1], vertices[i + 1]);
			bounds[2] = Math.max(bounds[2], vertices[i]);
			bounds[3] = Math.max(bounds[3], vertices[i + 1]);
		}
		return bounds;
	}

	/** Bounds that meet, edges touching included, collide; null never collides. */
	public boolean collidesWith(final Shape pOtherShape) {
		if(pOtherShape == null) {
			return false;
		}
		final float[] a = this.getBounds();
		final float[] b = pOtherShape.getBounds();
		// This tests the axis-aligned bounds of the rotated corners, unlike AndEngine, which tests
		// the rotated rectangles themselves.
		return a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] bounds = this.getBounds();
		return pX >= bounds[0] && pX <= bounds[2] && pY >= bounds[1] && pY <= bounds[3];
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		return new float[] { pX - this.mX, pY - this.mY };
	}
}
