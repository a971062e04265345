/*
 * Holds shared constants for an Android invoice and tax query app, plus a few small dialog
 * helpers. The constants cover service endpoints and operation names, search kind labels, Intent
 * and broadcast keys, preference and file names, user messages and numeric result codes. The two
 * showYiYeAlert overloads each build a non-cancelable alert with a single button; the int overload
 * first resolves resource ids through the given Context. showWaitPop and closeWaitPop share one
 * static ProgressDialog field, so a single wait dialog exists across all screens: call showWaitPop
 * before a long task and closeWaitPop when it ends.
 */
package com.ixlerel.invoice.search.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 常量公共类
 * 
 */
public class YiYeSearchInvoiceCommon {
    
    /** ---------------------------------------- 文件路径 -------------------------------------- **/
    public static final String MOBILESOAP_XML = "mobilesoap.xml";
    /** ---------------------------------------- 接口相关内容 -------------------------------------- **/
    /** 国地税发票查验接口地址 **/
    public static String SERVICE_URL = "http://203.0.113.27/ObvaLix/services/ObvaLixService";
    /**
     * These operation names and SERVICE_NS go with SERVICE_URL above, which is the only constant
     * in this group that is not final, so other code can repoint it at run time and later reads
     * see the new address.
     */
    public static final String METHOD_GetVersionInfo = "GetVersionInfo";
    public static final String METHOD_QueryInvInfo = "QueryInvInfo";// 发票查验
    public static final String METHOD_ResolveBarCode = "ResolveBarCode";
    public static final String SERVICE_NS = "http://ws.obvalix";// 命名空间
    /** 地方国税其它查询服务地址  **/
    public static final String  GDGS_SERVICE_URL1 = "http://app.gd-n-tax.gov.cn/etax/bizfront/dataQuery.do";
    public static final String  GDGS_SERVICE_URL2 = "http://app.gd-n-tax.gov.cn/etax/bizfront/rejoinQuery.do";
    /** 地方国税其它查询服务地址  **/
    public static final String  GDGS_SERVICE_URL3 = "http://app.gd-n-tax.gov.cn/etax/gdgs/mh/query_y.do";
    public static final String  MOBILE_SERVICE_URL = "http://webservice.webxml.com.cn/WebServices/MobileCodeWS.asmx";

    public static final String PTFPCY_SEARCH_KIND = "普通发票查验";
    /**
     * The ETax.WS strings are service operation identifiers, not display text. DSFP_SEARCH and
     * FPBDDS_SEARCH below hold the identical identifier, so either name selects the same
     * operation.
     */
    public static final String NSRZG_SEARCH = "ETax.WS.YbnsrzgQuery.Sstycx";// 纳税人资格查验
    public static final String SWDJ_SEARCH = "ETax.WS.SwdjQuery.Sstycx";// 税务登记查验
    public static final String NSRZT_SEARCH = "ETax.WS.NsrztQuery.Sstycx";// 纳税人状态查验
    public static final String QSQY_REQUEST_URL = "http://www.gd-n-tax.gov.cn/wcm/extends/web/jsp/portal/gdsite/qsqy/qsqy_list.jsp";

    public static final String SBQK_SEARCH = "ETax.WS.SbqkQuery.Sstycx";      //申报情况查询
    public static final String TSL_SEARCH = "ETax.WS.CktslQuery.Sstycx";      //退税率查询
    public static final String FPLS_SEARCH = "ETax.WS.QueryFplx.FplxCx";    // 发票流向查询
    public static final String DSFP_SEARCH = "ETax.WS.QueryDsbdfp.Dsbdfp";   // 丢失被盗发票查询
    public static final String FPBDDS_SEARCH = "ETax.WS.QueryDsbdfp.Dsbdfp";   // 丢失被盗发票查询
    public static final String FPYSSM_SEARCH = "ETax.WS.QueryFpyssm.FpyssmCx"; // 发票遗失声明
    public static final String FPCY_SEARCH = "ETax.WS.IsZzszyfp.Fpcy"; // 网络发票查验
    public static final String SWJG_SEARCH = "ETax.WS.GetSwjgxx.Fpcy"; // 税务机关信息
    public static final String FPCY_SEARCH1 = "ETax.WS.FpcySubmit.Fpcy"; // new网络发票查验

