// Stand-in for AndEngine's ITimerCallback: what a TimerHandler calls when its interval has passed.
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
