package com.zaldetra.jiduscanning.entity;

/**
 * The signed-in user; vipExpireDate is the membership's end in epoch milliseconds.
 */
public class UserInfoEntity {
    private long id;
    private String phone;
    private long vipExpireDate;

    public long getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public long getVipExpireDate() {
        return vipExpireDate;
    }
}
