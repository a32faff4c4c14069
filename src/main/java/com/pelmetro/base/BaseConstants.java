package com.pelmetro.base;

/**
 * Only static final String fields are declared here, with no methods. Code reads them as
 * BaseConstants.NAME or inherits them by implementing the interface.
 */
public interface BaseConstants {
	
	/**
     * URL常量（只需要部分改变的直接传参）
     */	
    public static final String URL1 = "http://api.example/";
    
	public static final String URL = "http://api.example/App/";
	
	/**
	 * 注册
	 */
	public static final String Register_URL = URL + "Register";
	
	/**
	 * 获取验证码
	 */
	public static final String GetCode_URL = URL + "GetCode";
	
	/**
	 * 登陆
	 */
	public static final String Login_URL = URL + "Login";
	
	/**
	 * 忘记密码
	 */
	public static final String ForgetPwd_URL = URL + "ForgetPwd";
	
	/**
	 * 更新个人信息
	 */
	public static final String UpdateUserInfo_URL = URL + "UpdateUserInfo";
	
	/**
	 * 更换头像
	 */
	public static final String UpHeadImages_URL = URL + "UpHeadImages";
	
	/**
	************************************************************************
									我要运输
	************************************************************************
	 */
	
	/**
	 * 我要运输添加货物列表
	 */
	public static final String MatchingGoodsList_URL = URL + "MatchingGoodsList";	//列表
	
	/**
	 * 修改匹配货物列表
	 */
	public static final String MatchingGoods_URL = URL + "MatchingGoods";	//修改
	
	/**
	 * 删除匹配货物
	 */
	public static final String DeleteMatchingVehicle_URL = URL + "DeleteMatchingVehicle";
	
	
	/**
	 * 找车
	 *
	 */
	public static final String FindVehicleList_URL =  URL + "FindVehicleList";	//列表
	
	public static final String FindVehicleDetail_URL = URL + "FindVehicleDetail";//详情
	
	/**
	 * 司机找货
	 */
	public static final String FindGoodsList_URL = URL + "FindGoodsList";	//列表

	public static final String FindGoodsDetail_URL = URL + "FindGoodsDetail";//详情
	
	/**
	 * 加入我的收藏
	 */
	public static final String AddFavorites_URL = URL + "AddFavorites";
	
	/**
	 * 查询我的收藏
	 */
	public static final String MyFavorites_URL = URL + "MyFavorites";
	
	/*
	 * 匹配货物
	 */
	public static final String GetUserMatchingGoodsList_URL = URL + "GetUserMatchingGoodsList";
	
	
	/**
	 * 我要租车添加车辆列表
	 */
	public static final String MyMatchingVehicleList_URL = URL + "MyMatchingVehicleList";
	
	/**
	 * 修改车辆
	 */
	public static final String MatchingVehicle_URL = URL + "MatchingVehicle";
	
	/**
	 * 租车列表
	 */
	public static final String GetUserLeaseList_URL = URL + "GetLeaseList";
	
	/**
	 * 租车发布
	 */	
	public static final String Lease_URL = URL + "Lease";
	
	/**
	 * 我的车辆详情
	 */
	public static final String MyVehicleDetail_URL = URL + "MyVehicleDetail";
	
	/**
	 * 租车详情
	 */
	public static final String GetLeaseDetail_URL = URL + "GetLeaseDetail";
	
	
	/**
	************************************************************************
	   											找服务
	************************************************************************
	 */
	
	/**
	 * 找快递
	 */
	public static final String FindExpressList_URL = URL + "FindExpressList";
	
	/**
	 * Detail address paired with FindExpressList_URL, under the same App/ base.
	 */
	public static final String FindExpressDetail_URL = URL + "FindExpressDetail";
	
	
	/**
	 * 找物流公司
	 */
	public static final String FindCompanyList_URL = URL + "FindCompanyList";
	
	
	/**
	 * 找仓储
	 */
	public static final String FindStorageList_URL = URL + "FindStorageList";
	
	public static final String FindStorageDetail_URL = URL + "FindStorageDetail";
	
	
	/**
	 * 找货代
	 */
	public static final String FindTransPriceList_URL = URL + "FindTransPriceList";		//运费比价
	
