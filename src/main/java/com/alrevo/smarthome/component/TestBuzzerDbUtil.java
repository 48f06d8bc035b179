/*
 * Static ActiveAndroid helpers for TestBuzzerInfo rows: select all rows, select or delete by the
 * buzzerId column, and save through the model's own save. Each query runs on the calling thread
 * when execute is called.
 */
package com.alrevo.smarthome.component;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class TestBuzzerDbUtil {
    //查找
    public static List<TestBuzzerInfo> findAll(){
        return new Select()
                .from(TestBuzzerInfo.class)
                .execute();
    }

    public static List<TestBuzzerInfo> findByBuzzerId(String buzzerId) {

        return new Select()
                .from(TestBuzzerInfo.class)
                .where("buzzerId = ?", buzzerId)
                .execute();
    }
    //存储
    public static void save(TestBuzzerInfo buzzerInfo) {
        buzzerInfo.save();
    }

    //删除一条数据
    public static void deleteByBuzzerId(String buzzerId) {
        // Deletes every row whose buzzerId matches, in one statement.
        new Delete().from(TestBuzzerInfo.class).where("buzzerId = ?", buzzerId)
                .execute();
    }
}
