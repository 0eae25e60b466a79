/*
 * Implemented by types that report an integer audio type.
 */
package com.evmeria.android.download;

public interface IAudioStory {

	int getAudioType();
}
