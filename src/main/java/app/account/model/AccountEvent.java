/*
 * Enumerates account change events: login, logout, binding, authorization and user-info refresh.
 */
package app.account.model;

/**
 * 账号信息变更事件
 */
public enum AccountEvent {
    LOGIN,
    LOGOUT,
    BIND,
    UNBIND,

    AUTH_AUDIO,
    AUTH_VIP,
    REFRESH_USERINFO,
}
