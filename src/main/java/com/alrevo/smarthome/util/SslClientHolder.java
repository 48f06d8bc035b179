/*
 * Lazily creates one shared com.a.a.a.a instance, gives it an SSLSocketFactory built on a
 * default-type KeyStore, and returns that same instance on later calls.
 */
package com.alrevo.smarthome.util;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SslClientHolder {

    private static com.a.a.a.a client = null;

    public static com.a.a.a.a getHttpClient() {

        // Creation runs only while client is null. If a step after construction throws, the
        // instance stays stored and is returned without the socket factory, and later calls do not
        // retry.
        if (client == null) {
            try {
                client = new com.a.a.a.a();
                //设置SSL证书
                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                SSLSocketFactory sf = new SSLSocketFactory(trustStore);
                client.a(sf);
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (UnrecoverableKeyException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        return client;
    }


}
