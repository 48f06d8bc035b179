/*
 * Menu of fragment_gate_way_modify: the back arrow ends GateWayModifyActivity, and the two entries
 * replace this screen with ModifyGwNameFragment or ModifyGwPwdFragment through the activity's
 * replaceFragment.
 */
package com.alrevo.smarthome.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;

/**
 * The gateway's settings in GateWayModifyActivity: its name and its password, each on its own
 * screen (ModifyGwNameFragment, ModifyGwPwdFragment).
 */
public class GateWayModifyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root of the inflated layout, kept after onCreateView returns.
     */
    private View root_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_gate_way_modify, container, false);
        findView(R.id.img_title_function, root_view).setVisibility(View.GONE);
        ((TextView) findView(R.id.title_name, root_view)).setText(R.string.gateway_setting);
        // The back arrow and both entries share this fragment as listener and the click effect;
        // onClick tells them apart by id.
        int[] ids = {R.id.title_back, R.id.tv_gwModify_name, R.id.tv_gwModify_pwd};
        for (int id : ids) {
            View v = findView(id, root_view);
            v.setOnClickListener(this);
            setClickEffect(v);
        }
        return root_view;
    }

    @Override
    public void onClick(View v) {
        // The fragment must be hosted by GateWayModifyActivity; under any other activity this cast
        // throws on the first click.
        GateWayModifyActivity activity = (GateWayModifyActivity) getActivity();
        switch (v.getId()) {
            case R.id.title_back:
                // Finishes the whole activity rather than popping a fragment, so going back from
                // here leaves the gateway settings.
                activity.finish();
                break;
            case R.id.tv_gwModify_name:
                activity.replaceFragment(new ModifyGwNameFragment(), "ModifyGwNameFragment");
                break;
            case R.id.tv_gwModify_pwd:
                activity.replaceFragment(new ModifyGwPwdFragment(), "ModifyGwPwdFragment");
                break;
        }
    }
}
