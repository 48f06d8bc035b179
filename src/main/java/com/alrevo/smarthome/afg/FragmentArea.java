/*
 * Shows the area categories in a grid and sends taps to other fragments of the host ActivityHome.
 * onAttach stores the activity. onCreate builds the DAO from it and loads the areas. onCreateView
 * inflates the layout and wires the views, so these three must run in that order. The static
 * AreaGridAdapter reads mAreaCategoryList through its fragment on every call, so refreshGridView
 * can reload the list and bind a new adapter. A tap opens the area's device list, a long press
 * opens the edit/delete dialog, and the header button opens the editor in add mode.
 */
package com.alrevo.smarthome.afg;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.entity.AreaCategory;
import com.alrevo.smarthome.entity.RCDevCategory;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.smarthome.util.IconLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域列表
 */
public class FragmentArea extends BaseFragment {
    /**
     * Set in onAttach; the cast throws ClassCastException if the host activity is not an
     * ActivityHome.
     */
    ActivityHome mContext;
    private SmartHomeDAO dao;
    private List<RCDevCategory> mRCDevCategoryList = new ArrayList<RCDevCategory>();
    private GridView mGridView;
    private AreaGridAdapter mAreaGridAdapter;
    private ImageView addButton;
    private RCDevCategory devCategory;
    private int deletePosition;
    /**
     * getAreaList swaps in a new list instead of refilling this one, so code must read this field
     * each time rather than keep the old reference.
     */
    List<AreaCategory> mAreaCategoryList = new ArrayList<AreaCategory>();
    /**
     * When true, every cell gets selector1 instead of a background chosen by its place in the
     * grid.
     */
    boolean showDeleteButton = false;

    public FragmentArea() {
        super();
    }

    /**
     * Loads only security areas when systemSuite is "security", and every area otherwise. The
     * result replaces the field.
     */
    private void getAreaList() {
        mAreaCategoryList.clear();
        if (SmartHomeApplication.systemSuite.equals("security")) {
            mAreaCategoryList = dao.queryAllAreaCategoriesBySecurity();
        }else {
            mAreaCategoryList = dao.queryAllAreaCategories();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Uses the view field, so onCreateView must assign it before calling this.
        title.setText(getString(R.string.area_func_group));//设置子标题

        addButton = (ImageView) view.findViewById(R.id.header_addnew);
        addButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {
                FragmentEditAFG fem = new FragmentEditAFG();

                Bundle b = new Bundle();
                // The id -1 and the "add" operation go to the editor together with this fragment's
                // page name as prePage.
                b.putInt("id", -1);
                b.putString("prePage", getString(R.string.FragmentArea));
                b.putString("operate", "add");
                fem.setArguments(b);
                mContext.replaceFragment(fem, getString(R.string.FragmentEditAFG));


            }
        });

