/*
 * Lists the infrared-device brands stored for one category, lets the user narrow them by text or
 * jump to them by first letter, and opens the model screen for the chosen brand. onCreate loads
 * the category's brands from SmartHomeDAO into mBrandList and into a filtered copy, and sorts both
 * with BrandComparator. initViews then wires the title bar, SideBar, ListView and search box to
 * those lists. Typing rebuilds filterDateList and hands it to the adapter, and a click reads the
 * brand at that position from filterDateList. The add button opens a dialog that checks a new
 * brand name, inserts it with a generated number, and reloads both lists through refreshLv.
 */
package com.alrevo.smarthome.rcdev;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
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

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.entity.MachineBrand;
import com.alrevo.smarthome.entity.RCDevCategory;
import com.alrevo.smarthome.entity.ResultBean;
import com.alrevo.smarthome.sortlistview.BrandComparator;
import com.alrevo.smarthome.sortlistview.CharacterParser;
import com.alrevo.smarthome.sortlistview.ClearEditText;
import com.alrevo.smarthome.sortlistview.SideBar;
import com.alrevo.smarthome.sortlistview.SortBrandAdapter;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 红外品牌
 */
public class RCBrandFragment extends Fragment {
	/**
	 * Host activity, set in onAttach; it is the context for the DAO, adapter, toasts and dialog,
	 * and it swaps in RCModelFragment.
	 */
	private RcDevActivity mContext;
	/**
	 * Full brand list for the current category, reloaded from the database and kept sorted;
	 * filtering reads from it but never changes it.
	 */
	private List<MachineBrand> mBrandList = new ArrayList<MachineBrand>();
	private SmartHomeDAO dao;
	private View view;
	private TextView title;
	private SideBar sideBar;
	private ListView sortListView;
	private ClearEditText mClearEditText;
	private TextView dialog;

	private RCDevCategory mRcCategory;

	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * Brands that match the current search text, in the order shown; item clicks index into this
	 * list, so it must stay in step with what the adapter displays.
	 */
	List<MachineBrand> filterDateList = new ArrayList<MachineBrand>();

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private BrandComparator pinyinComparator;

