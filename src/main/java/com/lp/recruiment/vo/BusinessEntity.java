/*
 * Pairs a company name with its list of open jobs; with no setters, jobs stays null unless filled
 * from outside.
 */
package com.lp.recruiment.vo;

import java.util.List;

/**
 * 公司信息及在招职位
 */
public class BusinessEntity {
    private String compname;
    private List<JobEntity> jobs;

    public String getCompname() {
        return compname;
    }

    public List<JobEntity> getJobs() {
        return jobs;
    }
}
