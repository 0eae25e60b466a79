package com.evmeria.android.ilisten.tv.bean;

/** The logged-in member, as the member-info call answers it. */
public class MemberInfoBean {
    public DataBean data;

    public static class DataBean {
        public int member_id;
        public String nickname;
        public String avatar;
        public boolean is_vip;
        public String vip_valid_date;

        /** Whether the member's VIP runs (the form the home screen asks). */
        public boolean is_vip() {
            return is_vip;
        }
    }
}
