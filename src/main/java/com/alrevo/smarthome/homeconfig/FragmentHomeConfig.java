/*
 * Builds the menu from fragment_home_config: the back arrow pops the back stack, and the two
 * entries open FragmentShortCut with "fix" or "slide" under the key "shortCutType".
 */
package com.alrevo.smarthome.homeconfig;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;

/**
 * Home settings of the older home screen: its fixed shortcuts and its sliding shortcuts, each
 * ordered in FragmentShortCut.
 */
public class FragmentHomeConfig extends BaseFragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root_view = inflater.inflate(R.layout.fragment_home_config, container, false);
		findView(R.id.img_title_function, root_view).setVisibility(View.GONE);
		((TextView) findView(R.id.title_name, root_view)).setText(R.string.home_settings);
		// Each of these views gets this fragment as listener plus the shared click effect; onClick
		// tells them apart by id.
		int[] ids = {R.id.title_back, R.id.tv_homeConfig_fix, R.id.tv_homeConfig_slide};
		for (int id : ids) {
			View v = findView(id, root_view);
			v.setOnClickListener(this);
			setClickEffect(v);
		}
		return root_view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back:
				// Returns to the previous entry of the activity's back stack instead of ending the
				// activity.
				getActivity().getSupportFragmentManager().popBackStack();
				break;
			case R.id.tv_homeConfig_fix:
				showShortCuts("fix");
				break;
			case R.id.tv_homeConfig_slide:
				showShortCuts("slide");
				break;
		}
	}

	private void showShortCuts(String type) {
		FragmentShortCut fragment = new FragmentShortCut();
		Bundle args = new Bundle();
		args.putString("shortCutType", type);
		// The type travels in the arguments Bundle, which the framework keeps when it re-creates
		// the fragment.
		fragment.setArguments(args);
		((BaseActivity) getActivity()).replaceFragment(fragment, "FragmentShortCut");
	}
}
