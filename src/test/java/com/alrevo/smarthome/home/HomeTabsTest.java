package com.alrevo.smarthome.home;

import static com.alrevo.smarthome.StartFlow.started;
import static com.alrevo.smarthome.StartFlow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ListView;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alrevo.smarthome.LoginActivity;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.Rows;
import com.alrevo.smarthome.StartFlow;
import com.alrevo.smarthome.area.AreaActivity;
import com.alrevo.smarthome.mine.AboutActivity;
import com.alrevo.smarthome.mine.HelpActivity;
import com.alrevo.smarthome.dbUtil.ShortcutInfoDbUtil;
import com.alrevo.smarthome.utils.AlertDialogUtil;
import com.alrevo.smarthome.utils.Constants;
import com.alrevo.smarthome2.homesetting.HomeSettingActivity;
import com.alrevo.smarthome2.homesetting.PhotoCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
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
        // The photo paths (Constants.KEY) are resolved once, under the external storage of the test
        // that loads them first; Robolectric moves it for each test, a device keeps it where it is.
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.KEY.PHOTO_PATH_HOME).getParentFile().getParentFile().getParentFile().toPath());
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

    /** The seeded shortcuts show on the home; an area without devices offers to bind some. */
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

    /** The shop tab shows the shop's page. */
    @Test
    public void theShopTabShowsTheShop() {
        WebView shop = home.findViewById(R.id.web_shop);
        assertEquals("http://home.example/page/shbuy.html", shadowOf(shop).getLastLoadedUrl());
    }

    /** Mine opens the online help's page and the about page with the app's version. */
    @Test
    public void mineOpensHelpAndAbout() {
        home.findViewById(R.id.llyt_mine_online_help).performClick();
        HelpActivity help = StartFlow.open(started(home), HelpActivity.class);
        WebView page = help.findViewById(R.id.config_gateway);
        assertEquals("http://home.smarthome.example/Doc/DocHelpDir.html", shadowOf(page).getLastLoadedUrl());
        home.findViewById(R.id.llyt_mine_about).performClick();
        AboutActivity about = StartFlow.open(started(home), AboutActivity.class);
        assertEquals(about.getString(R.string.version_number) + "2.0",
                ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    /** The customer-service tab dials the hotline and opens its questions' answers. */
    @Test
    public void customerServiceDialsAndAnswers() {
        View answer = home.findViewById(R.id.problem_two_text);
        assertEquals(View.GONE, answer.getVisibility());
        home.findViewById(R.id.problem_two).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        home.findViewById(R.id.llyt_callservice).performClick();
        Intent dial = started(home);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    /** In the home settings a shortcut dragged to the top keeps its new place. */
    @Test
    public void aShortcutDraggedToTheTopKeepsItsPlace() {
        home.findViewById(R.id.llyt_mine_home_settings).performClick();
        HomeSettingActivity settings = StartFlow.open(started(home), HomeSettingActivity.class);
        settings.findViewById(R.id.ll_homesetting_shortcut).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = settings.findViewById(R.id.shortcutLv);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        String third = ShortcutInfoDbUtil.findAll().get(2).getName();
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, 2);
        long t = SystemClock.uptimeMillis();
        float top = list.getChildAt(0).getTop() + 1;
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, top, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, top, 0));
        assertEquals(third, ShortcutInfoDbUtil.findAll().get(0).getName());
    }

    /**
     * A photo taken for the home's cover goes to the crop screen, which saves it as the
     * cover that the home settings show. Mine leaves the head photo's place free for its own.
     */
    @Test
    public void aPhotoTakenForTheCoverIsCroppedSavedAndShown() throws Exception {
        home.findViewById(R.id.llyt_mine_home_settings).performClick();
        HomeSettingActivity settings = StartFlow.open(started(home), HomeSettingActivity.class);
        settings.findViewById(R.id.ll_homesetting_cover).performClick();
        ListView choices = Rows.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 0);
        Intent camera = shadowOf(settings).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The camera writes through the app's file provider, whose "external" root is the external storage.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), output.getPath().replaceFirst("^/external/", "")))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        shadowOf(settings).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = started(settings);
        assertEquals(PhotoCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Constants.KEY.PHOTO_PATH_HOME, crop.getStringExtra("filePath"));
        assertEquals(1, crop.getIntExtra("type", 0));
        StartFlow.open(crop, PhotoCropActivity.class).findViewById(R.id.tv_confirm).performClick();
        home.findViewById(R.id.llyt_mine_home_settings).performClick();
        ImageView cover = StartFlow.open(started(home), HomeSettingActivity.class).findViewById(R.id.img_homesetting_cover);
        int shown = ((BitmapDrawable) cover.getDrawable()).getBitmap().getPixel(32, 32);
        assertTrue(Integer.toHexString(shown), Color.red(shown) > 240 && Color.green(shown) < 16 && Color.blue(shown) < 16);
        // The square crop of the photo as the crop screen holds it (halved to 500x300) was saved over the camera's.
        assertEquals(300, BitmapFactory.decodeFile(Constants.KEY.PHOTO_PATH_HOME).getWidth());
        assertFalse(new File(Constants.KEY.PHOTO_PATH_HEAD).isDirectory());
    }

    /** Mine's head photo from the camera: the camera is handed a content URI to write it to, not a file one. */
    @Test
    public void theHeadPhotosCameraGetsAContentUri() {
        home.findViewById(R.id.iv_mine).performClick();
        ListView choices = Rows.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 0);
        Intent camera = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    }

    /** Mine's share offers WeChat friends and moments; a choice goes to WeChat and closes the offer. */
    @Test
    public void shareOffersWeChat() {
        home.findViewById(R.id.llyt_mine_share).performClick();
        android.app.Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.llyt_share_weixin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!offer.isShowing());
    }

    /** A newer version offered by the update file is downloaded on the user's OK. */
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
