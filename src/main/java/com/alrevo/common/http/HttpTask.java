/*
 * Runs one HTTP request described by an HttpParameter. execute adds an Accept-Language header
 * chosen from the device locale. It then picks the matching asynchronous method of a per-task
 * OkHttpUtils from the parameter's numeric type.
 */
package com.alrevo.common.http;

import android.util.Log;

import java.util.HashMap;
import java.util.Locale;

public class HttpTask {

    private final String TAG = getClass().getSimpleName();
    //执行的请求组件
    private IHttpUtils mHttpUtils;
    //请求的参数
    private HttpParameter mHttpParameter;

    public HttpTask(HttpParameter httpParameter) {
        this.mHttpParameter = httpParameter;
        mHttpUtils = new OkHttpUtils();
    }

    /**
     * 开始执行请求的方法
     */
    public void execute() {
        if (mHttpParameter != null) {
            Log.e(TAG, "url=" + mHttpParameter.getUrl());
            HashMap<String, String> header = mHttpParameter.getHeader();
            // A missing header map is replaced by an empty one, and any Accept-Language the caller
            // set is overwritten.
            if (header == null) header = new HashMap<>();
            header.put("Accept-Language", getLanguage());
            mHttpParameter.setHeader(header);
            // Types 1 to 6 map to POST, GET, PUT, DELETE, file upload and file download; any other
            // value sends nothing and reports nothing.
            switch (mHttpParameter.getType()) {
                case 1:
                    mHttpUtils.postAsynHttp(mHttpParameter);
                    break;
                case 2:
                    mHttpUtils.getAsynHttp(mHttpParameter);
                    break;
                case 3:
                    mHttpUtils.putAsynHttp(mHttpParameter);
                    break;
                case 4:
                    mHttpUtils.deleteAsynHttp(mHttpParameter);
                    break;
                case 5:
                    mHttpUtils.postAsynFile(mHttpParameter);
                    break;
                case 6:
                    mHttpUtils.downAsynFile(mHttpParameter);
                    break;
            }
        }
    }

    /**
     * 设置语言版本
     */
    private static String getLanguage() {
        String tempString;
        // For example, language "zh" ranks Chinese at q=1.0 and English at 0.8; every other
        // language reverses the weights.
        if (Locale.getDefault().getLanguage().endsWith("zh")) {
            tempString = "en-US;q=0.8, zh-CN;q=1.0";
        } else {
            tempString = "en-US;q=1.0, zh-CN;q=0.8";
        }
        return tempString;
    }
}
