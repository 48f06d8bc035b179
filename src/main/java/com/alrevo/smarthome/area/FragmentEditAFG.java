/*
 * Lets the user name an area and pick an icon or picture, then either inserts a new area with a
 * matching shortcut or renames an existing one in the area, area-device and shortcut tables.
 * onCreate reads id, name, operate and prePage from the arguments. initViews sets the title from
 * prePage and operate and fills the form when the area was found. onClick validates the name and
 * writes to the database. The chosen image lives in areaIconPath, which refreshImg and the public
 * fields let code outside the fragment set; saving refreshes the host AreaActivity and goes back.
 */
package com.alrevo.smarthome.area;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.activeandroid.ActiveAndroid;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.AreaInfo;
import com.alrevo.smarthome.db.ShortcutInfo;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.dbUtil.AreaDevInfoDbUtil;
import com.alrevo.smarthome.dbUtil.AreaInfoDbUtil;
import com.alrevo.smarthome.dbUtil.ShortcutInfoDbUtil;
import com.alrevo.smarthome.indev.PictureDialogFragment;
import com.alrevo.smarthome.utils.AssetsPicUtil;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 区域编辑
 * 
 */
public class FragmentEditAFG extends Fragment implements android.view.View.OnClickListener{

	private View view;
	private SmartHomeDAO dao;
	private AreaActivity mContext;
	private EditText areaNameET;
	private View icon, picture;
	private TextView save;
	public ImageView selectedIcon, selectedPicture;
	/**
	 * Holds either an absolute file path (starting with "/") or an asset file name; left empty, it
	 * becomes "picture.png" at save time.
	 */
	public String areaIconPath = ""; // 区域图标名称
	/**
	 * -1 means no existing area is being edited.
	 */
	private int id = -1;
	/**
	 * Any other value makes a valid save do nothing.
	 */
	private String operate; //edit,add
	/**
	 * Compared with the FragmentArea, FragmentFunction and FragmentGroup strings to pick the
	 * title; an insert only happens when it equals FragmentArea.
	 */
	private String prePage;
	/**
	 * Old name of the edited area. When it is empty the duplicate check rejects any equal name,
	 * and when it is set the rows to update are found by it.
	 */
	private String name;
	
