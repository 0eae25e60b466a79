/*
 * Request body for one danmaku action, naming its target by dm_id.
 */
package com.seldatra.ilisten.danmaku.repository.remote.request;

import java.io.Serializable;

public class DmkActionBody implements Serializable {
    public int dm_id;
    public String action_type;
    public String action_value;
}
