/*
 * Pairs an API token string with the Doctor profile it belongs to; both are null until set.
 */
package com.jalroto.yuejiankang.mvp.model.entity;

/**
 * 登录
 */
public class LoginInfo {


    private String api_token;
    private Doctor profile;

    public String getApi_token() {
        return api_token;
    }

    public Doctor getProfile() {
        return profile;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }

    public void setProfile(Doctor profile) {
        this.profile = profile;
    }



}
