/*
 * A single configuration entry made of a public key string and its value string, both kept by
 * @Keep.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import androidx.annotation.Keep;

public final class ConfigResult extends BaseResult {
    @Keep
    public String key;

    @Keep
    public String value;
}
