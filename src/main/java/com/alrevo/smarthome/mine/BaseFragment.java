/*
 * Gives subclasses view lookup helpers, click wiring, fragment replacement in the activity's
 * container and a single loading dialog. onCreate caches the host activity's support fragment
 * manager, and replaceFragment uses that cached manager, so replaceFragment must not run before
 * onCreate. The fragment is its own click listener: findViewAndClick routes clicks to onClick,
 * which is empty here and is overridden by subclasses.
 */
package com.alrevo.smarthome.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.utils.ClickEffectUtil;
import com.alrevo.smarthome.utils.StringUtils;

public class BaseFragment extends Fragment implements View.OnClickListener {

	private Dialog mydialog;
	private FragmentManager fgmr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		fgmr = getActivity().getSupportFragmentManager();
		super.onCreate(savedInstanceState);
	}

	/**
	 * Unchecked cast, so the caller's expected type decides T; a view of another type fails with
	 * ClassCastException at the caller's assignment.
	 */
	public <T extends View> T findView(int id, View view) {
		return (T) view.findViewById(id);
	}

	public <T extends View> T findViewAndClick(int id, View view) {
		View v = view.findViewById(id);
		ClickEffectUtil.set(v);
		v.setOnClickListener(this);
		return (T) v;
	}

	public void setClickEffect(View view) {
		ClickEffectUtil.set(view);
	}

	public String getResourcesString(int resid) {
		return getResources().getString(resid);
	}

	/**
	 * The flag only decides whether the slide animations are set; the transaction is added to the
	 * back stack in both cases.
	 */
	public void replaceFragment(Fragment fragment, boolean addToBackStack) {
		FragmentTransaction transaction = fgmr.beginTransaction();
		if (addToBackStack) {
			transaction.setCustomAnimations(R.anim.right_in, R.anim.left_out,
					R.anim.left_in, R.anim.right_out);
		}
		transaction.replace(R.id.fragment_container, fragment)
				.addToBackStack(null).commit();

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Builds and shows a dialog only while mydialog is null, so a second call before dismissDialog
	 * keeps the first dialog and ignores the new tip. An empty tip hides the text and keeps the
	 * plain background.
	 */
	public void ShowLoading(String loadingTip) {
		if (mydialog == null) {
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View view = inflater.inflate(R.layout.dialog_loading,
					null);
			TextView txtLoading = (TextView) view
					.findViewById(R.id.tv_loading);
			RelativeLayout mydialog_rl = (RelativeLayout) view
					.findViewById(R.id.dialog_rl);
			if (StringUtils.isEmpty(loadingTip)) {
				txtLoading.setVisibility(View.GONE);
			} else {
				mydialog_rl.setBackgroundResource(R.drawable.loading_bg);
				txtLoading.setVisibility(View.VISIBLE);
				txtLoading.setText(loadingTip);
			}

			mydialog = new Dialog(getActivity(),
					R.style.loadingDialog);
			mydialog.setContentView(view);
			mydialog.setCanceledOnTouchOutside(false);
			mydialog.show();
		}
	}

	/**
	 * mydialog is set back to null only after a dismissal here, and ShowLoading builds a new
	 * dialog only after that reset.
	 */
	public void dismissDialog() {
		if (mydialog != null && mydialog.isShowing()) {
			mydialog.dismiss();
			mydialog = null;
		}
	}
}
