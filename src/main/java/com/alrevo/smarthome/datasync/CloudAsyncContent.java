/*
 * Holds one synced device entry as six strings (name, id, user, pwd, key and ip) with plain
 * getters and setters and value-based equality. Every field carries @Expose, so a Gson instance
 * set to exclude fields without that annotation still reads and writes all six. equals and
 * hashCode compare the same six fields in the same order and treat two nulls as equal, so
 * instances behave consistently as keys in hash-based collections.
 */
package com.alrevo.smarthome.datasync;

import com.google.gson.annotations.Expose;

public class CloudAsyncContent {

	@Expose
	private String name;
	@Expose
	private String id;
	@Expose
	private String user;
	@Expose
	private String pwd;
	@Expose
	private String key;
	@Expose
	private String ip;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	@Override
	public int hashCode() {
		// Each field is folded in with the 31 multiplier and a null field adds 0, so an instance
		// with all six fields null hashes to 31^6 = 887503681.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((ip == null) ? 0 : ip.hashCode());
		result = prime * result + ((key == null) ? 0 : key.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((pwd == null) ? 0 : pwd.hashCode());
		result = prime * result + ((user == null) ? 0 : user.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing getClass instead of using instanceof means a subclass instance never equals a
		// plain CloudAsyncContent, which keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		CloudAsyncContent other = (CloudAsyncContent) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (ip == null) {
			if (other.ip != null)
				return false;
		} else if (!ip.equals(other.ip))
			return false;
		if (key == null) {
			if (other.key != null)
				return false;
		} else if (!key.equals(other.key))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (pwd == null) {
			if (other.pwd != null)
				return false;
		} else if (!pwd.equals(other.pwd))
			return false;
		if (user == null) {
			if (other.user != null)
				return false;
		} else if (!user.equals(other.user))
			return false;
		return true;
	}

}
