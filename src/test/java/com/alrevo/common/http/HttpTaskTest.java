/*
 * Runs HttpTask against the cloud server that Peers starts and checks what it posts back to a
 * Handler: what and arg1 echo the values given to HttpParameter, arg2 carries the HTTP status and
 * obj the body text. Replies are copied into a list on the main looper. await polls that list
 * while idling the looper, because the task answers from another thread. The shared cookie store
 * is cleared before each test, so one test's login cannot authorize the next.
 */
package com.alrevo.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import com.alrevo.common.bean.EventBusEvent;
import com.alrevo.common.utils.MD5Helper;
import com.alrevo.smarthome.Peers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The cloud calls' layer: HttpTask over OkHttpUtils, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpTaskTest {

    /**
     * Each reply is copied with Message.obtain(msg) because the looper recycles the original once
     * handleMessage returns.
     */
    private final List<Message> replies = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            replies.add(Message.obtain(msg));
        }
    };
    private String host;

    @Before
    public void setUp() throws Exception {
        Peers.start(RuntimeEnvironment.getApplication());
        host = Peers.cloud().url();
        // Removes the session cookie that an earlier test's login left in the static store, so the
        // 401 test really runs signed out.
        OkHttpClientUtil.cookieStore.clear();
    }

    /**
     * The bean passed as HttpParameter's body, which the first test expects to be sent as JSON.
     * clientOS is fixed.
     */
    public static class Login {
        String name;
        String pwd;
        String clientOS = "android";

        Login(String name, String pwd) {
            this.name = name;
            this.pwd = pwd;
        }
    }

    @Test
    public void beanBodyIsSentAsJsonAndTheSessionCookieCarriesOn() throws Exception {
        Peers.cloud().addAccount("cc-user", "secret");
        // The password is sent as its MD5Helper digest, not as plain text. The values 7 and 1 are
        // tags that the reply must echo as what and arg1.
        new HttpTask(new HttpParameter(handler, host + "api/Account/Login",
                new Login("cc-user", MD5Helper.Encrypt5("secret")), 7, 1)).execute();
        Message login = await();
        assertEquals(7, login.what);
        assertEquals(1, login.arg1);
        assertEquals(200, login.arg2);
        assertTrue((String) login.obj, ((String) login.obj).contains("\"ok\":\"true\""));

        // This request carries no credentials, so a 200 here shows that the cookie from the login
        // above is sent again.
        new HttpTask(new HttpParameter(handler, host + "api/DeviceBinding", null, 8, 2)).execute();
        assertEquals(200, await().arg2);
    }

    @Test
    public void unauthorizedReplyPostsNotLoginAndStillReachesTheCaller() throws Exception {
        // Subscribes so that onEvent records EventBus posts. The finally block unsubscribes even
        // when an assert fails, so later tests are not left with a stray subscriber.
        EventBus.getDefault().register(this);
        try {
            new HttpTask(new HttpParameter(handler, host + "api/DeviceBinding", null, 9, 2)).execute();
            Message reply = await();
            assertEquals(9, reply.what);
            assertEquals(401, reply.arg2);
            // Exactly one NOT_LOGIN flag is posted, and the handler still got the 401 reply, so
            // the event comes in addition to the caller's message and does not replace it.
            assertEquals("[NOT_LOGIN]", events.toString());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEvent(EventBusEvent event) {
        events.add(event.getFlag());
    }

    /**
     * Waits for a reply beyond those already seen, for up to 500 rounds of 10 ms (about 5 s), and
     * returns the newest one. Fails with "no reply" if none arrives.
     */
    private Message await() throws InterruptedException {
        int seen = replies.size();
        for (int i = 0; i < 500 && replies.size() == seen; i++) {
            Thread.sleep(10);
            // Robolectric's main looper is paused, so posted messages are only dispatched when it
            // is idled.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no reply", replies.size() > seen);
        return replies.get(replies.size() - 1);
    }
}
