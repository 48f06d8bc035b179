/*
 * Screen for editing one trigger condition of a union-control rule: the condition's type picks a
 * title and one of five setup fragments. The incoming extras carry the item being edited, its
 * position and the current condition list. Pressing save asks the active fragment for the edited
 * item through a callback. The item is then inserted into or replaced in the list, and the list is
 * sent on to LuNewUnionControlActivity as this screen finishes. onCreate must set mConditionType
 * before initUI runs, because initUI uses that value to choose a fragment.
 */
package com.alrevo.smarthome.unioncontrol.Activity;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.unioncontrol.Fragment.LuFormSetupFragment;
import com.alrevo.smarthome.unioncontrol.Fragment.LuHumSetupFragment;
import com.alrevo.smarthome.unioncontrol.Fragment.LuPMSetupFragment;
import com.alrevo.smarthome.unioncontrol.Fragment.LuTempSetupFragment;
import com.alrevo.smarthome.unioncontrol.Fragment.LuTimerSetupFragment;
import com.alrevo.smarthome.unioncontrol.bean.Lu_Condition_Item;

import java.util.ArrayList;

public class LuScaleSetupActivity extends LuCommonActivity{
    private static final String TAG_TASK_TIMERFRAGMENT = "timerSetupFragment";
    private static final String TAG_TASK_TempFRAGMENT = "tempSetupFragment";
    private static final String TAG_TASK_HUMFRAGMENT = "formSetupFragment";
    private static final String TAG_TASK_FORMFRAGMENT = "formSetupFragment";
    private static final String TAG_TASK_PMFRAGMENT = "formSetupFragment";

    private int mPos;
    private Lu_Condition_Item mLuConditionItem;
    private ArrayList<Lu_Condition_Item> mValidDevicesList;

