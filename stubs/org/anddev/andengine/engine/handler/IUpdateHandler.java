// Stand-in for AndEngine's IUpdateHandler: something the engine or a scene updates on every tick.
package org.anddev.andengine.engine.handler;

/**
 * No reset() here, unlike AndEngine's interface.
 */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
}
