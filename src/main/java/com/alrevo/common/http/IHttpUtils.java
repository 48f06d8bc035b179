/*
 * Each method starts one kind of asynchronous request (POST, DELETE, GET, PUT, file upload or
 * download) from a single HttpParameter.
 */
package com.alrevo.common.http;

public interface IHttpUtils {

    void postAsynHttp(HttpParameter httpParameter);
    void deleteAsynHttp(HttpParameter httpParameter);

    void getAsynHttp(HttpParameter httpParameter);
    void putAsynHttp(HttpParameter httpParameter);
    void postAsynFile(HttpParameter httpParameter);
    void downAsynFile(HttpParameter httpParameter);
}
