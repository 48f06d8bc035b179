/*
 * Base for the app's fragments. It caches the host activity and its support FragmentManager in
 * onCreate so subclasses can swap fragments in R.id.fragment_container and show or hide the shared
 * LoadingDialog.
 */
package com.alrevo.smarthome.aircleaner.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.aircleaner.customView.LoadingDialog;
import com.alrevo.smarthome.utils.ClickEffectUtil;

public abstract class BaseFragment extends Fragment {

  private FragmentActivity mActivity;
  private FragmentManager fgmr;
  private AlertDialog myDialog;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    mActivity = getActivity();
    // Uses the activity's manager, not the child one, so replaceFragment swaps the activity's own
    // container.
    fgmr = mActivity.getSupportFragmentManager();
    super.onCreate(savedInstanceState);
  }

  @SuppressWarnings("unchecked")
  public <T extends View> T findView(int id, View view) {
    return (T)view.findViewById(id);
  }

  public void setClickEffect(View view){
    ClickEffectUtil.set(view);
  }

  public void replaceFragment(Fragment fgmt) {
    // addToBackStack(null) lets the back button restore the replaced fragment.
    fgmr.beginTransaction().replace(R.id.fragment_container, fgmt).addToBackStack(null).commit();
  }

  /**
   * Returns false when it has just shown the dialog and set its text, and true when the dialog was
   * already added and nothing changed.
   */
  public boolean showDialog(String text) {
    LoadingDialog loadingDialog = LoadingDialog.newInstance(mActivity);
    if (!loadingDialog.isAdded()) {
      loadingDialog.show(fgmr, "LoginDialog");
      loadingDialog.setText(mActivity, text);
      return false;
    }
    return true;
  }

  public void dismissDialog() {
    LoadingDialog.LoadingDialogDismiss();
  }
}
