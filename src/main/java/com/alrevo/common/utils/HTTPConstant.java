/*
 * USER_HOST is the mutable base address; it starts as YOUXIANG_HOST_HTTPS, with TEST_HOST_HTTPS
 * the alternative.
 */
package com.alrevo.common.utils;

public class HTTPConstant {
	public static final String YOUXIANG_HOST_HTTPS = "https://home.app.example:11000/";
	public static final String TEST_HOST_HTTPS = "https://dev.app.example:11000/";
	public static String USER_HOST = YOUXIANG_HOST_HTTPS;
}
