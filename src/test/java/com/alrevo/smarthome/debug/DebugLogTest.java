package com.alrevo.smarthome.debug;

import static com.alrevo.fingerprint.FpScreens.click;
import static com.alrevo.fingerprint.FpScreens.open;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alrevo.smarthome.CloudUser;
import com.alrevo.smarthome.Peers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** Job 106's log screens: the cloud's exception log and the gateway status log the loops keep. */
@RunWith(RobolectricTestRunner.class)
public class DebugLogTest {

    @Test
    public void exceptionLogListsWhatTheCloudCollected() throws Exception {
        CloudUser.signIn("13800000106");
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("CreateTime", "2024-05-01 10:00:00");
        item.put("AppId", "2");
        item.put("AppVer", "1.0");
        item.put("LogType", "1");
        item.put("UserId", "13800000106");
        item.put("UserName", "13800000106");
        item.put("Message", "NullPointerException");
        Peers.cloud().exceptions.add(item);

        UnusualLogActivity log = open(UnusualLogActivity.class, null);
        waitFor("the exception", () -> texts(log).contains("2024-05-01 10:00:00"));
        assertTrue(texts(log).contains("AppId=2....AppVer=1.0....LogType=1....UserId=13800000106"
                + "....UserName=13800000106....Message=NullPointerException"));
    }

    @Test
    public void gatewayStatusLogShowsTheOnlineShareAndFilters() {
        status("2024-05-01 10:00", "网关在线");
        status("2024-05-01 10:01", "网关在线");
        status("2024-05-01 10:02", "网关离线");

        GWStatusLogActivity log = open(GWStatusLogActivity.class, null);
        assertTrue(texts(log).containsAll(java.util.Arrays.asList("网关在线：66%", "网关离线：34%", "2024-05-01 10:02")));
        click(log, "Automata gateway select");
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "网关离线");
        assertTrue(texts(log).containsAll(java.util.Arrays.asList("网关在线：0%", "网关离线：100%", "2024-05-01 10:02")));
        assertFalse(texts(log).contains("2024-05-01 10:01"));
    }

    private static void status(String time, String status) {
        GWStatusInfo info = new GWStatusInfo();
        info.setTime(time);
        info.setStatus(status);
        GWStatusInfoDbUtil.save(info);
    }
}
