/*
 * Persists one boolean flag, isTestServer, as a row of the ActiveAndroid table named serverinfo.
 */
package com.alrevo.smarthome.aircleaner.dbbean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "serverinfo")
public class ServerInfo extends Model {

    @Column
    private boolean isTestServer;

    public boolean isTestServer() {
        return isTestServer;
    }

    public void setTestServer(boolean testServer) {
        isTestServer = testServer;
    }
}
