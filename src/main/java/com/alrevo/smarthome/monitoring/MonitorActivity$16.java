package com.alrevo.smarthome.monitoring;

import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.alrevo.smarthome.R;

/**
 * Touch handling for the view: a drag sends one move command, a short tap toggles the bottom menu.
 */
class MonitorActivity$16 implements View.OnTouchListener
{
    /**
     * Drag threshold in pixels, used by IsInvalid and MoveValue.
     */
    private static final int error = 20;
    final MonitorActivity activity;
    /**
     * True while no move command has been sent in the current gesture; cleared after one is sent,
     * so a drag produces one command and ACTION_UP then sends the stop code.
     */
    private boolean Ismove = true; 
    private int upPointX = 0;
    private int upPointY = 0;

    // True when the pointer moved further than the threshold on either axis
    private boolean IsInvalid(int initialX, int initialY, int UpX, int UpY, int s)
    {
        return (Math.abs(initialY - UpY) > s) || (Math.abs(initialX - UpX) > s);
    }

    /**
     * Direction code: 2 for a move up, 1 down, 4 left, 3 right, 5 if no axis passes s. Vertical
     * wins only if its distance also exceeds the horizontal one. Example: down at (100,100), now
     * at (130,90): dy 10 is under 20, dx -30 gives 3.
     */
    private int MoveValue(int initialX, int initialY, int UpX, int UpY, int s)
    {

        if (Math.abs(initialY - UpY) > s && (Math.abs(initialY - UpY) - Math.abs(initialX-UpX)>0) )
        {
            if ( initialY - UpY > 0)
                return 2;
            else
                return 1;
        }
        if (Math.abs(initialX - UpX) > s)
        {
            if (initialX - UpX > 0)
                return 4;
            else
                return 3;
        }
        return 5;
    }



    MonitorActivity$16(MonitorActivity paramMonitorActivity)
    {
        this.activity = paramMonitorActivity;
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
    {
        int action = paramMotionEvent.getAction();
        int UpX = (int)paramMotionEvent.getX();
        int UpY = (int)paramMotionEvent.getY();
        paramMotionEvent.getPointerCount();
        Message msg = new Message();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                Log.v("onTouchtest", "ACTION_DOWN");
                // Remembers the press point; every later distance is measured from it.
                this.upPointX = UpX;
                this.upPointY = UpY;
                Log.v("onTouchtest", "initial DOWN x:y ? " + UpX + " : " + UpY);
              break;
            }
            case MotionEvent.ACTION_UP: {
                  Log.v("onTouchtest", "ACTION_UP");

                  Log.v("onTouchtest", "UP x:y ? " + UpX + " : " + UpY);
                  // A move was sent in this gesture, so the lift sends stop code 5 and skips tap
                  // handling.
                  if (Ismove == false) {
                      Ismove = true;
                      msg.arg1= 5;
                      this.activity.mhandler.sendMessage(msg);
                      break;
                  }

                  // A tap is a lift within 8 px of the press, tighter than the 20 px drag
                  // threshold.
                  if (( Math.abs( upPointY-UpY) < 8) && ( Math.abs( upPointX-UpX) < 8) ) {
                      if (this.activity.mmenu.isShowing()) {
                          this.activity.mmenu.dismiss();
                          Log.d("menu", "dismiss");
                      } else {
                          this.activity.mmenu.showAtLocation(this.activity.findViewById(R.id.Ll_webView), 80,0, 0);
                          Log.d("menu", "open");
                      }

                  }
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                Log.v("onTouchtest", "ACTION_MOVE");

                // Ismove limits this to the first move event that passes the threshold.
                if (IsInvalid(upPointX, upPointY, UpX, UpY, error) && this.Ismove){

                    this.activity.ShowLoading("");
                    msg.arg1 = MoveValue(upPointX, upPointY, UpX, UpY, error);
                    this.activity.mhandler.sendMessage(msg);
                    Ismove = false;
                }

                break;
            }
            default: {
                // Other actions are not consumed.
                return false;
            }
        }
        return true;
    }

}
