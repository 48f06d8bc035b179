/*
 * Draws frames for a MonitorSurfaceView on its own thread, at most one every 25 ms.
 * setRunning(true) must come before start(), or the loop ends at once.
 */
package com.alrevo.smarthome.monitoring;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class ViewThread extends Thread {
    private SurfaceHolder sh;// surfaceHolder
    private MonitorSurfaceView msv;// viewSurfaceView
    private boolean isRun;// 线程标志位
    // 主程坐标
    int popx = 100;
    int popy = 90;

    // 水平速度
    int vx = 10;
    // 竖直速度
    int vy = 11;

    public ViewThread(MonitorSurfaceView msv){
        this.msv = msv;
        sh = this.msv.getHolder();
    }

    public void run(){
        Canvas c = null;
        while (isRun) {
            long start = System.currentTimeMillis();
            c = sh.lockCanvas();
            // lockCanvas returns null when the surface is not ready; the frame is then skipped,
            // but the pacing still applies.
            if (c != null) {
                Bitmap b = Bitmap.createBitmap(msv.getWidth(), msv.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas cc = new Canvas(b);
                msv.doDraw(cc, b);// 回调函数，记住，越快越好
                sh.unlockCanvasAndPost(c);

            }

            long end = System.currentTimeMillis();
            // Sleeps for the rest of the 25 ms slot: a 10 ms frame sleeps 15 ms, and a longer
            // frame starts the next one at once.
            if (end - start < 25) {// 时间小于25毫秒则sleep
                try {
                    // 毫秒
                    Thread.sleep(25 - (end - start));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    public void setRunning(boolean isRun){
        this.isRun = isRun;
    }

}
