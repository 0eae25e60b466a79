/*
 * Wraps a single UserInfoWithStatisResult under the user key.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

public final class ProfilePageResult extends BaseResult {

    private UserInfoWithStatisResult user;

    public final UserInfoWithStatisResult getUser() {
        return this.user;
    }

    public final void setUser(UserInfoWithStatisResult user) {
        this.user = user;
    }

}
