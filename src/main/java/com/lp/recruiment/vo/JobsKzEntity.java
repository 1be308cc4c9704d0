/*
 * Titled group of job templates; each JobTplEntity may carry its own child templates.
 */
package com.lp.recruiment.vo;

import java.util.List;

/**
 * 热门职位分类
 */
public class JobsKzEntity {
    private String title;
    private List<JobTplEntity> list;

    public String getTitle() {
        return title;
    }

    public List<JobTplEntity> getList() {
        return list;
    }
}
