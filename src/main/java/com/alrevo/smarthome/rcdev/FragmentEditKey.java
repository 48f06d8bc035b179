/*
 * Edits an existing key of a remote-control device or adds a new one, chosen by the "operate"
 * argument ("editKey", "addKey" or "addToPosition"). onCreate loads the key named by "keyId" and
 * the device's highest position and key-info values. initViews prefills the icon and name from
 * that key. The icon row asks the hosting RcDevActivity to show its icon picker. Save writes
 * keyIconPath and the typed name through SmartHomeDAO, then goes back.
 */
package com.alrevo.smarthome.rcdev;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.entity.Keys;
import com.alrevo.smarthome.utils.AssetsPicUtil;

public class FragmentEditKey extends Fragment implements View.OnClickListener{

	private View view,selectIcon;
    private RcDevActivity mContext;
    private ImageView backButton;
    public ImageView selectedIcon;
    private TextView saveButton;
    private EditText keyNameET;
    private SmartHomeDAO dao;
    /**
     * Public and never assigned in this class; save reads whatever value has been put here, or
     * null.
     */
    public String keyIconPath;
    private String operate;
    private Integer mPosition;
    private Integer keyId;
    private Keys key;
    /**
     * Highest stored position and key-info value for the device, read once in onCreate; new keys
     * take the next value.
     */
    private Integer maxPosition,maxKeyInfo;
    private Integer devId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dao = new SmartHomeDAO(activity);
        mContext = (RcDevActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // keyId is boxed from getInt, so it is never null and the lookup always runs, using 0 when
        // the argument is absent. The same holds for devId below.
        keyId=getArguments().getInt("keyId");
        if(keyId!=null){
            key=dao.queryKeyById(keyId);
        }
        operate = getArguments().getString("operate");
        mPosition = getArguments().getInt("position");
        devId=getArguments().getInt("devId");
        if(devId!=null){
            maxPosition=dao.queryMaxPosition(devId);
            maxKeyInfo=dao.queryMaxKeyinfo(devId);
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the layout params on the root of editkey are not resolved
		// against a container.
		view = inflater.inflate(R.layout.editkey, null);
		initViews();
		return view;
	}

    public void initViews(){
        TextView title = (TextView) view.findViewById(R.id.title_name);
        backButton = (ImageView) view.findViewById(R.id.title_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        view.findViewById(R.id.img_title_function).setVisibility(View.GONE);
        // operate must be non-null; both add modes share the add title.
        if(operate.equals("editKey")){
            title.setText(getString(R.string.editKey));
        } else if(operate.equals("addToPosition")){
            title.setText(getString(R.string.addKey));
        } else if(operate.equals("addKey")){
            title.setText(getString(R.string.addKey));
        }


        selectIcon = view.findViewById(R.id.key_icon_select_rl);
        selectIcon.setOnClickListener(this);

        saveButton=(TextView)view.findViewById(R.id.title_function);
        saveButton.setText(getString(R.string.save));
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(this);

       	selectedIcon = (ImageView) view.findViewById(R.id.selectedicon);
       	// Icon and name are prefilled only when onCreate found a key.
       	if(key!=null){
    		selectedIcon.setImageBitmap(AssetsPicUtil.getImageFromAssetsFile((Activity)mContext,key.iconPath));
       	}
        keyNameET=(EditText)view.findViewById(R.id.key_icon_select_customname);
        if(key!=null){
            keyNameET.setText(key.name);
        }
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.key_icon_select_rl:
			// Icon selection is delegated to the hosting activity with the "key" tag.
			mContext.showIconSelectDialog(getString(R.string.FragmentEditKey),"key");
			break;
		case R.id.title_function:
			// An empty name shows a centered toast and nothing is saved.
			if(keyNameET.getText().toString().equals("")){
				Toast toast= Toast.makeText(getActivity(), getString(R.string.keyalert), Toast.LENGTH_LONG);
		         toast.setGravity(Gravity.CENTER, 0, 0);
		         toast.show();
			}else{
				// 如果按键名称不为空的话
				// 1.判断是编辑还是增加
				if(operate.equals("editKey")){
					// The icon is the one chosen here; without a choice it is stored as null.
					dao.updateKey(getArguments().getInt("keyId"),keyIconPath,keyNameET.getText().toString());
					mContext.onBackPressed();
				}else if(operate.equals("addKey")){
					// Appends after the last key: with maxPosition 7 and maxKeyInfo 12, the key
					// gets position 8 and key info "13". Icon and name are also passed as the
					// English variants, and fix is 0.
					dao.insertKey(devId,keyIconPath,keyNameET.getText().toString(),0,maxPosition+1, String.valueOf(maxKeyInfo+1),null,null,keyIconPath,keyNameET.getText().toString());
					mContext.onBackPressed();
				}else if(operate.equals("addToPosition")){
					// Same as addKey but at the position from the "position" argument; key info
					// still takes maxKeyInfo + 1.
					dao.insertKey(devId,keyIconPath,keyNameET.getText().toString(),0,mPosition, String.valueOf(maxKeyInfo+1),null,null,keyIconPath,keyNameET.getText().toString());
					mContext.onBackPressed();
				}
			}
			break;
		default:
			break;
		}

	}

    /**
     * These lifecycle overrides only call super.
     */
    public void onDestroy() {
        super.onDestroy();
    }
    public void onPause() {
        super.onPause();
    }
    public void onResume() {
        super.onResume();
    }
    public void onStart() {
        super.onStart();
    }
    public void onStop() {
        super.onStop();
    }
    public void onDestroyView() {
        super.onDestroyView();
    }
    

}