	/**
	 * The label 货运枢纽 also marks the FindLogisticsRailWayList pair further down, which is a
	 * separate server path. The two must not be swapped.
	 */
	public static final String FindTerminalList_URL = URL + "FindTerminalList";		//货运枢纽
	
	/**
	 * Detail counterpart of FindTerminalList_URL.
	 */
	public static final String FindTerminalDetail_URL = URL + "FindTerminalDetail";
	
	/**
	 * Listed under the freight-forwarding group next to the terminal endpoints, yet it is a
	 * separate App/ action.
	 */
	public static final String FindDistributionCenterList_URL = URL + "FindDistributionCenterList";		//配货中心
	
	public static final String FindDistributionCenterDetail_URL = URL + "FindDistributionCenterDetail";
	
	
	/**
	 * 找物流园区
	 */
	public static final String FindLogisticsParkList_URL = URL + "FindLogisticsParkList";
	
	/**
	 * Detail counterpart of FindLogisticsParkList_URL.
	 */
	public static final String FindLogisticsParkDetail_URL = URL + "FindLogisticsParkDetail";
	
	
	/**
	 * 找保险 
	 */
	public static final String FindVehicleInsuranceList_URL = URL + "FindVehicleInsuranceList";
	
	public static final String FindVehicleInsuranceDetail_URL = URL + "FindVehicleInsuranceDetail";
	
	/**
	 * 资讯
	 */
	public static final String FindInformationList_URL = URL1 + "Find/infoindex";
	
	public static final String FindInformationDetails_URL = URL1 + "find/GetinfoDetail";
	
	
	/**
	 * 专家在线
	 */
	public static final String FindExpertonline_URL = URL1 + "Find/Specialyer";
	public static final String FindExpertList_URL = URL1 + "Find/ExpertList";
	public static final String GetReplyList_URL = URL1 + "Find/GetReplyList";
	public static final String ExpertReply_URL = URL1 + "Find/ExpertReply";
	
	
	 /*
     * 交流信息
     */
    public static final String FindExchenge_URL = URL1 + "Find/ComuniInfo";
    
	
	/**
	************************************************************************
									找人才
	************************************************************************
	 */
	
	/**
	 * 招聘
	 */
	public static final String FindEmploymentList_URL = URL + "FindEmploymentList";
	/**
	 * Detail counterpart of FindEmploymentList_URL on the App/ base.
	 */
	public static final String FindEmploymentDetail_URL = URL + "FindEmploymentDetail";
	
	/**
	 * 简历
	 */
	public static final String FindResumeList_URL = URL + "FindResumeList";
	public static final String FindResumeDetail_URL = URL + "FindResumeDetail";
	
	
	/**
	************************************************************************
								   找设施
	************************************************************************
	 */
	
	/**
	 * 加油站
	 */
	public static final String FindGasStationList_URL = URL + "FindGasStationList";
	/**
	 * Detail counterpart of FindGasStationList_URL.
	 */
	public static final String FindGasStationDetail_URL = URL + "FindGasStationDetail";
	
	
	/**
	 * 站场城
	 */
	public static final String FindPickingStationList_URL = URL + "FindPickingStationList";
	public static final String FindPickingDetails_URL = URL + "FindPickingDetails";
	
	
	/**
	 * 货运枢纽
	*/
	public static final String FindLogisticsRailWayList_URL = URL + "FindLogisticsRailWayList";
	public static final String FindLogisticsRailWayDetail_URL = URL + "FindLogisticsRailWayDetail";

	
	/**
	 * 维修站
	 */
	public static final String FindMaintenanceList_URL = URL + "FindMaintenanceList";
	/**
	 * Detail counterpart of FindMaintenanceList_URL.
	 */
	public static final String FindMaintenanceDetail_URL = URL + "FindMaintenanceDetail";
	
	
	/**
	 * 投融资
	 */
	public static final String FindFinancialList_URL = URL + "FindFinancialList";
	public static final String FindFinanceDetail_URL = URL + "FindFinanceDetail";
	
	
	
	
	/*
	 * 地图页面
	 */
	/**
	 * 车辆
	 */
	public static final String MapFindVehicleList_URL = URL + "MapFindVehicleList";
	
