/*
 * Shows the remote account name and password and lets the user set a new password. onAttach stores
 * the host activity and the database helper, and onCreateView reads name and pwd from the
 * arguments, loads the logged-in user row and builds the views. On submit, matching entries send
 * MD5 hashes of the old and new passwords in a POST, and modiPwdHandler receives the reply. A
 * successful reply stores the new password in shared preferences and in the logged-in User row; a
 * toast reports the result and the screen then closes. mhandler handles tagged replies that carry
 * a result flag or connection details.
 */
package com.alrevo.smarthome.config;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.WifiDAO;
import com.alrevo.smarthome.entity.ConnectionInfo;
import com.alrevo.smarthome.entity.User;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.smarthome.task.HttpTask;
import com.alrevo.smarthome.task.TaskParameter;
import com.alrevo.smarthome.util.Md5Util;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安卓客户端用户体系 修改用户信息
 *
 */
public class FragmentModiUserInfo extends BaseFragment {
    /**
     * Set in onAttach by a cast, so attaching this fragment to an activity of any other type
     * throws ClassCastException.
     */
    ActivityHome mContext;
    private EditText inputPwd,ensurePwd;
    private TextView tv_zhanghao, tv_password, tv_connetion;
    private View Llyout;
    private View bnt_user;
    private ResultData res;
    private Button submitBt;
    private WifiDAO dao;
    /**
     * Taken from the fragment arguments; empty strings are ignored, leaving null. pwd is hashed
     * and sent as the old password, and name is saved as the account once a change succeeds.
     */
    private String name, pwd;
    private SharedPreferences.Editor remoteUserCount;
    private User user = null;
    /**
     * The message's arg1 selects the handling: 3 shows the server's ok value in a toast, 5 stores
     * connection details, and any other value is ignored.
     */
    public Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String ot = (String) msg.obj;
            DisposalResult(ot,msg.arg1);
        }
    };
    /**
     * Navigates back after every reply, whether the change succeeded or failed or the reply was
     * empty.
     */
    public Handler modiPwdHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String ot = (String) msg.obj;
            DisposalResult(ot);
            mContext.onBackPressed();
        }
    };
    final void DisposalResult(String ot) {
        if (!StringUtils.isEmpty(ot)) {
            Gson gson = new Gson();
            ResultData res = gson.fromJson(ot,ResultData.class);
            // parseBoolean is true only for "true" in any letter case, so " TRUE " becomes true
            // after trim while "1" or "yes" give false.
            boolean isOk = Boolean.parseBoolean(res.getOk().trim());
            if(isOk){
                // Saves the account and the new password under the keys "count" and "pwd"; commit
                // writes them synchronously before the database update.
                remoteUserCount = mContext.getSharedPreferences("remoteusercount", ActivityHome.MODE_PRIVATE).edit();
                remoteUserCount.putString("count", name);
                remoteUserCount.putString("pwd", ensurePwd.getText().toString());
                remoteUserCount.commit();
                ContentValues values = new ContentValues();
                values.put("userpwd", ensurePwd.getText().toString());
                // Updates the stored password in every User row flagged loginstate 'true', so
                // later screens read the new value.
                WifiDAO.GetWifiDAO(mContext).update("User", values, "loginstate = ?", new String[] { "true" });
                // getActivity is null if the fragment was detached before the reply arrived; the
                // toast is skipped then.
                if (getActivity() != null)
                    ToastUtil.showLongToast(getActivity(), R.string.modify_successful);
            }else if (getActivity() != null) {
                ToastUtil.showLongToast(getActivity(), res.getMsg());
            }
        }
    }

    final void DisposalResult(String ot, int tag) {
        if (!StringUtils.isEmpty(ot)) {
            switch (tag) {
                case 3:
                    Gson gson = new Gson();
                    res = gson.fromJson(ot, ResultData.class);
                    ToastUtil.showLongToast(getActivity(), res.getOk());
                    break;
                case 5:
                    parseConnertion(ot);
                    break;

                default:
                    break;
            }
        }
    }

    // 获取net网络用户信息
    private void Getdata() {
        // Leaves user unchanged when no row is flagged as logged in, so it stays null on a first
        // load.
        if (dao.SelectUserInfo(" WHERE loginstate = 'true' ").size() > 0) {
            user = dao.SelectUserInfo(" WHERE loginstate = 'true' ").get(0);
        }
    }

    private boolean checkPWD(String password) {
        boolean r = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c >= '0' && c <= '9'
                    || (c >= 'a' && c <= 'z')
                    || (c >= 'A' && c <= 'Z')) {
                r = true;
            } else {
                r = false;
            }
        }
        if (!r) {
            return r;
        } else if (password.length() <= 5 || password.length() >= 21) {
            return false;
        }
        return true;
    }

    private void getdate(int tag, String address, String name) {
        new HttpTask().execute(new TaskParameter(mhandler, address, null, null, null,
                tag));
    }

    private void parseConnertion(String data) {
        Type type = new TypeToken<List<ConnectionInfo>>() {}.getType();
        Gson gson = new Gson();
        // The reply must be a JSON array of connection objects. Only the first element is used; an
        // empty array changes nothing.
        List<ConnectionInfo> builds = gson.fromJson(data, type);
        if (builds.size() > 0) {
            ConnectionInfo info = builds.get(0);
            if (info != null) {
                ContentValues values = new ContentValues();
                values.put("wifiip", info.getIP());
                values.put("wifiid", info.getId());
                values.put("wifitype", info.getType());
                values.put("wifikey", info.getKey());
                // Copies the IP, id, type and key into the logged-in User row.
                WifiDAO.GetWifiDAO(getActivity()).update("User", values, " loginstate = ?", new String[] {"true" });
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        title.setText(getString(R.string.yuanchengxinxi));
        tv_zhanghao = (TextView) view.findViewById(R.id.tv_yc_zhanghao);
        if (!StringUtils.isEmpty(name)) {
            tv_zhanghao.setText(name);
        }
        tv_password = (TextView) view.findViewById(R.id.tv_yc_password);
        if (!StringUtils.isEmpty(pwd)) {
            tv_password.setText(pwd);
        }
        Llyout = view.findViewById(R.id.Llyout_password);
        inputPwd = (EditText) view.findViewById(R.id.inputnewpwd);
        ensurePwd = (EditText) view.findViewById(R.id.ensurenewpwd);
        submitBt = (Button) view.findViewById(R.id.submitBt);
        submitBt.setOnClickListener(this);

        // In INTERNET mode the logged-in row's name and password replace the argument values
        // shown, but pwd itself is not changed.
        if (SmartHomeApplication.netWorkMode.equals("INTERNET")) {
            if(user==null){
                Getdata();
            }
            if (user != null) {
                tv_zhanghao.setText(user.getUsername());
                tv_password.setText(user.getUserpwd());
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = (ActivityHome) activity;
        dao = WifiDAO.GetWifiDAO(activity);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submitBt:
                // Exact string comparison, so entries that differ only by a trailing space are
                // rejected, and two empty fields pass.
                if(inputPwd.getText().toString().equals(ensurePwd.getText().toString())){
                    try{
                        JSONObject json=new JSONObject();
                        // Both passwords are sent only as MD5 hex digests. The reply goes to
                        // modiPwdHandler, and TYPE_POST is passed in the tag slot.
                        json.put("oldPwd", Md5Util.md5Hex(pwd));
                        json.put("newPwd", Md5Util.md5Hex(ensurePwd.getText().toString()));
                        new HttpTask().execute(new TaskParameter(modiPwdHandler,
                                "https://api.example:11000/api/Account/ChangePassword",
                                json, null, null,TaskParameter.TYPE_POST));
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }else{
                    ToastUtil.showLongToast(getActivity(), "两次输入不一致!");
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments must be read before initViews, which shows name and pwd only when they are
        // non-empty.
        if (getArguments() != null) {
            if (getArguments().getString("name") != null
                    && !getArguments().getString("name").equals("")) {
                name = getArguments().getString("name");
            }
            if (getArguments().getString("pwd") != null && !getArguments().getString("pwd").equals("")) {
                pwd = getArguments().getString("pwd");
            }
        }
        // Loads the user before initViews, so the null check there queries again only when no
        // logged-in row was found.
        Getdata();
        view = inflater.inflate(R.layout.yuanchengxinxi, null);
        initViews();
        return view;

    }

}
