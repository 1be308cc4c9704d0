/*
 * Flat holder for resume data, with basic details and per-entry fields for work, projects,
 * education and training all in one type. Every field is a String, including dates and piclist, so
 * callers must parse values before using them as dates or lists. There are no setters, so
 * instances only expose values filled from outside.
 */
package com.lp.recruiment.vo;

/**
 * 简历（基本信息、工作经验、项目经验、教育经历、培训经历、附加信息）
 */
public class MyResumeParam {
    private String id;
    private String username;
    /**
     * BaseParam.URL_IMGHEADING is the prefix its comment names for a headimg value.
     */
    private String headimg;
    private String gender;
    /**
     * Kept as text; parse it before any date arithmetic.
     */
    private String birthday;
    private String email;
    private String contact;
    private String jobstatus;
    private String targetaddr;
    private String expdate;
    private String degree;
    private String wishjob;
    private String wishsalaryvar;
    private String workexp;
    private String origin;
    private String abilitydesc;
    private String project;
    private String company;
    private String job;
    /**
     * starttime and endtime are strings, so ordering entries by them requires parsing first.
     */
    private String starttime;
    private String endtime;
    private String jobdesc;
    /**
     * The underscore in the field name carries through to the getter name, getSchool_name.
     */
    private String school_name;
    private String major;
    private String mechname;
    private String title;
    /**
     * A single string rather than a list; splitting it is left to callers.
     */
    private String piclist;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getContact() {
        return contact;
    }

    public String getJobstatus() {
        return jobstatus;
    }

    public String getTargetaddr() {
        return targetaddr;
    }

    public String getExpdate() {
        return expdate;
    }

    public String getDegree() {
        return degree;
    }

    public String getWishjob() {
        return wishjob;
    }

    public String getWishsalaryvar() {
        return wishsalaryvar;
    }

    public String getWorkexp() {
        return workexp;
    }

    public String getOrigin() {
        return origin;
    }

    public String getAbilitydesc() {
        return abilitydesc;
    }

    public String getProject() {
        return project;
    }

    public String getCompany() {
        return company;
    }

    public String getJob() {
        return job;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getJobdesc() {
        return jobdesc;
    }

    public String getSchool_name() {
        return school_name;
    }

    public String getMajor() {
        return major;
    }

    public String getMechname() {
        return mechname;
    }

    public String getTitle() {
        return title;
    }

    public String getPiclist() {
        return piclist;
    }
}
