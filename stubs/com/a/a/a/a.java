package com.a.a.a;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Stand-in for the obfuscated HTTP client class that util/SslClientHolder builds (an outside
 * library, not rebuilt): it keeps the SSL socket factory it is given. Nothing sends a request
 * through it.
 */
public class a {
    private SSLSocketFactory sslSocketFactory;

    public void a(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }
}