        mGridView = (GridView) view.findViewById(R.id.rcdev_gv);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mAreaGridAdapter = new AreaGridAdapter(this);
        mGridView.setAdapter(mAreaGridAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private AreaCategory areaItem;

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // The position maps straight into mAreaCategoryList, because getCount returns that
                // list's size.
                areaItem = mAreaCategoryList.get(position);

                FragmentDevList fdl = new FragmentDevList();
                Bundle b = new Bundle();
                b.putString("title", areaItem.name);
                b.putString("fromwhere", getString(R.string.FragmentArea));
                fdl.setArguments(b);

                mContext.replaceFragment(fdl, "FragmentDevList");
            }
        });

        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            private AreaCategory areacategory;

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {


                areacategory = mAreaCategoryList.get(arg2);
                // Passes the area's id, name and icon path, the localized area label, -1 and two
                // fixed strings to the host's dialog.
                mContext.showDeleteUpdateDialog(areacategory.id, areacategory.name, areacategory.iconPath, getString(R.string.area), -1,"未选择","");


                // Returning true consumes the long press, so onItemClick does not fire for the
                // same gesture.
                return true;
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = (ActivityHome) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs mContext from onAttach. Because this runs before onCreateView, the list is loaded
        // before the grid is bound.
        dao = new SmartHomeDAO(mContext);
        getAreaList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rcdev, null);
        initViews();
        return view;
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

    public void refreshGridView() {
        getAreaList();
        // Binding a new adapter makes the grid rebuild every cell from the reloaded list. The
        // spacing is then set to zero.
        mAreaGridAdapter = new AreaGridAdapter(this);
        mGridView.setAdapter(mAreaGridAdapter);
        mGridView.setHorizontalSpacing(0);
        mGridView.setVerticalSpacing(0);
    }

    /**
     * Keeps the fragment instead of the list, because getAreaList replaces the list object.
     */
    static class AreaGridAdapter extends BaseAdapter {
        final FragmentArea fragment;

        AreaGridAdapter(FragmentArea ft) {
            fragment = ft;
        }

        @Override
        public int getCount() {
            return fragment.mAreaCategoryList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * These hold only the views of the cell bound most recently.
         */
        public ImageView icon;
        public TextView title;
        private View view;

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            // A new cell is inflated on every call, and any recycled view passed in is not reused.
            view = LayoutInflater.from(fragment.mContext).inflate(R.layout.grid_item, null);
            view.setMinimumHeight(SmartHomeApplication.width * 3 / 16);
            // The minimum height comes from the screen height: 1920 * 3 / 16 = 360.
            view.setMinimumHeight(SmartHomeApplication.height * 3 / 16);

            if (fragment.showDeleteButton) {
                view.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.gridview_item_bg_selector1));
            } else {
                // Cells are grouped in threes: remainder 1 marks positions 0, 3, 6…, remainder 2
                // marks 1, 4, 7…, and 0 marks 2, 5, 8…. Cells in the group where the list ends get
                // selector3, or selector4 for a last-of-three final cell.
                switch ((arg0 + 1) % 3) {
                    case 0:
                        // With size 6, position 5 gives 6 == size, so selector4; position 2 gets
                        // selector2.
                        if ((arg0 + 1) == fragment.mAreaCategoryList.size())
                            view.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.gridview_item_bg_selector4));
                        else
                            view.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.gridview_item_bg_selector2));
                        break;
                    case 1:
                        // With size 5, position 3 gives 3 + 2 == 5, so the list ends in this group
                        // and the cell gets selector3.
                        if ((arg0 + 1) == fragment.mAreaCategoryList.size()
                                | (arg0 + 2) == fragment.mAreaCategoryList.size()
                                | (arg0 + 3) == fragment.mAreaCategoryList.size())
                            view.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.gridview_item_bg_selector3));
                        else
                            view.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.gridview_item_bg_selector1));
                        break;
                    case 2:
                        // With size 5, position 4 gives 4 + 1 == 5, so selector3; position 1 gets
                        // selector1.
                        if ((arg0 + 1) == fragment.mAreaCategoryList.size()
                                | (arg0 + 2) == fragment.mAreaCategoryList.size())
                            view.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.gridview_item_bg_selector3));
                        else
                            view.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.gridview_item_bg_selector1));
                        break;
                }
            }
            title = (TextView) view.findViewById(R.id.grid_item_tv);
            icon = (ImageView) view.findViewById(R.id.grid_item_iv);
            title.setText(fragment.mAreaCategoryList.get(arg0).name);
            // Icon paths containing "mnt" are read as files; all others are loaded through
            // IconLoader with the activity as context.
            if (fragment.mAreaCategoryList.get(arg0).iconPath.contains("mnt")) {
                icon.setImageBitmap(BitmapFactory.decodeFile(fragment.mAreaCategoryList.get(arg0).iconPath));
            } else {
                icon.setImageBitmap(IconLoader.loadBitmap(fragment.mContext, fragment.mAreaCategoryList.get(arg0).iconPath));
            }

            return view;
        }

    }
}
