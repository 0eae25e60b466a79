package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's media interface.
 */
public interface UMediaObject {
}
