/*
 * Checks the gateway's setup pages. FragmentConfigGateWay should load the gateway's admin address
 * in its web view with JavaScript on. FragmentHelpText's button should hand that same address to
 * the browser and end its screen. Each test builds a bare Host activity and adds the fragment
 * under test to the window's content view.
 */
package com.alrevo.smarthome.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The gateway's web admin page opens in the app's web view, at the gateway's address. */
@RunWith(RobolectricTestRunner.class)
public class FragmentConfigGateWayTest {

    /** The fragment is not placed by any screen; any of the app's activities can hold it. */
    public static class Host extends BaseActivity {
        /**
         * Left empty so the only views on the screen are those of the fragment under test.
         */
        @Override
        public void initViews() {
        }
    }

    @Test
    public void loadsTheGatewaysWebAdminPage() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's views already exist when
        // findViewById looks for them.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FragmentConfigGateWay()).commitNow();

        WebView page = host.findViewById(R.id.config_gateway);
        // The shadow keeps the last URL given to loadUrl, so this also proves a page load was
        // started.
        assertEquals("http://192.168.1.1", shadowOf(page).getLastLoadedUrl());
        assertEquals(true, page.getSettings().getJavaScriptEnabled());
    }

    /** The help page's button opens the same page in the browser and closes the screen. */
    @Test
    public void helpTextOpensThePageInTheBrowser() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FragmentHelpText()).commitNow();

        host.findViewById(R.id.help_commit).performClick();
        // The click's browser intent is the next activity the host asked to start.
        Intent browser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://192.168.1.1", browser.getDataString());
        // The click finishes the hosting activity as well as starting the browser.
        assertTrue(host.isFinishing());
    }
}
