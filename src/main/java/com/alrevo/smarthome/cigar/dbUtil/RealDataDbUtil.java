/*
 * Wraps ActiveAndroid queries on realdata_info. It reads all rows, pages one cigar's rows
 * backwards by id, finds the newest id, deletes by cigar and saves.
 */
package com.alrevo.smarthome.cigar.dbUtil;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alrevo.smarthome.cigar.db.RealDataInfo;

import java.util.List;

public class RealDataDbUtil {

	/*
	 * 查找所有
	 */
	public static List<RealDataInfo> findAll() {
		List<RealDataInfo> queryList = new Select().from(RealDataInfo.class)
				.execute();
		if (queryList == null) {
			queryList = null;
		}
		return queryList;
	}

	/*
	 * 查找一部分数据并排序（结束条目ID，雪茄ID，获取条目总数）
	 */
	public static List<RealDataInfo> findByCigarId(long lastId, String cigarId,
			int COUNT) {
		List<RealDataInfo> lockListDetailInfos = null;

		// Between is inclusive. For lastId 50 and COUNT 20 the range is ids 30 to 50, and the
		// limit keeps 50 down to 31. For lastId 15 the range is 0 to 15.
		if (lastId > COUNT) {
			lockListDetailInfos = new Select()
					.from(RealDataInfo.class)
					.where("cigarId = ? and id between ? and ?", cigarId,
							lastId - COUNT, lastId).orderBy("id desc")
					.limit(COUNT).execute();
		} else {
			lockListDetailInfos = new Select()
					.from(RealDataInfo.class)
					.where("cigarId = ? and id between ? and ?", cigarId, 0,
							lastId).orderBy("id desc").limit(COUNT).execute();
		}
		return lockListDetailInfos;
	}

	/*
	 * 根据雪茄ID查找所有数据并按id倒序排序
	 */
	public static List<RealDataInfo> findByCigarId(String cigarId) {

		return new Select()
				.from(RealDataInfo.class).where("cigarId = ?", cigarId)
				.orderBy("id desc").execute();
	}

	/*
	 * 获取最大id
	 */
	public static RealDataInfo findLastId() {
		// Selects only the id column, so the other fields of the returned row stay unset. It
		// returns null when the table is empty.
		return new Select("id")
				.from(RealDataInfo.class).orderBy("id desc").limit(1)
				.executeSingle();
	}

	/*
	 * 根据雪茄ID删除
	 */
	public static void deleteByCigarId(String lockId) {
		new Delete().from(RealDataInfo.class).where("cigarId = ?", lockId)
				.execute();
	}

	/*
	 * 保存
	 */
	public static void save(RealDataInfo lockListDetailInfo) {
		// ActiveAndroid inserts the row when it has no id yet and updates it otherwise.
		lockListDetailInfo.save();
	}

}
