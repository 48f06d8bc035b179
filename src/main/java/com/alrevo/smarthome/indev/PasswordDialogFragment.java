/*
 * Lets the user set a new password for one device row. onCreate reads the tab name and device id
 * from the arguments, loads that row from the app's SQLite database and keeps its stored password.
 * onCreateDialog builds the form and hides the old-password row when the stored password is empty.
 * The OK button runs Update, which checks the old password when one exists. It then calls
 * CompareData, which needs both new fields non-empty and equal before it hands the value to the
 * host ActivityHome and closes the dialog.
 */
package com.alrevo.smarthome.indev;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改密码对话框
 */
public class PasswordDialogFragment extends DialogFragment {
	/**
	 * The keys do not follow parameter order: param1 holds the tab name, param2 the device id and
	 * param3 the title.
	 */
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	private static final String ARG_PARAM3 = "param3";
	
	
	private String strquery;
	private String TabName;
	private String Title;
	private int DevId;
	/**
	 * Stored password of the device row, read once in onCreate; an empty value means the user is
	 * not asked for an old password.
	 */
	private String sqlpassword;
	
	/**
	 * Set only when the host is an ActivityHome; building the dialog, the toasts and CompareData
	 * all rely on it.
	 */
	private ActivityHome activity;
	private View mlyout;
	private TextView tv_title,tv_old;
	private EditText et_old,et_new,et_again;
	private Button btn_OK,btn_quit;
	
	private String strold,strnew,stragain;
	
	
	public PasswordDialogFragment() {
	}
	
	/**
	 * @param TabName
	 * 			当前选中设备Tab
	 * @param Title
	 * 			对话框标题																									
	 * @param DevId
	 * 			当前选中设备Id
	 * 			根据Id从数据库中取出当前选中设备，进而取出旧密码
	 */
	public static PasswordDialogFragment newInstance(String TabName,String Title,int DevId) {
		PasswordDialogFragment fragment = new PasswordDialogFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, TabName);
		args.putString(ARG_PARAM3, Title);
		args.putInt(ARG_PARAM2, DevId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			TabName = getArguments().getString(ARG_PARAM1);
			Title = getArguments().getString(ARG_PARAM3);
			DevId = getArguments().getInt(ARG_PARAM2);
			
			// The tab name becomes the table name and the id the key. For example, TabName "light"
			// and DevId 3 give "SELECT * FROM  light where id = 3".
			strquery = "SELECT * FROM  "+TabName+" where id = "+DevId;
			// Precondition: a row with this id must exist, since get(0) on an empty list throws.
			sqlpassword =SelectBase(strquery).get(0).getPassword();
			// Runs the same query a second time only to log the first row.
			Log.e("PasswordDialog",""+SelectBase(strquery).get(0).toString());
		}
		
		if (getActivity() instanceof ActivityHome) {
        	activity = (ActivityHome) getActivity();
        }
	}
	
	/**
	 * 根据传入的SQL语句查询数据库
	 * @return
	 * 			返回遍历所有查询结果所得到的list
	 */
	private List<ONDev> SelectBase(String strquery) {
		String type,name,state,password;
		boolean Bstate = false;
		List<ONDev> list;
		list = new ArrayList<ONDev>();
		// Every row becomes one ONDev, built from the id, type, name, state and password columns.
		Cursor cursor = SmartHomeApplication.getInstance().smartHomeDB.rawQuery(strquery, null);
		if (cursor==null) {
			Toast.makeText(activity, R.string.select_base_NG, Toast.LENGTH_SHORT).show();
		}
		// 查询并获得游标
		if (cursor.moveToFirst()) { // 判断游标是否为空
			do {
			// 遍历游标
			int idid = cursor.getInt(cursor.getColumnIndex("id"));
			type = cursor.getString(cursor.getColumnIndex("type"));
			name = cursor.getString(cursor.getColumnIndex("name"));
			state = cursor.getString(cursor.getColumnIndex("state"));
			password = cursor.getString(cursor.getColumnIndex("password"));
			// State is stored as text and trimmed before parsing, so " TRUE " gives true, while
			// "1", null or an empty string give false.
			if(!"".equals(state) && state!=null){
				Bstate = Boolean.parseBoolean(state.trim());
			}else{
				Bstate = false;
			}
			ONDev info = new ONDev(idid, type, name, Bstate,password); 
			list.add(info);
			
		
		} while (cursor.moveToNext()); // 游标下移
	}
	return list;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mlyout = activity.getLayoutInflater().inflate(
				R.layout.fragment_password_dialog, null);
		tv_title = (TextView) mlyout.findViewById(R.id.tv_title);
		tv_title.setText(Title);
		tv_old = (TextView) mlyout.findViewById(R.id.tv_old);
		et_old = (EditText) mlyout.findViewById(R.id.et_old_password);
		// With no stored password the old-password row is hidden, and Update skips that check.
		// Otherwise the field is shown empty for the user to enter the stored value.
		if(StringUtils.isEmpty(sqlpassword)) {
			tv_old.setVisibility(View.GONE);
			et_old.setVisibility(View.GONE);
		}else {
			tv_old.setVisibility(View.VISIBLE);
			et_old.setVisibility(View.VISIBLE);
			et_old.setText("");
		}
		et_new = (EditText) mlyout.findViewById(R.id.et_new_password);
		et_again = (EditText) mlyout.findViewById(R.id.et_again_password);
		btn_OK  = (Button) mlyout.findViewById(R.id.bnt_OK);
		btn_quit = (Button) mlyout.findViewById(R.id.bnt_quit);
		
		btn_OK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Update();
			}
		});
		btn_quit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Dialog mDialog = new Dialog(activity, R.style.ListDialog); // style
		mDialog.setContentView(mlyout);

		return mDialog;
	}
	
	/**
	 * 校验旧密码后比对新密码
	 */
	protected void Update() {
		strold = et_old.getText().toString();
		strnew = et_new.getText().toString();
		stragain = et_again.getText().toString();
		
		// Without a stored password any entry passes; otherwise the typed old value must equal it
		// exactly, case included.
		if(StringUtils.isEmpty(sqlpassword)) {
			CompareData(strnew, stragain);
		}else if (sqlpassword.equals(strold)) {
			CompareData(strnew, stragain);
		}else {
			ToastUtil.showLong(activity, R.string.password_error);
		}
		
	}
	
	/**
	 * 新密码输入框与再次确认输入框内容比对
	 * 相同时进行保存
	 */
	private void CompareData(String strnew ,String stragain) {
		// Both fields must be filled and equal. "1234" twice is saved, while "1234" and "1243"
		// shows the mismatch toast and leaves the dialog open.
		if(!StringUtils.isEmpty(strnew) && !StringUtils.isEmpty(stragain)) {
			if (strnew.equals(stragain)) {
				// The host activity does the saving under the key "password"; the dialog only
				// closes once the value is handed over.
				activity.refreshindevFormat("password", stragain);
				dismiss();
			}
			else {
				ToastUtil.showLong(activity, R.string.password_input_no_same);
			}
		}else {
			ToastUtil.showLong(activity, R.string.input_password_no_null);
		}
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
