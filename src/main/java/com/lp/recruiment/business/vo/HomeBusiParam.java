package com.lp.recruiment.business.vo;

import com.lp.recruiment.vo.OfficeVo.Buinfo;

/**
 * 人才列表
 */
public class HomeBusiParam {
    private String id;
    private String resid;
    private String username;
    private String headimg;
    private String major;
    private String gender;
    private String birthday;
    private String degree;
    private String workexp;
    private String wishjob;
    private Buinfo buinfo;

    public String getId() {
        return id;
    }

    public String getResid() {
        return resid;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getMajor() {
        return major;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getDegree() {
        return degree;
    }

    public String getWorkexp() {
        return workexp;
    }

    public String getWishjob() {
        return wishjob;
    }

    public Buinfo getBuinfo() {
        return buinfo;
    }
}
