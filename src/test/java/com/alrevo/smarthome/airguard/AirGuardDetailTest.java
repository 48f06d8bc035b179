package com.alrevo.smarthome.airguard;

import static com.alrevo.fingerprint.FpScreens.next;
import static com.alrevo.fingerprint.FpScreens.row;
import static com.alrevo.fingerprint.FpScreens.shows;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alrevo.smarthome.StartFlow;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.Rows;
import com.alrevo.smarthome.ui.WeatherChartView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import peers.AirMonitorStandIn;

/** A monitor's details with its history chart, and its alarm log. */
@RunWith(RobolectricTestRunner.class)
public class AirGuardDetailTest {

    private static final String USER = "13800000078";

    @Before
    public void devices() throws Exception {
        AirDevices.start();
        AirDevices.ownMonitor(USER);
    }

    @After
    public void close() {
        AirDevices.offLan();
        StartFlow.close();
    }

    @Test
    public void showsTheReadingsAndThePm25HistoryOfTheMonitorTapped() throws Exception {
        AirMonitorStandIn monitor = AirDevices.monitor();
        // Two PM2.5 reports go in before the list opens, and both become history points: 20 stays
        // 20, and 35.6 is shown rounded to 36.
        monitor.report(AirMonitorStandIn.PM25, 20f);
        monitor.report(AirMonitorStandIn.PM25, 35.6f);
        monitor.report(AirMonitorStandIn.TEMPERATURE, 25.3f);
        monitor.report(AirMonitorStandIn.HUMIDITY, 45f);
        AirGuardListActivity list = AirDevices.airGuardList(USER);
        // Waiting for 36 makes sure the list has taken the first readings before the next report
        // is sent.
        waitFor("the list", () -> shows(list, "36"));
        // This reading arrives after the list has loaded, so the detail screen can only show 80 by
        // fetching live readings; it also becomes the third history point.
        monitor.report(AirMonitorStandIn.PM25, 80f);
        Rows.click(list.getWindow().getDecorView(), "Bedroom");
        AirGuardMainActivity2 detail = next(list, AirGuardMainActivity2.class);

        waitFor("the live readings", () -> shows(detail, "80"));
        // The failure message is every text on screen; temperature keeps one decimal with °C, and
        // humidity 45 becomes 45.0%RH.
        assertTrue(texts(detail).toString(), shows(detail, "Bedroom") && shows(detail, "25.3°C") && shows(detail, "45.0%RH"));
        // The chart sits in the first fragment's view, which exists once the wait above has seen
        // the live reading.
        WeatherChartView chart = detail.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.line_char);
        // The history must hold the PM2.5 reports as whole numbers in report order: 20, then 35.6
        // rounded to 36, then 80.
        waitFor("the PM2.5 history", () -> Arrays.asList(20, 36, 80).equals(points(chart)));
    }

    @Test
    public void listsTheAlarmsTheMonitorRaised() throws Exception {
        AirMonitorStandIn monitor = AirDevices.monitor();
        StringBuilder thresholds = new StringBuilder();
        // Sixteen entries of eight hex digits; only the fifth differs, and the alarm text below
        // reads it as a PM2.5 limit of 75, while F0000000 entries read as empty, as
        // AirProtocolTest shows for F000.
        for (int i = 0; i < 16; i++) {
            thresholds.append(i == 4 ? "104B0100" : "F0000000");
        }
        monitor.thresholds = thresholds.toString();
        // Of 120, 60 and 90, only 120 and 90 pass 75, so two alarms are expected and 60 raises
        // none.
        monitor.report(AirMonitorStandIn.PM25, 120f);
        monitor.report(AirMonitorStandIn.PM25, 60f);
        monitor.report(AirMonitorStandIn.PM25, 90f);
        AirGuardListActivity list = AirDevices.airGuardList(USER);
        View root = list.getWindow().getDecorView();
        waitFor("the list", () -> shows(list, "Bedroom"));
        // The list's title button switches it to settings mode before the row's settings icon is
        // tapped.
        list.findViewById(R.id.title_function).performClick();
        Rows.row(root, "Bedroom").findViewById(R.id.iv_setting).performClick();
        Rows.click(AirDevices.menu(), list.getString(R.string.alert_log));
        AlertLogActivity log = next(list, AlertLogActivity.class);

        waitFor("the alarms", () -> shows(log, "PM2.5 90 above 75"));
        assertTrue(shows(log, "PM2.5 120 above 75"));
        // Exactly two rows prove the 60 reading was not logged.
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) log.findViewById(R.id.alert_log_recyclerview)).getAdapter().getItemCount());
        // The row for the 90 alarm must carry a second text beginning with 20; on failure the
        // message lists all its texts.
        assertTrue(texts(row(log, R.id.alert_log_recyclerview, "PM2.5 90 above 75")).toString(),
                texts(row(log, R.id.alert_log_recyclerview, "PM2.5 90 above 75")).get(1).startsWith("20"));
    }

    /**
     * Reads the chart's private mTempDaylist by reflection, returning the chart's own list, so
     * each poll in waitFor sees current values; a missing field or refused access becomes an
     * AssertionError, so the test fails rather than erroring.
     */
    @SuppressWarnings("unchecked")
    private static List<Integer> points(WeatherChartView chart) {
        try {
            Field f = WeatherChartView.class.getDeclaredField("mTempDaylist");
            f.setAccessible(true);
            return (List<Integer>) f.get(chart);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
