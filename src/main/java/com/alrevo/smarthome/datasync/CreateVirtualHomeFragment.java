/*
 * Lets the user name a new group and create it on the server. Tapping Next trims the entered name
 * and rejects an empty one with a toast. Otherwise createGroup posts the name to the Put endpoint
 * while a loading dialog shows. httpHandler receives the reply, reports the outcome and, on
 * success, leaves the screen through onBackPressed.
 */
package com.alrevo.smarthome.datasync;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.utils.GsonUtils;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateVirtualHomeFragment extends BaseFragment implements View.OnClickListener {

	private View root_view;
	private CloudsyncActivity context;
	private EditText edt_name;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root_view = inflater.inflate(R.layout.fragment_create_virtual_home, container, false);
		context = (CloudsyncActivity) getActivity();
		initUI();
		return root_view;
	}
	
	private void initUI() {
		ImageView title_backBtn = (ImageView) findView(R.id.title_back, root_view);
		title_backBtn.setOnClickListener(this);
		findView(R.id.img_title_function, root_view).setVisibility(View.GONE);
		((TextView)findView(R.id.title_name, root_view)).setText(getString(R.string.new_virtual_home));
		
		edt_name = (EditText) findView(R.id.edt_createVH_next, root_view);
		TextView tv_next = (TextView) findView(R.id.tv_createVH_next, root_view);
		tv_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			getActivity().onBackPressed();
			break;
		case R.id.tv_createVH_next:
			String groupName = edt_name.getText().toString().trim();
			// Trimming first means a name of only spaces counts as empty and never reaches the
			// server.
			if (StringUtils.isEmpty(groupName)) {
				ToastUtil.showShort(getActivity(), getString(R.string.virtual_home_name_not_filled));
				return;
			}
			createGroup(groupName);
			break;

		default:
			break;
		}
		
	}

	private void createGroup(String groupName) {
		JSONObject jsonObject = null;
		JSONArray jsonArray = null;
		try {
			jsonObject = new JSONObject();
			// The request body is a JSON array holding one object, so a name of Kitchen produces
			// [{"groupName":"Kitchen","isShare":true}]; isShare is sent as true in every request.
			jsonObject.put("groupName", groupName);
			jsonObject.put("isShare", true);
			
			jsonArray = new JSONArray();
			jsonArray.put(0, jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		ShowLoading(getString(R.string.being_created));
		String url = HTTPConstant.USER_HOST + "api/Group/Put";
		HttpTask task = new HttpTask(new HttpParameter(httpHandler, url, jsonArray.toString(), 
				0, 3));
		task.execute();
	}

	// http请求返回处理
	private Handler httpHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only messages whose what is 0 are handled here.
			if (msg.what == 0) {
				String json = (String) msg.obj;
				int error = GsonUtils.getIntJson(json, "error");
				String res = GsonUtils.getJson(json, "msg");
				
				// If the fragment is no longer attached, getActivity returns null and the handler
				// returns before any toast or dismissDialog call.
				if (getActivity() == null) {
					return;
				}
				// There are three outcomes: an empty body shows the no-response toast, error 0
				// shows success and goes back, and any other error shows the server's msg text.
				if (StringUtils.isEmpty(json)) {
					ToastUtil.showLong(getActivity(), R.string.noresponsedata);
				} else if (error == 0) {
					ToastUtil.showLong(getActivity(), getString(R.string.virtual_home_success));
					getActivity().onBackPressed();
				} else {
					ToastUtil.showLong(getActivity(), res);
				}
				
				// dismissDialog runs after each of the three branches, but not after the detached
				// early return.
				dismissDialog();
			}
		}
	};
	
}
