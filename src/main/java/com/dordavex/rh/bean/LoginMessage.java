/*
 * Holds one login as plain properties. Sijiurhbd.login fills result, uid, userName and token from
 * Baidu's sign-in before it passes the object to Sjyxrh.sendData. The sign, verifySign, timestamp,
 * message and userType fields have setters too, for values that come back. money, laString, icon
 * and nick have getters only, so an object filled through setters alone leaves them null.
 */
package com.dordavex.rh.bean;

/**
 * A login as the channel gives it to the fusion server, and the fusion server's answer.
 */
public class LoginMessage {
    private String message;
    /**
     * A boolean here, while the channel's LoginMessageInfo takes its result as a string such as
     * "fail".
     */
    private boolean result;
    private String sign;
    private String token;
    private String uid;
    private String userName;
    private String userType;
    private String verifySign;
    private String money;
    private String laString;
    private String icon;
    private String nick;
    private String timestamp;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getVerifySign() {
        return verifySign;
    }

    public void setVerifySign(String verifySign) {
        this.verifySign = verifySign;
    }

    public String getMoney() {
        return money;
    }

    public String getLaString() {
        return laString;
    }

    public String getIcon() {
        return icon;
    }

    public String getNick() {
        return nick;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
