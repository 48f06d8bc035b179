/*
 * Lists the user's cloud groups and lets the user open, create or delete one. Each onStart fetches
 * the groups from the GetGroups endpoint into datas, the list shared by the adapter, the row click
 * and deleteGroup. Tapping a row opens EditVirtualHomeFragment with that group's id, and the title
 * add icon opens CreateVirtualHomeFragment. Each row's setting icon opens a dialog whose matching
 * choice posts a delete request and removes the row locally once the server reports success.
 */
package com.alrevo.smarthome.datasync;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.entity.GroupList;
import com.alrevo.smarthome.entity.GroupListResult;
import com.alrevo.smarthome.utils.GsonUtils;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.ToastUtil;

import java.util.ArrayList;

public class CloudUploadFragment extends BaseFragment implements View.OnClickListener {

	private View root_view;
	private CloudsyncActivity context;
	/**
	 * Backing store for the list: the server fills it, getView and the item click read it by
	 * position, and deleteGroup shrinks it.
	 */
	private ArrayList<GroupList> datas = new ArrayList<GroupList>();
	private GroupListAdapter groupListAdapter;
	private String[] settingNames = new String[] {
			SmartHomeApplication.getInstance().getResources().getString(R.string.delete1),
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root_view = inflater.inflate(R.layout.fragment_cloud_upload, container, false);
		context = (CloudsyncActivity) getActivity();
		initUI();
		return root_view;
	}
	
	@Override
	public void onStart() {
		// Loading here, rather than in onCreateView, refetches the groups every time the fragment
		// starts, not just when its view is first built.
		initData();
		super.onStart();
	}
	
	private void initData() {
		ShowLoading(getString(R.string.being_loaded));
		
		String url = HTTPConstant.USER_HOST + "api/Group/GetGroups";
		// A Handler made with no Looper argument binds to the calling thread's Looper; initData
		// runs from onStart on the main thread, so handleMessage can update the list views.
		HttpTask task = new HttpTask(new HttpParameter(new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				String json = (String) msg.obj;
				
				// On a null or empty response, the toast uses the activity's resources, the dialog
				// closes and datas keeps its previous contents.
				if (TextUtils.isEmpty(json)) {
					ToastUtil.showShort(context, context.getResources().getString(R.string.network_exception));
					dismissDialog();
					return;
				}
				
				GroupListResult groupListResult = GsonUtils.parseJSON(json, GroupListResult.class);
				// Clearing before addAll replaces the contents instead of appending, so repeated
				// onStart calls never duplicate rows.
				datas.clear();
				datas.addAll(groupListResult.getItems());
				groupListAdapter.notifyDataSetChanged();
				
				dismissDialog();
			};
		}, url, null, 0, 2));
		task.execute();
	}

	private void initUI() {
		ImageView title_backBtn = (ImageView) findView(R.id.title_back, root_view);
		title_backBtn.setOnClickListener(this);
		ImageView img_title_function = (ImageView) findView(R.id.img_title_function, root_view);
		img_title_function.setImageResource(R.drawable.ic_title_function_add);
		img_title_function.setOnClickListener(this);
		((TextView)findView(R.id.title_name, root_view)).setText(getString(R.string.upload));
		
		ListView lv_upload = (ListView)findView(R.id.lv_upload, root_view);
		lv_upload.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EditVirtualHomeFragment fragment = new EditVirtualHomeFragment();
				Bundle bundle = new Bundle();
				// The group id is passed under the key "groupId"; position indexes datas directly,
				// which matches the rows because the adapter also reads datas by position.
				bundle.putString("groupId", datas.get(position).getGroupId());
				fragment.setArguments(bundle);
				context.replaceFragment(fragment, "EditVirtualHomeFragment");
			}
		});
		groupListAdapter = new GroupListAdapter();
		lv_upload.setAdapter(groupListAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			getActivity().onBackPressed();
			break;
		case R.id.img_title_function:
			context.replaceFragment(new CreateVirtualHomeFragment(), "CreateVirtualHomeFragment");
			break;

		default:
			break;
		}
		
	}
	
	private static final class ViewHolder {
		TextView tv_name;
		ImageView img_setting;
	}

	private class GroupListAdapter extends BaseAdapter {

		private AlertDialog settingDialog;


		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return placeholders; the callers in this fragment read datas
			// by position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			ViewHolder holder = null;
			// A null convertView means no recycled row is available, so one is inflated and its
			// holder stored as the tag; otherwise the holder comes back from the tag.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(R.layout.item_vh_list, null);
				holder = new ViewHolder();
				holder.tv_name = (TextView)findView(R.id.tv_vh_name, convertView);
				holder.img_setting = (ImageView)findView(R.id.img_vh_setting, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_name.setText(datas.get(position).getGroupName());
			// A fresh listener is set on every bind, so a recycled row's icon opens the dialog for
			// its current position, not the position it was first built for.
			holder.img_setting.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showSettingDialog(position);
				}
			});
			return convertView;
		}

		/**
		 * Builds the dialog body as a ListView with one row per settingNames entry, and keeps the
		 * created dialog in settingDialog so that both the item click and Cancel can close it.
		 */
		protected void showSettingDialog(final int position) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog_notitle);
			ListView view = new ListView(getActivity());
			view.setDivider(getResources().getDrawable(R.drawable.line_grey));
			view.setDividerHeight(1);
			view.setAdapter(new BaseAdapter() {
				@Override
				public int getCount() {
					return settingNames.length;
				}

				@Override
				public Object getItem(int position) {
					return null;
				}

				@Override
				public long getItemId(int position) {
					return 0;
				}

				@Override
				public View getView(int index, View convertView, ViewGroup parent) {
					convertView = getActivity().getLayoutInflater().inflate(R.layout.item_monitor_setting, null);
					TextView tv_name = (TextView) convertView.findViewById(R.id.tv_monitor_setting_name);
					tv_name.setText(settingNames[index]);
					return convertView;
				}
			});
			view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
					settingDialog.dismiss();
					
					// Compares the chosen entry's text with the fixed literal; deleteGroup runs
					// for the row's position only on a match.
					switch (settingNames[index]) {
					case "删除":
						deleteGroup(position);
						break;

					default:
						break;
					}
				}
			});
			builder.setView(view, 24, 24, 0, 0).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (settingDialog != null) {
						settingDialog.dismiss();
					}
				}
			});
			settingDialog = builder.create();
			settingDialog.show();
		}

		protected void deleteGroup(final int position) {
			ShowLoading(getString(R.string.being_deleted));
			
			String url = HTTPConstant.USER_HOST + "api/Group/Delete?groupId=" + datas.get(position).getGroupId();
			HttpTask task = new HttpTask(new HttpParameter(new Handler() {
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					String json = (String) msg.obj;
					
					if (TextUtils.isEmpty(json)) {
						ToastUtil.showShort(context, context.getResources().getString(R.string.network_exception));
						dismissDialog();
						return;
					}
					
					// The loading dialog closes before the result is parsed, so it closes on both
					// success and server error.
					dismissDialog();
					
					int error = GsonUtils.getIntJson(json, "error");
					
					// An error of 0 counts as success: the row at the captured position is removed
					// locally without refetching. Any other value shows the server's msg text.
					if (error == 0) {
						ToastUtil.showShort(getActivity(), getString(R.string.delete_success));
						datas.remove(position);
						groupListAdapter.notifyDataSetChanged();
					} else {
						ToastUtil.showShort(getActivity(), GsonUtils.getJson(json, "msg"));
					}
					
				};
			}, url, null, 0, 4));
			task.execute();
		}
	}

}
