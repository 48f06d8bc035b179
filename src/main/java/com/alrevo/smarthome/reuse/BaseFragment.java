/*
 * Shared base for fragments hosted by a BaseActivity. On attach it keeps the host in mContext, and
 * the default view is the common back_and_title header layout. initViews must run after
 * onCreateView, otherwise view is null and the title and back button stay unset. It also offers a
 * single reusable loading dialog and helpers that swap a fragment into R.id.fragment_container,
 * with or without a back-stack entry.
 */
package com.alrevo.smarthome.reuse;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.utils.StringUtils;

public abstract class  BaseFragment extends Fragment implements OnClickListener {
	public FragmentTransaction fgts;
	protected View view;
	protected TextView title;
	protected ImageView backButton;
	public BaseActivity mContext;
    protected Dialog mydialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the hosting activity is not a BaseActivity.
		mContext = (BaseActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.back_and_title, container ,false);
				return view;
	}

	/*
	 * 初始化控件
	 */
	public void initViews() {
		// The header of the older pages: the title and back button their subclasses set.
		if (view != null) {
			title = (TextView) view.findViewById(R.id.header_title);
			backButton = (ImageView) view.findViewById(R.id.backButton);
		}
	}

    /**
     * Returns an empty string while the fragment is not added, because getResources needs an
     * attached context and would throw otherwise.
     */
    public String getResourcesString(int resId) {
        if (isAdded()) {
            return getResources().getString(resId);
        }

        return "";
    }

	@Override
	public void onClick(View v) {
	}
		/*
	 * 显示加载等待框
	 */
    public void ShowLoading(String value) {
        // Only one loading dialog exists at a time; a second call while mydialog is set does
        // nothing, even if it passes different text, until dismissDialog clears the field.
        if (mydialog == null) {
            LayoutInflater li = getActivity().getLayoutInflater();
            View view = li.inflate(R.layout.dialog_loading, null);
            TextView text = (TextView) view.findViewById(R.id.tv_loading);
            RelativeLayout dialogRL = (RelativeLayout) view.findViewById(R.id.dialog_rl);
            // Empty or missing text hides the label and keeps the layout's default background; any
            // other text shows the label on the loading_bg background.
            if (StringUtils.isEmpty(value)) {
                text.setVisibility(View.GONE);
            } else {
                dialogRL.setBackgroundResource(R.drawable.loading_bg);
                text.setVisibility(View.VISIBLE);
                text.setText(value);
            }
            mydialog = new Dialog(getActivity(), R.style.loadingDialog);
            mydialog.setContentView(view);
            mydialog.setCanceledOnTouchOutside(false);
            mydialog.show();
        }
    }

	
	/*
	 * 取消加载等待框
	 */
	public void dismissDialog()
	{
		// Calling this when no dialog is showing is a no-op.
		if(mydialog!=null&&mydialog.isShowing())
		{
			mydialog.dismiss();
			mydialog=null;
		}
	}
	
	/**
	 * The replacement goes on the back stack, so pressing back restores the previous fragment. The
	 * transaction is also kept in fgts.
	 */
	public void replaceFragment(FragmentActivity context,Fragment fragment,String Tag) {
		fgts = context
				.getSupportFragmentManager()
				.beginTransaction();
		fgts.replace(R.id.fragment_container, fragment,Tag);
		fgts.addToBackStack(null);
		fgts.commit();
	}
	
	/**
	 * Same as replaceFragment but without addToBackStack, so pressing back does not return to the
	 * replaced fragment.
	 */
	public void replaceFragmentNoBack(FragmentActivity context,Fragment fragment,String Tag) {
		fgts = context
				.getSupportFragmentManager()
				.beginTransaction();
		fgts.replace(R.id.fragment_container, fragment,Tag);
		fgts.commit();
	}

}
