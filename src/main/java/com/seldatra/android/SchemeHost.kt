package com.seldatra.android

/**
 * Marks an activity that only forwards a scheme to the screen it names; dispatchers open the
 * target directly from such a host instead of showing an in-between dialog.
 */
interface SchemeHost
