/*
 * Lets the logged-in user change their account password in a dialog. OK runs Update, which checks
 * the old password against the one passed to newInstance. It then runs CompareData, which needs
 * both new entries filled and equal, and then POSTWeb, which shows a loading dialog and posts MD5
 * hashes of the old and new passwords to the ChangePassword endpoint. The response reaches
 * DisposalResult through mhandler as a String. DisposalResult reports the outcome, stores the new
 * password locally on success and closes both dialogs. onCreate must run before onCreateDialog,
 * because it loads the password and the host activity.
 */
package com.alrevo.smarthome.mine;

import android.app.Dialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.GsonBuilder;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.db.WifiDAO;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.reuse.LoadingDialog;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.MD5Helper;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPasswordDialogFragment extends DialogFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";


    private Button btn_OK, btn_quit;
    private EditText et_old, et_new, et_again;
    private String pwd, Title;
    private int DevId;// 智能设备ID
    private String TabName;
    private String sqlpassword;
    private String strquery;
    private String strold, strnew, stragain;
    private View mlyout;
    private TextView tv_title;
    private TextView tv_old;
    /**
     * Set in onCreate only when the host is ActivityHome; onCreateDialog inflates with it, and the
     * validation toasts use it as their context.
     */
    private ActivityHome activity;

    /**
     * Bound to the looper of the thread that creates the fragment; it takes the response body from
     * msg.obj, which may be null or empty.
     */
    public Handler mhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String res=(String) msg.obj;
            DisposalResult(res);
        }
    };

    /**
     * An empty or null response counts as failure. Otherwise ok counts only when its trimmed text
     * is "true" in any letter case, and any other value shows the server's msg. On success the
     * typed new password goes into the userpwd column of User rows whose loginstate is "true".
     * Every path dismisses the loading dialog and this dialog.
     */
    private void DisposalResult(String res){
        if (!StringUtils.isEmpty(res)){
           ResultData data= new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create()
                    .fromJson(res,ResultData.class);
            if (Boolean.parseBoolean(data.getOk().trim())) {
                ToastUtil.showLong(getActivity(), R.string.modify_successful);
                //修改成功 把修改后的密码写入到数据库里
                ContentValues mContentValues=new ContentValues();
                mContentValues.put("userpwd",et_new.getText().toString());
                WifiDAO.GetWifiDAO(getActivity()).update("User",mContentValues,"loginstate = ?",new String[]{"true"});
            }else {
                ToastUtil.showLong(getActivity(), data.getMsg());
            }
        }else {
            ToastUtil.showLong(getActivity(), R.string.modify_failure);
        }
        LoadingDialog.LoadingDialogDismiss();
        dismiss();
    }


    // 第一个参数为标题，第二个参数为当前登录密码
    public static UserPasswordDialogFragment newInstance(String param1, String param2) {
        UserPasswordDialogFragment fragment = new UserPasswordDialogFragment();
        Bundle args = new Bundle();
        // The keys cross: param2, the password, goes under ARG_PARAM1, and param1, the title, goes
        // under ARG_PARAM2, which is how onCreate reads them back.
        args.putString(ARG_PARAM1, param2);
        args.putString(ARG_PARAM2, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public UserPasswordDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pwd = getArguments().getString(ARG_PARAM1);
            Title = getArguments().getString(ARG_PARAM2);
        }

        if (getActivity() instanceof ActivityHome) {
            activity = (ActivityHome) getActivity();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 加载自定义的布局文件。
        LayoutInflater mLayoutInflater = activity.getLayoutInflater();
        mlyout = mLayoutInflater.inflate(R.layout.fragment_password_dialog,
                null);
        tv_title = (TextView) mlyout.findViewById(R.id.tv_title);
        // The dialog title is always the fixed modify-password string.
        tv_title.setText(getString(R.string.modipassword));
        tv_old = (TextView) mlyout.findViewById(R.id.tv_old);
        et_old = (EditText) mlyout.findViewById(R.id.et_old_password);
        tv_old.setVisibility(View.VISIBLE);
        et_old.setVisibility(View.VISIBLE);
        // The old-password field is emptied each time the dialog view is built.
        et_old.setText("");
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

		// dialog消失
        btn_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
        Dialog dialog = new Dialog(activity, R.style.ListDialog); // 创建自定义样式dialog
        dialog.setContentView(mlyout);

        return dialog;
    }

    // 更新数据
    protected void Update() {
        strold = et_old.getText().toString();// 得到输入框的密码；

        strnew = et_new.getText().toString();
        stragain = et_again.getText().toString();// 得到输入框的密码；

        // With no stored password nothing is checked and the dialog stays open with only a log
        // entry. A wrong old password shows password_error and also leaves the dialog open for
        // another try.
        if (StringUtils.isEmpty(pwd)){
            Log.e("UserPasswordFragment","登录的密码没有传递过来密码为空");
        }else if (pwd.equals(strold)){
            CompareData(strnew, stragain);
        }else {
            ToastUtil.showLong(activity,R.string.password_error);
        }
    }

    private void CompareData(String strnew2, String stragain2) {
        // The emptiness check comes first, so a new password of "abc" with an empty repeat reports
        // input_password_no_null rather than a mismatch.
        if (StringUtils.isEmpty(strnew2)||StringUtils.isEmpty(stragain2)) {
            ToastUtil.showLong(activity,R.string.input_password_no_null);
        } else if (strnew2.equals(stragain2)) {
            POSTWeb(stragain2);// 两次密码输入的一致
        } else {
            ToastUtil.showLong(activity,R.string.password_input_no_same);
        }// 输入的两次密码不一致
    }

    private void POSTWeb(String stragain2) {
        try {

            // This loading dialog is closed in DisposalResult once the handler receives the
            // response.
            LoadingDialog loadingDialog =LoadingDialog.newInstance(getActivity());
            loadingDialog.show(getActivity().getSupportFragmentManager(),getString(R.string.loadingdialog));
            loadingDialog.setText(getActivity(),getString(R.string.submit_data));

            JSONObject json = new JSONObject();
            // Both values are hashed from the fields at this moment; at this point stragain2
            // already equals the new password.
            json.put("oldPwd",MD5Helper.Encrypt5(et_old.getText().toString()));
            json.put("newPwd",MD5Helper.Encrypt5(et_new.getText().toString()));
            String url = HTTPConstant.USER_HOST+"api/Account/ChangePassword";
            // HttpTask is handed mhandler, through which the response string comes back to
            // DisposalResult.
            new HttpTask(
                    new HttpParameter(mhandler, url, json.toString(),
                            0, 1)).execute();
        } catch (JSONException e) {
            e.printStackTrace();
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
