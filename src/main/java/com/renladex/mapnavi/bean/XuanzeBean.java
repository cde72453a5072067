/*
 * Carries one configuration entry with a code, name, channel, parameters, an on/off flag and a
 * remark. It resembles AdUnitBean but has no config type or vest id. It also uses primitive
 * fields, so an id or flag that was never set reads as 0 or false instead of null.
 */
package com.renladex.mapnavi.bean;

public class XuanzeBean {

    private String channel;
    private String configCode;
    /**
     * Primitive int, so a missing value is indistinguishable from an actual id of 0.
     */
    private int configId;
    private String customParam;
    private String name;
    private String numberVal;
    /**
     * Defaults to false, so an entry whose flag was never set behaves as switched off.
     */
    private boolean openFlag;
    private String remark;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getConfigCode() {
        return configCode;
    }

    public void setConfigCode(String configCode) {
        this.configCode = configCode;
    }

    public int getConfigId() {
        return configId;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public String getCustomParam() {
        return customParam;
    }

    public void setCustomParam(String customParam) {
        this.customParam = customParam;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumberVal() {
        return numberVal;
    }

    public void setNumberVal(String numberVal) {
        this.numberVal = numberVal;
    }

    /**
     * Boolean getter uses the is-prefix, unlike the boxed getOpenFlag in AdUnitBean.
     */
    public boolean isOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(boolean openFlag) {
        this.openFlag = openFlag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
