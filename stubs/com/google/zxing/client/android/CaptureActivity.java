package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for zxing's barcode scanner screen (the camera and scanner are not rebuilt). There is
 * no camera to scan with, so it closes at once with RESULT_CANCELED and no SCAN_RESULT; a scan
 * result reaches the caller only when a test hands one to it.
 */
public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
