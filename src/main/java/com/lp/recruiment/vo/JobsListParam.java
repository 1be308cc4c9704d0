/*
 * One read-only type combining fields for job fairs, banner images and blocked companies; any
 * field not filled stays null.
 */
package com.lp.recruiment.vo;

/**
 * 招聘会/轮播图/屏蔽公司
 */
public class JobsListParam {
    private String id;
    private String title;
    private String holdtime;
    private String holdplace;
    /**
     * According to BaseParam.URL_IMG's comment, an image address is formed by appending pic to
     * that prefix.
     */
    private String pic;
    private String cname;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHoldtime() {
        return holdtime;
    }

    public String getHoldplace() {
        return holdplace;
    }

    public String getPic() {
        return pic;
    }

    public String getCname() {
        return cname;
    }
}
