/*
 * Carries no data; receivers can tell it apart only by its class.
 */
package com.evmeria.android.ilisten.hd.event;

public class WebMessageEvent {
}