	private SortBrandAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new BrandComparator();
		// The arguments must carry an RCDevCategory under "rccategory"; its id chooses which
		// brands load here and which category a new brand is saved under.
		mRcCategory = (RCDevCategory) getArguments().getSerializable(
				"rccategory");
		// The framework calls onAttach before onCreate, so mContext is already set when the DAO is
		// built.
		dao = new SmartHomeDAO(mContext);
		mBrandList.addAll(dao.queryMachineBrand(String.valueOf(mRcCategory.id)));
		filterDateList.addAll(mBrandList);
		// Both lists are sorted the same way, so a position in the displayed list maps to the same
		// brand in filterDateList.
		Collections.sort(mBrandList, pinyinComparator);
		Collections.sort(filterDateList, pinyinComparator);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = (RcDevActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.rcbrand_activity, null);
		initViews();
		return view;
	}

	public void initViews() {
		view.findViewById(R.id.title_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getActivity().onBackPressed();
					}
				});
		// 添加按键
		ImageView tv = (ImageView) view.findViewById(R.id.img_title_function);
		tv.setImageResource(R.drawable.addnew);
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showDialog();
			}
		});
		title = (TextView) view.findViewById(R.id.title_name);
		if (mRcCategory != null) {
			// Picks the Chinese name when the app language is "zh" and the English name otherwise,
			// then places it between the select_devbrand and devbrand strings to form the title.
			if (mRcCategory.name != null || mRcCategory.name_en != null) {
				String category_name;
				if (SmartHomeApplication.language.equals("zh")) {
					category_name = mRcCategory.name;
				} else {
					category_name = mRcCategory.name_en;
				}
				title.setText(getActivity().getResources().getString(
						R.string.select_devbrand)
						+ category_name
						+ getActivity().getResources().getString(
								R.string.devbrand));
			}
		}
		sideBar = (SideBar) view.findViewById(R.id.sidrbar);
		dialog = (TextView) view.findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// getPositionForSection returns -1 when no brand starts with the touched letter,
				// and in that case the list stays where it is.
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});

		sortListView = (ListView) view.findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions come from the adapter's rows, which mirror filterDateList after a
				// search, so the brand is read from there rather than from mBrandList.
				MachineBrand rcBrand = filterDateList.get(position);

				RCModelFragment rcModelFragment = new RCModelFragment();
				Bundle b = new Bundle();
				b.putSerializable("rccategory", mRcCategory);
				b.putSerializable("rcbrand", rcBrand);
				rcModelFragment.setArguments(b);
				// Passes both the category and the brand on, so the model screen knows which pair
				// it is showing.
				mContext.replaceFragment(rcModelFragment, "RCModelFragment");
			}
		});

		// The adapter starts on mBrandList; filterData and refreshLv later give it a new list
		// through updateListView.
		adapter = new SortBrandAdapter(mContext, mBrandList);
		sortListView.setAdapter(adapter);

		mClearEditText = (ClearEditText) view.findViewById(R.id.filter_edit);

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		// Empty text restores the full list. Otherwise a brand matches when its name contains the
		// text, or when the spelling from getSelling starts with the text in lower or upper case.
		// For "Ha", a brand passes if its spelling starts with "ha" or "HA".
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList.clear();
			filterDateList.addAll(mBrandList);
		} else {

			filterDateList.clear();
			for (MachineBrand mb : mBrandList) {
				String name = mb.brand;
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString().toLowerCase())
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString().toUpperCase())) {
					filterDateList.add(mb);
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

	/**
	 * Kept as a field because the button listeners are created before the dialog exists; they only
	 * run after show, when this already holds the open dialog.
	 */
	public Dialog mdialog = null;

	public void showDialog() {
		// 创建对话框
		View textEntryView = LayoutInflater.from(mContext).inflate(
				R.layout.solodialog, null);

		final EditText edit_solo_massage = (EditText) textEntryView
				.findViewById(R.id.edit_solo_massage);
		edit_solo_massage.setHint(getActivity().getResources().getString(
				R.string.user_defined_control)
				+ "   ");

		Button btn1 = (Button) textEntryView.findViewById(R.id.bnt_sd_1);
		Button btn2 = (Button) textEntryView.findViewById(R.id.bnt_sd_2);

		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty input only shows the hint text again as a toast; nothing is saved and the
				// dialog stays open.
				if (StringUtils.isEmpty(edit_solo_massage.getText().toString()))
					ToastUtil.showLong(
							mContext,
							getActivity().getResources().getString(
									R.string.user_defined_control));
				else {
					String strBrand = edit_solo_massage.getText().toString();
					ResultBean result = checkContent(strBrand);
					if (result.getReturnCode() != 0) {
						ToastUtil.showLong(mContext, result.getStrResult());
					} else {

						// New brand numbers start at 40000 and then count up from the table's
						// highest brandNumber. A maximum of 120 gives 40000, and a maximum of
						// 40005 gives 40006.
						int maxVal = dao.getMaxByTabName("MachineBrand",
								"brandNumber");
						if (maxVal < 40000)
							maxVal = 40000;
						else
							maxVal += 1;

						CharacterParser characterParser = CharacterParser
								.getInstance();
						// The spelling is saved alongside the name, which is the same form that
						// filterData later compares the search text with.
						String strPinyins = characterParser
								.getSelling(strBrand);
						// 插入数据库
						dao.insertIRbrand(
								String.valueOf(mRcCategory.id),
								strBrand,
								"0",
								String.valueOf(maxVal),
								strPinyins,
								strBrand);
						// 更新数据
						ToastUtil
								.showLong(
										mContext,
										getActivity()
												.getResources()
												.getString(
														R.string.save_successful));
						// Reloads from the database so the new brand appears in its sorted place
						// before the dialog closes.
						refreshLv();
						mdialog.dismiss();
					}
				}
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mdialog.dismiss();
			}
		});

		mdialog = new Dialog(mContext, R.style.ListDialog);
		mdialog.setContentView(textEntryView);
		// Only the two buttons close the dialog; tapping outside it does nothing.
		mdialog.setCanceledOnTouchOutside(false);
		mdialog.show();
	}

	/**
	 * Returns code 0 when the name may be saved. Otherwise it returns -1 with a message, either
	 * for an empty name or when dao.checkBrandByNumber reports false, which this screen shows as
	 * the repeated-brand hint.
	 */
	private ResultBean checkContent(String strBrand) {
		ResultBean result = new ResultBean();
		if (StringUtils.isEmpty(strBrand)) {
			result.setReturnCode(-1);
			result.setStrResult(getResources().getString(R.string.brandhint));
		} else {
			boolean checkCode = dao.checkBrandByNumber(strBrand);
			if (!checkCode) {
				result.setReturnCode(-1);
				result.setStrResult(getResources().getString(
						R.string.brandrepeathint));
			} else {
				result.setReturnCode(0);
			}
		}

		return result;
	}

	private void refreshLv() {

		// Rebuilds both lists from the database, re-sorts them the same way, and then points the
		// adapter at mBrandList. Because filterDateList holds the same sorted items, clicks still
		// resolve to the brand shown. The current search text is not reapplied, so the full list
		// appears.
		mBrandList.clear();
		mBrandList.addAll(dao.queryMachineBrand(String.valueOf(mRcCategory.id)));
		filterDateList.clear();
		filterDateList.addAll(mBrandList);
		Collections.sort(mBrandList, pinyinComparator);
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(mBrandList);
	}
}
