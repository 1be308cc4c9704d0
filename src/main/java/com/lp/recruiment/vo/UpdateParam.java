/*
 * Holds two version strings and two URL strings, each with a plain getter and setter.
 */
package com.lp.recruiment.vo;

public class UpdateParam {

    /**
     * All four fields start as the empty string, so getters return "" rather than null before any
     * setter runs; a setter can still store null.
     */
    private String iosversion = "";
    private String aosversion = "";
    private String wapurl = "";
    private String aosurl = "";

    public String getIosversion() {
        return iosversion;
    }

    public void setIosversion(String iosversion) {
        this.iosversion = iosversion;
    }

    public String getAosversion() {
        return aosversion;
    }

    public void setAosversion(String aosversion) {
        this.aosversion = aosversion;
    }

    public String getWapurl() {
        return wapurl;
    }

    public void setWapurl(String wapurl) {
        this.wapurl = wapurl;
    }

    public String getAosurl() {
        return aosurl;
    }

    public void setAosurl(String aosurl) {
        this.aosurl = aosurl;
    }
}
