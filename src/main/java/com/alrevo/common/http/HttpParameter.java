package com.alrevo.common.http;

import android.os.Handler;

import java.io.File;
import java.util.HashMap;

/**
 * One request for HttpTask: where the reply goes (handler, with msg.what = what), the url, the
 * body (a JSON text, or an object that is sent as Gson writes it; null for none), the type (1 POST,
 * 2 GET, 3 PUT, 4 DELETE, 5 file upload, 6 file download), the headers and the files that an
 * upload sends or a download fills.
 */
public class HttpParameter {

    private Handler handler;
    private String url;
    private Object param;
    private int what;
    private int type;
    private HashMap<String, String> header;
    private File[] file;

    public HttpParameter(Handler handler, String url, Object param, int what, int type) {
        this.handler = handler;
        this.url = url;
        this.param = param;
        this.what = what;
        this.type = type;
    }

    public Handler getHandler() {
        return handler;
    }

    public String getUrl() {
        return url;
    }

    public Object getParam() {
        return param;
    }

    public int getWhat() {
        return what;
    }

    public int getType() {
        return type;
    }

    public HashMap<String, String> getHeader() {
        return header;
    }

    public void setHeader(HashMap<String, String> header) {
        this.header = header;
    }

    public File[] getFile() {
        return file;
    }

    public void setFile(File[] file) {
        this.file = file;
    }
}
