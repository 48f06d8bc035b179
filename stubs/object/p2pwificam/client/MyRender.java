package object.p2pwificam.client;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the IP-camera SDK's video renderer (the renderer is not rebuilt). No camera sends
 * frames here, so it draws nothing.
 */
public class MyRender implements GLSurfaceView.Renderer {
    public MyRender(GLSurfaceView view) {
    }

    public void writeSample(byte[] data, int width, int height) {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }
}
