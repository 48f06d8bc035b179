/*
 * When the gateway wheel stops, copies the gateway under it into the host's selection fields and
 * into the SmartHomeApplication and SocketService statics. It also switches the app to LAN mode
 * and sets host.lanFound.
 */
package com.alrevo.smarthome;

import com.alrevo.smarthome.entity.HomeController;
import com.alrevo.smarthome.wheel.OnWheelScrollListener;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.wheel.WheelView;

class GatewayWheelListener implements OnWheelScrollListener {
	final MainActivity host;

	GatewayWheelListener(MainActivity host) {
		this.host = host;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		int index = wheel.getCurrentItem();
		// An index outside the list, as with an empty list, changes nothing.
		if (index < 0 || index >= host.gateways.size()) {
			return;
		}
		// The gateway under the wheel is the one the local login uses.
		HomeController gateway = host.gateways.get(index);
		host.selectedGateway = gateway;
		host.selectedGatewayIp = gateway.ip;
		host.selectedGatewayName = gateway.name;
		host.selectedGatewayMac = gateway.mac;
		SmartHomeApplication.netWorkMode = "LAN";
		SmartHomeApplication.gateWayIp = gateway.ip;
		SmartHomeApplication.gateWayMAC = gateway.mac;
		SmartHomeApplication.gateWayType = gateway.type;
		// A name containing the R.string.youxianggateway text is replaced by the MAC as the
		// app-wide gateway name, while the host keeps the original name.
		if (gateway.name.contains(host.getString(R.string.youxianggateway))) {
			SmartHomeApplication.gateWayName = gateway.mac;
		} else {
			SmartHomeApplication.gateWayName = gateway.name;
		}
		// The type string picks the suite: "44" gives security, "45" gives multimedia and anything
		// else gives smarthome.
		if (gateway.type.equals("44")) {
			SmartHomeApplication.systemSuite = "security";
		} else if (gateway.type.equals("45")) {
			SmartHomeApplication.systemSuite = "multimedia";
		} else {
			SmartHomeApplication.systemSuite = "smarthome";
		}
		SocketService.LANIP = gateway.ip;
		host.lanFound = true;
	}
}
