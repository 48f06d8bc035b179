/*
 * Maps the ActiveAndroid table serverinfo, which holds one boolean isTestServer column read
 * through isTestServer() and written through setTestServer().
 */
package com.alrevo.smarthome.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name="serverinfo")
public class ServerInfo extends Model{

	@Column()
	private boolean isTestServer;

	public boolean isTestServer() {
		return isTestServer;
	}

	public void setTestServer(boolean isTestServer) {
		this.isTestServer = isTestServer;
	}
	
}