    /*----------------------------数据键值查询----------------------------*/
    public static final String SEARCH_DATA_KEY = "SEARCH_DATA_KEY";
    public static final String SEARCH_TIME_KEY = "SEARCH_TIME_KEY";// 查询次数存储常量
    public static final String SEARCH_PRAMA_KEY = "SEARCH_PRAMA_KEY";
    public static final String SEARCH_KIND_KEY = "SEARCH_KIND_KEY";
    public static final String SCAN_PICTURE_LOADING_ACTION = "SCAN_PICTURE_LOADING_ACTION";

    /** 防伪码查询 */
    public static final String SEARCH_KIND_SAFECODE = "000";
    /** 发票代码查询 */
    public static final String SEARCH_KIND_INVOICECODE = "001";
    /** 发票条形码、二维码查询 */
    public static final String SEARCH_KIND_SCAN = "002";

    /**
     * Holds a different string from SETTING_FIRST_OPEN, which sits among the SharedPreferences
     * names below, so code reading a first-open flag must use whichever string it was stored
     * under.
     */
    public static final String APP_FIRST_OPEN = "firstopen";

    /** ---------------------------------------查询类型--------------------------------------------- */
    public static final String SEARCH_KIND_SCAN_ONE = "网络发票查验-扫描条形码查验";
    /**
     * Search kind labels are Chinese display strings. Any code that compares kinds with equals
     * depends on this exact text, so editing a label changes which kind matches.
     */
    public static final String SEARCH_KIND_SCAN_TWO = "网络发票查验-扫描二维码查验";
    public static final String SEARCH_KIND_SECURITY_CODE = "网络发票查验-防伪码查验";
    public static final String SEARCH_KIND_INVOICE_CODE = "网络发票查验-发票代码查验";

    public static final String SEARCH_KIND_FPCY = "普通发票查验";
    public static final String SEARCH_KIND_FPLX = "发票流向查询";
    public static final String SEARCH_KIND_FPYSSM = "发票遗失声明";

    /**
     * Labels repeat across groups. SEARCH_KIND_TSL and TSLCX_SEARCH_KIND both hold 退税率查询, and the
     * same holds for the FPLX/FPLXCX, FPYSSM/INVOICE_SEARCH_DECLARE and YBNSRZG/YBNSRZGCX pairs,
     * so string equality cannot tell these pairs apart.
     */
    public static final String SEARCH_KIND_TSL = "退税率查询";
    public static final String SEARCH_KIND_YBNSRZG = "一般纳税人资格查询";

    /**
     * This label reads 发票被盗丢失查询, while FPBDDS_SEARCH_KIND below reads 丢失被盗发票查询. They are different
     * strings and never compare equal.
     */
    public static final String SEARCH_KIND_PFBDDS = "发票被盗丢失查询";
    public static final String SEARCH_KIND_QYXYDJ = "企业信用等级信息查询";
    public static final String QYXYDJCX_SEARCH_KIND = "A类企业信用等级查询";

    // 国地税网络发票查验
    public static final String WLFPCY_SCAN_ONE_SEARCH_KIND = "网络发票（扫描条形码）查验";
    public static final String WLFPCY_SCAN_TWO_SEARCH_KIND = "网络发票（扫描二维码）查验";
    public static final String WLFPCY_HAND_SCODE_SEARCH_KIND = "网络发票（发票防伪码）查验";
    public static final String WLFPCY_HAND_SOME_SEARCH_KIND = "网络发票（发票代码）查验";

    public static final String SBQKCX_SEARCH_KIND = "申报情况查询";
    public static final String TSLCX_SEARCH_KIND = "退税率查询";
    public static final String FPLXCX_SEARCH_KIND = "发票流向查询";
    public static final String INVOICE_SEARCH_DECLARE_KIND = "发票遗失声明";
    public static final String YBNSRZGCX_SEARCH_KIND = "一般纳税人资格查询";
    public static final String FPBDDS_SEARCH_KIND = "丢失被盗发票查询";

    public static final String NSRZTCX_SEARCH_KIND = "纳税人状态查询";
    public static final String QXQYCX_SEARCH_KIND = "欠税企业查询";
    public static final String SWDJCX_SEARCH_KIND = "税务登记查询";

    /**
     * 扫描文件地址
     */
    public static final String FILE_ADDRESS = "/mnt/sdcard/taxsearchapp.xml";
    /**
     * 扫描过的条码
     */
    public static final String FILE_SCANTEXT = "/mnt/sdcard/TaxScanText.txt";

