// Stand-in for liuli's TimeSelector (no registry serves the library): a dialog at the bottom of the
// screen with year, month, day, hour and minute wheels limited to the start..end range (both
// "yyyy-MM-dd HH:mm"); it opens on the current time (held inside the range) and hands the chosen
// time, in the same format, to the ResultHandler when the user confirms.
package org.feezu.liuli.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import org.feezu.liuli.timeselector.view.PickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimeSelector {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final ResultHandler handler;
    private final int[] start;
    private final int[] end;
    private final int[] selected = new int[5];
    private final PickerView[] pickers = new PickerView[5];
    private boolean loop = true;
    private Dialog dialog;

    public TimeSelector(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        this.start = fields(parse(startDate));
        this.end = fields(parse(endDate));
    }

    public void setIsLoop(boolean loop) {
        this.loop = loop;
        for (PickerView picker : pickers) {
            if (picker != null) {
                picker.setIsLoop(loop);
            }
        }
    }

    public void show() {
        if (dialog == null) {
            createDialog();
        }
        int[] now = fields(new Date());
        boolean beforeStart = compare(now, start) < 0;
        boolean afterEnd = compare(now, end) > 0;
        System.arraycopy(beforeStart ? start : afterEnd ? end : now, 0, selected, 0, 5);
        refresh(0);
        dialog.show();
    }

    private void createDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dialog.dismiss());
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            handler.handle(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d",
                    selected[0], selected[1], selected[2], selected[3], selected[4]));
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < 5; i++) {
            final int field = i;
            pickers[i] = new PickerView(context);
            pickers[i].setIsLoop(loop);
            pickers[i].setOnSelectListener(text -> {
                selected[field] = Integer.parseInt(text);
                refresh(field + 1);
            });
            wheels.addView(pickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Rebuilds the wheels from the given one on, each limited by the start and end times. */
    private void refresh(int from) {
        for (int f = from; f < 5; f++) {
            int min = f == 0 ? start[0] : f == 1 || f == 2 ? 1 : 0;
            int max = f == 0 ? end[0] : f == 1 ? 12 : f == 2 ? daysInMonth(selected[0], selected[1]) : f == 3 ? 23 : 59;
            if (f > 0 && sameAbove(start, f)) {
                min = start[f];
            }
            if (f > 0 && sameAbove(end, f)) {
                max = end[f];
            }
            selected[f] = Math.max(min, Math.min(max, selected[f]));
            List<String> texts = new ArrayList<>();
            for (int v = min; v <= max; v++) {
                texts.add(f == 0 ? String.valueOf(v) : String.format(Locale.US, "%02d", v));
            }
            pickers[f].setData(texts);
            pickers[f].setSelected(selected[f] - min);
        }
    }

    private boolean sameAbove(int[] limit, int field) {
        for (int g = 0; g < field; g++) {
            if (selected[g] != limit[g]) {
                return false;
            }
        }
        return true;
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < 5; i++) {
            if (a[i] != b[i]) {
                return Integer.compare(a[i], b[i]);
            }
        }
        return 0;
    }

    private static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static Date parse(String text) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.US).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not " + FORMAT + ": " + text, e);
        }
    }

    private static int[] fields(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
    }
}
