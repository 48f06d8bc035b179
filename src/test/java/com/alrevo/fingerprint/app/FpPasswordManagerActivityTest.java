package com.alrevo.fingerprint.app;

import static com.alrevo.fingerprint.FpScreens.click;
import static com.alrevo.fingerprint.FpScreens.cloud;
import static com.alrevo.fingerprint.FpScreens.dialog;
import static com.alrevo.fingerprint.FpScreens.idle;
import static com.alrevo.fingerprint.FpScreens.lock;
import static com.alrevo.fingerprint.FpScreens.next;
import static com.alrevo.fingerprint.FpScreens.open;
import static com.alrevo.fingerprint.FpScreens.returnTo;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.type;
import static com.alrevo.fingerprint.FpScreens.user;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.alrevo.common.http.OkHttpClientUtil;
import com.alrevo.common.utils.MD5Helper;
import com.alrevo.fingerprint.FpScreens;
import com.alrevo.fingerprint.R;
import com.alrevo.smarthome.smartlock.LockScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import peers.CloudLocks;

/** A user's password, added, changed and deleted; and the lock's messages. */
@RunWith(RobolectricTestRunner.class)
public class FpPasswordManagerActivityTest {

    @After
    public void close() {
        LockScreens.close();
    }

    /**
     * The user number 51 is the same one passed to cloud().opened below, which is why an opening
     * is listed under "用户：Dave".
     */
    private static CloudLocks.Lock lockWithUser() throws Exception {
        CloudLocks.Lock lock = lock(true);
        user(lock, 51, "Dave");
        return lock;
    }

    /**
     * The list screen reads whose passwords to show from the "userName" extra, here "Dave".
     */
    private static FpPasswordManagerActivity passwords() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FpPasswordManagerActivity.class).putExtra("userName", "Dave");
        return open(FpPasswordManagerActivity.class, intent);
    }

    @Test
    public void addAndChangeAUsersPassword() throws Exception {
        CloudLocks.Lock lock = lockWithUser();
        FpPasswordManagerActivity list = passwords();
        waitFor("the empty list", () -> texts(list).contains("暂无数据~"));

        click(list, "添加");
        FpAddPasswordActivity add = next(list, FpAddPasswordActivity.class);
        type(add, R.id.et_new_pwd, "123456");
        type(add, R.id.et_sure_pwd, "123456");
        // With "限次" (limited count) chosen, the seek bar sets the number of uses. Progress 4 shows
        // as "剩余次数：5" and is stored as Limits 5, so the count is the progress plus one.
        click(add, "限次");
        ((SeekBar) add.findViewById(R.id.seekBar)).setProgress(4);
        click(add, "确定");
        waitFor("the new password", add::isFinishing);
        returnTo(list, add);
        waitFor("the password's row", () -> texts(list).containsAll(Arrays.asList("限次密码", "剩余次数：5", "到期时间：不限时")));
        // Once the user has a password, the list no longer offers "添加".
        assertFalse(texts(list).contains("添加"));

        // rl_btn_dialog opens the row's menu dialog. idle() lets it appear before dialog() looks
        // it up.
        list.findViewById(R.id.rl_btn_dialog).performClick();
        idle();
        click(dialog(), "编辑密码");
        FpEditPasswordActivity edit = next(list, FpEditPasswordActivity.class);
        type(edit, R.id.et_old_pwd, "123456");
        type(edit, R.id.et_new_pwd, "654321");
        type(edit, R.id.et_sure_pwd, "654321");
        click(edit, "确定");
        waitFor("the change", edit::isFinishing);
        assertEquals(MD5Helper.Encrypt5("654321"), lock.auths.get(0).Password);
        assertEquals(5, lock.auths.get(0).Limits);
    }

    @Test
    public void passwordRulesAndDeletion() throws Exception {
        CloudLocks.Lock lock = lockWithUser();
        // The add screen is opened with no intent, unlike the list, which needs "userName".
        FpAddPasswordActivity add = open(FpAddPasswordActivity.class, null);
        type(add, R.id.et_new_pwd, "1234");
        type(add, R.id.et_sure_pwd, "1235");
        click(add, "确定");
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_sure_pwd, "1234");
        // Choosing "限时" (time limit) without setting a validity period blocks the save with
        // "请设置密码有效期".
        click(add, "限时");
        click(add, "确定");
        assertEquals("请设置密码有效期", ShadowToast.getTextOfLatestToast());
        click(add, "限时");
        click(add, "确定");
        waitFor("the new password", add::isFinishing);
        assertEquals(3, lock.auths.get(0).AuthType);

        FpPasswordManagerActivity list = passwords();
        waitFor("the password's row", () -> texts(list).contains("限次密码"));
        list.findViewById(R.id.rl_btn_dialog).performClick();
        idle();
        click(dialog(), "删除密码");
        click(dialog(), list.getString(R.string.sure));
        waitFor("the deletion", () -> texts(list).containsAll(Arrays.asList("暂无数据~", "添加")));
        assertTrue(lock.auths.isEmpty());
    }

    /** From the launcher to the lock's panel and its messages. */
    @Test
    public void messagesShowTheLocksNoticesAndOpenings() throws Exception {
        CloudLocks.Lock lock = lockWithUser();
        // Seeds one notice, shown as "低电量报警", and one fingerprint opening by user 51 before the
        // panel is opened, so both lists already have data.
        cloud().notified(lock.LockCode, 1);
        cloud().opened(lock.LockCode, 4, 6, 51);
        FpPrinterDetailsActivity panel = FpScreens.panel(lock);
        panel.findViewById(R.id.rl_btn_msg).performClick();
        FpMessageManagerActivity messages = next(panel, FpMessageManagerActivity.class);
        waitFor("the notices", () -> texts(messages).contains("低电量报警"));

        // Switching to the "开锁记录" tab replaces the notices, so the low-battery text must
        // disappear.
        click(messages, "开锁记录");
        waitFor("the openings", () -> texts(messages).containsAll(Arrays.asList("指纹开锁", "用户：Dave", "类型：客人指纹")));
        assertFalse(texts(messages).contains("低电量报警"));
    }

    /** A pull-to-refresh of the messages whose request fails (no reply) still ends the refresh. */
    @Test
    public void aFailedRefreshOfTheMessagesEndsTheRefresh() throws Exception {
        CloudLocks.Lock lock = lockWithUser();
        cloud().notified(lock.LockCode, 1);
        FpMessageManagerActivity messages = open(FpMessageManagerActivity.class, null);
        waitFor("the notices", () -> texts(messages).contains("低电量报警"));

        // The swipe-refresh layout srl_message is dragged by raw touch events, all stamped with
        // the same time t, at x 100. The finger goes down at y 100, moves to 200 and lifts at 400,
        // a 300-pixel pull that starts "正在刷新...".
        View list = messages.findViewById(R.id.srl_message);
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 400}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        assertTrue(texts(messages).contains("正在刷新..."));
        // Cancelling every OkHttp call makes the refresh request fail without a reply. The screen
        // must then show network_exception and also stop its spinner text.
        OkHttpClientUtil.getInstance().dispatcher().cancelAll();
        waitFor("the network error", () -> messages.getString(R.string.network_exception).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("the refresh is still running", texts(messages).contains("正在刷新..."));
    }
}