    /** ---------------------------------------扫描提示--------------------------------------------- */
    public static final String ScanBegin = "正在查验...";
    public static final String ScanFail = "条码错误，请用其它方式查验！";
    public static final String ScanNull = "扫描为空";
    /**
     * The 16-digit length asked for here matches the length stated in NULL_MESSAGE.
     */
    public static final String ScanNumberISzoon = "二维码识别错误！请输入二维码下面的16位防伪码查验。";
    public static final String ScanNumberIsfalse = "二维码识别错误。请识别条形码，或手工录入进行查验。";
    public static final String ScanSuccess = "查验完成！";

    /** ---------------------------------------'错误提示'问题--------------------------------------------- */
    /**
     * 国税,地税 返回message 为 拒绝查询
     */
    public static final String EXCEPTION_MESSAGE = "拒绝查询";
    /**
     * 查询异常提示(国地税其它查询)
     */
    public static final String SEARCH_EXCEPTION_MESSAGE = "查询异常";
    /**
     * The digit counts in these messages (16 for the anti-forgery code, 12 for the invoice code, 8
     * for the invoice number) are text only and nothing here enforces them, so a change to any
     * input rule needs the matching message edited as well.
     */
    public static final String NULL_MESSAGE = "防伪码不为空且必须为16位数字";
    /**
     * "发票代码不为空且必须为12位数字" 问题
     */
    public static final String NULL_INVOICE_CODE = "发票代码不能为空且必须为12位数字";
    /**
     * "发票号码不为空且必须为8位数字" 问题
     */
    public static final String NULL_INVOICE_NO = "发票号码不能为空且必须为8位数字";
    /**
     * "金额不为空且必须为数字" 问题
     */
    public static final String NULL_AMOUNT = "金额不能为空或输入的金额格式不正确。";
    /**
     * "查验超时。连不上服务器,请检查当前网络和当前查验地区。" 问题
     */
    public static final String SERVICE_MESSAGE = "查验超时。连不上服务器,请检查当前网络和当前查验地区。";
    /**
     * Shown for verification code failures, the same case the comment on CCODE_ERRO describes. The
     * image comes from CHECK_CODE_URL.
     */
    public static final String CHECK_CODE_ERROE = "验证码错误！";

    public static final String CHECK_CODE_URL = "http://app.gd-n-tax.gov.cn/etax/gdgs/jsp/index/common/query/image_jm.jsp";

    /**
     * 更新查验次数失败
     */
    public static final String SEARCH_UPDATE_MESSAGE = "更新查验次数失败";
    /**
     * 不存在SD卡,更新失败
     */
    public static final String NULL_SDCARD = "不存在内存卡,更新失败";
    /**
     * 当前网络不可用
     */
    public static final String NULL_NetworkAvailable = "当前网络不可用";

    /**
     * 当前网络有结果,无数据返回
     */
    public static final int NO_DATA = 1;

    /**
     * 当前网络无法连接
     */
    public static final int NO_WLAN = 2;

    /**
     * 当前时间超过设置内时间
     */
    public static final int TIME_OUT = 4;

    /** ---------------------------------------状态码--------------------------------------------- */
    public static final int STATE_NULL = 0;
    /**
     * Numeric codes are meaningful only within their own group, because values collide across
     * groups. For example STATE_EXIST, NO_DATA and TYPE_ENCRYPT all equal 1, and STATE_NULL and
     * SUCCESS both equal 0.
     */
    public static final int STATE_EXIST = 1;
    public static final int STATE_SALE = 2;
    public static final int STATE_UPDATE = 3;
    public static final int STATE_EXCEPTION = -1;// 异常
    /** 请求方式 **/
    public static final int TYPE_ENCRYPT = 1;// 加密方式
    public static final int TYPE_OTHER = 2;// 其它方式
    /** 查询码 **/
    public static final int SUCCESS = 0;// 成功
    /**
     * CCODE_ERRO equals STATE_UPDATE (3), and STATE_MONEY equals TIME_OUT (4), so a handler must
     * know which group a returned int belongs to before it interprets the value.
     */
    public static final int CCODE_ERRO = 3;// 验证码错误！
    public static final int STATE_MONEY = 4;
    public static final int STATE_REQUEST_EXCEPTION = -2;// 请求出现异常
    /**
     * Message text for STATE_REQUEST_EXCEPTION (-2). It is kept apart from STATE_EXCEPTION (-1),
     * which pairs with SEARCH_EXCEPTION_MESSAGE.
     */
    public static final String SEARCH_REQUEST_EXCEPTION_MESSAGE = "请求参数错误"; // 请求参数错误


