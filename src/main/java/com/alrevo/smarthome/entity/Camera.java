/*
 * Describes one camera entry: identifiers, MAC, name, network addressing (domain name, port, peer
 * id, local IP) and login user and password as Strings, plus a boolean selection flag. Every field
 * is @Expose-marked for Gson. The no-argument constructor leaves everything null or false for
 * field-by-field filling.
 */
package com.alrevo.smarthome.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Camera implements Serializable
{
	private static final long serialVersionUID = 1L;


	@Expose
	public String cameraId;

    @Expose
    public String idCode;

	@Expose
	public String mac;

	@Expose
	public String name;

	@Expose
	public String domainName;

	@Expose
	public String port;

	@Expose
	public String p2pId;

	@Expose
	public String localIP;

	@Expose
	public String user;

	@Expose
	public String pwd;

	@Expose
    public boolean isChecked;//Local camera check status

	public Camera() { }

	// the third argument is accepted but not stored
	public Camera(String cameraId,String idCode, String reserved, String mac,String name, String domainName, String port,
			String p2pId, String localIP,String user,String pwd)
	{
		// isChecked is never assigned here, so it starts false.
		this.cameraId=cameraId;
        this.idCode=idCode;
		this.mac = mac;
		this.name = name;
		this.domainName = domainName;
		this.port = port;
		this.p2pId = p2pId;
		this.localIP=localIP;
		this.user = user;
		this.pwd=pwd;
	}


	/**
	 * Lists every field except isChecked.
	 */
	@Override
	public String toString() {
		return "Camera [cameraId=" + cameraId + ", idCode=" + idCode + ", mac="
				+ mac + ", name=" + name + ", domainName=" + domainName
				+ ", port=" + port + ", p2pId=" + p2pId + ", localIP=" + localIP
				+ ", user=" + user + ", pwd=" + pwd + "]";
	}





}
