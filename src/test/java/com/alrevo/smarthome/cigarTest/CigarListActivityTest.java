/*
 * Drives the cigar box list from start to finish. Two boxes are added for the owner on the gateway
 * in the cloud peer, and the list activity is opened directly. The test then opens one box,
 * renames it, changes its admin password, deletes the other and adds a new one. After each action
 * it waits until the cloud record or the screen shows the change. The opening, renaming and
 * password steps all read the same CloudLocks.Cigar object, box, so changes made through the
 * screens are checked on the cloud side and not only on the views. LockScreens.close runs after
 * each test.
 */
package com.alrevo.smarthome.cigarTest;

import static com.alrevo.fingerprint.FpScreens.click;
import static com.alrevo.fingerprint.FpScreens.dialog;
import static com.alrevo.fingerprint.FpScreens.idle;
import static com.alrevo.fingerprint.FpScreens.next;
import static com.alrevo.fingerprint.FpScreens.open;
import static com.alrevo.fingerprint.FpScreens.row;
import static com.alrevo.fingerprint.FpScreens.texts;
import static com.alrevo.fingerprint.FpScreens.type;
import static com.alrevo.fingerprint.FpScreens.waitFor;
import static com.alrevo.smarthome.smartlock.LockScreens.ADMIN;
import static com.alrevo.smarthome.smartlock.LockScreens.keypad;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alrevo.common.utils.MD5Helper;
import com.alrevo.fingerprint.FpScreens;
import com.alrevo.smarthome.Peers;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.cigarTest.app.AddCigarActivity;
import com.alrevo.smarthome.cigarTest.app.CigarListActivity;
import com.alrevo.smarthome.cigarTest.app.ModifyManagerPwdActivity;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.smartlock.LockScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import peers.CloudLocks;

/** After the cloud login on the gateway: its cigar boxes with their readings; open one, rename it, change its admin password,
 * delete another, add one. */
@RunWith(RobolectricTestRunner.class)
public class CigarListActivityTest {

    @After
    public void close() {
        LockScreens.close();
    }

    @Test
    public void listsOpensRenamesDeletesAndAddsCigarBoxes() throws Exception {
        String gw = LockScreens.gateway().id;
        // The four floats are the two compartments' readings the list check relies on: 65 and 67
        // average to the shown 66.0, and 18 and 20 average to 19.0.
        CloudLocks.Cigar box = Peers.cloud().locks.addCigar(FpScreens.OWNER, gw, "CB98A", "Humidor", ADMIN, 18f, 65f, 20f, 67f);
        Peers.cloud().locks.addCigar(FpScreens.OWNER, gw, "CB98B", "Spare", ADMIN, 19f, 60f, 19f, 62f);

        // The home's cigar entry (HomeFragment.functionClickDeal, HOME_CIGAR) has no cell in its
        // six-entry grid; the list opens with the intent that entry builds.
        ActivityHome home = LockScreens.home();
        CigarListActivity list = open(CigarListActivity.class,
                new Intent(home, CigarListActivity.class).putExtra("gwId", SmartHomeApplication.gateWayMAC));
        // humidity and temperature are the means of the two compartments
        waitFor("the boxes and their readings", () -> texts(list).contains("CB98A")
                && texts(row(list, R.id.rcv_cigar, "CB98A")).containsAll(java.util.Arrays.asList("66.0", "19.0", "已关闭")));

        // Opening asks for the admin password on the keypad. The row must then read 已打开, and the
        // cloud record's LockState must change to 2.
        row(list, R.id.rcv_cigar, "CB98A").findViewById(R.id.rl_btn_open).performClick();
        keypad(ADMIN);
        waitFor("the opening", () -> texts(row(list, R.id.rcv_cigar, "CB98A")).contains("已打开"));
        assertEquals(2, box.LockState);

        // A long press opens the row's action dialog, and idle lets it show before its item is
        // clicked; the same pattern repeats for each menu action below.
        row(list, R.id.rcv_cigar, "CB98A").performLongClick();
        idle();
        click(dialog(), "重命名");
        ((EditText) dialog().findViewById(R.id.et_input_value)).setText("Cellar");
        click(dialog(), "确定");
        // The rename is confirmed on the cloud record rather than on the row's text.
        waitFor("the rename", () -> "Cellar".equals(box.LockName));

        row(list, R.id.rcv_cigar, "CB98A").performLongClick();
        idle();
        click(dialog(), "修改管理员密码");
        // next returns the password screen that the menu item started from the list.
        ModifyManagerPwdActivity admin = next(list, ModifyManagerPwdActivity.class);
        type(admin, R.id.modify_manager_pwd_old, ADMIN);
        type(admin, R.id.modify_manager_pwd_new, "8642");
        type(admin, R.id.modify_manager_pwd_verify, "8642");
        admin.findViewById(R.id.modify_manager_pwd_commit).performClick();
        // The account holds the MD5 of the new password, so the value is compared with Encrypt5 of
        // 8642 without regard to case.
        waitFor("the new admin password", () -> MD5Helper.Encrypt5("8642").equalsIgnoreCase(box.adminPwd));

        // The second box is deleted, and the first box must still be listed afterwards.
        row(list, R.id.rcv_cigar, "CB98B").performLongClick();
        idle();
        click(dialog(), "删除");
        waitFor("the deletion", () -> !texts(list).contains("CB98B"));
        // The deletion must reach the cloud's cigar map, not only the list.
        assertTrue(!Peers.cloud().locks.cigars.containsKey("CB98B"));
        assertTrue(texts(list).contains("CB98A"));

        // The title's right icon opens the add screen, and the new box's id and name are typed
        // there.
        list.findViewById(R.id.rl_title_right_iv).performClick();
        AddCigarActivity add = next(list, AddCigarActivity.class);
        type(add, R.id.et_id, "CB98C");
        type(add, R.id.et_name, "Travel");
        add.findViewById(R.id.btn_save).performClick();
        waitFor("the new box", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // The test expects the added equipment's equipType in the cloud to be 8, and the add
        // screen to finish after it shows the success toast.
        assertEquals(8, Peers.cloud().equips.get("CB98C").get("equipType").getAsInt());
        assertTrue(add.isFinishing());
    }
}