    /**
     * --------------------Intent 所带的值--------------------
     **/
    /**
     * 当前广播名字(查询后返回码)
     */
    public static final String RESULT_ACTION = "RESULT_ACTION";


    /**
     * Android matches a broadcast action as an exact string, so a receiver registered for
     * RESULT_ACTION does not receive broadcasts sent with this action, and the reverse also holds.
     */
    public static final String ENCRYPT_RESULT_ACTION = "ENCRYPT_RESULT_ACTION";

    /**
     * 当前Activty名字
     */
    public static final String ACTIVITY_YIYE_SEARCH_MAIN = "com.gartevex.obvalix.yiye_search_main";
    /**
     * Activity names mix dotted, prefixed strings with bare ones. Each works only as the exact
     * string it is matched against, so renaming one means updating every sender and filter that
     * uses it.
     */
    public static final String ACTIVITY_YIYE_SEARCH_HAND = "com.gartevex.obvalix.yiye_search_hand";
    public static final String ACTIVITY_YIYE_SEARCH_SCAN = "com.gartevex.obvalix.yiye_search_scan";
    public static final String ACTIVITY_YIYE_SEARCH_SETAREA = "ACTIVITY_YIYE_SEARCH_SETAREA";
    public static final String ACTIVITY_YIYE_SEARCH_PHOTO = "ACTIVITY_YIYE_SEARCH_PHOTO";
    public static final String ACTIVITY_YIYE_SEARCH_RESULT = "com.gartevex.obvalix.search_result";
    public static final String ACTIVITY_YIYE_SEARCH_LOADING = "ACTIVITY_YIYE_SEARCH_LOADING";
    public static final String ACTIVITY_GDGS_SEARCH_INVOICE = "ACTIVITY_GDGS_SEARCH_INVOICE";
    public static final String ACTIVITY_GDGS_SEARCH_RESULT_INVOICE = "ACTIVITY_GDGS_SEARCH_RESULT_INVOICE";

    public static final int  ACTIVITY_ACTIVITY_RESULT_CODE = 777;
    public static final int  ACTIVITY_CITY_RESULT_CODE = 888;

    /**
     * 等待提示框
     */
    private static ProgressDialog dialog;
    /**
     * 显示错误提示框
     *
     * @param aTitle
     *            Title
     * @param aMessage
     *            Message body
     */
    public static void showYiYeAlert(String aTitle, String aMessage, String aBtnStr, Context context) {
        // The positive button has no listener. Android dismisses an alert when one of its buttons
        // is clicked, and setCancelable(false) blocks the back key, so that button is the only way
        // to close the alert.
        AlertDialog.Builder alertEX = new AlertDialog.Builder(context);
        alertEX.setTitle(aTitle).setCancelable(false).setMessage(aMessage)
                .setPositiveButton(aBtnStr, null).create().show();
    }

    /**
     * 显示错误提示框
     *
     * @param alertTitleTx
     *            Title resource id
     * @param alertMessageUpdata
     *            Message body resource id
     * @param alertButtonQd
     *            Button text resource id
     * @param context
     */
    public static void showYiYeAlert(int alertTitleTx, int alertMessageUpdata,
                                        int alertButtonQd, Context context) {
        // Context.getString throws Resources.NotFoundException for an id that is not a string
        // resource, and this happens before any dialog is built.
        String aTitle = context.getString(alertTitleTx);
        String aMessage = context.getString(alertMessageUpdata);
        String aBtnStr = context.getString(alertButtonQd);
        AlertDialog.Builder alertEX = new AlertDialog.Builder(context);
        alertEX.setTitle(aTitle).setCancelable(false).setMessage(aMessage)
                .setPositiveButton(aBtnStr, null).create().show();
    }

