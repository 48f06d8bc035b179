/*
 * Keeps saved logins with the password stored in encoded form: writes pass it through
 * DeEnCodeUtil.encode and reads through decode, so callers see plain values.
 */
package com.alrevo.smarthome.dbUtil;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alrevo.smarthome.db.LoginInfo;
import com.alrevo.smarthome.utils.DeEnCodeUtil;

import java.util.List;

public class LoginInfoDbUtil {
	public static List<LoginInfo> findAll() {
		List<LoginInfo> items = new Select().from(LoginInfo.class).execute();
		if (items==null)
			return null;
		for(LoginInfo i:items){
			i.setUserPwd(DeEnCodeUtil.decode(i.getUserPwd()));
		}
		return items;
	}


	public static LoginInfo findByName(String userName) {
		LoginInfo item = new Select().from(LoginInfo.class)
				.where("userName = ?", userName)
				.executeSingle();
		if (item != null)
			item.setUserPwd(DeEnCodeUtil.decode(item.getUserPwd()));
		return item;
	}
	public static void deleteByName(String userName) {
		new Delete().from(LoginInfo.class).where("userName = ?", userName)
				.executeSingle();
	}

	//判断用户名和密码是否已存在
	public static boolean isExist(LoginInfo info){
		boolean flag = false;
		LoginInfo item = new Select().from(LoginInfo.class)
				.where("userName = ?", info.getUserName())
				.executeSingle();
		// The stored value is already encoded, so the input is encoded before comparing; a match
		// needs both name and password.
		if(item!=null && item.getUserPwd().equals(DeEnCodeUtil.encode(info.getUserPwd()))){
			flag = true;
		}
		return flag;
	}
	
	public static void save(LoginInfo info) {
		// Skips writing when the same name and password are already stored; otherwise any row for
		// the name is dropped first, so one name keeps one row.
		if(!isExist(info)){
			deleteByName(info.getUserName());
			// The caller's object keeps the encoded password after this call.
			info.setUserPwd(DeEnCodeUtil.encode(info.getUserPwd()));
			info.save();
			}
		}
	}
