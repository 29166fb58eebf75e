// Stand-in for AndEngine's GLES1 Music: keeps its playing, looping and volume state and plays no
// sound (a non-looping music stays "playing" until paused).
package org.anddev.andengine.audio.music;

public class Music {
	private boolean mPlaying;
	private boolean mLooping;
	private float mVolume = 1;
	private final MusicManager mMusicManager;

	Music(final MusicManager pMusicManager) {
		this.mMusicManager = pMusicManager;
		pMusicManager.add(this);
	}

	public void play() { this.mPlaying = true; }
	public void pause() { this.mPlaying = false; }
	public boolean isPlaying() { return this.mPlaying; }
	public void setLooping(final boolean pLooping) { this.mLooping = pLooping; }
	public void setVolume(final float pVolume) { this.mVolume = pVolume; }
	public void release() { this.mPlaying = false; this.mMusicManager.remove(this); }
}
