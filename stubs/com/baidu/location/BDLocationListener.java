package com.baidu.location;

/**
 * Stand-in for Baidu location's listener (the location service is not rebuilt): receives each
 * result of LocationClient.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
