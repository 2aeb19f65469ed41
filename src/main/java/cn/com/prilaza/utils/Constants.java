/*
 * Holds the app's shared constants: remote endpoint addresses, request parameter names used as
 * keys in calls to those endpoints, Intent extra keys passed between screens, screen and tab index
 * numbers, and a few fixed amounts and display strings. Nothing here is computed, and every member
 * is a static final value that other classes read directly. Renaming a key string therefore
 * changes what is sent to the server or what another screen looks up, so both sides must keep the
 * same text.
 */
package cn.com.prilaza.utils;

//常量类
public class Constants {
	// 手拍的请求地址
	public static final String ALBUM_LIST_URI = "http://api.tool.carportal.example/mobile/downShiPaiAlbumList.do";
	public static final String ALBUM_PHOTO_LIST_URI = "http://api.tool.carportal.example/mobile/downAlbumPhotoList.do";
	// 用户手拍 图集分页
	public static final String ALBUMID = "albumId";
	/**
	 * Differs from ALBUMID only in spelling ("album_id" versus "albumId"); the two are distinct
	 * keys, so a reader must use the same one the writer used.
	 */
	public static final String ALBUM_ID = "album_id";
	public static final String IMAGESIZE = "imageSize";
	public static final String BIGIMAGESIZE = "bigImageSize";
	public static final String PICTURE_START_PAGE = "pagekeys";
	public static final String PICTURE_PAGE_SIZE = "pagesize";
	
	// 车型列表
	public static final String URL_MODEINFO_LIST = "http://dealer.carportal.example/api/GetDealerDownModelInfo.ashx";
	// 车型详情
	public static final String URL_MODELDETAILINFO = "http://api.tool.carportal.example/mobile/downModelDetail.do";
	// 垂询---既是询价，也是预约试驾
	public static final String URL_UPLOAD_XUNJIA = "http://dealer.carportal.example/Ajax/XunJiaHandler.ashx";
	// 上传预约车辆保养信息
	public static final String URL_UPLOAD_SHICHE_BAOYANG = "http://dealer.carportal.example/api/DealerUpLoadCarBaoYang.ashx";
	// 同款车优惠列表
	public static final String URL_DEALER_CARS_INQUIRIES = "http://dealer.carportal.example/api/GetDealerDownSeriesInfo.ashx";
	// 同款车图册
	public static final String URL_DEALER_CARS_IMG = "http://dealer.carportal.example/api/GetDealerDownSeriesPhoto.ashx";
	// 获取所有可预约的城市列表
	public static final String URL_CITY_LIST = "http://dealer.carportal.example/api/GetCityInfo.ashx";
	// 获取所有的省份列表
	public static final String URL_PROVINCE_LIST = "http://dealer.carportal.example/api/GetProvinceInfo.ashx";
	// 获取所有的门店列表
	public static final String URL_COMPANY_LIST = "http://dealer.carportal.example/api/GetDealerDownCompanyInfo.ashx";
	// 获取车系图册数量
	public static final String URL_CARS_PHOTO_COUNT = "http://api.carportal.example/muser/downSeriesPhotoCount.do";
	// 上传收藏资料
	public static final String URL_UPLOAD_FAVORITE = "http://api.carportal.example/muser/upLoadUserFavorite.do";
	// 下载所有品牌年份
	public static final String URL_DOWN_SERIES_YEAR = "http://api.carportal.example/mdealer/downSeriesYearInfo.do";

	//我的收藏页面，传递跳转到本地文件夹的参数
	public static final String INTENT_GUANZHU_TAG = "INTENT_GUANZHU_TAG";
	// 上传预约信息时请求参数：
	public static final String PHONE = "phone";
	/**
	 * From here on the values are the exact parameter names the server reads, so case matters:
	 * "userName" would not match "username".
	 */
	public static final String USERNAME = "username";// 用户名称
	public static final String PROVINCEID = "provinceId";// 省份id
	public static final String CITYID = "cityId";// 城市id
	public static final String BRANDID = "brandId";
	public static final String SERIESID = "seriesId";// 车系id
	public static final String MODELID = "modelId";// 车型id
	public static final String DEALERID = "dealerId";// 经纪人id
	/**
	 * Only one letter separates this key from DEALERID, so the two are easy to confuse when
	 * building request parameters.
	 */
	public static final String DEALERSID = "dealersId";// 经纪人id集合
	public static final String YUYUEDATE = "yuYueDate";// 预约时间
	public static final String REMARKS = "remarks";// 备注信息
	public static final String BRANDNAME = "brandName"; // 品牌名称
	public static final String PROVINCENAME = "provinceName";// 省份名称
	public static final String PROVINCESHORTNAME = "shortName";// 省份简称
	public static final String SERIESNAME = "seriesName";// 车系名称
	public static final String MODELNAME = "modelName";// 车型名称
	public static final String CONTACT = "contact"; // 报价提交信息联系方式
	public static final String REMARK = "remark"; // 报价提交信息备注信息
	public static final String TYPE = "type";
	public static final String COMPANYID = "companyId";
	public static final String USERTERMINALMODEL = "userTerminalModel"; // 手机型号
	public static final String USERTERMINALSN = "userTerminalSn"; // 机身编码
	public static final String ORDERTYPE = "orderType"; // 订单类型
	/**
	 * Carries the same description as CONTACT but a different key, "userMobile"; the two are not
	 * interchangeable as parameter names.
	 */
	public static final String USERMOBILE = "userMobile"; // 报价提交信息联系方式
	public static final String SEX = "sex"; // 性别
	public static final String YEAR = "year"; // 年份
	// 预约试驾界面
	public static final String INTENT_GET_PAGE_ID = "GET_PAGE_ID";// Intent上传id键
	public static final String INTENT_GET_BMBTN_ID = "GET_BMBTN_ID"; // Intent报名按钮键
	public static final String INTENT_CHEXI_BTN_ID = "CHEXI_BTN_ID"; // 车系按钮id
	public static final String INTENT_CHEXI_CARSERIES_ENTITY = "CHEXI_CARSERIES_ENTITY";
	public static final String INTENT_CHEXINAME_KEY = "INTENT_CHEXINAME_KEY";
	/**
	 * Home screen page indexes run from 0 to 3 here, and HOME_MOREPAGE = 4 and HOME_HOMEPAGE_SUB =
	 * 5 further down continue the same sequence, so a new page needs a number not already taken.
	 */
	public static final int HOME_HOMEPAGE = 0;
	public static final int HOME_KUTUPAGE = 1;
	public static final int HOME_YUYUEPAGE = 2;
	public static final int HOME_JISUANPAGE = 3;
	
