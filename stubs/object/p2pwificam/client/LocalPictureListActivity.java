package object.p2pwificam.client;

import android.app.Activity;

/**
 * Stand-in for the IP-camera SDK's screen for a camera's saved pictures (the cameras and the SDK's screens are not
 * rebuilt). The app only starts it by Intent; it shows an empty screen.
 */
public class LocalPictureListActivity extends Activity {
}
