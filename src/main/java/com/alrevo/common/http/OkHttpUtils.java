package com.alrevo.common.http;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends each request on the shared OkHttpClientUtil client (its cookies and its 401 check) and
 * hands the reply to the parameter's handler: msg.what is the parameter's what, msg.arg1 its type,
 * msg.arg2 the HTTP status and msg.obj the body text (a download's file path); msg.obj is null
 * when no reply came.
 */
public class OkHttpUtils implements IHttpUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    @Override
    public void postAsynHttp(HttpParameter httpParameter) {
        send(httpParameter, builder(httpParameter).post(body(httpParameter)));
    }

    @Override
    public void deleteAsynHttp(HttpParameter httpParameter) {
        Request.Builder builder = builder(httpParameter);
        send(httpParameter, httpParameter.getParam() == null ? builder.delete() : builder.delete(body(httpParameter)));
    }

    @Override
    public void getAsynHttp(HttpParameter httpParameter) {
        send(httpParameter, builder(httpParameter).get());
    }

    @Override
    public void putAsynHttp(HttpParameter httpParameter) {
        send(httpParameter, builder(httpParameter).put(body(httpParameter)));
    }

    @Override
    public void postAsynFile(HttpParameter httpParameter) {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File[] files = httpParameter.getFile();
        if (files != null) {
            for (File file : files) {
                multipart.addFormDataPart("file", file.getName(), RequestBody.create(STREAM, file));
            }
        }
        send(httpParameter, builder(httpParameter).post(multipart.build()));
    }

    /**
     * With a file set, the body is written to the first file and msg.obj is its path; without
     * one, msg.obj is the body text.
     */
    @Override
    public void downAsynFile(final HttpParameter httpParameter) {
        final File[] files = httpParameter.getFile();
        if (files == null || files.length == 0 || files[0] == null) {
            getAsynHttp(httpParameter);
            return;
        }
        OkHttpClientUtil.getInstance().newCall(builder(httpParameter).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                reply(httpParameter, 0, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream in = response.body().byteStream();
                try {
                    OutputStream out = new FileOutputStream(files[0]);
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    reply(httpParameter, 0, null);
                    return;
                } finally {
                    response.close();
                }
                reply(httpParameter, response.code(), files[0].getAbsolutePath());
            }
        });
    }

    private static Request.Builder builder(HttpParameter httpParameter) {
        Request.Builder builder = new Request.Builder().url(httpParameter.getUrl());
        if (httpParameter.getHeader() != null) {
            for (Map.Entry<String, String> entry : httpParameter.getHeader().entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    private static RequestBody body(HttpParameter httpParameter) {
        Object param = httpParameter.getParam();
        String json;
        if (param == null) {
            json = "";
        } else if (param instanceof String) {
            json = (String) param;
        } else {
            json = new Gson().toJson(param);
        }
        return RequestBody.create(JSON, json);
    }

    private static void send(final HttpParameter httpParameter, Request.Builder request) {
        OkHttpClientUtil.getInstance().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                reply(httpParameter, 0, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    reply(httpParameter, 0, null);
                    return;
                } finally {
                    response.close();
                }
                reply(httpParameter, response.code(), body);
            }
        });
    }

    private static void reply(HttpParameter httpParameter, int status, String result) {
        Handler handler = httpParameter.getHandler();
        if (handler != null) {
            Message.obtain(handler, httpParameter.getWhat(), httpParameter.getType(), status, result).sendToTarget();
        }
    }
}
