// Stand-in for AndEngine's SoundManager: no audio device here, so there is nothing for it to manage.
package org.anddev.andengine.audio.sound;

public class SoundManager {
}
