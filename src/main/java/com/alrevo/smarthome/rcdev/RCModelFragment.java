/*
 * Lists the device models stored for one remote-control category and brand, lets the user narrow
 * the list by typing, and turns a tapped model into a new remote device. onCreate loads the models
 * through SmartHomeDAO into two lists: mModelList holds everything and filterDateList holds what
 * the list currently shows. initViews wires the search box, side letter bar and list to those
 * lists. Tapping a row writes the device and its default keys, then hands over to FragmentRCPanel
 * through the hosting RcDevActivity. The add button opens a dialog that stores a custom IR model
 * and reloads both lists.
 */
package com.alrevo.smarthome.rcdev;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.entity.KeyTemplate;
import com.alrevo.smarthome.entity.MachineBrand;
import com.alrevo.smarthome.entity.MachineModel;
import com.alrevo.smarthome.entity.RCDevCategory;
import com.alrevo.smarthome.sortlistview.CharacterParser;
import com.alrevo.smarthome.sortlistview.ClearEditText;
import com.alrevo.smarthome.sortlistview.ModelComparator;
import com.alrevo.smarthome.sortlistview.SideBar;
import com.alrevo.smarthome.sortlistview.SortModelAdapter;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RCModelFragment extends Fragment {

	private ModelComparator pinyinComparator;
	private RcDevActivity mContext;
	private View view;
	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog, title;
	private SortModelAdapter adapter;
	private ClearEditText mClearEditText;
	private RCDevCategory mRCategory;
	/**
	 * Every model for the category and brand, sorted by pinyinComparator; filtering reads from it
	 * and never changes it.
	 */
	private List<MachineModel> mModelList = new ArrayList<MachineModel>();
	/**
	 * Rows currently shown; onItemClick indexes into this list by row position, so it must stay in
	 * the same order as the adapter's data.
	 */
	List<MachineModel> filterDateList = new ArrayList<MachineModel>();
	private CharacterParser characterParser;
	private MachineBrand mMachineBrand;
	private SmartHomeDAO dao;
	public Dialog mdialog = null;// 添加自定义IR弹出框

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new ModelComparator();
		// The arguments must hold both "rccategory" and "rcbrand"; onAttach has already run at
		// this point, so mContext is set when the DAO is built.
		mRCategory = (RCDevCategory) getArguments().getSerializable("rccategory");
		mMachineBrand = (MachineBrand) getArguments().getSerializable("rcbrand");
		dao = new SmartHomeDAO(mContext);
		// The brand is read again by its number so its name can be taken in the current language.
		MachineBrand mb = dao.getMachineBrand(mMachineBrand.brandNumber);
		String categoryname=null;
		String brandname=null;
		// Models are looked up by the Chinese names when the language is "zh" and by the English
		// names otherwise, so the query always uses a matching pair.
		if(SmartHomeApplication.language.equals("zh")){
			categoryname=mRCategory.name;
			brandname=mb.getBrand();
		}else{
			categoryname=mRCategory.name_en;
			brandname=mb.getBrand_en();
		}
		mModelList = dao.queryMahineModel(categoryname, brandname);
		// Both lists start with the same models and are sorted with the same comparator, so row
		// positions agree before any filtering.
		filterDateList.addAll(mModelList);
		// 根据a-z进行排序
		Collections.sort(mModelList, pinyinComparator);
		Collections.sort(filterDateList, pinyinComparator);
	}

	/**
	 * Reloads both lists from the database after a custom model is added. It calls
	 * adapter.updateListView, so it may only run after initViews has created the adapter. Text
	 * already typed in the search box is not reapplied, so the list shows all models again.
	 */
	private void refreshLv() {
		mModelList.clear();
		String categoryName=null;
		String brandName=null;
		MachineBrand mb = dao.getMachineBrand(mMachineBrand.brandNumber);
		if(SmartHomeApplication.language.equals("zh")){
			categoryName=mRCategory.name;
			brandName=mb.getBrand();
		}else{
			categoryName=mRCategory.name_en;
			brandName=mb.getBrand_en();
		}
		mModelList.addAll(dao.queryMahineModel(categoryName, brandName));
		filterDateList.clear();
		filterDateList.addAll(mModelList);
		// 根据a-z进行排序
		Collections.sort(mModelList, pinyinComparator);
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(mModelList);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = (RcDevActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.rc_model_activity, null);
		initViews();
		return view;
	}

	public void initViews() {
		view.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getActivity().onBackPressed();
			}
		});
		// 标题校正
		title = (TextView) view.findViewById(R.id.title_name);
		String categoryname=null;
		if(SmartHomeApplication.language.equals("zh")){
			categoryname=mRCategory.name;
		}else{
			categoryname=mRCategory.name_en;
		}
		title.setText(getResources().getString(R.string.select_devbrand) + categoryname + getResources().getString(R.string.devmodel));

		sideBar = (SideBar) view.findViewById(R.id.sidrbar);
		dialog = (TextView) view.findViewById(R.id.dialog);
		// The side bar shows the touched letter in this text view.
		sideBar.setTextView(dialog);
		// 设置添加按钮的监听添加自定义红外
		ImageView add =  (ImageView) view.findViewById(R.id.img_title_function);
		add.setImageResource(R.drawable.addnew);
		add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
		
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});

		sortListView = (ListView) view.findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				// The position is a row of the visible list, which after filtering is
				// filterDateList, not mModelList.
				MachineModel model = filterDateList.get(position);
				//注意：这里根据当前语言获取的正确的设备品牌型号编号
				String controlerBrandNumber=null;
				if(SmartHomeApplication.language.equals("zh")){
					controlerBrandNumber=model.BrandNumber;
				}else{
					controlerBrandNumber=model.BrandNumber_en;
				}
				// The device must be inserted before queryLatestRcId reads back the newest id.
				// That id then owns the copied keys and is passed to the panel.
				dao.insertRCDev(mRCategory.id, controlerBrandNumber, null, mMachineBrand.brandNumber, model.SerialNumber);
				int id_rc = dao.queryLatestRcId();
				//根据设备类型获取该类型下的默认键值集合
				List<KeyTemplate> keyList=dao.queryAllKeyTemplate(mRCategory.id);
				for(KeyTemplate kt :keyList){
					// Each key template of the category becomes a key of the new device, with the
					// two null fields left unset.
					dao.insertKey(id_rc,kt.icon,kt.name,kt.fix,kt.position,kt.keyInfo,null,null,kt.icon_en,kt.name_en);
				}
				FragmentRCPanel newFragment = new FragmentRCPanel();
				Bundle b = new Bundle();
				b.putInt("devId", id_rc);
				b.putSerializable("brand", mMachineBrand);
				b.putSerializable("model", model);
				b.putInt("devType", mRCategory.id);
				b.putString("devMac",null);
				b.putString("devName", model.BrandNumber);
				b.putString("fromwhere", "RCModelFragment");
				b.putString("sdrid",null);
				b.putString("typeName", SmartHomeApplication.language.equals("zh")?mRCategory.name:mRCategory.name_en);
				// isNewAdd marks the device as just created here, and fromwhere names this
				// fragment as the source.
				b.putBoolean("isNewAdd", true);
				newFragment.setArguments(b);
				mContext.replaceFragment(newFragment, getString(R.string.FragmentRCPanel));
			}
		});

		// The adapter starts on mModelList; filterData later passes it filterDateList instead.
		adapter = new SortModelAdapter(mContext, mModelList);
		sortListView.setAdapter(adapter);
		mClearEditText = (ClearEditText) view.findViewById(R.id.filter_edit);
		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * 字符过滤方法
	 */
	private void filterData(String filterStr) {
		// An empty query restores the full list.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList.clear();
			filterDateList.addAll(mModelList);
		} else {
			filterDateList.clear();
			for (MachineModel model : mModelList) {
				// Matching runs on the text after the category name (the whole number if the name
				// is absent).
				int nameIndex = model.BrandNumber.indexOf(mRCategory.name);
				String BrandNumber = model.BrandNumber.substring(nameIndex == -1 ? 0 : nameIndex + mRCategory.name.length());
				// Example: with category name "TV" and number "Brand TV 55A", the searched text is
				// " 55A". Typing "55" matches directly, and letters match when the getSelling form
				// of that text contains them in lower or upper case.
				if (BrandNumber.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(BrandNumber).contains(filterStr.toString().toLowerCase()) || characterParser.getSelling(BrandNumber).contains(filterStr.toString().toUpperCase())) {
					filterDateList.add(model);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private class ViewHolder {
		TextView brandName;
	}

	/**
	 * Builds a new dialog on each call and stores it in mdialog, which both buttons dismiss. When
	 * the text is empty, the save button shows a toast and leaves the dialog open.
	 */
	public void showDialog() {
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		View view = layoutInflater.inflate(R.layout.solodialog, null);
		final EditText edit_solo_massage = (EditText) view.findViewById(R.id.edit_solo_massage);
		edit_solo_massage.setHint(getActivity().getResources().getString(R.string.input_user_defined_control)+"   ");
		Button sendBtn = (Button) view.findViewById(R.id.bnt_sd_1);
		Button cancelBtn = (Button) view.findViewById(R.id.bnt_sd_2);
		sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(edit_solo_massage.getText().toString())) {
					ToastUtil.showLong(mContext, getActivity().getResources().getString(R.string.input_user_defined_control));
					return;
				}
				String categoryName=null;
				if(SmartHomeApplication.language.equals("zh")){
					categoryName=mRCategory.name;
				}else{
					categoryName=mRCategory.name_en;
				}
				// Example: brand "Acme", category "TV" and input " Box " give the model name "Acme
				// TV Box".
				String modelName=(SmartHomeApplication.language.equals("zh")?mMachineBrand.brand:mMachineBrand.brand_en)+" "+categoryName+" "+edit_solo_massage.getText().toString().trim();
				int maxSerialNum=dao.getMaxByTabName("Controller", "SerialNumber");
				// Custom models get serial numbers from 40000 upward: a table maximum of 12 yields
				// 40000, and a maximum of 40005 yields 40006.
				if(maxSerialNum<40000){
					maxSerialNum=40000;
				}else{//添加最大编号+1
					maxSerialNum=maxSerialNum+1;
				}
				dao.insertIRmodel(modelName, String.valueOf(maxSerialNum));
				//刷新UI
				refreshLv();
				ToastUtil.showLong(mContext, R.string.save_successful);
				mdialog.dismiss();
			}
		});
		
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mdialog.dismiss();
			}
		});
		
		mdialog = new Dialog(mContext, R.style.ListDialog);
		mdialog.setContentView(view);
		mdialog.setCanceledOnTouchOutside(false);
		mdialog.show();
}

}
