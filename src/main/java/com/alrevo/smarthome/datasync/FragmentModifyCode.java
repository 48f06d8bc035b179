/*
 * Lets the signed-in remote account change its synchronization code. onCreateView inflates the
 * layout, looks up the account's LoginInfo and calls initViews, which wires the back button, title
 * and confirm button. Confirming validates the typed code, shows a loading dialog and sends the
 * code as JSON to the account service's ChangeShareCode endpoint through HttpTask. The reply
 * reaches modiCodeHandler, which closes the dialog, shows the result and leaves the screen on
 * success.
 */
package com.alrevo.smarthome.datasync;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.LoginInfo;
import com.alrevo.smarthome.dbUtil.LoginInfoDbUtil;
import com.alrevo.smarthome.gsonBean.ResultData;
import com.alrevo.smarthome.utils.ClickEffectUtil;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentModifyCode extends BaseFragment implements View.OnClickListener {
    private View root_view;
    private LoginInfo user;
    private TextView title;
    private EditText edt_code;
    /**
     * Receives the HTTP reply, whose msg.obj is read as the JSON response string.
     */
    private Handler modiCodeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            dismissDialog();
            // Only ResultData fields marked with @Expose are filled from the response.
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation().create();
            ResultData res1 = gson.fromJson((String) msg.obj, ResultData.class);
            // parseBoolean yields true only for "true" in any letter case, so any other ok value
            // takes the failure branch and shows the server's message.
            boolean success = Boolean.parseBoolean(res1.getOk().trim());
            if (success) {
                // The reply can arrive after the fragment has left its activity, so this check
                // runs before getString and onBackPressed.
                if (isAdded()) {
                    ToastUtil.showShort(getActivity(),
                            getString(R.string.sync_code_changed_successfully));
                    getActivity().onBackPressed();
                }
            } else {
                ToastUtil.showShort(getActivity(), res1.getMsg());
            }
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_cloud_modify_code, null);
        user = LoginInfoDbUtil.findByName(SmartHomeApplication.remoteAccount);
        initViews();
        return root_view;
    }

    /**
     * Needs root_view, so it must run after the inflate in onCreateView.
     */
    public void initViews() {
        root_view.findViewById(R.id.title_back).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getActivity().onBackPressed();
                    }
                });
        root_view.findViewById(R.id.img_title_function).setVisibility(
                View.GONE);
        title = (TextView) root_view.findViewById(R.id.title_name);
        title.setText(getString(R.string.modify_synchronization_code));
        edt_code = (EditText) findView(R.id.edt_modify_code, root_view);
        TextView tv_confirm = (TextView) findView(R.id.tv_modify_confirm, root_view);
        ClickEffectUtil.set(tv_confirm);
        tv_confirm.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_modify_confirm:
                // Trimming first means the length check counts only inner characters, so "  abc123
                // " counts as 6.
                String code = edt_code.getText().toString().trim();
                if (StringUtils.isEmpty(code)) {
                    edt_code.setError(getString(R.string.synchronization_code_cannot_be_empty));
                } else if (code.length() < 6 || code.length() > 20) {
                    edt_code.setError(getString(R.string.synchronization_code_format_is_incorrect));
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("newPwd", code);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The handler dismisses this dialog when the reply arrives.
                    ShowLoading(getString(R.string.modifying_synchronization_code));
                    String url = HTTPConstant.USER_HOST + "api/Account/"
                            + "ChangeShareCode";
                    // Posts the JSON body {"newPwd": code}; the result goes to modiCodeHandler.
                    new HttpTask(new HttpParameter(modiCodeHandler, url,
                            jsonObject.toString(), 0,
                            1)).execute();
                }
                break;
        }
    }

}