	/**
	 * 快递
	 */
	public static final String MapFindExpressList_URL = URL + "MapFindExpressList";
	
	/**
	 * 物流公司
	 */
	public static final String MapFindCompanyList_URL = URL + "MapFindCompanyList";
	
	/**
	 * 仓储
	 */
	public static final String MapFindStorageList_URL = URL + "MapFindStorageList";
	
	/**
	 * 货运枢纽
	 */
	public static final String MapFindTerminalList_URL = URL + "MapFindTerminalList";
	
	/**
	 * 配货中心
	 */
	public static final String MapFindDistributionCenterList_URL = URL + "MapFindDistributionCenterList";
	
	/**
	 * 物流园区
	 */
	public static final String MapFindLogisticsParkList_URL = URL + "MapFindLogisticsParkList";
	
	/**
	 * 保险
	 */
	public static final String MapFindVehicleInsuranceList_URL = URL + "MapFindVehicleInsuranceList";
	
	/**
	 * 加油站
	 */
	public static final String MapFindGasStationList_URL = URL + "MapFindGasStationList";
	
	/**
	 * 站场城
	 */
	public static final String MapFindPickingStationList_URL = URL + "MapFindPickingStationList";
	
	
	/**
	 * 维修站
	 */
	public static final String MapFindMaintenanceList_URL = URL + "MapFindMaintenanceList";
	
	
	/**
	 * 投融资
	 */
	public static final String MapFindFinancialList_URL = URL + "MapFindFinancialList";
	
	/**
	 * 货品信息
	 */
	public static final String MapFindGoodsList_URL = URL + "MapFindGoodsList";
	
	
	/**
	 * 设备页面
	 */
	public static final String MapFindEquipment_URL = URL1 + "find/MapFindEquipment";
	
	
	/*
	 * 我的发布
	 */
	public static final String MyPublish_URL = URL + "MyPublish";
	
	public static final String MyGoodsDetail_URL = URL + "MyGoodsDetail";
	
	
	public static final String AddCar_URL = URL + "AddCar";
	/*
	 * 获取专家在线列表
	 */
	public static final String GetSpecialyer_URL = URL + "GetSpecialyer";
	
	
	public static final String MsgCircle_URL = URL1 + "MsgCircle/";

	//资料上传接口
	public static final String UpImgArr_URL = MsgCircle_URL + "UpImgArr";
	//获取企业站圈子列表
	public static final String MsgCircleGetCircleData_URL = MsgCircle_URL + "GetCircleData";
	//获取个人圈子
	public static final String GetMyCircle_URL = MsgCircle_URL + "GetMyCircle";
	//获取个人评论列表
	public static final String GetMyCommentList_URL = MsgCircle_URL + "GetCommentList";
	
	//查看跟帖列表
	public static final String GetCommentList_URL = MsgCircle_URL + "GetCommentList";
	
	
	//删除跟帖
	public static final String DelComment_URL = MsgCircle_URL  + "DelComment";
	
	//获取所有发布的录音
	public static final String AllPublishAudio_URL = URL + "AllPublishAudio";
	
	//上报取证录音信息
	public static final String UpMedia_URL = MsgCircle_URL  + "UpMedia";
	
	//删除圈子消息
	public static final String DelMsgCircle_URL = MsgCircle_URL + "DelMsgCircle";
	
	
	//保险数据
	//搜索保险列表
	public static final String SearchSuranceList_URL = URL1 + "find/SearchSuranceList";
	
	//查看保险详情
	public static final String SuranceDetail_URL = URL1 + "Find/SuranceDetail";
	
	//收藏库数据
	//查看设备库
	public static final String GetSBWl_URL = URL1 + "Find/GetSBWl";
	
	//查看设备详情
	public static final String GetWlEquipmentDetail_URL = URL1 + "Find/GetWlEquipmentDetail";
	
	//上报故障
	public static final String SaveSentBack_URL = URL1 + "Find/SaveSentBack";
	
	//查看保险列表
	public static final String GetSuranceIndex_URL = URL1 + "Find/GetSuranceIndex";
}
