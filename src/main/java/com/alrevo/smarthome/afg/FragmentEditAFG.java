/*
 * A form for adding or editing an area: a name field, an icon picked through the activity's icon
 * dialog, and a photo picked through PictureDialogFragment, saved through SmartHomeDAO. onAttach
 * creates the DAO before onCreate reads the "id", "operate" and "prePage" arguments and loads the
 * area being edited. initViews then sets the title and pre-fills the name and image. refreshImg
 * takes a picked photo path, and the save button checks the name, defaults the icon path, and then
 * inserts or updates.
 */
package com.alrevo.smarthome.afg;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.entity.AreaCategory;
import com.alrevo.smarthome.indev.PictureDialogFragment;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.smarthome.util.IconLoader;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.smarthome.util.ToastUtil;

public class FragmentEditAFG extends BaseFragment{
	private TextView save;
	private EditText areaNameET;
	/**
	 * 显示选择的图片
	 */
	public ImageView selectedPicture;
	public ImageView selectedIcon;
	/**
	 * 图标名称
	 */
	public String areaIconPath="";
	/**
	 * 选择区域id
	 */
	private int id = -1;
	/**
	 * 选择的区域
	 */
	private AreaCategory area;
	/**
	 * Clickable rows that open the icon dialog and the picture dialog.
	 */
	private View icon;
	private View picture;
	/**
	 * 数据库操作
	 */
	private SmartHomeDAO dao;
	/**
	 * 原页面
	 */
	private String prePage;
	/**
	 * 操作add  edit
	 */
	private String operate;
	@Override
	public void initViews() {
		super.initViews();
		// The title depends on both prePage and operate; any other combination leaves the title as
		// BaseFragment set it.
		if (prePage.equals(getString(R.string.FragmentArea))) {
			if (operate.equals("edit")) {
				title.setText(getString(R.string.areaconfig));
			} else if (operate.equals("add")) {
				title.setText(getString(R.string.addarea));
			}
			
		}else if(prePage.equals(getString(R.string.FragmentFunction))){
			if (operate.equals("edit")) {
				title.setText(getString(R.string.functionconfig));
			} else if (operate.equals("add")) {
				title.setText(getString(R.string.addfunction));
			}
		}else if(prePage.equals(getString(R.string.FragmentGroup))){
			if (operate.equals("edit")) {
				title.setText(getString(R.string.groupconfig));
			} else if (operate.equals("add")) {
				title.setText(getString(R.string.addgroup));
			}
		}
		
		areaNameET = (EditText) view.findViewById(R.id.area_edit_customname);
		icon = view.findViewById(R.id.area_edit_icon_rl);
		icon.setOnClickListener(this);
		selectedIcon = (ImageView) view.findViewById(R.id.area_icon);
		picture = view.findViewById(R.id.area_edit_picture_rl);
		picture.setOnClickListener(this);
		selectedPicture = (ImageView) view.findViewById(R.id.picture);
		save = (TextView) view.findViewById(R.id.saveTv);
		save.setOnClickListener(this);
		if (area != null) {
			areaNameET.setText(area.getName());
			if (!StringUtils.isEmpty(area.getIconPath())) {
				areaIconPath = area.getIconPath();
				// Stored paths are told apart by substring, with "mnt" tested first. Such a path
				// is decoded from file into the picture view, an "area" path is loaded through
				// IconLoader into the icon view, and any other path shows nothing.
				if (area.getIconPath().contains("mnt")) {
					selectedPicture.setImageBitmap(BitmapFactory
							.decodeFile(area.getIconPath()));
				} else if (area.getIconPath().contains("area")) {
					selectedIcon.setImageBitmap(IconLoader.loadIcon(getActivity(), area.getIconPath()));
				}
			}
		}
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		dao = new SmartHomeDAO(activity);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.area_edit_icon_rl:
			mContext.showIconSelectDialog(getString(R.string.FragmentEditAFG),"region");
			break;
		case R.id.area_edit_picture_rl:
			PictureDialogFragment.newInstance(FragmentEditAFG.this.getActivity().getString(R.string.FragmentEditAFG))
			.show(FragmentEditAFG.this.getActivity().getSupportFragmentManager(), FragmentEditAFG.this.getActivity().getString(R.string.picturedialogfragment));
			break;
		case R.id.saveTv:
			// An empty name shows a toast and saves nothing.
			if(StringUtils.isEmpty(areaNameET.getText().toString())){
				ToastUtil.showLongToast(mContext, "区域命名不能为空，请重新命名后保存！");
			}else{
				// An empty path is stored as "picture.png".
				if(StringUtils.isEmpty(areaIconPath))
					areaIconPath = "picture.png";
				if (operate.equals("add")) {
					// Add inserts only when the form came from the area page; for any other
					// prePage, add writes nothing and the form stays open.
					if (prePage.equals(getString(R.string.FragmentArea))) {
						dao.insertArea(areaNameET
								.getText().toString(), areaIconPath, null);
						mContext.refreshFragmentAreaGridView();
						mContext.onBackPressed();
					}
				} else if (operate.equals("edit")) {
					// Edit updates by id whatever prePage is, then refreshes the area grid and
					// goes back.
					dao.updateArea(id, areaNameET.getText()
							.toString(), areaIconPath, null);
					mContext.refreshFragmentAreaGridView();
					mContext.onBackPressed();
				}
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bundle.getInt returns 0 for a missing key, so without "id" the area with id 0 is loaded;
		// only an explicit -1 skips loading.
		if (getArguments().getInt("id") != -1) {
			id = getArguments().getInt("id");
			area = dao.queryAreaCategory(id);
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
	 * Stores the chosen file path for the next save and shows the decoded file in selectedPicture,
	 * which exists only after initViews has run.
	 */
	public void refreshImg(String path) {
		areaIconPath = path;
		selectedPicture.setImageBitmap(BitmapFactory.decodeFile(path));
	}
}
