/*
 * Builds and shows the app's custom dialogs from the confirmdialog and onebutton_confirm layouts
 * with the dialog_notitle style. Each show method inflates a fresh view, wires the listeners and
 * stores the dialog and its TextViews in static fields. Every call therefore replaces what the
 * previous one stored, and myDialog holds the latest dialog. Nothing is shown or stored when the
 * message is null or empty. setDialogWidth is a separate helper that resizes any Dialog window to
 * a fraction of the screen width.
 */
package com.alrevo.smarthome.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alrevo.smarthome.R;

public class AlertDialogUtil {

    /**
     * Shared by all show methods and overwritten on each call, so these fields hold only the views
     * of the latest dialog.
     */
    public static TextView txt_message;
    public static TextView txt_title;
    private static TextView btn_yes;
    private static TextView btn_no;

    /**
     * The built-in close handlers and callers' listeners reach the dialog through this field to
     * dismiss it.
     */
    public static AlertDialog myDialog;

    /**
     * 下载App apk提醒提示框
     *
     * @param context
     * @param title，message               : 提示框信息
     * @param yesClickListener ,     noClickListener     ：确定，取消按钮触发事件
     */
    public static void UpdateApkDialog(Context context, String title,
                                       String message, View.OnClickListener yesClickListener,
                                       View.OnClickListener noClickListener) {

        // A null or empty message skips everything, and myDialog keeps its previous value.
        if (message != null && !message.equals("")) {

            myDialog = new AlertDialog.Builder(context, R.style.dialog_notitle).create();
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.confirmdialog, null);

            myDialog.setView(view);
            txt_message = (TextView) view.findViewById(R.id.tv_sd_massage);
            txt_title = (TextView) view.findViewById(R.id.tv_sd_title);

            txt_title.setText(title);
            txt_message.setText(message);

            btn_yes = (TextView) view.findViewById(R.id.bnt_sd_1);
            btn_no = (TextView) view.findViewById(R.id.bnt_sd_2);


            // The buttons only run the given listeners; the dialog stays open unless a listener
            // dismisses it, for example through myDialog.dismiss().
            btn_yes.setOnClickListener(yesClickListener);
            btn_no.setOnClickListener(noClickListener);

            myDialog.show();
        }
    }

    /**
     * 弹出两按钮的对话框
     *
     * @param context
     * @param message，指示说明
     * @param yesListener，
     * @param noListener，确认按钮对应事件是yesListener，取消按钮对应事件是noListener
     */
    public static void twoButtonShowMessageDialog(Context context, String message, View.OnClickListener yesListener,
                                                  View.OnClickListener noListener) {
        if (message != null && !message.equals("")) {

            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.confirmdialog, null);


            // Here the view is attached through the builder instead of on the created dialog. The
            // title TextView is never set, so it shows whatever the layout holds.
            myDialog = new AlertDialog.Builder(context, R.style.dialog_notitle).setView(view).create();

            txt_message = (TextView) view.findViewById(R.id.tv_sd_massage);
            txt_message.setText(message);

            btn_yes = (TextView) view.findViewById(R.id.bnt_sd_1);
            btn_no = (TextView) view.findViewById(R.id.bnt_sd_2);

            btn_yes.setOnClickListener(yesListener);
            btn_no.setOnClickListener(noListener);

            myDialog.show();
        }
    }

    /**
     * 一按钮对话提示框
     *
     * @param context，message
     */
    public static void oneButtonShowMessageDialog(Context context, String message) {
        if (message != null && !message.equals("")) {

            myDialog = new AlertDialog.Builder(context, R.style.dialog_notitle).create();
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.onebutton_confirm, null);
            myDialog.setView(view);
            txt_message = (TextView) view.findViewById(R.id.tv_sd_massage);
            txt_message.setText(message);

            btn_no = (TextView) view.findViewById(R.id.btn_close);

            btn_no.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Reads the static field at click time, so it dismisses the dialog this class
                    // created most recently.
                    myDialog.dismiss();
                }
            });

            myDialog.show();
        }
    }

    /**
     * Same as the message-only variant, plus a title; onebutton_confirm must contain tv_sd_title,
     * or the setText call fails on a null view.
     */
    public static void oneButtonShowMessageDialog(Context context, String title, String message) {
        if (message != null && !message.equals("")) {

            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.onebutton_confirm, null);


            myDialog = new AlertDialog.Builder(context, R.style.dialog_notitle).setView(view).create();

            txt_message = (TextView) view.findViewById(R.id.tv_sd_massage);
            txt_message.setText(message);

            txt_title = (TextView) view.findViewById(R.id.tv_sd_title);
            txt_title.setText(title);

            btn_no = (TextView) view.findViewById(R.id.btn_close);

            btn_no.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    myDialog.dismiss();
                }
            });

            myDialog.show();
        }
    }

    /**
     * 一按钮对话提示框
     *
     * @param context，message
     */
    public static void oneButtonShowMessageDialog(Context context, String message, View.OnClickListener yesListener) {
        if (message != null && !message.equals("")) {

            myDialog = new AlertDialog.Builder(context, R.style.dialog_notitle).create();
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.onebutton_confirm, null);
            myDialog.setView(view);
            txt_message = (TextView) view.findViewById(R.id.tv_sd_massage);
            txt_message.setText(message);

            btn_no = (TextView) view.findViewById(R.id.btn_close);

            // The close button runs only the caller's listener, so unlike the other one-button
            // variants this dialog does not dismiss itself.
            btn_no.setOnClickListener(yesListener);

            myDialog.show();
        }
    }

    /**
     * 动态调整AlertDialog大小
     *
     * @param context，widthRatio,dialog     widthRatio为窗口宽度占屏幕的宽度比例
     */
    public static void setDialogWidth(Context context, Double widthRatio, Dialog newDialog) {
        // Reads the window's current attributes, changes only the width and writes them back.
        WindowManager.LayoutParams lp = newDialog.getWindow().getAttributes();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // 得到屏幕宽度
        int screenWidth = dm.widthPixels;
        // 得到屏幕高度
        int screenHeight = dm.heightPixels;

        // widthRatio is unboxed here and must not be null. Example: a 1080-pixel screen with 0.8
        // gives 864 pixels, and the int cast drops any fraction.
        lp.width = (int) (screenWidth * widthRatio);
        newDialog.getWindow().setAttributes(lp);
    }
}
