/*
 * Holds app-wide constants: request codes for activity results and image picking, a support URL,
 * and two mutable static flags shared across the process.
 */
package com.quavizo.btgame;

public class ConstantValue {

    /**
     * Unlike the other members these flags are not final, so any code can change them at run time
     * and every reader sees the new value.
     */
    public static boolean isGuideCpsInApplication = false;

    public static boolean isContainsCps = false;

    /*MainActivity跳转到登录界面RequestCode*/
    public static final int MainActivityToLoginRequestCode = 30583;

    //图片选择对话框
    public static final int REQ_GET_IMAGE = 1000;
    //图片选择调用系统组建
    public static final int REQ_FROM_GALLERY = 1;
    public static final int REQ_FROM_CAM = 2;

    //文件地址
    public static final int REQ_FILE = 3;
    //图片裁剪
    public static final int REQ_CROP = 2000;


    public final static String QQLineUrl = "http://q.url.cn/s/EXAMPLE?_type=wpa";

}
