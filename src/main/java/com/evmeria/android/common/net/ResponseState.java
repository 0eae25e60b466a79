package com.evmeria.android.common.net;

/**
 * Outcome of an API call.
 */
public enum ResponseState {
	NORMAL, ERROR_UNKNOWN, ERROR_SERVER, ERROR_NETWORK, ERROR_TOKEN_INVALIDATE
}
