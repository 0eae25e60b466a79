package com.umeng.socialize.controller;

/**
 * Stand-in for the Umeng social SDK's request type (shrunk name b_2).
 */
public enum b_2 {
	SOCIAL, ANALYTICS
}
