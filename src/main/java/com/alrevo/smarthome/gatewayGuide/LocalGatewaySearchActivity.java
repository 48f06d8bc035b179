/*
 * Lists gateways found on the local network and passes the one the user taps to the screen that
 * fits the caller. AllGatewaySearch starts in initData and reports each gateway through gateway(),
 * which appends it to mGateWayInfos and refreshes the SearchDeviceAdapter; noGateway() handles an
 * empty search. The "from" extra set by the caller decides whether a tap opens ModifyPwdActivity,
 * opens GwModifyPwdActivity, or returns the gateway as a result. The search is closed in onStop,
 * and any result from a started screen finishes this one.
 */
package com.alrevo.smarthome.gatewayGuide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.aircleaner.activity.ModifyPwdActivity;
import com.alrevo.smarthome.aircleaner.utils.Globals;
import com.alrevo.smarthome.aircleaner.utils.OnMultiClickListener;
import com.alrevo.smarthome.functionUtil.AllGatewaySearch;
import com.alrevo.smarthome.mine.SearchDeviceAdapter;
import com.alrevo.smarthome.remotelogin.GateWayInfo;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.util.ArrayList;

public class LocalGatewaySearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AllGatewaySearch.OnGatewaySearch{
    public static final String CLASSNAME = "LocalGatewaySearchActivity";
    private static final String TAG = CLASSNAME;

    public static final String INTENT_GATEWAY = "intent_gateway";
    /**
     * REQUEST is the request code for the password screens started from a tap.
     */
    public static final int REQUEST = 1;
    /**
     * RESULT is the result code returned to an AddGwActivity caller together with the chosen
     * gateway.
     */
    public static final int RESULT = 1;

    private TextView mTitleName;
    private RelativeLayout mTitleRelative;
    private ImageView mBackButton;
    private TextView mRefreshButton;
    private ArrayList<GateWayInfo> mGateWayInfos;

    private ListView search_device;
    private SearchDeviceAdapter mLocalGatewayAdapter = null;

    private AllGatewaySearch mAllGatewaySearch;
    /**
     * Caller name taken from the "from" extra and compared against fixed caller names in
     * onItemClick.
     */
    private String from;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_gateway_search);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        StatusBarCompat.setStatusBarColor(this, Globals.titleColorId);
        mTitleName = (TextView) findView(R.id.title_name);
        mTitleName.setText(getResources().getString(R.string.title_gateway_list));
        ImageView mImage = (ImageView) findView(R.id.img_title_function);
        mImage.setVisibility(View.GONE);
        mTitleRelative = (RelativeLayout) findView(R.id.title);
        mTitleRelative.setBackgroundColor(Globals.titleColorId);

        mBackButton = (ImageView) findView(R.id.title_back);
        mBackButton.setOnClickListener(this);
        setClickEffect(mBackButton);

        mRefreshButton = (TextView) findView(R.id.title_function);
        mRefreshButton.setOnClickListener(mOnMultiClickListener);

        setClickEffect(mRefreshButton);
        mRefreshButton.setVisibility(View.VISIBLE);
        search_device = (ListView) findView(R.id.network_search_device);
        search_device.setOnItemClickListener(this);
    }

    private void initData() {
        mGateWayInfos = new ArrayList<>();
        // from may be absent, in which case every tap only shows a toast.
        from = getIntent().getStringExtra("from");
        mAllGatewaySearch = new AllGatewaySearch(this);
        mAllGatewaySearch.setOnGatewaySearchListener(this);
        // timerSearch starts the search; results arrive through gateway() and noGateway().
        mAllGatewaySearch.timerSearch();
    }
    private OnMultiClickListener mOnMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            switch (v.getId()) {
                case R.id.title_function:
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // A tap is refused with a toast when the chosen gateway has no id or when from is empty.
        if(mGateWayInfos.get(position).getId() == null || StringUtils.isEmpty(from)){
            ToastUtil.showLong(this, "未获取到设备ID，请尝试刷新获取");
        }else {
            if (StringUtils.isEmpty(from)) {
                ToastUtil.showLog(TAG, "onItemClick == null");
                return;
            } else {
                // Routing by caller: ModifyPwdHintActivity leads to ModifyPwdActivity,
                // AddGwActivity gets the gateway back with RESULT and this screen closes, and
                // GwWifiSettingActivity leads to GwModifyPwdActivity. Any other value does
                // nothing.
                if (from.equals("ModifyPwdHintActivity")) {
                    intent.setClass(this, ModifyPwdActivity.class);
                    intent.putExtra("from", CLASSNAME);
                    intent.putExtra("gateway", mGateWayInfos.get(position));
                    startActivityForResult(intent, REQUEST);
                } else if (from.equals("AddGwActivity")) {
                    intent.putExtra("gateway", mGateWayInfos.get(position));
                    setResult(RESULT, intent);
                    finish();
                } else if (from.equals(GwWifiSettingActivity.CLASSNAME)) {
                    intent.setClass(this, GwModifyPwdActivity.class);
                    intent.putExtra("from", GwWifiSettingActivity.CLASSNAME);
                    intent.putExtra("gateway", mGateWayInfos.get(position));
                    startActivityForResult(intent, REQUEST);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes whatever the result, so returning from a password screen also leaves this list.
        finish();
    }

    private void initAdapter(ArrayList<GateWayInfo> gatewayInfos) {
        // The first result creates the adapter and attaches it to the list view; later results
        // pass the same list to updateData.
        if (mLocalGatewayAdapter == null) {
            mLocalGatewayAdapter = new SearchDeviceAdapter(this, gatewayInfos);
            search_device.setAdapter(mLocalGatewayAdapter);
        } else {
            mLocalGatewayAdapter.updateData(gatewayInfos);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the search whenever the screen leaves the foreground.
        mAllGatewaySearch.closeSearch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void gateway(GateWayInfo gateway0) {
        // Null reports are logged and ignored.
        if(gateway0 == null){
            ToastUtil.showLog(TAG, "gatewayList == null");
            return;
        }
        // Appends with no duplicate check, so entries keep discovery order and their positions
        // match the list view rows used in onItemClick.
        mGateWayInfos.add(gateway0);
        initAdapter(mGateWayInfos);
    }

    @Override
    public void noGateway() {
        // When the search reports no gateway only the dialog is dismissed; the list keeps any
        // earlier entries.
        dismissDialog();
    }

}
