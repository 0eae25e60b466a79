/*
 * Provider that hands out Fragment instances, two of them chosen by a type string and one with no
 * argument.
 */
package com.seldatra.ilisten.service;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ITimeFeedsService extends IProvider {
    Fragment getFeedsFragment(String type);

    Fragment getFeedsFragmentByType(String type);

    Fragment getDefaultFeedsFragment();
}
