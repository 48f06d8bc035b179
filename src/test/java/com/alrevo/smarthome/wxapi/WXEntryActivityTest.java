/*
 * Hands WXEntryActivity.onResp a response carrying each error code, then checks the toast text it
 * shows and that the screen finishes. outcome() builds a fresh activity for every code, so the
 * latest toast always comes from that call.
 */
package com.alrevo.smarthome.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alrevo.smarthome.R;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The other end of Mine's share: WeChat hands the share's outcome back; the screen says how it went and closes. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private String outcome(int errCode) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // An empty anonymous subclass; only errCode is set.
        BaseResp resp = new BaseResp() {
        };
        resp.errCode = errCode;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eachOutcomeIsShown() {
        WXEntryActivity any = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        assertEquals(any.getString(R.string.errcode_success), outcome(BaseResp.ErrCode.ERR_OK));
        assertEquals(any.getString(R.string.errcode_cancel), outcome(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals(any.getString(R.string.errcode_deny), outcome(BaseResp.ErrCode.ERR_AUTH_DENIED));
        // A code other than the three named ones must fall through to the unknown message.
        assertEquals(any.getString(R.string.errcode_unknown), outcome(-5));
    }
}
