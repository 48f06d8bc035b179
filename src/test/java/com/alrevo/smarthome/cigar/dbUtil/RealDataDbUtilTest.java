/*
 * Saves four rows for two cigar ids through RealDataDbUtil into an ActiveAndroid database set up
 * again before each test. It then checks the last id, the newest-first list for one cigar, one
 * page below the last id, and deletion by cigar id. The save and times helpers only build rows and
 * turn them into their time strings, so each assertion compares a plain ordered list.
 */
package com.alrevo.smarthome.cigar.dbUtil;

import static org.junit.Assert.assertEquals;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.alrevo.smarthome.cigar.db.RealDataInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The cigar history list's paging (CigarAllListActivity) on rows saved through ActiveAndroid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RealDataDbUtilTest {

    @Before
    public void initDatabase() {
        // Registers RealDataInfo as the only model class, so the util's saves and queries have a
        // table to work on; this runs before every test, not once.
        ActiveAndroid.initialize(new Configuration.Builder(RuntimeEnvironment.getApplication())
                .addModelClasses(RealDataInfo.class).create());
    }

    /**
     * Fills in only the cigar id and time, which are the two fields the queries below filter and
     * order on.
     */
    private static void save(String cigarId, String time) {
        RealDataInfo info = new RealDataInfo();
        info.setCigarId(cigarId);
        info.setTime(time);
        RealDataDbUtil.save(info);
    }

    private static List<String> times(List<RealDataInfo> rows) {
        List<String> times = new ArrayList<>();
        for (RealDataInfo row : rows) times.add(row.getTime());
        return times;
    }

    @Test
    public void savedRowsPageNewestFirstPerCigarAndDelete() {
        save("A", "t1");
        save("A", "t2");
        save("A", "t3");
        save("B", "t4");

        RealDataInfo last = RealDataDbUtil.findLastId();
        // Ids follow insertion order here, so the fourth save, the one for cigar B, holds id 4,
        // and the page query below counts down from it.
        assertEquals(Long.valueOf(4), last.getId());
        assertEquals(List.of("t3", "t2", "t1"), times(RealDataDbUtil.findByCigarId("A")));
        // One page of two below the last id: ids 2..4, cigar A only, newest first.
        assertEquals(List.of("t3", "t2"), times(RealDataDbUtil.findByCigarId(last.getId(), "A", 2)));

        // Deleting A must leave B's row alone, so findAll returns only t4.
        RealDataDbUtil.deleteByCigarId("A");
        assertEquals(List.of("t4"), times(RealDataDbUtil.findAll()));
    }
}