	private AreaInfo area;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		dao = new SmartHomeDAO(activity);
		// The host must be an AreaActivity, or this cast throws ClassCastException.
		mContext = (AreaActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are required; without them getArguments() returns null and this line throws.
		if(getArguments().getInt("id") != -1) {
			id = (int) getArguments().getLong("id");
			area = AreaInfoDbUtil.findById(id);
			name = getArguments().getString("name");
		}
		operate = getArguments().getString("operate");
		prePage = getArguments().getString("prePage");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_area_edit, null);
		initViews();
		return view;
	}

	/**
	 * UI初始化
	 */
	public void initViews() {
		TextView tvName = (TextView) view.findViewById(R.id.title_name);
		view.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		view.findViewById(R.id.img_title_function).setVisibility(View.GONE);
		// prePage and operate must be non-null; with no match the title keeps its layout text.
		if(prePage.equals(getString(R.string.FragmentArea))){
			if(operate.equals("edit")){
				tvName.setText(getString(R.string.areaconfig));
			}else if(operate.equals("add")){
				tvName.setText(getString(R.string.addarea));
			}
		}else if(prePage.equals(getString(R.string.FragmentFunction))){
			if(operate.equals("edit")){
				tvName.setText(getString(R.string.functionconfig));
			}else if(operate.equals("add")){
				tvName.setText(getString(R.string.addfunction));
			}
		}else if(prePage.equals(getString(R.string.FragmentGroup))){
			if(operate.equals("edit")){
				tvName.setText(getString(R.string.groupconfig));
			}else if(operate.equals("add")){
				tvName.setText(getString(R.string.addgroup));
			}
		}

		areaNameET = (EditText) view.findViewById(R.id.area_edit_customname);
		icon = view.findViewById(R.id.area_edit_icon_rl);
		icon.setOnClickListener(this);
		selectedIcon= (ImageView) view.findViewById(R.id.area_icon);
		picture = view.findViewById(R.id.area_edit_picture_rl);
		picture.setOnClickListener(this);
		selectedPicture= (ImageView) view.findViewById(R.id.picture);
		// The title bar's function text is reused as the save button.
		save = (TextView) view.findViewById(R.id.title_function);
		save.setVisibility(View.VISIBLE);
		save.setText(getString(R.string.save));
		save.setOnClickListener(this);

		if (area != null) {
			areaNameET.setText(area.getName());
			if (!StringUtils.isEmpty(area.getIcon())) {
				areaIconPath = area.getIcon();
				// A path starting with "/" is decoded as a file into the picture view; anything
				// else is loaded from assets into the icon view.
				if (area.getIcon().startsWith("/")) {
					selectedPicture.setImageBitmap(BitmapFactory.decodeFile(area.getIcon()));
				} else {
					Bitmap bitmap = AssetsPicUtil.getImageFromAssetsFile(getActivity(), area.getIcon());
					selectedIcon.setImageBitmap(bitmap);
				}
			}
		}
	}

	private List<AreaInfo> getAreaList() {
		return AreaInfoDbUtil.findAll();
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.area_edit_icon_rl:
			// 选择图标
			mContext.showIconSelectDialog(getString(R.string.FragmentEditAFG), "region");
			break;
		case R.id.area_edit_picture_rl:
			PictureDialogFragment.newInstance(getActivity().getString(R.string.FragmentEditAFG))
					.show(getActivity().getSupportFragmentManager(),getActivity().getString(R.string.picturedialogfragment));
			break;
		case R.id.title_function:
			// 保存
			String areaName = areaNameET.getText().toString();
			// The checks run in order (empty, special characters, duplicate), and each failure
			// shows one toast and stops.
			if (TextUtils.isEmpty(areaName)) {
				ToastUtil.showLong(mContext, R.string.area_name_cannotnull);
			} else if (!isNormalText(areaName)) {
				ToastUtil.showLong(mContext, R.string.special_symbols_hint);
			} else { // 名字符合过滤规则
				boolean isExist = false;
				// Example: when editing "Kitchen", saving "Kitchen" again passes because it equals
				// the old name, but renaming it to an existing "Bedroom" is rejected.
				for (AreaInfo areaInfo : getAreaList()) {
					if (TextUtils.isEmpty(name)) { // 添加区域不能与系统中存在的区域重名
						if (areaInfo.getName().equals(areaName)) {
							isExist = true;
							ToastUtil.showLong(mContext,
									getResources().getString(R.string.area_already_exists));
							break;
						}
					} else {
						//存在一个区域名字==编辑的名字但是正在编辑的名字旧名字不同, 则重复了
						if (areaInfo.getName().equals(areaName) && !name.equals(areaName)){
							isExist = true;
							ToastUtil.showLong(mContext,
									getResources().getString(R.string.area_already_exists));
							break;
						}
					}
				}
				if (!isExist) {
					if(StringUtils.isEmpty(areaIconPath)){
						areaIconPath = "picture.png";
					}
					if(operate.equals("add")){
						if(prePage.equals(getString(R.string.FragmentArea))) {
							// The area row and its shortcut row are committed together in one
							// transaction.
							ActiveAndroid.beginTransaction();
							AreaInfo area = new AreaInfo();
							area.setName(areaName);
							area.setIcon(areaIconPath);
							area.setGwId(SmartHomeApplication.gateWayMAC);
							AreaInfoDbUtil.save(area);
							int maxPosition = ShortcutInfoDbUtil.findMaxPosition();
							ShortcutInfo shortcutInfo = new ShortcutInfo();
							shortcutInfo.setPosition(maxPosition);
							shortcutInfo.setGwId(SmartHomeApplication.gateWayMAC);
							shortcutInfo.setTableName("area");
							shortcutInfo.setIcon(areaIconPath);
							shortcutInfo.setName(areaName);
							ShortcutInfoDbUtil.save(shortcutInfo);
							ActiveAndroid.setTransactionSuccessful();
							ActiveAndroid.endTransaction();
							mContext.refreshFragmentArea();
							mContext.onBackPressed();
						}
					}else if(operate.equals("edit")){
						// All three tables are matched on the old name inside one transaction, so
						// they agree on the new name and icon.
						ActiveAndroid.beginTransaction();
						//表字段的统一
						AreaInfoDbUtil.updateNameIconByName(name, areaName, areaIconPath);
						AreaDevInfoDbUtil.updateName(name,areaName);
						
						ShortcutInfoDbUtil.updateNameIconByName(name, areaName, areaIconPath);
						ActiveAndroid.setTransactionSuccessful();
						ActiveAndroid.endTransaction();
						mContext.refreshFragmentArea();
						mContext.onBackPressed();
					}
				}
			}
			break;
		}
	}
	
	/**
	 *  判断该字符串中是否有非法字符存在
	 * @param msg
	 * @return true 代表正常字符串， false 代表非法字符串
	 */
	private boolean isNormalText(String msg) {
		// find() succeeds on any single ASCII or full-width punctuation mark in the class. "Living
		// Room" passes because spaces and letters are absent from it, while "Room#1" fails.
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(msg);
		return !m.find();
	}
	
	public void refreshImg(String path) {
		areaIconPath = path;
		// An unreadable path makes decodeFile return null, which clears the picture view.
		selectedPicture.setImageBitmap(BitmapFactory.decodeFile(path));
	}
}