	// 爱车宝典界面
	public static final String CUSTOMSPINNER_INIT_CONTENT = "";
	// 酷图界面
	public static final String KUTU_BIGMAP_PATH = "KUTU_BIGMAP_PATH";
	public static final String KUTU_SELECTED_INDEX = "KUTU_SELECTED_INDEX";
	public static final String KUTU_SELECTED_BIGMAP_PATH = "KUTU_SELECTED_BIGMAP_PATH";
	public static final String CAR_NAME = "carName";
	public static final String CAR_IMG_URL = "carImgUrl";
	//有关车型号保险计算
	public static final Integer SHANGPAIFEI = 500;//上牌照费
	public static final Integer CHESHANGRENRUANXIAN = 500;//车上人员责任险保额
	// Intent传值Key Value参数
	public static final String INTENT_INSURANCE_KEY = "INTENT_INSURANCE_KEY";
	public static final String INTENT_MUSTCOST_KEY = "INTENT_MUSTCOST_KEY";
	public final static String INTENT_DIALOG_KEY = "INTENT_DIALOG_KEY";
	public final static String INTENT_DIALOG_KEY1 = "INTENT_DIALOG_KEY1";
	public final static String INTENT_BAOXIANTITLE_KEY = "INTENT_BAOXIANTITLE_KEY";
	/**
	 * These values are Chinese display text, not key names like the neighbouring constants.
	 */
	public static final String INTENT_BAOXIANJISUAN_VALUE = "保险计算器";
	public static final String INTENT_SHANGYUBAO_VALUE = "商业保险";
	public static final String INTENT_MODELINFO_KEY = "INTENT_MODELINFO_KEY";
	public static final String INTENT_BAOXIANPAGE_PARAMS = "INTENT_BAOXIANPAGE_PARAMS";
	public static final String INTENT_CHEXINGENTITY_KEY = "INTENT_CHEXINGENTITY_KEY";
	// 缓存
	public static final String CHEXUN_DB_INIT = "CHEXUN_DB_INIT";
	//更多下拉ListView数据传递的Key
	public static final String INTENT_MORE_TITLE = "INTENT_MORE_TITLE";
	public static final String INTENT_ZHIDINA_PHONE = "400-000-0000,,0000 ";
	public static final int HOME_MOREPAGE = 4;
	// yuyue界面
	public static final String YUYUE_CITY_KEY = "YUYUE_CITY_KEY";
	public static final String YUYUE_COMPANYNAME_KEY = "YUYUE_COMPANYNAME_KEY";
	public static final String YUYUE_CARSERIESNAME_KEY = "YUYUE_CARSERIESNAME_KEY";
	public static final String YUYUE_MODELINFONAME_KEY = "YUYUE_MODELINFONAME_KEY";
	public static final String YUYUE_USERNAME_KEY = "YUYUE_USERNAME_KEY";
	public static final String YUYUE_YUYUETIME_KEY = "YUYUE_YUYUETIME_KEY";
	public static final String YUYUE_PROVINCE_KEY = "YUYUE_PROVINCE_KEY";
	public static final String UPLOAD_SUCCESS_TAG = "保存成功";
	public static final String UPLOAD_FAIL_TAG = "保存失败";
	public static final String UPLOAD_WRONGPARAMS_TAG = "参数不正确";
	/**
	 * The three request types are 1, 2 and 4, each a distinct power of two, so each occupies a
	 * separate bit and no two share a value.
	 */
	public static final int YUYUE_SHIJIA_TAG = 1;
	public static final int YUYUE_XUNJIA_TAG = 2;
	public static final int YUYUE_BAOYANG_TAG = 4;
	public static final int YUYUE_MENU_WIDTH = 120;
	
	
	/**
	 * Indexes 0 and 1 overlap HOME_HOMEPAGE and HOME_KUTUPAGE numerically, so the two sets must
	 * not be mixed in one switch.
	 */
	public static final int CHEXING_CANSHU_PAGE = 0;
	public static final int CHEXING_PEIZHI_PAGE = 1;
	public static final int CHEXUN_DEALER_ID = 504096;

	// 首页
	public static final int HOME_DEFAULT = 0;
	
	public static final int HOME_HOMEPAGE_SUB = 5; // 首页->报价
}
