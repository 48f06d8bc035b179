/*
 * Edits an existing scene's name and icon, or creates a new scene. newInstance packs title, tab
 * name, current name, icon path, scene id and chosen devices into the arguments. onCreate copies
 * them into fields through getListDate, and onCreateView then builds the form from those fields,
 * so the arguments must be set before the view is built. The icon row asks the hosting
 * SceneActivity for an icon dialog, which reports back through FragmentrefreshUI. The save button
 * runs UpSql, which checks the name, then either renames the stored scene or inserts a new scene
 * with a shortcut entry, and finally goes back.
 */
package com.alrevo.smarthome.scene;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.activeandroid.ActiveAndroid;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.SceneInfo;
import com.alrevo.smarthome.db.ShortcutInfo;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.dbUtil.SceneDevInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SceneInfoDbUtil;
import com.alrevo.smarthome.dbUtil.ShortcutInfoDbUtil;
import com.alrevo.smarthome.utils.AssetsPicUtil;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.util.List;

public class FragmentSceneModify extends Fragment {
    /**
     * Host activity, cast in onCreate; SetImage, UpSql and the click handlers call into it, so
     * they need the fragment to be attached to a SceneActivity.
     */
    private SceneActivity activity;
    private SmartHomeDAO mdb ;
    private String[] seqSceneName;
    private EditText mEtName;
    private ImageView mIvAdd;
    private TextView mTvSave;
    private View layout1, layout2;
    /**
     * Copies of the arguments. UpSql treats an empty strname as a new scene and a non-empty
     * strsenceId as a scene already stored, and uses strname as the old name when renaming related
     * rows.
     */
    private String strname, strtitle, strtabname, strsenceId, strchoosedev;
    /**
     * Replaced by FragmentrefreshUI after an icon is chosen; UpSql writes "picture.png" into it
     * when it is empty, so later reads see that default.
     */
    public String striconpath;
    private ImageView mIvBack;
    private TextView mTvImage;
    private TextView mTvPicture;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mdb = new SmartHomeDAO(activity);
        // Preset scene names: the eight localized strings followed by eight English literals.
        // UpSql checks a typed name against this list to decide whether it fills one language
        // column or both.
        seqSceneName = new String[]{getString(R.string.home_mode), getString(R.string.leave_home_mode),
            getString(R.string.cinema_mode),getString(R.string.reception_mode),
            getString(R.string.dining_mode), getString(R.string.rest_mode),
            getString(R.string.reading_mode),getString(R.string.sleep_mode),
            "Home Mode","Away Mode","Theatre Mode","Parlor Mode",
            "Dining Mode","Rest Mode","Reading Mode","Sleeping Mode"};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException unless the host is a SceneActivity.
        activity = (SceneActivity) getActivity();
        // Must run before onCreateView, because init reads strtitle, strname and striconpath from
        // these fields.
        getListDate();
    }

    public static FragmentSceneModify newInstance(String title, String tabname,String name, String iconpath,
                                                  String sceneid, String choosedev) {
        FragmentSceneModify f = new FragmentSceneModify();

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("name", name);
        args.putString("tabname", tabname);
        args.putString("iconpath", iconpath);
        args.putString("sceneId", sceneid);
        args.putString("choosedev", choosedev);
        f.setArguments(args);

        return f;
    }

    /**
     * 接收参数
     */
    private void getListDate() {
        // getArguments returns null for a fragment created without setArguments, and each read
        // here would then throw NullPointerException.
        strtitle = getArguments().getString("title");
        strname = getArguments().getString("name");
        strtabname = getArguments().getString("tabname");
        striconpath = getArguments().getString("iconpath");
        strsenceId = getArguments().getString("sceneId");
        strchoosedev = getArguments().getString("choosedev");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup tempView = (ViewGroup) inflater.inflate(R.layout.fragment_add_region, null);
        init(tempView);
        setOnClick();
        return tempView;
    }


    private void init(ViewGroup tempView) {
        mIvBack = (ImageView) tempView.findViewById(R.id.title_back);
        TextView title = (TextView) tempView.findViewById(R.id.title_name);
        title.setText(strtitle);
        View mIvTitleFunction = tempView.findViewById(R.id.img_title_function);
        mIvTitleFunction.setVisibility(View.GONE);

        mTvImage = (TextView) tempView.findViewById(R.id.tv_add_image);
        mTvImage.setText(R.string.choose_image);
        mTvPicture = (TextView) tempView.findViewById(R.id.tv_add_picture);
        mTvPicture.setText(R.string.choose_dev);
        // Hides the second row; layout2 below is looked up by the same id and gets its click
        // listener in setOnClick.
        LinearLayout layout = (LinearLayout) tempView.findViewById(R.id.Llayout_addregion2);
        layout.setVisibility(View.GONE);
        mTvSave = (TextView) tempView.findViewById(R.id.title_function);
        mTvSave.setVisibility(View.VISIBLE);
        mTvSave.setText(R.string.save);
        mIvAdd = (ImageView) tempView.findViewById(R.id.iv_addregion);
        // Runs after mIvAdd is assigned, because SetImage writes the bitmap into it.
        SetImage();

        mEtName = (EditText) tempView.findViewById(R.id.et_addregion);
        mEtName.setText(strname);
        layout1 = tempView.findViewById(R.id.Llayout_addregion1);
        layout2 = tempView.findViewById(R.id.Llayout_addregion2);
    }


    /**
     * Decodes the asset at striconpath into mIvAdd; with an empty path the view keeps whatever
     * image it already shows. Needs activity and mIvAdd set, so it can only run after init.
     */
    public void SetImage() {
        if (!StringUtils.isEmpty(striconpath)) {
            Bitmap bitmap = AssetsPicUtil.getImageFromAssetsFile(activity, striconpath);
            mIvAdd.setImageBitmap(bitmap);
        }
    }


    /**
     * 点击事件
     */
    private void setOnClick() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        mTvSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UpSql();
            }
        });
        // Opens the icon chooser in the host activity with the "scene" category; the chosen path
        // comes back through FragmentrefreshUI.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showIconSelectDialog(getActivity().getResources()
                    .getString(R.string.FragmentModifyMode), "scene");
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mEtName.getText().toString();
                if (!StringUtils.isEmpty(name)) {
                    if (StringUtils.isEmpty(strsenceId)) {// 如果没保存，保存一下UPSQL
                        UpSql();
                    }
                    // Passes the current text as the next screen's title and strname, the name
                    // before editing, as its scene name, with no device to highlight.
                    FragmentSceneProcess bfgCT = FragmentSceneProcess.newInstance(mEtName.getText().toString(),
                        strname, null);
                    activity.replaceFragment(bfgCT, getString(R.string.FragmentChooseDev));
                } else {
                    Toast.makeText(activity, getString(R.string.msmm_notnull), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private List<SceneInfo> getSceneList() {
        return SceneInfoDbUtil.findAll();
    }



    /**
     * 修改场景
     */
    protected void UpSql() {
        String tablename = "SceneModel";
        String SCENESHORTCUT = "shortCut";
        // Picks the scene table and shortcut table for the running suite: "security" and
        // "multimedia" each get their own pair, and any other value keeps SceneModel with
        // shortCut. systemSuite must be non-null, or equals throws.
        if (SmartHomeApplication.systemSuite.equals("security")) {
            tablename = "SecuritySceneModel";
            SCENESHORTCUT = "securityslideshortcut";
        } else if (SmartHomeApplication.systemSuite.equals("multimedia")) {
            tablename = "CinemaSceneModel";
            SCENESHORTCUT = "cinemaslideshortcut";
        }
        String name = mEtName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showLong(activity, getResources().getString(R.string.name_not_null));
            return;
        }

        List<SceneInfo> findAllInfo = getSceneList();

        // Duplicate check over every stored scene. For a new scene (empty strname) any equal name
        // is rejected; when editing, an equal name is rejected only if it differs from strname, so
        // saving "Rest" unchanged passes while renaming it to an existing "Dinner" is refused.
        for (SceneInfo info : findAllInfo) {
            if (TextUtils.isEmpty(strname)) {
                if (info.getName().equals(name) ) {
                    ToastUtil.showLong(activity, getResources().getString(R.string.mode_already_exists));
                    return;
                }
            } else {
                if (info.getName().equals(name) ) {
                    if (!strname.equals(name)) {
                        ToastUtil.showLong(activity, getResources().getString(R.string.mode_already_exists));
                        return;
                    }
                }
            }
        }


        ContentValues values = new ContentValues();
        // Default icon when none was chosen; it is stored back into the field so every write below
        // uses it.
        if(StringUtils.isEmpty(striconpath)){
            striconpath = "picture.png";
        }
        // These values are read only by the raw insert for the non-default suites; the update and
        // ShortcutInfo paths take name and icon directly.
        values.put("icon", striconpath);
        if (!StringUtils.isEmpty(name)) {
            // 检查场景名是否为预设场景名
            Boolean flag = false;
            // Example: with language "zh", typing the preset "Rest Mode" puts only name, and in
            // any other language only name_en; a custom name such as "Party" puts both columns.
            for (int j = 0; j < seqSceneName.length; j++) {
                if (name.equals(seqSceneName[j])) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                if (SmartHomeApplication.language.equals("zh")) {
                    values.put("name", name);
                } else {
                    values.put("name_en", name);
                }
            } else {
                values.put("name", name);
                values.put("name_en", name);
            }

            if (!StringUtils.isEmpty(strsenceId)) {
                // Renames only in the default suite; for the other suites no row is changed, but
                // the screen still goes back.
                if (tablename == "SceneModel") {
                    // The scene row, its device rows and its shortcut are renamed inside one
                    // ActiveAndroid transaction. The device and shortcut rows are matched by
                    // strname, so strname must equal the stored name. parseInt throws
                    // NumberFormatException unless strsenceId is a decimal integer.
                    ActiveAndroid.beginTransaction();
                    SceneInfoDbUtil.updateNameIconById(Integer.parseInt(strsenceId), name, striconpath);
                    SceneDevInfoDbUtil.updateName(strname, name);
                    ShortcutInfoDbUtil.updateNameIconByName(strname, name, striconpath);
                    ActiveAndroid.setTransactionSuccessful();
                    ActiveAndroid.endTransaction();
                }
                getActivity().onBackPressed();
            } else {
                // Checks the database again for an exact name match; on a hit nothing is written
                // and a toast is shown instead.
                if(SceneInfoDbUtil.findByName(name) == null){
                    ActiveAndroid.beginTransaction();

                    SceneInfo info = new SceneInfo();
                    info.setGwId(SmartHomeApplication.gateWayMAC);
                    info.setIcon(striconpath);
                    info.setName(name);
                    SceneInfoDbUtil.save(info);

                    // The default suite stores its shortcut as a ShortcutInfo at the position
                    // findMaxPosition returns. Other suites insert the ContentValues row into
                    // their own shortcut table, tagged with the suite's scene table name.
                    if ("shortCut".equals(SCENESHORTCUT)) {
                        int maxPosition = ShortcutInfoDbUtil.findMaxPosition();
                        ShortcutInfo shortcutInfo = new ShortcutInfo();
                        shortcutInfo.setGwId(SmartHomeApplication.gateWayMAC);
                        shortcutInfo.setTableName("scene");
                        shortcutInfo.setType("off");
                        shortcutInfo.setPosition(maxPosition);
                        shortcutInfo.setIcon(striconpath);
                        shortcutInfo.setName(name);
                        ShortcutInfoDbUtil.save(shortcutInfo);
                    }else {
                        values.put("tablename", tablename);
                        values.put("type", "off");
                        values.put("position", Integer.valueOf(mdb.getMaxPositonByTabName(SCENESHORTCUT)));
                        SmartHomeApplication.getInstance().smartHomeDB
                                .insert(SCENESHORTCUT, null, values);
                    }

                    ActiveAndroid.setTransactionSuccessful();
                    ActiveAndroid.endTransaction();
                } else {
                    Toast.makeText(activity, getString(R.string.msmm_have_exist), Toast.LENGTH_SHORT).show();
                }
                // Reached after both the insert and the name-exists case.
                getActivity().onBackPressed();
            }
        } else {
            Toast.makeText(activity, getResources().getString(R.string.newscene_repeat), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 图标选择返回刷新
     *
     * @param iconPath
     */
    public void FragmentrefreshUI(String iconPath) {
        // Called by the host after the icon dialog; the view must already be built, since SetImage
        // writes into mIvAdd.
        striconpath = iconPath;
        SetImage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
