/*
 * Holds app-wide values: mutable static session state, key names for Intents and the "settings"
 * SharedPreferences, request codes, and server addresses. Entries in the request sections are
 * paths relative to URL, which HttpApi.getUrl prefixes. The WEB_ and image entries already include
 * URL and are either complete addresses or prefixes the caller finishes by appending a value.
 */
package com.lp.recruiment.vo;

import android.app.Activity;

import com.lp.recruiment.tools.Urls;

/**
 * 全局常量：接口地址、网页地址、Intent/SharedPreferences 键和运行时状态
 */
public class BaseParam {
	// 运行时状态
	public static String uid;
	/**
	 * Holds "1.0" until code assigns the real version.
	 */
	public static String versionName = "1.0";
	/**
	 * Zero until some code stores the window size.
	 */
	public static int mWinheight;
	public static int mWinwidth;
	/**
	 * Null until assigned; any class can read or replace these.
	 */
	public static Activity RegisterAct;
	public static Activity RegisterPswAct;

	// SharedPreferences("settings") 键
	public static final String COMPANAYID = "comp_id";
	public static final String COMPANAYNAME = "compname";
	public static final String COMCID = "comp_cid";

	// Intent 参数和请求码
	public static final String ACT_INTENT_PARAM_PROUCTID = "productid";
	public static final String ACT_INTENT_PARAM_USENAME = "username";
	public static final String ACT_INTENT_PARAM_PWD = "pwd";
	/**
	 * The request code and result code differ, so an onActivityResult handler can check both.
	 */
	public static final int ACT_FORRESULT_REQUESTCODE_TOREGISTER = 1001;
	public static final int ACT_FORRESULT_RESULTCODE_FROMREGISTER = 1002;

	// 服务器地址和图片地址
	public static final String URL = Urls.baseUrl;
	public static final String URL_IMG = URL + "images/";// 单用时为默认头像，后接 pic 为图片
	public static final String URL_IMGHEADING = URL + "Uploads/";// 后接 headimg/上传返回的 url
	/**
	 * Unlike APP_CATALOGUE, this has no leading or trailing slash, so the two are joined to other
	 * paths differently.
	 */
	public static final String IMAGE_PATH = "recruiment/images";// 本地图片文件夹
	public static final String APP_CATALOGUE = "/recruiment/";// 图片缓存目录

	// 网页地址
	public static final String WEB_GET_DETAILS = URL + "kaisou/getJobDetailInfo.html?param=";// 后接职位id
	public static final String WEB_GET_COMPINFO = URL + "kaisou/getCompInfo.html?cmd5=";// 后接公司comp_md5
	public static final String WEB_GET_PRIZE_DETAIL = URL + "My/resumePreview.html?token=";// 后接token
	public static final String WEB_GET_AGREEMENT = URL + "Public/agreement.html";// 用户协议
	public static final String WEB_GET_CONTENT = URL + "Public/about.html";// 关于我们
	public static final String WEB_GET_CONTENTIMES = URL + "My/exchange.html";// 我的兑换

	// 账号
	public static final String URL_PHONE_CODE = "Public/sendCode";// 发送短信验证码
	public static final String URL_CHECK_CODE = "Public/checkCode";// 校验验证码
	public static final String URL_PHONE_REGISTER = "Public/register";// 注册
	public static final String URL_NAME_CODE_MODIFY = "Public/checkCompname";// 公司名称是否可用
	public static final String URL_NAME_MODIFY = "Public/setCompname";// 设置公司名称
	public static final String URL_LAND = "Public/login";// 登录
	public static final String URL_GET_PWD = "Public/resetPwd";// 找回密码
	public static final String URL_REPLACE = "Public/refresh";// 刷新登录信息
	public static final String URL_INVEST_INDEX = "Public/index";// 启动页
	/**
	 * Used by UpdateManger.checkUpdateInfo together with device=1.
	 */
	public static final String URL_GET_UPDATE = "Public/getVersion";// 检查更新
	public static final String URL_RESET_PASSWORD = "My/changePwd";// 修改密码
	public static final String URL_BIND_PHONE = "My/bindPhone";// 绑定手机
	public static final String URL_ACCOUNT_EMAIL = "My/bindEmail";// 绑定邮箱

