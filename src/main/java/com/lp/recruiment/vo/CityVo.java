/*
 * Region entry with an id, a title and coordinates held as strings; status and pstatus are the
 * only settable fields, so list code can flag a selection without changing the region data.
 */
package com.lp.recruiment.vo;

/**
 * 省/市/区（status、pstatus 为列表选中标记）
 */
public class CityVo {
    private String id;
    private String title;
    private String lng;
    private String lat;
    /**
     * Both int flags read 0 until a setter changes them.
     */
    private int status;
    private int pstatus;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPstatus() {
        return pstatus;
    }

    public void setPstatus(int pstatus) {
        this.pstatus = pstatus;
    }
}
