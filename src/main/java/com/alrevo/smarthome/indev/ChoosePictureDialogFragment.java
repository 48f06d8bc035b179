/*
 * Dialog for setting or changing a device's password stored in a local database table. newInstance
 * packs the table name, dialog title and device id into the arguments, and onCreate reads them,
 * loads the device row through SelectBase and keeps its current password. onCreateDialog builds
 * the form and asks for the old password only when one is set. The OK button runs Update, which
 * checks the old password and then calls CompareData; CompareData hands a matching new password to
 * the hosting ActivityHome and closes the dialog.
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

public class ChoosePictureDialogFragment extends DialogFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private View mlyout;
    private TextView tv_title;
    private TextView tv_old;
    private EditText et_old, et_new, et_again;
    private Button btn_OK, btn_quit;
    private ActivityHome activity;
    private String TabName;
    private String Title;
    private String sqlpassword;
    private String strold;
    private String strnew;
    private String stragain;
    private String strquery;
    private int DevId;

    /**
     * Key pairing: param1 holds the table name, param3 the title and param2 the integer device id,
     * which matches the reads in onCreate.
     */
    public static ChoosePictureDialogFragment newInstance(String param1, String param2, int param3) {
        ChoosePictureDialogFragment fragment = new ChoosePictureDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM3, param2);
        args.putInt(ARG_PARAM2, param3);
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
            // The query selects by id, and only the first returned row is used. Its password
            // decides whether the old-password field appears.
            strquery = "SELECT * FROM  " + TabName + " where id = " + DevId;
            ONDev arr_device = SelectBase(strquery).get(0);
            sqlpassword = arr_device.getPassword();
            Log.e("PasswordDialog", "" + SelectBase(strquery).get(0).toString());
        }
        if (getActivity() instanceof ActivityHome) {
            activity = (ActivityHome) getActivity();
        }
    }

    /**
     * Converts every cursor row into an ONDev by reading columns by name, so the table must
     * provide id, type, name, state, password, region, group and feature.
     */
    private List<ONDev> SelectBase(String strSelect) {
        List<ONDev> list = new ArrayList<ONDev>();
        Cursor result = SmartHomeApplication.getInstance().smartHomeDB.rawQuery(strSelect, null);
        if (result == null) {
            Toast.makeText(activity, R.string.select_base_NG, Toast.LENGTH_SHORT).show();
        }
        if (result.moveToFirst()) {
            do {
                int id = result.getInt((result.getColumnIndex("id")));
                String type = result.getString(result.getColumnIndex("type"));
                String name = result.getString(result.getColumnIndex("name"));
                String stringQuery = result.getString(result.getColumnIndex("state"));
                String password = result.getString(result.getColumnIndex("password"));
                String region = result.getString(result.getColumnIndex("region"));
                String group = result.getString(result.getColumnIndex("group"));
                String feature = result.getString(result.getColumnIndex("feature"));

                // State text is trimmed and parsed with Boolean.parseBoolean, which accepts "true"
                // in any letter case. "1", "yes", an empty string and null all give false.
                boolean state = true;
                if (!("".equals(stringQuery)) && (stringQuery != null)) {
                    state = Boolean.parseBoolean(stringQuery.trim());
                } else {
                    state = false;
                }
                ONDev bean = new ONDev(id, type, name, state, password);
                list.add(bean);
            } while (result.moveToNext());
        }
        return list;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mlyout = activity.getLayoutInflater().inflate(R.layout.fragment_choosepicture_dialog, null);
        tv_title = (TextView) mlyout.findViewById(R.id.tv_title);
        tv_title.setText(Title);
        tv_old = (TextView) mlyout.findViewById(R.id.tv_old);
        et_old = (EditText) mlyout.findViewById(R.id.et_old_password);
        // With no stored password, the old-password row is hidden and Update skips comparing it.
        if (!StringUtils.isEmpty(sqlpassword)) {
            tv_old.setVisibility(View.VISIBLE);
            et_old.setVisibility(View.VISIBLE);
            et_old.setText("");
        } else {
            tv_old.setVisibility(View.GONE);
            et_old.setVisibility(View.GONE);
        }
        et_new = (EditText) mlyout.findViewById(R.id.et_new_password);
        et_again = (EditText) mlyout.findViewById(R.id.et_again_password);
        btn_OK = (Button) mlyout.findViewById(R.id.bnt_OK);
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
        // The dialog is built on the host activity with the ListDialog style, and the inflated
        // form is its only content.
        Dialog dialog = new Dialog(activity, R.style.ListDialog);
        dialog.setContentView(mlyout);
        return dialog;
    }

    protected void Update() {
        strold = et_old.getText().toString();
        strnew = et_new.getText().toString();
        stragain = et_again.getText().toString();
        // Example: with "1234" stored, typing old "1234" and new "5678" twice passes both checks.
        // Typing old "123" shows the password-error toast and keeps the dialog open.
        if (StringUtils.isEmpty(sqlpassword)) {
            CompareData(strnew, stragain);
        } else {
            if (sqlpassword.equals(strold)) {
                CompareData(strnew, stragain);
            } else {
                ToastUtil.showLong(activity, R.string.password_error);
            }
        }
    }

    private void CompareData(String str1, String str2) {
        // If either field is empty, a toast is shown and the dialog stays open, before equality is
        // checked.
        if (StringUtils.isEmpty(str1) || StringUtils.isEmpty(str2)) {
            ToastUtil.showLong(activity, R.string.input_password_no_null);
            return;
        }
        if (str1.equals(str2)) {
            // The new password is handed to the activity under the "password" key; this fragment
            // does not write to the database itself.
            activity.refreshindevFormat("password", str2);
            dismiss();
        } else {
            ToastUtil.showLong(activity, R.string.password_input_no_same);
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
