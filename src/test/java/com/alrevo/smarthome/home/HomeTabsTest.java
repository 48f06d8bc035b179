package com.alrevo.smarthome.home;

import static com.alrevo.smarthome.StartFlow.started;
import static com.alrevo.smarthome.StartFlow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alrevo.smarthome.LoginActivity;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.StartFlow;
import com.alrevo.smarthome.area.AreaActivity;
import com.alrevo.smarthome.mine.AboutActivity;
import com.alrevo.smarthome.mine.HelpActivity;
import com.alrevo.smarthome.utils.AlertDialogUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The home's tabs after the LAN login: shortcuts, shop, customer service and Mine's entries. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private ActivityHome home;

    @Before
    public void login() throws Exception {
        Peers.start(RuntimeEnvironment.getApplication());
        Peers.gateway().password = "12345678";
        home = StartFlow.home("12345678");
        layOut();
    }

    @After
    public void close() {
        StartFlow.close();
    }

    private void layOut() {
        View root = home.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        // Past the double-click guard of the home's buttons.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Job 55: the seeded shortcuts show on the home; an area without devices offers to bind some. */
    @Test
    public void anAreaShortcutWithoutDevicesOffersToBindThem() {
        GridView quick = home.findViewById(R.id.gv_home_quick);
        assertTrue(until(() -> quick.getAdapter() != null && quick.getAdapter().getCount() == 3, 5000));
        layOut();
        quick.performItemClick(quick.getChildAt(0), 0, 0);
        assertTrue(AlertDialogUtil.myDialog.isShowing());
        AlertDialogUtil.myDialog.findViewById(R.id.bnt_sd_1).performClick();
        Intent area = started(home);
        assertEquals(AreaActivity.class.getName(), area.getComponent().getClassName());
        assertEquals("bind", area.getBundleExtra("direct").getString("fromwhere"));
    }

    /** Job 61: the shop tab shows the shop's page. */
    @Test
    public void theShopTabShowsTheShop() {
        WebView shop = home.findViewById(R.id.web_shop);
        assertEquals("http://home.example/page/shbuy.html", shadowOf(shop).getLastLoadedUrl());
    }

    /** Jobs 63 and 64: Mine opens the online help and the about page. */
    @Test
    public void mineOpensHelpAndAbout() {
        home.findViewById(R.id.llyt_mine_online_help).performClick();
        assertEquals(HelpActivity.class.getName(), started(home).getComponent().getClassName());
        home.findViewById(R.id.llyt_mine_about).performClick();
        assertEquals(AboutActivity.class.getName(), started(home).getComponent().getClassName());
    }

    /** Job 65: a newer version offered by the update file is downloaded on the user's OK. */
    @Test
    public void aNewerVersionIsOfferedAndDownloaded() {
        Peers.cloud().appVersion.put("versionName", 9.5);
        Peers.cloud().appVersion.put("URL", Peers.cloud().url() + "android/smarthome.apk");
        Peers.cloud().appVersion.put("des", "Faster login");
        home.findViewById(R.id.llyt_mine_update).performClick();
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 10000));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) offer.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("9.5") && message.contains("Faster login"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager downloads = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(Peers.cloud().url() + "android/smarthome.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        Peers.cloud().appVersion.put("versionName", 1.0);
        home.findViewById(R.id.llyt_mine_update).performClick();
        assertTrue(until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(home.getString(R.string.latest_version)), 10000));
    }
}
