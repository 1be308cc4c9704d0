/*
 * Plain holder for one filter option: a display title, a value string that can only be read
 * through its getter, and an int status that callers set and read.
 */
package com.lp.recruiment.vo;

/**
 * 筛选条件（薪资、经验、学历；status 为选中标记）
 */
public class SalaryParam {
    private String title;
    private String sval;
    private int status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSval() {
        return sval;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
