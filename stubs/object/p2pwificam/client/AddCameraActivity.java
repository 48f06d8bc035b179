package object.p2pwificam.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the IP-camera SDK's screen for adding or editing a camera (the cameras and the SDK's screens are not
 * rebuilt). It shows fields for the camera's name, id, user and password, filled from the intent when the camera list
 * opens it to edit ("camera_option" 2 and the camera's values). Its confirm hands the camera back to the list as the
 * "object.ipcam.client.camerainforeceiver" broadcast and closes.
 */
public class AddCameraActivity extends Activity {
    /** The extras of the fields, in the screen's order; the list reads the same ones from the broadcast. */
    private static final String[] EXTRAS = {"camera_name", "cameraid", "camera_user", "camera_pwd"};
    private static final String[] HINTS = {"Name", "Camera ID", "User", "Password"};
    private final EditText[] fields = new EditText[EXTRAS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new EditText(this);
            fields[i].setHint(HINTS[i]);
            fields[i].setText(getIntent().getStringExtra(EXTRAS[i]));
            screen.addView(fields[i]);
        }
        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> confirm());
        screen.addView(confirm);
        setContentView(screen);
    }

    private void confirm() {
        Intent camera = new Intent("object.ipcam.client.camerainforeceiver");
        // The list opens an add with no option; it takes any option but 65535 (none) and 69 (a JSON list) as one camera.
        camera.putExtra("camera_option", getIntent().getIntExtra("camera_option", 1));
        camera.putExtra("camera_old_id", getIntent().getStringExtra("cameraid"));
        for (int i = 0; i < fields.length; i++) {
            camera.putExtra(EXTRAS[i], fields[i].getText().toString());
        }
        sendBroadcast(camera);
        finish();
    }
}
