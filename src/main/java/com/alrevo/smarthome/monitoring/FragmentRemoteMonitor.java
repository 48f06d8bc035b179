/*
 * Adds, edits or deletes a RemoteMonitor row holding a name and a port. onCreate reads the title
 * and any existing name and port from the arguments, and initViews prefills the two fields with
 * them. The fragment itself handles its three buttons: save and update both run UpdateSql, and
 * delete runs DeleteSql. Every click then goes back a screen, whatever the outcome.
 */
package com.alrevo.smarthome.monitoring;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.util.ToastUtil;
import com.alrevo.smarthome.util.UdpSearcher;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.smarthome.reuse.LoadingDialog;

public class FragmentRemoteMonitor extends BaseFragment {

	private UdpSearcher udp;
	private Button bnt_save;
	private Button bnt_up;
	private Button bnt_delete;
	private ListView mlist;
	private SmartHomeDAO dao;
	private LoadingDialog loadingDialog;
	private SQLiteDatabase mdb;
	private TextView tv_save;
	private SimpleAdapter adapter;
	private EditText et_name;

	private EditText et_port;
	private MonitorInfo monitor;
	private String strname;
	private String strport;
	private String strtilte;

	/**
	 * Deletes only rows matching both the typed port and the typed name; when none match it shows
	 * index_not_null and deletes nothing.
	 */
	private void DeleteSql() {
		String[] mString = new String[2];
		mString[0] = et_port.getText().toString();
		mString[1] = et_name.getText().toString();
		Cursor cursor = mdb.query("RemoteMonitor", null,
				" port = ?  AND name = ?", mString, null, null, null);
		if (cursor.moveToNext()) {
			mdb.delete("RemoteMonitor", " port = ?  AND name = ?", mString);
			Log.e("charu", getActivity().getString(R.string.delete_successful));
			ToastUtil.showLongToast(getActivity(), R.string.delete_successful);
		} else {
			ToastUtil.showLongToast(getActivity(), getActivity()
					.getString(R.string.index_not_null));
			Log.e("charu", getActivity().getString(R.string.index_not_null));
		}
	}

	private void UpdateSql() {
		ContentValues cv = new ContentValues();
		cv.put("name", et_name.getText().toString());
		cv.put("port", et_port.getText().toString());
		String[] mString = new String[1];
		// The original port from the arguments is the lookup key, so changing the port edits the
		// existing row: a form opened with port 8080 and saved as 8081 updates the 8080 row to
		// 8081. With no original port the typed port is the key, and a miss inserts a new row.
		mString[0] = strport != null ? strport : et_port.getText().toString();

		Cursor cursor = mdb.query("RemoteMonitor", null, "port = ?", mString,
				null, null, null);

		if (cursor.moveToNext()) {
			mdb.update("RemoteMonitor", cv, "port = ?", mString);
			Log.e("charu", "更新成功");
			ToastUtil.showLongToast(getActivity(), getString(R.string.updated));

		} else {
			mdb.insert("RemoteMonitor", null, cv);
			Log.e("charu", getActivity().getString(R.string.insert_successful));
			ToastUtil.showLongToast(getActivity(), R.string.insert_successful);

		}
	}

	@Override
	public void initViews() {
		super.initViews();
		title.setText(strtilte);
		bnt_save = (Button) view.findViewById(R.id.bnt_remotemonitor_save);
		bnt_up = (Button) view.findViewById(R.id.bnt_remotemonitor_up);
		bnt_delete = (Button) view.findViewById(R.id.bnt_remotemonitor_delete);
		et_name = (EditText) view.findViewById(R.id.et_remotemonitor_name);
		et_name.setText(strname);
		et_port = (EditText) view.findViewById(R.id.et_remotemonitor_port);
		et_port.setText(strport);

		bnt_save.setOnClickListener(this);
		bnt_up.setOnClickListener(this);
		bnt_delete.setOnClickListener(this);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mdb = SmartHomeDAO.getMDB(activity);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bnt_remotemonitor_up:
			UpdateSql();
			break;
		case R.id.bnt_remotemonitor_save:
			UpdateSql();
			break;
		case R.id.bnt_remotemonitor_delete:
			DeleteSql();
			break;

		}
		// Runs for every click reaching this method, including ones matching no case.
		getActivity().onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments must be non-null; a caller that passes only a title, as FragmentMonitor's
		// add button does, leaves strname and strport null, so the form starts empty and saving
		// keys on the typed port.
		Bundle bundle = this.getArguments();
		strtilte = bundle.getString("title");
		strname = bundle.getString("name");
		strport = bundle.getString("port");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.remotefimonitor, null);
		initViews();
		return view;
	}

}
