/*
 * Holds a public list of ConfigResult key-value entries, kept through code shrinking by @Keep.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import androidx.annotation.Keep;

import java.util.List;

public final class ComplexConfigResult extends BaseResult {
    @Keep
    public List<ConfigResult> list;
}
