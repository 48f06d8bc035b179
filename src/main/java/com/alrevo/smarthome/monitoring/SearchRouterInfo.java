/*
 * A Parcelable record of one scanned wireless network, holding its name, channel, encryption,
 * authentication, signal, extension channel, MAC and WPS support as strings. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order, so a new field has to be
 * added at the same position in both.
 */
package com.alrevo.smarthome.monitoring;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 搜索到的无线网络
 */
public class SearchRouterInfo implements Parcelable {

	String Ssid;// 无线路由器名称
	String Channel;// 无线路由频道
	String Encrypt;// 无线加密方式
	String Auth;// 认证方式
	String Signal;// 信号强度
	String ExtCH;
	String Mac;
	String SupportWPS;// 是否支持WPS
	
	public String getAuth() {
		return Auth;
	}

	public String getChannel() {
		return Channel;
	}

	public String getEncrypt() {
		return Encrypt;
	}

	public String getExtCH() {
		return ExtCH;
	}

	public String getMac() {
		return Mac;
	}

	public String getSignal() {
		return Signal;
	}

	public String getSsid() {
		return Ssid;
	}

	public String getSupportWPS() {
		return SupportWPS;
	}

	public void setAuth(String auth) {
		Auth = auth;
	}

	public void setChannel(String channel) {
		Channel = channel;
	}

	public void setEncrypt(String encrypt) {
		Encrypt = encrypt;
	}

	public void setExtCH(String extCH) {
		ExtCH = extCH;
	}

	public void setMac(String mac) {
		Mac = mac;
	}

	public void setSignal(String signal) {
		Signal = signal;
	}

	public void setSsid(String ssid) {
		Ssid = ssid;
	}

	public void setSupportWPS(String supportWPS) {
		SupportWPS = supportWPS;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the record holds only strings and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in createFromParcel exactly, or values
		// end up in the wrong fields.
		dest.writeString(Ssid);
		dest.writeString(Channel);
		dest.writeString(Encrypt);
		dest.writeString(Auth);
		dest.writeString(Signal);
		dest.writeString(ExtCH);
		dest.writeString(Mac);
		dest.writeString(SupportWPS);
	}

	/**
	 * Android looks up this public static field by the name CREATOR; renaming it breaks
	 * unparcelling.
	 */
	public static Parcelable.Creator<SearchRouterInfo> CREATOR = new Parcelable.Creator<SearchRouterInfo>() {

		@Override
		public SearchRouterInfo createFromParcel(Parcel source) {
			// readString returns null for a null that was written, so unset fields come back null.
			SearchRouterInfo info = new SearchRouterInfo();
			info.setSsid(source.readString());
			info.setChannel(source.readString());
			info.setEncrypt(source.readString());
			info.setAuth(source.readString());
			info.setSignal(source.readString());
			info.setExtCH(source.readString());
			info.setMac(source.readString());
			info.setSupportWPS(source.readString());
			return info;
		}

		@Override
		public SearchRouterInfo[] newArray(int size) {
			// The returned array holds only nulls until it is filled.
			return new SearchRouterInfo[size];
		}
	};
}
