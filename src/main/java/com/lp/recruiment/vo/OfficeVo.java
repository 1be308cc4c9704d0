package com.lp.recruiment.vo;

import java.io.Serializable;

/**
 * 我的职位（面试邀请）
 */
public class OfficeVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String jobid;
    private String cid;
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
    private Buinfo buinfo;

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

    public Buinfo getBuinfo() {
        return buinfo;
    }

    /**
     * 面试邀请信息
     */
    public static class Buinfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String nickname;
        private String phone;
        private String datetime;
        private String address;

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getAddress() {
            return address;
        }
    }
}