    /**
     * Stays -1 when there are no extras, in which case neither switch matches, no title is set and
     * no fragment is added.
     */
    private int mConditionType = -1;
    /**
     * The fragment whose data save will collect; set either by initUI's add or by the container
     * lookup after recreation.
     */
    private Fragment fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lu_activity_scale_setup);
        ButterKnife.bind(this);

        Bundle bundle= getIntent().getExtras();
        if (bundle != null){
            // -1 marks a new condition, so toUpdateValidDevicesList appends the item instead of
            // replacing an existing entry.
            mPos = bundle.getInt("LU_CONTROL_POSITION",-1);
            mLuConditionItem = bundle.getParcelable("LU_CONTROL_CONDITION_ITEM");
            mValidDevicesList = bundle.getParcelableArrayList("LU_CONTROL_CONDITION_SET");

            mConditionType = mLuConditionItem.getType();
            // Sets the title bar text by condition type: 0 time, 1 temperature, 2 humidity, 3
            // formaldehyde, 4 PM2.5.
            switch (mConditionType){
                case 0:
                    initBar("设置时间");
                    break;
                case 1:
                    initBar("设置温度");
                    break;
                case 2:
                    initBar("设置湿度");
                    break;
                case 3:
                    initBar("设置甲醛");
                    break;
                case 4:
                    initBar("设置PM2.5");
                    break;
            }
        }

        initUI();

    }

    private void initUI() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("LU_CONTROL_CONDITION_ITEM", mLuConditionItem);
        // Each case first looks up its tag so that a fragment the framework restored after
        // recreation is not added a second time on top of it.
        switch (mConditionType){
            case 0:
                if(getSupportFragmentManager().findFragmentByTag(TAG_TASK_TIMERFRAGMENT) == null) {
                    fragment = LuTimerSetupFragment.newInstance(bundle);
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.cantainer, fragment, TAG_TASK_TIMERFRAGMENT)
                            .commit();
                }
                break;
            case 1:
                if(getSupportFragmentManager().findFragmentByTag(TAG_TASK_TempFRAGMENT) == null) {
                    fragment = LuTempSetupFragment.newInstance(bundle);
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.cantainer, fragment, TAG_TASK_TempFRAGMENT)
                            .commit();
                }
                break;
            case 2:
                // The lookup uses TAG_TASK_HUMFRAGMENT and the add uses TAG_TASK_FORMFRAGMENT;
                // both constants hold the same string, so a restored fragment is still found.
                if(getSupportFragmentManager().findFragmentByTag(TAG_TASK_HUMFRAGMENT) == null) {
                    fragment = LuHumSetupFragment.newInstance(bundle);
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.cantainer, fragment, TAG_TASK_FORMFRAGMENT)
                            .commit();
                }
                break;
            case 3:
                if(getSupportFragmentManager().findFragmentByTag(TAG_TASK_FORMFRAGMENT) == null) {
                    fragment = LuFormSetupFragment.newInstance(bundle);
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.cantainer, fragment, TAG_TASK_FORMFRAGMENT)
                            .commit();
                }
                break;
            case 4:
                if(getSupportFragmentManager().findFragmentByTag(TAG_TASK_PMFRAGMENT) == null) {
                    fragment = LuPMSetupFragment.newInstance(bundle);
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.cantainer, fragment, TAG_TASK_PMFRAGMENT)
                            .commit();
                }
                break;
        }
        // When a restored fragment was found, no new one was created and the field is still null,
        // so it is taken from the container to keep save working.
        if (fragment == null) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.cantainer);
        }

    }

    /**
     * Chooses the cast by the fragment's runtime type. Each fragment returns the edited item
     * through its own listener, and every listener merges the item and leaves the screen the same
     * way. If no fragment is present, the click does nothing.
     */
    @OnClick(R.id.tv_save)
    public void onViewClicked() {

        if(fragment instanceof LuTimerSetupFragment){
            ((LuTimerSetupFragment) fragment).getDataFromFragment(new LuTimerSetupFragment.TimeListener() {
                @Override
                public void onTimer(Lu_Condition_Item item) {
                    Log.e("TAG",item.getDataStr());
                    onFinish(toUpdateValidDevicesList(item));
                }
            });
        }else if(fragment instanceof LuTempSetupFragment){
            ((LuTempSetupFragment) fragment).getDataFromFragment(new LuTempSetupFragment.TempListener() {
                @Override
                public void onTimer(Lu_Condition_Item item) {
                    Log.e("TAG",item.getDataStr());
                    onFinish(toUpdateValidDevicesList(item));
                }
            });
        }else if(fragment instanceof LuHumSetupFragment){
            ((LuHumSetupFragment) fragment).getDataFromFragment(new LuHumSetupFragment.HumListener() {
                @Override
                public void onTimer(Lu_Condition_Item item) {
                    Log.e("TAG",item.getDataStr());
                    onFinish(toUpdateValidDevicesList(item));
                }
            });
        }else if(fragment instanceof LuFormSetupFragment){
            ((LuFormSetupFragment) fragment).getDataFromFragment(new LuFormSetupFragment.FormListener() {
                @Override
                public void onTimer(Lu_Condition_Item item) {
                    Log.e("TAG",item.getDataStr());
                    onFinish(toUpdateValidDevicesList(item));
                }
            });
        }else if(fragment instanceof LuPMSetupFragment){
            ((LuPMSetupFragment) fragment).getDataFromFragment(new LuPMSetupFragment.PMListener() {
                @Override
                public void onTimer(Lu_Condition_Item item) {
                    Log.e("TAG",item.getDataStr());
                    onFinish(toUpdateValidDevicesList(item));
                }
            });
        }
    }

    /**
     *
     * @param item Lu_Condition_Item
     * @return 返回有效设备列表
     */
    private ArrayList<Lu_Condition_Item> toUpdateValidDevicesList(Lu_Condition_Item item) {
        // The empty-list branch appends even when mPos is set. Otherwise -1 appends and any other
        // position replaces in place. For example, with three items and mPos 1 the item replaces
        // index 1 and the size stays 3. With mPos -1 the size becomes 4.
        if(mValidDevicesList.size() == 0){
            mValidDevicesList.add(item);
        }else {
            if(mPos == -1){
                mValidDevicesList.add(item);
            }else {
                mValidDevicesList.set(mPos,item);
            }
        }
        return mValidDevicesList;
    }

    /**
     * The whole updated list is passed back under the same key it arrived with. This screen
     * finishes after the launch, so pressing back does not return to the editor.
     */
    private void onFinish(ArrayList<Lu_Condition_Item> devicesList) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("LU_CONTROL_CONDITION_SET", devicesList);
        startActivity(LuNewUnionControlActivity.class,bundle);
        finish();
    }
}
