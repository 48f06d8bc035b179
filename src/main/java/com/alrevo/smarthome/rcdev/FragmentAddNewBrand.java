/*
 * Lets the user create a custom remote-control brand under the device category passed in the
 * "rccategory" argument. The Save button first runs checkContent. It then derives a numeric code
 * from the largest stored brandNumber and inserts the brand through SmartHomeDAO, together with
 * CharacterParser's rendering of its name. Finally it replaces itself with an RCBrandFragment for
 * the same category.
 */
package com.alrevo.smarthome.rcdev;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.entity.RCDevCategory;
import com.alrevo.smarthome.entity.ResultBean;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.smarthome.sortlistview.CharacterParser;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

public class FragmentAddNewBrand extends BaseFragment {
	private ActivityHome mContext;
	RCDevCategory category;
	private String machineType;
	private String BrandNumber;
	private String language;
	private TextView tv_save;
	private EditText mBrand;
	protected View view;
	private SmartHomeDAO dao;

	@Override
	public void onAttach(Activity activity) {
		dao = new SmartHomeDAO(activity);
		// The hosting activity must be an ActivityHome, or this cast fails. mContext then serves
		// toasts, back navigation and the fragment swap after saving.
		mContext = (ActivityHome) activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_addnewbrand, container, false);
		initViews();
		return view;
	}

	@Override
	public void initViews() {
		TextView title = (TextView) view.findViewById(R.id.header_title);
		title.setText(R.string.creatnewbrand);
		mBrand=(EditText) view.findViewById(R.id.edt_newbrand);
		mBrand.setHint(getString(R.string.enter_brand_name));
		// The "rccategory" argument is required: a missing Bundle or entry makes the category
		// dereference below fail. Its numeric id, as a string, becomes the machine type stored
		// with the new brand.
		category = (RCDevCategory) getArguments().getSerializable("rccategory");
		machineType=category.id+"";
		ImageView add = (ImageView) view.findViewById(R.id.header_addnew);
		add.setVisibility(View.GONE);
		ImageView callBack = (ImageView) view.findViewById(R.id.backButton);
		callBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mContext.onBackPressed();
			}
		});
		tv_save = (TextView) view.findViewById(R.id.tv_right_title);
		tv_save.setVisibility(View.VISIBLE);
		tv_save.setText(R.string.save);
		tv_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				String brand = mBrand.getText().toString();
				ResultBean check = checkContent(brand);
				// Any non-zero return code stops the save and shows the message that checkContent
				// chose.
				if (check.getReturnCode() != 0) {
					ToastUtil.showLong(mContext,check.getStrResult());
					return;
				}
				language="0";
				int max = dao.getMaxByTabName("MachineBrand", "brandNumber");
				BrandNumber = (max+10000)+"";
				CharacterParser chartacterParser = CharacterParser.getInstance();
				String pinYinStr = chartacterParser.getSelling(brand);
				
				String hex = "";
				// The value passed as hex never drops below 40000: with a current maximum of 120
				// it becomes "40000", and with 40005 it becomes "40006".
				if (max < 40000) {
					hex = 40000 + "";
				} else {
					hex = (max + 1) + "";
				}
				// language is fixed to "0", and the raw name is passed both as the brand and as
				// the last argument.
				dao.insertIRbrand(machineType, brand, language, hex, pinYinStr, brand);
				ToastUtil.showLong(mContext, getResourcesString(R.string.save_successful));
				// The replacement fragment gets the same category argument that this one received.
				RCBrandFragment brandFragment= new RCBrandFragment();
				Bundle bundle=new Bundle();
				bundle.putSerializable("rccategory", category);
				brandFragment.setArguments(bundle);
				mContext.replaceFragment(brandFragment, "RCBrandFragment");
			}
		});
	}
	
	/**
	 * Returns code -1 with a user-facing message for an empty name, or when checkBrandByNumber
	 * returns false (reported with the repeat-name hint); otherwise returns code 0. The caller
	 * only tests for zero.
	 */
	private ResultBean checkContent(String brand) {
		ResultBean result = new ResultBean();

		if (StringUtils.isEmpty(brand)) {
			result.setReturnCode(-1);
			result.setStrResult(getResources().getString(R.string.brandhint));
			return result;
		}
		boolean isBrandExist=dao.checkBrandByNumber(brand);
		if(!isBrandExist)
		{
			result.setReturnCode(-1);
			result.setStrResult(getResources().getString(R.string.brandrepeathint));
			return result;
			
		}

		result.setReturnCode(0);
		return result;

	}
}
