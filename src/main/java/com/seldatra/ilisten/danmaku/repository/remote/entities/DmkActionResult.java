package com.seldatra.ilisten.danmaku.repository.remote.entities;

import java.io.Serializable;

/**
 * 弹幕动作响应
 * */
public class DmkActionResult implements Serializable {
}
