package com.telratro.scanbox.account;

/**
 * 用户付费信息
 */
public class PayStatus {
    /**
     * Fields hold device-level pay info used in trial mode; paid is nonzero when paid, and
     * payExpiredTime of -1 means no expiry known.
     */
    public int paid = 0;            //用户是否付费
    public long payExpiredTime = -1; //付款到期时间
    public boolean vipForever = false;  //永久会员
}
