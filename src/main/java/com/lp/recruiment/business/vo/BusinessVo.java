package com.lp.recruiment.business.vo;

import java.util.List;

/**
 * 参展企业（jobs 为其职位）
 */
public class BusinessVo {
    private String compname;
    private String title;
    private String salary;
    private List<BusinessVo> jobs;

    public String getCompname() {
        return compname;
    }

    public String getTitle() {
        return title;
    }

    public String getSalary() {
        return salary;
    }

    public List<BusinessVo> getJobs() {
        return jobs;
    }
}