	// 求职者
	public static final String URL_INVEST_LIST = "Zp/getJobList";// 首页职位列表
	public static final String URL_JY_CITY_NAME = "kaisou/getCityByName";// 按名称查城市
	public static final String URL_HOT_JOBS = "kaisou/getHotJobs";// 热门职位
	public static final String URL_INFO_MAP_LIST = "Zp/getMapJobList";// 地图职位
	public static final String URL_DETAILSINFO_STATUS = "Zp/getJobStatus";// 是否已投递/收藏
	public static final String URL_MYDELIVER = "Zp/deliverResume";// 投递简历
	public static final String URL_MYFAURITE = "Zp/favJob";// 收藏职位
	public static final String URL_BUSINESS_ALLJOB = "Zp/getCompJobs";// 公司在招职位
	public static final String URL_DELTAILS_EARNDUOBI_COLLECTION = "Zp/getJobDetail";// 职位详情
	public static final String URL_DELUADDR_DELETE_JOBS = "My/delMyJob";// 删除我的职位记录
	public static final String URL_MY_RESUME = "My/getResume";// 我的简历
	public static final String URL_SET_RESUME = "My/setResume";// 保存简历
	public static final String URL_DELATE_RESUME = "My/delResume";// 删除简历条目
	public static final String URL_MY_DESC = "My/getAbilityList";// 能力标签
	public static final String URL_SET_UPLOAD = "My/setHeadimg";// 设置头像
	public static final String URL_UNUPLOAD = "My/delPics";// 删除附加图片
	public static final String URL_SET_SUBSCRIBE = "My/setSubscribe";// 职位订阅
	public static final String URL_GETUADDR_BLACK_LIST = "My/getBlackList";// 屏蔽公司列表
	public static final String URL_SETUINFO_BLACK = "My/addBlack";// 添加屏蔽公司
	public static final String URL_DELUADDR_DELETE = "My/delBlack";// 删除屏蔽公司
	public static final String URL_FEED_BACK = "My/feedback";// 意见反馈

	// 招聘会、公告
	public static final String URL_JOBS_FAIR = "Zph/getIndex";// 招聘会首页
	public static final String URL_CITY_LIST = "Zph/getCityList";// 招聘会城市
	public static final String URL_NOTICE_IMGLIST = "Zph/getBanner";// 招聘会轮播图
	public static final String URL_JOBS_FAIR_LIST = "Zph/getList";// 招聘会列表
	public static final String URL_JOBS_FAIR_INFO = "Zph/getInfo";// 招聘会详情/申请参展
	public static final String URL_JOBS_FAIR_COMPANY_LIST = "Zph/getCompList";// 参展企业
	public static final String URL_NOTICE_GETCONTENT = "Notice/getContent";// 公告详情

	// 企业
	public static final String URL_COMPANY_INFO = "hr/getCompInfo";// 企业信息
	public static final String URL_HR_HEADING = "hr/getHeadimg";// HR头像
	public static final String URL_COMPANY_INTRO = "hr/setCompIntro";// 保存企业简介
	public static final String URL_EARNDUOBI_COLLECTION_INFO = "hr/getInfo";// 企业资料
	public static final String URL_EARNDUOBI_EDIT_INFO = "hr/editInfo";// 保存企业资料
	public static final String URL_EARNDUOBI_RELEASE_LIST = "Zp/addJob";// 发布职位
	public static final String URL_BASIC_LIST = "rcsou/getResumeList";// 人才列表/搜索
	public static final String URL_BASIC = "rcsou/getResume";// 简历详情
	public static final String URL_HRDEY_INTERVIEW = "hr/invite";// 邀请面试
	public static final String URL_FULI_COLLECTION_LIST = "hr/getJobResumes";// 职位收到的简历
	public static final String URL_CRAZY_COLLECTION_LIST = "hr/getTalentPool";// 人才库
	public static final String URL_DEL_HRDEY = "hr/delTalent";// 移出人才库
	public static final String URL_CHECK_CRAZY_COLLECTION = "hr/getFavResumes";// 收藏的简历/系统推荐
	public static final String URL_DEL_COLLECT = "hr/delFavResume";// 删除收藏/推荐

	// 收藏
	public static final String URL_CHECK_FULI_COLLECTION = "Fav/check";// 是否已收藏
	public static final String URL_ADD_FULI_COLLECTION = "Fav/add";
	public static final String URL_ADD_EARNDUOBI_COLLECTION = "Fav/addJob";
	public static final String URL_ADD_CRAZY_COLLECTION = "Fav/addResume";
	public static final String URL_DEL_FULI_COLLECTION = "Fav/del";
	public static final String URL_DEL_EARNDUOBI_COLLECTION = "Fav/delJob";
	public static final String URL_DEL_CRAZY_COLLECTION = "Fav/delResume";

	// 公共数据
	public static final String URL_PLIST_ALL = "kaisou/getAreaAll";// 全部省市
	public static final String URL_PLIST = "kaisou/getProvince";// 省
	public static final String URL_CLIST = "kaisou/getCity";// 市
	public static final String URL_ALIST = "kaisou/getArea";// 区
	public static final String URL_TLIST = "kaisou/getTown";// 镇
	public static final String URL_SALARY = "kaisou/getSalary";// 薪资
	public static final String URL_DEGREE = "kaisou/getDegree";// 学历
	public static final String URL_JY_LEI = "kaisou/getExp";// 工作经验
}