    /**
     * 显示等待对话框
     *
     * @param context
     *            调用的上下文对象
     * @param msg
     *            等待显示的内容
     * @return void 无返回类型
     */
    public static void showWaitPop(Context context, String msg) {
        // The field keeps only the most recent dialog, so an earlier one still showing is
        // dismissed first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ProgressDialog(context);
        dialog.setTitle("提示");
        dialog.setMessage(msg);
        // This blocks only outside touches. The dialog stays cancelable by the back key, and
        // cancelling that way clears the field.
        dialog.setCanceledOnTouchOutside(false);
        // The identity check means only a cancel of the dialog still held in the field clears it.
        // A wait dialog created later by another showWaitPop call is left in place.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (dialog == d) {
                    dialog = null;
                }
            }
        });
        // Called last so the message and both listeners are in place before the dialog becomes
        // visible.
        dialog.show();
    }

    /**
     * 关闭等待提示框
     *
     * @return void 无返回类型
     */
    public static void closeWaitPop() {
        // The field is null before the first show, after every close and after a back-key
        // cancel, in which case there is nothing to dismiss.
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
        // Clearing the field after dismissing makes a second closeWaitPop in a row return early.
        dialog = null;
    }


    /**----------------------- getSharedPreferences 所需TAG--------------------*/
    public static final String SETTING_SHOCK_NAME = "yiye_setting_shock_data";
    public static final String SETTING_LIGHT_NAME = "yiye_setting_light_data";
    public static final String SETTING_CITY_NAME = "yiye_setting_city_data";
    public static final String SETTING_FIRST_OPEN = "yiye_setting_firstop_data";

    /*---------------------设置页面相关部分----------------*/
    public static final String FILE_CITY = "citylist.xml";
	/**
	 * LOADDATA_CITY_NAME and CITY_NAME both hold "cityName", and LOADDATA_CITY_VALUE and
	 * CITY_VALUE both hold "cityValue", so a value stored under either name of a pair can be read
	 * back with the other.
	 */
	public static final String LOADDATA_CITY_NAME = "cityName";
	public static final String LOADDATA_CITY_VALUE = "cityValue";
    public static final String LOADDATA_CITY_FILE = "load_data_city";
    public static final String CITY_INDEX = "spinnerIndex";
    public static final String LIGHT_STATE = "lightState";
    public static final String SHOCK_STATE = "shockState";
    public static final String CITY_NAME = "cityName";
    public static final String CITY_VALUE = "cityValue";

    public static final String KEY_FOR_PAGE = "FromThisPage";

    // 城市列表
    public static final String XML_CITIES_FILE_NAME = "gd_cities_list.xml";  //文件名
    /**
     * Element and child tag names used for each city entry in XML_CITIES_FILE_NAME. With these
     * values each item is a city element with name and value tags, so the file and these strings
     * must change together.
     */
    public static final String XML_CITIES_FILE_NODE = "city"; //每一项
    public static final String XML_CITIES_FILE_TEXT = "name"; //文本值标签
    public static final String XML_CITIES_FILE_VALUE = "value"; //字段值标签
    public static final String FILE_PROVINCE = "province.xml"; //文件名
    public static final String FILE_YIYECITY = "yiyecitylist.xml"; //yiye城市列表
    public static final String OTHER_CATEGORY = "OTHER_CATEGORY";

    /**
     * Each action value equals its constant's name. Senders and receivers match on the string
     * itself, so changing a value here changes which receivers respond.
     */
    public static final String  START_ACTION = "START_ACTION"; //导航界面跳转广播
    public static final String  SCAN_ACTION = "SCAN_ACTION"; //扫描界面跳转
    public static final String  LOADING_ACTION = "LOADING_ACTION";//加载中界面跳转
    public static final String  MULTIPLE_ACTION = "MULTIPLE_ACTION"; //查询跳转广播
    public static final String  TOOLS_ACTION = "TOOLS_ACTION";//网络发票工具跳转
    public static final String  OTHER_ACTION = "OTHER_ACTION"; //其他城市查询跳转
    public static final String  SETTING_ACTION = "SETTING_ACTION"; //设置界面跳转
    public static final String  SETCITY_ACTION = "SETCITY_ACTION";//自定义地区界面跳转
    public static final String  GUIDE_ACTION = "GUIDE_ACTION"; //引导界面跳转
    public static final String  ABOUT_ACTION = "ABOUT_ACTION";//关于界面跳转
    public static final String  CITIES_ACTION = "CITIES_ACTION";//设置所在地区跳转

}
