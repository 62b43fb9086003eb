/*
 * Carries the values of an init answer as plain properties: app id and key, the ifOpenSelf mode
 * string, an update flag with its type, info and url. Nothing is checked or derived. Each getter
 * returns what its setter last stored, so the strings start as null and update starts as false.
 */
package com.dordavex.rh.bean;

/**
 * The fusion server's answer to init.
 */
public class InitMessage {
    private String appid;
    private String appkey;
    private String ifOpenSelf;
    private boolean update;
    private String type;
    private String info;
    private String url;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getIfOpenSelf() {
        return ifOpenSelf;
    }

    public void setIfOpenSelf(String ifOpenSelf) {
        this.ifOpenSelf = ifOpenSelf;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
