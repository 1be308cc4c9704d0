package com.lp.recruiment.business.vo;

/**
 * 人才列表（收藏、推荐）
 */
public class HomeBusiVo {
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
    private String idkey;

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

    public String getIdkey() {
        return idkey;
    }
}
