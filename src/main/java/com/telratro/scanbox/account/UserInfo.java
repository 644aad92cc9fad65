/*
 * Plain holder for the user's profile, payment and session state, stored by AccountManager as
 * JSON. Defaults of -1 and empty strings mark values not yet known. toString turns the three time
 * fields into Dates, so a -1 prints as just before the epoch.
 */
package com.telratro.scanbox.account;

import java.util.Date;

/**
 * 用户信息, 包括登录用户信息、登录的session、用户付费信息
 */
public class UserInfo {
    // 用户ID
    public int userId = -1;
    // 用户姓名
    public String name = "";
    // 头像
    public String avatar = "";

    // 用户是否付费
    public int paid = 0;
    // 永久会员
    public boolean vipForever = false;
    // 用户付款到期时间
    public long payExpiredTime = -1;
    // 用户创建时间
    public long createTime = -1;

    // session id
    public String session = "";
    // session过期时间
    public long sessionExpired = -1;

    // 授权令牌
    public String accessToken = null;

    @Override
    public String toString() {
        return "userId=" + this.userId + ",name=" + this.name + ",isPaid=" + this.paid + ",isVipForever=" + this.vipForever
                + ",session=" + this.session + ",sessionExpired=" + new Date(this.sessionExpired)
                + ",payExpiredTime=" + new Date(this.payExpiredTime) + ",createTime=" + new Date(this.createTime);
    }
}
