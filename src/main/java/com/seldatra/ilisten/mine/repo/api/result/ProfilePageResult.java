package com.seldatra.ilisten.mine.repo.api.result;

import R3.a_2;

public final class ProfilePageResult extends a_2 {

    /**
     * Null when the response has no user key.
     */
    private UserInfoWithStatisResult user;

    public final UserInfoWithStatisResult getUser() {
        return this.user;
    }

    public final void setUser(UserInfoWithStatisResult user) {
        this.user = user;
    }

}
