package com.evmeria.android.bean;

import com.evmeria.android.common.bean.BaseBean;

/**
 * A BaseBean read from the local database.
 */
public class LocalBaseBean extends BaseBean {
}
