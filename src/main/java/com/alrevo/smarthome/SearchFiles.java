/*
 * Gathers class literals for screens, fragments, a service and the constants class as public
 * fields of one object. Each field is a raw Class. Creating a SearchFiles loads every listed
 * class, but a class literal does not run a class's static initializer. The fields appear in no
 * order that the code depends on.
 */
package com.alrevo.smarthome;

import com.alrevo.smarthome.aircleaner.activity.AddCcActivity;
import com.alrevo.smarthome.aircleaner.activity.LocalControlCubeSearchActivity;
import com.alrevo.smarthome.aircleaner.activity.ModifyPwdActivity;
import com.alrevo.smarthome.airguard.AddAirGuardActivity;
import com.alrevo.smarthome.airguard.AirGuardListActivity;
import com.alrevo.smarthome.airguard.AirGuardMainActivity2;
import com.alrevo.smarthome.airguard.AlertLogActivity;
import com.alrevo.smarthome.airguard.LineChartFragment;
import com.alrevo.smarthome.airguard.SearchDeviceActivity;
import com.alrevo.smarthome.airguard.WifiSettingActivity;
import com.alrevo.smarthome.area.FragmentArea;
import com.alrevo.smarthome.component.DeviceActivity;
import com.alrevo.smarthome.gatewayGuide.AddGwActivity;
import com.alrevo.smarthome.gatewayGuide.GateWayListActivity;
import com.alrevo.smarthome.gatewayGuide.LocalGatewaySearchActivity;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.home.CustomerServiceFragment;
import com.alrevo.smarthome.home.HomeFragment;
import com.alrevo.smarthome.home.MainFragment;
import com.alrevo.smarthome.home.MineFragment;
import com.alrevo.smarthome.home.ShopFragment;
import com.alrevo.smarthome.mine.ModifyPwdHintActivity;
import com.alrevo.smarthome.remotelogin.FirmwareUpgradeActivity;
import com.alrevo.smarthome.remotelogin.RegisterUserActivity;
import com.alrevo.smarthome.scene.FragmentScene;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.Constants;
import com.alrevo.smarthome2.homesetting.HomeSettingActivity;
import com.alrevo.smarthome2.login.GateWayModelChooseActivity;
import com.alrevo.smarthome2.login.LocalLoginFragment;

/**
 * Holds references to the app's screens, services and constants classes.
 */

public class SearchFiles {
    /**
     * Raw Class fields carry no type parameter, so any code that creates objects from them must
     * cast the result itself.
     */
    public Class constantsClass = Constants.class;
    public Class registerUserActivityClass = RegisterUserActivity.class;
    /**
     * SmartHomeApplication.restart names this class by its string name. Renaming or moving
     * LoginActivity means changing both places.
     */
    public Class loginActivityClass = LoginActivity.class;
    public Class homeFragmentClass = HomeFragment.class;
    public Class mainFragmentClass = MainFragment.class;
    public Class activityHomeClass = ActivityHome.class;
    public Class localControlCubeSearchActivityClass = LocalControlCubeSearchActivity.class;
    public Class deviceActivityClass = DeviceActivity.class;
    public Class gateWayListActivityClass = GateWayListActivity.class;
    public Class addGwActivityClass = AddGwActivity.class;
    public Class gateWayModelChooseActivityClass = GateWayModelChooseActivity.class;
    public Class airGuardMainActivity2Class = AirGuardMainActivity2.class;
    public Class airGuardListActivityClass = AirGuardListActivity.class;
    public Class alertLogActivityClass = AlertLogActivity.class;
    public Class customerServiceFragmentClass = CustomerServiceFragment.class;
    public Class modifyPwdHintActivityClass = ModifyPwdHintActivity.class;
    public Class lineChartFragmentClass = LineChartFragment.class;
    /**
     * From the second package tree, like the LoginFragment that LoginActivity shows.
     */
    public Class localLoginFragmentClass = LocalLoginFragment.class;
    public Class wifiSettingActivityClass = WifiSettingActivity.class;
    public Class addAirGuardActivityClass = AddAirGuardActivity.class;
    public Class searchDeviceActivityClass = SearchDeviceActivity.class;
    /**
     * The only service listed. BaseActivity also keeps an instance field of this type.
     */
    public Class socketServiceClass = SocketService.class;
    public Class localGatewaySearchActivityClass = LocalGatewaySearchActivity.class;
    public Class modifyPwdActivityClass = ModifyPwdActivity.class;
    public Class homeSettingActivityClass = HomeSettingActivity.class;
    public Class firmwareUpgradeActivityClass = FirmwareUpgradeActivity.class;
    public Class addCcActivityClass = AddCcActivity.class;
    /**
     * Refers to the same CustomerServiceFragment class as customerServiceFragmentClass, so both
     * fields hold one Class object.
     */
    public Class customerServiceFragmentCopyClass = CustomerServiceFragment.class;
    public Class shopFragmentClass = ShopFragment.class;
    public Class mineFragmentClass = MineFragment.class;
    public Class fragmentAreaClass = FragmentArea.class;
    public Class fragmentSceneClass = FragmentScene.class;
}
