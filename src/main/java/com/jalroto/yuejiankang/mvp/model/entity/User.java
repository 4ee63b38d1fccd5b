/*
 * A Gson-mapped model: avatarUrl is filled from the avatar_url key through SerializedName, and the
 * other fields match their keys by name.
 */
package com.jalroto.yuejiankang.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A sample user from GET /users: id, login name and avatar url.
 */
public class User {
    private int id;
    private String login;
    @SerializedName("avatar_url")
    private String avatarUrl;

    public int getId() {
        return id;
    }

    public String getLogin() {
        return login;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
