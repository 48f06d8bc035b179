package com.alrevo.smarthome.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.alrevo.smarthome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 63 and 64: the online help page and the app's version, as Mine opens them. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndHelpTest {

    @Test
    public void aboutShowsTheInstalledVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String version = ((TextView) about.findViewById(R.id.tv_version)).getText().toString();
        assertEquals(about.getString(R.string.version_number) + "2.0", version);
    }

    @Test
    public void helpLoadsTheOnlineHelpPageAndBackCloses() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        WebView web = help.findViewById(R.id.config_gateway);
        assertEquals("http://home.smarthome.example/Doc/DocHelpDir.html", shadowOf(web).getLastLoadedUrl());
        help.findViewById(R.id.title_back).performClick();
        assertTrue(help.isFinishing());
    }
}
