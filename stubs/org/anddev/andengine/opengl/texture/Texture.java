// Stand-in for AndEngine's Texture: an atlas that regions are cut from; nothing is uploaded or drawn.
package org.anddev.andengine.opengl.texture;

public class Texture {
	/**
	 * Any size is accepted here, unlike AndEngine, which throws unless both are powers of two.
	 */
	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}
}
