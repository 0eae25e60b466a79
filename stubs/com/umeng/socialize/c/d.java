package com.umeng.socialize.c;

import com.umeng.socialize.controller.r;

/**
 * Stand-in for the Umeng social SDK's Sina SSO handler (shrunk name d).
 */
public class d extends r {
}
