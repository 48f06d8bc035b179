/*
 * Shows dialogs with a custom layout and one or two buttons, wiring the caller's listeners
 * straight onto the layout's buttons. The latest dialog of each kind is stored in a public static
 * field that other code can read, for example to dismiss it. Each call replaces that reference and
 * the matching message view.
 */
package com.alrevo.smarthome.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alrevo.smarthome.R;

public class DialogUtil {
    private static TextView confirmMessageView, oneButtonMessageView;
    public static AlertDialog confirmDialog,oneButtonDialog;

    /**
     * Dialog美化界面，带有两个个选择按钮。
     *
     * @param c
     * @param confirmMessage        Dialog显示的文字信息。
     * @param confirmOk             第一个按钮的事件监听器。
     * @param confirmCancel         第二个按钮的事件监听器
     */
    public static void showConfirmDialog(Context c, String confirmMessage, View.OnClickListener confirmOk, View.OnClickListener confirmCancel) {
        // A null or empty message shows nothing, and confirmDialog keeps whatever dialog it held
        // before.
        if (confirmMessage != null && !confirmMessage.equals("")) {
            confirmDialog = new AlertDialog.Builder(c).create();
            // The dialog is shown before its window content is replaced, so the custom layout
            // takes the place of the default alert content that is set up when the dialog first
            // shows.
            confirmDialog.show();
            confirmDialog.getWindow().setContentView(R.layout.confirmdialog);
            confirmMessageView = (TextView) confirmDialog.getWindow().findViewById(R.id.tv_sd_massage);
            confirmMessageView.setText(confirmMessage);
            // The listeners are only attached to the buttons and do not close the dialog, so each
            // listener has to dismiss confirmDialog itself.
            confirmDialog.getWindow().findViewById(R.id.bnt_sd_1).setOnClickListener(confirmOk);
            confirmDialog.getWindow().findViewById(R.id.bnt_sd_2).setOnClickListener(confirmCancel);
        }
    }

    /**
     * Dialog 界面只显示一个按钮。
     * @param c
     * @param confirmMessage
     * @param confirmOk
     */

    public static void showOneButtonDialog(Context c, String confirmMessage, View.OnClickListener confirmOk){

        if(confirmMessage!=null&&!confirmMessage.equals("")){
            oneButtonDialog = new AlertDialog.Builder(c).create();
            oneButtonDialog.show();;
            // Unlike the two-button dialog, this one ignores the back key and outside taps, so it
            // stays open until code calls dismiss on oneButtonDialog.
            oneButtonDialog.setCancelable(false);
            oneButtonDialog.getWindow().setContentView(R.layout.onebutton_confirm);
            oneButtonMessageView  = (TextView)oneButtonDialog.getWindow().findViewById(R.id.tv_sd_massage);
            oneButtonMessageView.setText(confirmMessage);
            oneButtonDialog.getWindow().findViewById(R.id.bnt_sd_1).setOnClickListener(confirmOk);
        }
    }
}
