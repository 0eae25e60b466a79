/*
 * Danmaku settings held as plain ints, each zero until assigned.
 */
package com.seldatra.ilisten.danmaku.repository.remote.entities;

import java.io.Serializable;

public class DmkConfig implements Serializable {
    public int dmk_open;
    public int dmk_post;
    public int dmk_post_intervals;
    public int dmk_post_limit;
}
