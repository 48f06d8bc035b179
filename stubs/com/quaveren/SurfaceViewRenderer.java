package com.quaveren;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Stand-in for the media SDK's video view (the media engine and renderer are not rebuilt): a
 * plain SurfaceView that shows no stream.
 */
public class SurfaceViewRenderer extends SurfaceView {
    public SurfaceViewRenderer(Context context) {
        super(context);
    }
}
