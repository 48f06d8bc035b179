/*
 * Shows custom-layout dialogs from static methods: each builds a fresh AlertDialog with the
 * dialog_notitle style, inflates a confirmation layout into it, fills the text views, hooks up the
 * buttons, widens the window to 90% of the screen through setDialogWidth and shows it. Nothing is
 * shown when the message is null or empty. The dialog and its views live in static fields that
 * each successful call overwrites, so myDialog refers to the most recently built dialog.
 */
package com.alrevo.smarthome.aircleaner.customView;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alrevo.smarthome.R;

public class AlertDialogUtil {
    /**
     * Callers reach the shown dialog here, for example to dismiss it from their own button
     * listeners, since the two-button variants and the listener-taking one-button variant never
     * dismiss it themselves.
     */
    public static AlertDialog myDialog;
    /**
     * Views of the last inflated layout; twoButtonShowMessageDialog and the untitled one-button
     * variants leave txt_title as it was.
     */
    public static TextView txt_title, txt_message;
    private static TextView btn_no, btn_yes;


    /**
     * 提示更新dialog
     * @param context
     * @param title
     * @param message
     * @param onClick_yes
     * @param onClick_no
     */
    public static void UpdateApkDialog (Context context, String title, String message,
                                        View.OnClickListener onClick_yes,View.OnClickListener onClick_no){
        // A null or empty message skips the whole dialog, so the yes and no listeners are never
        // installed.
        if(message != null &&!message.equals("")){
            myDialog = new AlertDialog.Builder(context,
                    R.style.dialog_notitle).create();

            // confirmdialog must contain tv_sd_massage, tv_sd_title, bnt_sd_1 and bnt_sd_2; a
            // missing id makes the following setText or setOnClickListener throw
            // NullPointerException.
            View mCustomizeView = LayoutInflater.from(context).inflate(
                    R.layout.confirmdialog, null);
            myDialog.setView(mCustomizeView);
            txt_message = mCustomizeView.findViewById(R.id.tv_sd_massage);
            txt_title = mCustomizeView.findViewById(R.id.tv_sd_title);
            txt_title.setText(title);
            txt_message.setText(message);
            btn_yes = mCustomizeView.findViewById(R.id.bnt_sd_1);

            btn_no = mCustomizeView.findViewById(R.id.bnt_sd_2);
            // The caller's listeners are the only button behaviour, so the dialog stays open after
            // a tap unless the listener dismisses it.
            btn_yes.setOnClickListener(onClick_yes);
            btn_no.setOnClickListener(onClick_no);

            // Width is set before show so the dialog first appears at that width.
            setDialogWidth(context, 0.9, myDialog);
            myDialog.show();
        }

    }

    public static void twoButtonShowMessageDialog(Context context, String message,
                                              View.OnClickListener onClick_yes,View.OnClickListener onClick_no) {
        // Same flow as UpdateApkDialog without a title; here the view is handed to the builder
        // instead of being set after create.
        if(message != null &&!message.equals("")){
            View mCustomizeView = LayoutInflater.from(context).inflate(
                    R.layout.confirmdialog, null);
            myDialog = new AlertDialog.Builder(context ,
                    R.style.dialog_notitle).setView(mCustomizeView)
                    .create();
            txt_message = mCustomizeView.findViewById(R.id.tv_sd_massage);
            txt_message.setText(message);
            btn_yes = mCustomizeView.findViewById(R.id.bnt_sd_1);

            btn_no = mCustomizeView.findViewById(R.id.bnt_sd_2);
            btn_yes.setOnClickListener(onClick_yes);
            btn_no.setOnClickListener(onClick_no);
            /**
             * 用于调整对话框尺寸
             */
            setDialogWidth(context, 0.9, myDialog);
            myDialog.show();
        }

    }


    /**
     * Single close button that dismisses myDialog; onebutton_confirm must contain tv_sd_massage
     * and btn_close.
     */
    public static void oneButtonShowMessageDialog(Context context, String message) {
        if(message != null &&!message.equals("")){
            myDialog = new AlertDialog.Builder(context,
                    R.style.dialog_notitle).create();

            View mCustomizeView = LayoutInflater.from(context).inflate(
                    R.layout.onebutton_confirm, null);
            myDialog.setView(mCustomizeView);
            txt_message = mCustomizeView.findViewById(R.id.tv_sd_massage);
            txt_message.setText(message);
            btn_no = mCustomizeView.findViewById(R.id.btn_close);
            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                }
            });

            setDialogWidth(context, 0.9, myDialog);
            myDialog.show();
        }

    }


    /**
     * Titled variant; onebutton_confirm must also contain tv_sd_title here.
     */
    public static void oneButtonShowMessageDialog(Context context,String title, String message) {
        if(message != null &&!message.equals("")){
            View mCustomizeView = LayoutInflater.from(context).inflate(
                    R.layout.onebutton_confirm, null);
            myDialog = new AlertDialog.Builder(context ,
                    R.style.dialog_notitle).setView(mCustomizeView)
                    .create();
            txt_message = mCustomizeView.findViewById(R.id.tv_sd_massage);
            txt_message.setText(message);
            txt_title= mCustomizeView.findViewById(R.id.tv_sd_title);
            txt_title.setText(title);

            btn_no = mCustomizeView.findViewById(R.id.btn_close);
            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                }
            });
            setDialogWidth(context, 0.9, myDialog);
            myDialog.show();
        }

    }

    public static void oneButtonShowMessageDialog(Context context, String message, View.OnClickListener onClick) {
        if(message != null &&!message.equals("")){
            myDialog = new AlertDialog.Builder(context,
                    R.style.dialog_notitle).create();

            View mCustomizeView = LayoutInflater.from(context).inflate(
                    R.layout.onebutton_confirm, null);
            myDialog.setView(mCustomizeView);
            txt_message = mCustomizeView.findViewById(R.id.tv_sd_massage);
            txt_message.setText(message);
            btn_no = mCustomizeView.findViewById(R.id.btn_close);
            // The caller's listener takes the place of the built-in dismiss, so it must close the
            // dialog itself if the dialog should go away.
            btn_no.setOnClickListener(onClick);

            setDialogWidth(context, 0.9, myDialog);
            myDialog.show();
        }

    }

    /**
     * Sets the window width to a fraction of the display width in pixels, e.g. 0.9 on a
     * 1080-pixel-wide display gives (int)(1080 × 0.9) = 972; the height is left as the layout
     * gives it. scrWidth is a boxed Double, so null would throw on unboxing.
     */
    public static void setDialogWidth(Context context,Double scrWidth, Dialog dialog) {
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int dwidth = outMetrics.widthPixels;
        int dheight = outMetrics.heightPixels;
        params.width = (int) (dwidth * scrWidth);// 设置宽度
        dialog.getWindow().setAttributes(params);
    }


}
