/*
 * Holds advertising configuration strings: an id, a key, several unit identifiers and an oaid
 * certificate. Each getter returns an empty string instead of null, so callers can pass or compare
 * values without null checks. The setters store whatever they are given, including null.
 */
package com.renladex.mapnavi.bean;

public class AdConfigInfo {

    private String adId;
    private String adKey;
    private String bannerUnit;
    private String chapingUnit;
    private String jiliUnit;
    private String kaipingDDUnit;
    private String kaipingUnit;
    private String oaidcertificate;

    /**
     * A field that was never set or was set to null reads back as "". An empty result therefore
     * cannot tell "unset" apart from an explicit empty value.
     */
    public String getAdId() {
        return null!=adId?adId:"";
    }

    public String getAdKey() {
        return null!=adKey?adKey:"";
    }

    public String getBannerUnit() {
        return null!=bannerUnit?bannerUnit:"";
    }

    public String getChapingUnit() {
        return null!=chapingUnit?chapingUnit:"";
    }

    public String getJiliUnit() {
        return null!=jiliUnit?jiliUnit:"";
    }

    public String getKaipingDDUnit() {
        return null!=kaipingDDUnit?kaipingDDUnit:"";
    }

    public String getKaipingUnit() {
        return null!=kaipingUnit?kaipingUnit:"";
    }

    public String getOaidcertificate() {
        return null!=oaidcertificate?oaidcertificate:"";
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setBannerUnit(String bannerUnit) {
        this.bannerUnit = bannerUnit;
    }

    public void setChapingUnit(String chapingUnit) {
        this.chapingUnit = chapingUnit;
    }

    public void setJiliUnit(String jiliUnit) {
        this.jiliUnit = jiliUnit;
    }

    public void setKaipingDDUnit(String kaipingDDUnit) {
        this.kaipingDDUnit = kaipingDDUnit;
    }

    public void setKaipingUnit(String kaipingUnit) {
        this.kaipingUnit = kaipingUnit;
    }

    public void setOaidcertificate(String oaidcertificate) {
        this.oaidcertificate = oaidcertificate;
    }
}
