/*
 * Maps one row of the realdata_info table through ActiveAndroid. Each row holds a cigarId, a time
 * and two tmp/hmd pairs, all stored as strings.
 */
package com.alrevo.smarthome.cigar.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 雪茄实时数据信息
 * 
 * 
 */
@Table(name = "realdata_info")
public class RealDataInfo extends Model {

	/**
	 * RealDataDbUtil filters and deletes rows by this value.
	 */
	@Column
	private String cigarId;
	@Column
	private String time;// 时间
	@Column
	private String tmp1;
	@Column
	private String hmd1;
	@Column
	private String tmp2;
	@Column
	private String hmd2;

	/**
	 * Has no Column annotation, so it is never saved and reads back as false after every load. It
	 * holds in-memory state only.
	 */
	private boolean isCanChange;// 是否被点击修改

	public String getCigarId() {
		return cigarId;
	}

	public void setCigarId(String cigarId) {
		this.cigarId = cigarId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTmp1() {
		return tmp1;
	}

	public void setTmp1(String tmp1) {
		this.tmp1 = tmp1;
	}

	public String getHmd1() {
		return hmd1;
	}

	public void setHmd1(String hmd1) {
		this.hmd1 = hmd1;
	}

	public String getTmp2() {
		return tmp2;
	}

	public void setTmp2(String tmp2) {
		this.tmp2 = tmp2;
	}

	public String getHmd2() {
		return hmd2;
	}

	public void setHmd2(String hmd2) {
		this.hmd2 = hmd2;
	}

	public boolean isCanChange() {
		return isCanChange;
	}

	public void setCanChange(boolean isCanChange) {
		this.isCanChange = isCanChange;
	}

}
