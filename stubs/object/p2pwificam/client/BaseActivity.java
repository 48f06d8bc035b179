package object.p2pwificam.client;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevo.smarthome.R;

/**
 * Stand-in for the IP-camera SDK's base screen (the SDK's screens are not rebuilt): a title with
 * a back button (title_name, title_back in the subclass's layout), a loading dialog, and the
 * list hooks its subclasses fill in. The SDK's empty-list text is not rebuilt.
 */
public class BaseActivity extends Activity implements View.OnClickListener {
    protected TextView title;
    private ProgressDialog loading;

    protected void initViews() {
        title = (TextView) findViewById(R.id.title_name);
        findViewById(R.id.title_back).setOnClickListener(this);
    }

    protected void loadList() {
    }

    protected void setEmptyView(ListView listView, String state) {
    }

    protected void ShowLoading(String text) {
        if (loading == null) {
            loading = ProgressDialog.show(this, null, text);
        }
    }

    protected void dismissDialog() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            finish();
        }
    }
}
