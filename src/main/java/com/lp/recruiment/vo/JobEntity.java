/*
 * Holds one job posting as a flat set of text fields covering the job, its employer, its location
 * and its counters, each reached through a plain getter and setter pair. Every field is a String
 * that starts as null, since the class declares no constructor or initializers, and no setter
 * checks, trims or converts what it receives. Nothing links fields to each other: pairs such as
 * salary and salary_val, or latitude, longitude and point, are stored independently, so whoever
 * fills an instance must keep them consistent. Without equals or hashCode overrides, two instances
 * with the same id compare as different objects.
 */
package com.lp.recruiment.vo;

/**
 * Job实体类
 */
public class JobEntity {
    //职位编号
    private String id;
    //省份编号
    private String provid;
    //发布时间
    private String addtime;
    //更新时间
    private String uptime;
    //职位简介标题
    private String title;
    //经度
    private String longitude;
    //纬度
    private String latitude;
    //定位精度
    private String precise;
    //定位可信度
    private String confidence;
    //定位详情描述
    private String memo;
    //分享链接
    private String urlA;
    //企业名称
    private String compTitle;
    //职位地址
    private String areaStr;
    //职位学历要求
    private String degree;
    //职位学历
    private String degree_val;
    //职位工作经验要求
    private String exp;
    //职位工作经验
    private String exp_val;
    //薪资
    private String salary;
    //薪资值
    private String salary_val;
    //招聘人数
    private String jobnum;
    //职位标签
    private String label;
    //公司福利
    private String benefit;
    //详细地址
    private String adress;
    //企业所处行业
    private String hy_id;
    //职位所在企业所属行业(分一级行业)
    private String hy_cid;
    //职位类型
    private String jobtype_id;
    //职位类型小类
    private String jobtype_cid;
    //所属公司ID
    private String comp_id;
    //company_md5
    private String comp_md5;
    //企业地址
    private String comp_url;
    //企业编号/类别
    private String comptype;
    //企业规模(区间)
    private String compsize;
    //所属城市
    private String cityid;
    //所属区域
    private String areaid;
    //所属乡镇
    private String townid;
    //搜索串
    private String urid;
    //职位开始日期
    private String beginDate;
    //职位描述
    private String jobdesc;
    //职位内容备注
    private String jobduty;
    //职位来源
    private String resource;
    //职位来源地址
    private String resourceUrl;
    //信息来源
    private String resourcetype;
    //经纬度距离
    private String point;
    //职位状态
    private String status;
    //职位加锁标识
    private String islock;
    /**
     * jobstatus, isschool and schtype have no comment; this class gives them no fixed set of
     * values and stores whatever text it is handed.
     */
    private String jobstatus;
    private String isschool;
    private String schtype;
    /**
     * The view, comment and collection counters are text, so adding to one means parsing it first,
     * and the caller must handle null, empty or non-numeric values; after parsing "12" and adding
     * 1, store "13" back with the setter.
     */
    private String viewCount;
    private String commentCount;
    private String collectionCount;
    //好评数
    private String good;
    //是否推荐
    private String isRecom;
    /**
     * isHot, like isRecom, is a String rather than a boolean, so checks on it must compare text
     * with equals and cope with null.
     */
    private String isHot;
    /**
     * If areaSort and typeSort hold numbers, ordering by them as strings compares character by
     * character, so "10" sorts before "9"; parse them to order numerically.
     */
    private String areaSort;
    private String typeSort;

    /**
     * Returns the stored id as is; it stays null until setId runs.
     */
    public String getId() {
        return id;
    }

    /**
     * Accepts any value, including null or empty; no format or uniqueness check happens here.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getProvid() {
        return provid;
    }

    public void setProvid(String provid) {
        this.provid = provid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the coordinate text exactly as stored, with no parsing or range check, so a caller
     * converting to double must handle null and malformed text.
     */
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * Latitude and longitude are set separately, so an instance can hold one without the other;
     * check both before using the pair as a position.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getPrecise() {
        return precise;
    }

    public void setPrecise(String precise) {
        this.precise = precise;
    }

    public String getConfidence() {
        return confidence;
    }

