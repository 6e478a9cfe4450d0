// Stand-in for AndEngine's TouchOptions: the engine's loop already runs on the thread that gets the touches, so touches always reach the scene on the update thread.
package org.anddev.andengine.engine.options;

public class TouchOptions {
	public void setRunOnUpdateThread(final boolean pRunOnUpdateThread) {
	}
}
