package com.symezo.subjectonefour.entity;

/**
 * The stored WeChat user ("user_info"), under WeChat's own JSON names.
 */
public class UserInfoEntity {

    private String headimgurl;
    private String nickname;
    private String unionid;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUnionid() {
        return unionid;
    }
}
