// Stand-in for AndEngine: MusicManager.
package org.andengine.audio.music;

public class MusicManager { }
