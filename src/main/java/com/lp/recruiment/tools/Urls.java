/*
 * Holds the server base address and the endpoint paths the app requests.
 */
package com.lp.recruiment.tools;

public class Urls {
	/**
	 * The recruitment.baseUrl system property overrides the base address, and the default is used
	 * when the property is unset.
	 */
	public static final String baseUrl=System.getProperty("recruitment.baseUrl", "http://api.jobsite.example/");
	/**
	 * Only this constant includes baseUrl. The other entries are relative paths.
	 */
	public static final String upload_file=baseUrl+"upload/upload_file";
	public static final String getCardTypeList="hr/getCardTypeList";
	public static final String confirmIdentify="hr/confirmIdentify";
	public static final String getAuthInfo="hr/getAuthInfo";
	
	

	//远程地址
	public static final String getPositionthemeInfoByID="Zp/getPositionthemeInfoByID";//获取主题招聘详情
	public static final String getPositionthemeList="Zp/getPositionthemeList";//获取主题招聘列表
	/**
	 * The %s placeholder is filled with String.format using the job parameter. getBusinessDetail
	 * below takes its cmd5 query value the same way.
	 */
	public static final String getJobDetail="kaisou/getJobDetailInfo.html?param=%s";//获取职位详情页面
	public static final String getClassotherList="Zp/getClassotherList";//获取主题招聘类型
	public static final String getBusinessDetail="kaisou/getCompInfoByCmd5?cmd5=%s";//获取商家详情页
	public static final String getClassOther="kaisou/getClassOther";//获取主题招聘类型 
	public static final String getJobInfoById="Zp/getJobInfoById";//根据职位id获取更详细的招聘信息
	public static final String resumedetail="rcsou/resumedetail";
	public static final String getBusinessJobInfo="Zp/getJobAll";//获取商家在招信息
	public static final String editJob="Zp/editJob";//修改职位
	public static final String addCollect="Hrfav/addCollect";//收藏职位
	
	public static final String myJobUrl="My/getMyJobList";
}
