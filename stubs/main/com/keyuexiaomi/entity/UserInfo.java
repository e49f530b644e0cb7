/*
 * Stand-in for the publishing SDK's signed-in account. The guest accounts of the sign-in stand-in
 * have an id, a name and a token; they have no channel, age or real-name details.
 */
package com.keyuexiaomi.entity;

public class UserInfo {
    private final String uid;
    private final String userName;
    private final String token;
    private String age;
    private String realName;
    private String channelToken;
    private String isQGPay;
    private String platformUid;
    private String platformUsername;
    private String platformStatus;
    private String platformPassword;
    private boolean stopCreateRole;
    private String stopCreateTime;
    private String extra;

    public UserInfo(String uid, String userName, String token) {
        this.uid = uid;
        this.userName = userName;
        this.token = token;
    }

    public String getUID() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getAge() {
        return age;
    }

    public String getRealName() {
        return realName;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public String getIsQGPay() {
        return isQGPay;
    }

    public String getPlatformUid() {
        return platformUid;
    }

    public String getPlatformUsername() {
        return platformUsername;
    }

    public String getPlatformStatus() {
        return platformStatus;
    }

    public String getPlatformPassword() {
        return platformPassword;
    }

    public boolean isStopCreateRole() {
        return stopCreateRole;
    }

    public String getStopCreateTime() {
        return stopCreateTime;
    }

    public String getExtra() {
        return extra;
    }
}
