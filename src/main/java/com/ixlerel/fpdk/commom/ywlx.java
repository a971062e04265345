package com.ixlerel.fpdk.commom;

public class ywlx {
    /**
     * 业务类型标识
     */
    public static final int YWLX_ADD = 1;// 增加
    public static final int YWLX_UPDATE = 2;// 修改
    public static final int YWLX_DELETE = 3;// 删除
    public static final int YWLX_PRINT = 4;// 打印
    public static final int YWLX_QUERY = 5;// 查询
    public static final int YWLX_Report = 6;// 上报
    public static final int YWLX_CODELIST = 7;//刷新代码列表
}
