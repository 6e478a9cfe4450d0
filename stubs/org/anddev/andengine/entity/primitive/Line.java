// Stand-in for AndEngine's Line: a segment between two end points that collides with another line where the two meet; nothing is drawn.
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.Shape;

public class Line extends Shape {
	protected float mX2;
	protected float mY2;

	public Line(final float pX1, final float pY1, final float pX2, final float pY2) {
		this(pX1, pY1, pX2, pY2, 1);
	}

	public Line(final float pX1, final float pY1, final float pX2, final float pY2, final float pLineWidth) {
		// The line width is dropped here; AndEngine keeps it for drawing.
		super(pX1, pY1, 0, 0);
		this.mX2 = pX2;
		this.mY2 = pY2;
	}

	public float getX1() {
		return this.mX;
	}

	public float getY1() {
		return this.mY;
	}

	public float getX2() {
		return this.mX2;
	}

	public float getY2() {
		return this.mY2;
	}

	/** Signed, from the first end point to the second, so that x plus half of it is the centre. */
	@Override
	public float getWidth() {
		return this.mX2 - this.mX;
	}

	@Override
	public float getHeight() {
		return this.mY2 - this.mY;
	}

	/** Moves both end points by the same amount. */
	@Override
	public void setPosition(final float pX, final float pY) {
		this.setPosition(pX, pY, this.mX2 + pX - this.mX, this.mY2 + pY - this.mY);
	}

	public void setPosition(final float pX1, final float pY1, final float pX2, final float pY2) {
		super.setPosition(pX1, pY1);
		this.mX2 = pX2;
		this.mY2 = pY2;
	}

	@Override
	protected float[] getVertices() {
		return new float[] { this.mX, this.mY, this.mX2, this.mY2 };
	}

	/** Two lines collide where the segments meet, touching included; anything else by bounds. */
	@Override
	public boolean collidesWith(final Shape pOtherShape) {
		if(!(pOtherShape instanceof Line)) {
			return super.collidesWith(pOtherShape);
		}
		final Line other = (Line) pOtherShape;
		final float d1 = other.side(this.mX, this.mY);
		final float d2 = other.side(this.mX2, this.mY2);
		final float d3 = this.side(other.mX, other.mY);
		final float d4 = this.side(other.mX2, other.mY2);
		if(d1 == 0 && d2 == 0 && d3 == 0 && d4 == 0) {
			// On one straight line: they meet where their bounds do.
			return super.collidesWith(other);
		}
		return d1 * d2 <= 0 && d3 * d4 <= 0;
	}

	/** Which side of this line's direction the point lies on: the sign of the cross product, 0 on the line. */
	private float side(final float pX, final float pY) {
		return (this.mX2 - this.mX) * (pY - this.mY) - (this.mY2 - this.mY) * (pX - this.mX);
	}
}
