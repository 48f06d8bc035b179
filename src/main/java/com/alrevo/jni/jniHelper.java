/*
 * Native method backed by library "key", loaded when the class initializes.
 */
package com.alrevo.jni;

// 该类用于加载底层静态库，不可删除，或修改包名
public class jniHelper {

    public static native String getSecretKey();

    static {
        System.loadLibrary("key");
    }
}
