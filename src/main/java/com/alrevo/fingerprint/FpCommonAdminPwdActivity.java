/*
 * Base activity that adds an admin-password prompt to FpCommonActivity. showAdminDialog hides any
 * loading dialog, opens an AdminPwdAlertDialog, and hands the entered text to setAdminPwd.
 * setAdminPwd persists the text through PwdUtil and stores its MD5Helper.Encrypt5 form in the
 * object from Lock.getInstance().
 */
package com.alrevo.fingerprint;

import android.os.Bundle;
import android.view.View;

import com.alrevo.common.utils.MD5Helper;
import com.alrevo.fingerprint.bean.Lock;
import com.alrevo.fingerprint.utils.PwdUtil;
import com.alrevo.fingerprint.view.AdminPwdAlertDialog;

public class FpCommonAdminPwdActivity extends FpCommonActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * 设置管理员密码
     *
     * @param psw 管理员密码
     */
    private void setAdminPwd(String psw) {
        //1.保存密码，2.设置到Lock内存
        PwdUtil.setAdminPwd(FpCommonAdminPwdActivity.this, psw);
        // Lock receives the Encrypt5 result, not the raw text passed to PwdUtil above.
        Lock.getInstance().setAdminPwd(MD5Helper.Encrypt5(psw));
    }

    /**
     * 显示输入密码的弹框
     */
    public void showAdminDialog() {
        // Closing the loading dialog first keeps it from being left on screen under the password
        // prompt.
        dismissDialogLoading();//取消加载框
        // 通知输入密码
        AdminPwdAlertDialog adminPwdAlertDialog = new AdminPwdAlertDialog();
        adminPwdAlertDialog.show(FpCommonAdminPwdActivity.this, "请输入管理员密码",
                "确定", R.drawable.bg_tv_btn, new AdminPwdAlertDialog.OnClickView() {
                    @Override
                    public void onClick(String pwd) {
                        setAdminPwd(pwd);
                    }
                });
    }
}
