/*
 * Keeps one saved login. save stores the password in encoded form through DeEnCodeUtil, get
 * decodes it back, and isExist compares encoded values so that an unchanged login is not
 * rewritten.
 */
package com.alrevo.smarthome.aircleaner.db;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alrevo.smarthome.db.LoginInfo;
import com.alrevo.smarthome.aircleaner.utils.DeEnCodeUtil;

public class LoginInfoDbUtil {

	public static LoginInfo get(){
		LoginInfo info = new Select().from(LoginInfo.class).executeSingle();
		// Replaces the stored encoded password with its decoded form on the returned object only,
		// and the row itself is not saved back.
		info.setUserPwd(DeEnCodeUtil.decode(info.getUserPwd()));
		return info;
	}
	
    public static void delete(){
		new Delete().from(LoginInfo.class).executeSingle();
	}
	
    /** 
     * 判断相同用户名和密码的登录信息是否已保存
     * @param loginDB
     * @return boolean
     */
	public static boolean isExist(LoginInfo loginDB) {
		LoginInfo data = new Select().from(LoginInfo.class)
						.where("userName = ?", loginDB.getUserName()).executeSingle();
		// The stored password is already encoded, so the candidate is encoded before the
		// comparison instead of the stored value being decoded.
		if (data != null && data.getUserPwd().equals(DeEnCodeUtil.encode(loginDB.getUserPwd()))) {
			return true;
		}
		return false;
	}
	
	public static void save(LoginInfo info){
		if (!isExist(info)) {
			// Old login data is cleared before the new row is saved, keeping a single login. The
			// caller's object has its password field overwritten with the encoded value.
			LoginInfoDbUtil.delete();
			info.setUserPwd(DeEnCodeUtil.encode(info.getUserPwd()));
			info.save();
		}	
	}
	
}
