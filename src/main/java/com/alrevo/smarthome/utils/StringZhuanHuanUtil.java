package com.alrevo.smarthome.utils;

/**
 * The hex and number conversions ("zhuan huan") that the callers reach under this name; they
 * stand in StringUtils.
 */
public abstract class StringZhuanHuanUtil extends StringUtils {
}