    public void setConfidence(String confidence) {
        this.confidence = confidence;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getUrlA() {
        return urlA;
    }

    public void setUrlA(String urlA) {
        this.urlA = urlA;
    }

    public String getCompTitle() {
        return compTitle;
    }

    public void setCompTitle(String compTitle) {
        this.compTitle = compTitle;
    }

    public String getAreaStr() {
        return areaStr;
    }

    public void setAreaStr(String areaStr) {
        this.areaStr = areaStr;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getDegree_val() {
        return degree_val;
    }

    /**
     * Setting degree_val leaves degree unchanged and the reverse holds too, so the caller keeps
     * the two in step; the same applies to exp and exp_val.
     */
    public void setDegree_val(String degree_val) {
        this.degree_val = degree_val;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getExp_val() {
        return exp_val;
    }

    public void setExp_val(String exp_val) {
        this.exp_val = exp_val;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getSalary_val() {
        return salary_val;
    }

    /**
     * salary_val is not derived from salary; each setter writes only its own field.
     */
    public void setSalary_val(String salary_val) {
        this.salary_val = salary_val;
    }

    /**
     * The hiring count is text, so "0", empty and null all come back exactly as stored.
     */
    public String getJobnum() {
        return jobnum;
    }

    public void setJobnum(String jobnum) {
        this.jobnum = jobnum;
    }

    public String getComptype() {
        return comptype;
    }

    public void setComptype(String comptype) {
        this.comptype = comptype;
    }

    public String getCompsize() {
        return compsize;
    }

    public void setCompsize(String compsize) {
        this.compsize = compsize;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getBenefit() {
        return benefit;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    /**
     * Under JavaBeans naming this pair exposes a property spelled adress, so mappers that bind by
     * accessor name expect that spelling.
     */
    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getJobdesc() {
        return jobdesc;
    }

    public void setJobdesc(String jobdesc) {
        this.jobdesc = jobdesc;
    }

    public String getJobduty() {
        return jobduty;
    }

    public void setJobduty(String jobduty) {
        this.jobduty = jobduty;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getResourcetype() {
        return resourcetype;
    }

    public void setResourcetype(String resourcetype) {
        this.resourcetype = resourcetype;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    /**
     * Times are text in whatever format was stored; ordering them as strings is correct only if
     * every value uses the same fixed-width, most-significant-first layout.
     */
    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getIsRecom() {
        return isRecom;
    }

    public void setIsRecom(String isRecom) {
        this.isRecom = isRecom;
    }

    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(String collectionCount) {
        this.collectionCount = collectionCount;
    }

    public String getGood() {
        return good;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public String getAreaSort() {
        return areaSort;
    }

    public void setAreaSort(String areaSort) {
        this.areaSort = areaSort;
    }

    public String getTypeSort() {
        return typeSort;
    }

    public void setTypeSort(String typeSort) {
        this.typeSort = typeSort;
    }

    /**
     * point is not computed from latitude and longitude; it returns only what setPoint last
     * stored.
     */
    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIslock() {
        return islock;
    }

    public void setIslock(String islock) {
        this.islock = islock;
    }

    /**
     * jobstatus and status are separate fields; neither accessor reads or changes the other.
     */
    public String getJobstatus() {
        return jobstatus;
    }

    public void setJobstatus(String jobstatus) {
        this.jobstatus = jobstatus;
    }

    public String getIsschool() {
        return isschool;
    }

    public void setIsschool(String isschool) {
        this.isschool = isschool;
    }

    public String getSchtype() {
        return schtype;
    }

    public void setSchtype(String schtype) {
        this.schtype = schtype;
    }

    /**
     * Under JavaBeans naming, getHy_id maps to a property named hy_id, matching the field, so
     * underscore names carry through bean-based mapping.
     */
    public String getHy_id() {
        return hy_id;
    }

    public void setHy_id(String hy_id) {
        this.hy_id = hy_id;
    }

    public String getHy_cid() {
        return hy_cid;
    }

    public void setHy_cid(String hy_cid) {
        this.hy_cid = hy_cid;
    }

    public String getJobtype_id() {
        return jobtype_id;
    }

    public void setJobtype_id(String jobtype_id) {
        this.jobtype_id = jobtype_id;
    }

    public String getJobtype_cid() {
        return jobtype_cid;
    }

    public void setJobtype_cid(String jobtype_cid) {
        this.jobtype_cid = jobtype_cid;
    }

    /**
     * comp_id and comp_md5 are stored separately; nothing here checks that they refer to the same
     * company.
     */
    public String getComp_id() {
        return comp_id;
    }

    public void setComp_id(String comp_id) {
        this.comp_id = comp_id;
    }

    public String getComp_md5() {
        return comp_md5;
    }

    public void setComp_md5(String comp_md5) {
        this.comp_md5 = comp_md5;
    }

    public String getComp_url() {
        return comp_url;
    }

    public void setComp_url(String comp_url) {
        this.comp_url = comp_url;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getTownid() {
        return townid;
    }

    public void setTownid(String townid) {
        this.townid = townid;
    }

    public String getUrid() {
        return urid;
    }

    public void setUrid(String urid) {
        this.urid = urid;
    }

    public String getUptime() {
        return uptime;
    }

    /**
     * Updating uptime never touches addtime, so a record's publish time stays as first set.
     */
    public void setUptime(String uptime) {
        this.uptime = uptime;
    }
}
