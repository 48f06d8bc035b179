/*
 * Builds one shared OkHttpClient with 10-second connect, read and write timeouts, an in-memory
 * cookie jar and an interceptor. Cookies are stored per host in a static map and replayed on later
 * requests to that host. Any 401 response posts a NOT_LOGIN event on the default EventBus, and the
 * response still reaches the caller.
 */
package com.alrevo.common.http;

import android.util.Log;

import com.alrevo.common.bean.EventBusEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class OkHttpClientUtil {
    private static final String TAG = OkHttpClientUtil.class.getSimpleName();
    private static OkHttpClient instance;
    /**
     * 利用Map保存同一个域名下的cookie(注意：同一个域名下的cookie才会进行请求的传递)
     * 相当于cookie池，每次取出来传递给服务器
     */
    public static HashMap<String, List<Cookie>> cookieStore = new HashMap<>();
    /**
     * 下面使用了new CookieJar()的方式相当于new一个CookieJar类的对象，重写方法
     */
    private static CookieJar mCookieJar = new CookieJar() {

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

            for (Cookie cookie : cookies) {
                Log.e(TAG, cookie.name());
            }
            // Each response replaces the host's whole stored list, so cookies it does not repeat
            // are no longer sent; all ports and paths of one host share a single list.
            cookieStore.put(url.host(), cookies);
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = cookieStore.get(url.host());
            // A host with nothing stored gets an empty list, so no Cookie header is added.
            return cookies != null ? cookies : new ArrayList<Cookie>();
        }
    };

    /**
     * 将OkHttpClient设计成单例
     */
    public static synchronized OkHttpClient getInstance() {
        // The client is built on the first call only; later calls return the same instance, so all
        // requests share one cookie jar and interceptor.
        if (instance == null) {
            synchronized (OkHttpClientUtil.class) {
                if (instance == null) {

                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .cookieJar(mCookieJar)
                            .addInterceptor(new CustomInterceptor())
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS);
                    instance = builder.build();
                }
            }
        }
        return instance;
    }

    private static class CustomInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            if (response.code() == 401) {
                EventBus.getDefault().post(new EventBusEvent("NOT_LOGIN"));
            }
            return response;
        }
    }
}
