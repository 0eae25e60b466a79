package com.umeng.socialize.c;

import com.umeng.socialize.controller.r;

/**
 * Stand-in for the Umeng social SDK's Tencent Weibo SSO handler (shrunk name e).
 */
public class e extends r {
}
