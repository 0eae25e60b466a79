package com.seldatra.android.network.result;

/**
 * A renewed user token that the server sends along with a response.
 */
public class UserNewToken {
    public String token;
}
