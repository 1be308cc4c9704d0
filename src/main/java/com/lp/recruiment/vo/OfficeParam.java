/*
 * Row for a job in the user's lists, carrying job, company and location ids plus display text, all
 * as strings. It is Serializable with serialVersionUID fixed at 1, so changing fields without
 * changing that number can break reading copies serialized earlier.
 */
package com.lp.recruiment.vo;

import java.io.Serializable;

/**
 * 我的职位（投递、收藏、推荐）
 */
public class OfficeParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String jobid;
    private String cid;
    /**
     * According to BaseParam.WEB_GET_COMPINFO's comment, this value is appended to that address.
     */
    private String comp_md5;
    private String provid;
    private String cityid;
    private String jobtitle;
    private String salary;
    private String comptitle;
    private String areastr;
    private String degree;
    private String workexp;
    private String addtime;
    /**
     * A status kept as a string; no values for it are defined here.
     */
    private String bustatus;
    private String comp_name;
    private String cityname;

    public String getId() {
        return id;
    }

    public String getJobid() {
        return jobid;
    }

    public String getCid() {
        return cid;
    }

    public String getComp_md5() {
        return comp_md5;
    }

    public String getProvid() {
        return provid;
    }

    public String getCityid() {
        return cityid;
    }

    public String getJobtitle() {
        return jobtitle;
    }

    public String getSalary() {
        return salary;
    }

    public String getComptitle() {
        return comptitle;
    }

    public String getAreastr() {
        return areastr;
    }

    public String getDegree() {
        return degree;
    }

    public String getWorkexp() {
        return workexp;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getBustatus() {
        return bustatus;
    }

    public String getComp_name() {
        return comp_name;
    }

    public String getCityname() {
        return cityname;
    }
}
