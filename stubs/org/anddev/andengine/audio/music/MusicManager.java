// Stand-in for AndEngine's MusicManager: no audio device here, so there is nothing for it to manage.
package org.anddev.andengine.audio.music;

public class MusicManager {
}
