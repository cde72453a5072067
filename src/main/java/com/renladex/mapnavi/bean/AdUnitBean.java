/*
 * Carries one configuration entry with a code, type, name, channel, numeric and free-form
 * parameters, an on/off flag, a remark and a vest id. Every field is a plain reference with a
 * matching getter and setter. Unlike AdConfigInfo, the getters pass nulls through unchanged.
 */
package com.renladex.mapnavi.bean;

public class AdUnitBean {

    private String channel;
    private String configCode;
    /**
     * Boxed type, so an unset id reads as null. Unboxing it to int throws a NullPointerException.
     */
    private Integer configId;
    private String configType;
    private String customParam;
    private String name;
    private String numberVal;
    /**
     * Boxed and possibly null. Using getOpenFlag() directly in a condition throws a
     * NullPointerException when the flag was never set.
     */
    private Boolean openFlag;
    private String remark;
    private String vestId;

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

    public Integer getConfigId() {
        return configId;
    }

    public void setConfigId(Integer configId) {
        this.configId = configId;
    }

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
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
     * Callers that need a definite answer should compare with Boolean.TRUE rather than unbox.
     */
    public Boolean getOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(Boolean openFlag) {
        this.openFlag = openFlag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getVestId() {
        return vestId;
    }

    public void setVestId(String vestId) {
        this.vestId = vestId;
    }
}
