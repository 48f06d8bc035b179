/*
 * A transport to a host and port that is configured, opened, sends text, closes, and receives raw
 * bytes with a count.
 */
package com.alrevo.smarthome.airguard;

public interface INetworkTransmission {

    //初始化参数
    void setParameters(String host, int port);

    //开关连接
    boolean open();
    void close();

    //发送数据
    boolean send(String data);

    //接收数据
    void onReceive(byte[] data, int num);
}
