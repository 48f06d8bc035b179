/*
 * Shows a dialog for renaming one device. onCreate loads that device's row from the app's SQLite
 * database by table name and id, and takes the hosting ActivityHome. onCreateDialog then pre-fills
 * the first field of a reused password layout with the current name and hides the other two
 * fields. OK passes a non-empty name to the activity. onCreate must run before onCreateDialog,
 * since the dialog reads the loaded device and the activity.
 */
package com.alrevo.smarthome.indev;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.util.ToastUtil;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.home.ActivityHome;

import java.util.ArrayList;
import java.util.List;

/**
 * 重命名对话框
 */
public class RenameDialogFragment extends DialogFragment {
	// the fragment initialization parameters
	private static final String ARG_PARAM1 = "param1";
	/**
	 * Key for the device id, stored as an int, while the title uses the third key.
	 */
	private static final String ARG_PARAM2 = "param2";
	private static final String ARG_PARAM3 = "param3";

	private String Title;// 标题
	private String TabName;// 表名字
	private int DevId;
	/**
	 * The query and stored password are set in onCreate, and strold holds the name typed at OK.
	 */
	private String strquery, sqlpassword, strold, strnew, stragain;

	private EditText et_old, et_new, et_again;
	private TextView tv_old, tv_again, tv_new, tv_title;
	private View mlyout;
	private Button btn_OK, btn_quit;
	private ActivityHome activity;
	private ONDev dev;

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 * 
	 * @return A new instance of fragment RenameDialogFragment.
	 */
	public static RenameDialogFragment newInstance(String Tablename,
			String title, int devid) {
		// Table name, title and device id travel in the arguments Bundle, so they are reread in
		// onCreate whenever the fragment is re-created.
		RenameDialogFragment fragment = new RenameDialogFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, Tablename);
		args.putString(ARG_PARAM3, title);
		args.putInt(ARG_PARAM2, devid);
		fragment.setArguments(args);
		return fragment;
	}

	public RenameDialogFragment() {
		// Required empty public constructor
	}

	/**
	 * Runs the raw query on the application's shared database and maps every row to an ONDev. A
	 * null or empty state gives false; otherwise the trimmed text goes through
	 * Boolean.parseBoolean, so " TRUE " gives true and "1" gives false.
	 */
	private List<ONDev> SelectBase(String strquery) {
		List<ONDev> onDevs = new ArrayList<ONDev>();

		Cursor cursor = SmartHomeApplication.getInstance().smartHomeDB
				.rawQuery(strquery, null);
		if (cursor == null) {
			Toast.makeText(activity, R.string.select_base_NG,
					Toast.LENGTH_SHORT).show();
		}

		if (cursor.moveToFirst()) {
			do {
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String type = cursor.getString(cursor.getColumnIndex("type"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String state = cursor.getString(cursor.getColumnIndex("state"));
				String pass = cursor.getString(cursor
						.getColumnIndex("password"));
				boolean bool = false;
				if (!"".equals(state) && state != null) {
					state = state.trim();
					bool = Boolean.parseBoolean(state);
				}
				onDevs.add(new ONDev(id, type, name, bool, pass));

			} while (cursor.moveToNext());
		}
		return onDevs;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			TabName = getArguments().getString(ARG_PARAM1);
			Title = getArguments().getString(ARG_PARAM3);
			DevId = getArguments().getInt(ARG_PARAM2);
			// For table "devices" and id 5 this yields "SELECT * FROM  devices where id = 5"; the
			// double space is harmless to SQL.
			strquery = "SELECT * FROM" + "  " + TabName + " where id = "
					+ DevId;
			// Takes the first row, so a device with the given id must exist, or get(0) throws
			// IndexOutOfBoundsException.
			dev = SelectBase(strquery).get(0);
			sqlpassword = dev.getPassword();
			Log.e("PasswordDialog",
					"" + SelectBase(strquery).get(0).toString());
		}

		// The activity is set only when the host is an ActivityHome; onCreateDialog and Update
		// call methods on it.
		if (getActivity() instanceof ActivityHome) {
			activity = (ActivityHome) getActivity();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Reuses the password dialog layout, keeping only the title, the first label and field,
		// and the two buttons visible.
		mlyout = activity.getLayoutInflater().inflate(
				R.layout.fragment_password_dialog, null);
		tv_title = (TextView) mlyout.findViewById(R.id.tv_title);
		tv_title.setText(Title);
		tv_old = (TextView) mlyout.findViewById(R.id.tv_old);
		et_old = (EditText) mlyout.findViewById(R.id.et_old_password);
		et_old.setInputType(InputType.TYPE_CLASS_TEXT);
		if (dev.getType().equals(getString(R.string.KEY))
				|| dev.getType().equals(getString(R.string.IRC))) {
			et_old.setText(dev.getName());
		} else {
			et_old.setText(dev.getName());
		}

		tv_old.setText(R.string.PleaseInputyournewName);
		et_new = (EditText) mlyout.findViewById(R.id.et_new_password);
		tv_new = (TextView) mlyout.findViewById(R.id.tv_new_password);
		// Hides the new and confirm fields, leaving a single input.
		et_new.setVisibility(View.GONE);
		tv_new.setVisibility(View.GONE);
		tv_again = (TextView) mlyout.findViewById(R.id.tv_again_password);
		et_again = (EditText) mlyout.findViewById(R.id.et_again_password);
		tv_again.setVisibility(View.GONE);
		et_again.setVisibility(View.GONE);
		btn_OK = (Button) mlyout.findViewById(R.id.bnt_OK);
		btn_quit = (Button) mlyout.findViewById(R.id.bnt_quit);
		btn_OK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Update();
			}
		});
		btn_quit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		// Builds a plain Dialog with the ListDialog style and the inflated view as its content.
		Dialog builder = new Dialog(activity, R.style.ListDialog);
		builder.setContentView(mlyout);
		return builder;
	}

	/**
	 * Reads the first field. A non-empty value goes to the activity under the "name" key and the
	 * dialog closes; an empty one shows a long toast and keeps the dialog open.
	 */
	protected void Update() {
		strold = et_old.getText().toString();

		if (!StringUtils.isEmpty(strold)) {
			activity.refreshindevFormat("name", strold);
			dismiss();
		} else {
			ToastUtil.showLongToast(activity, R.string.input_rename_no_null);
		}

	}

	/**
	 * Saves nothing extra; on re-creation onCreate reloads the device from the arguments.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
