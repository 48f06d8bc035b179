package com.alrevo.smarthome.remotelogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.alrevo.smarthome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 72: the forgotten password is recovered on the account site's page. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPwdActivityTest {

    @Test
    public void opensThePasswordRecoveryPage() {
        ForgotPwdActivity activity = Robolectric.buildActivity(ForgotPwdActivity.class).setup().get();
        assertEquals(activity.getString(R.string.forgetPw),
                ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
        WebView web = activity.findViewById(R.id.config_gateway);
        assertEquals("http://m.vendor.example/app/fpwd.html", shadowOf(web).getLastLoadedUrl());
    }
}
