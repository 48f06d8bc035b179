package com.alrevo.smarthome.entity;

public class HomeController {
	public HomeController(String name, String mac, String ip, String type) {
		super();
		this.name = name;
		this.mac = mac;
		this.ip = ip;
		this.type = type;
	}

	public String name;
	public String mac;
	public String ip;
	public String type;

	/**
	 * Folds the mac, or the ip when the mac is null, with multiplier 31. A null field counts as 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		if (mac == null)
			result = prime * result + ((ip == null) ? 0 : ip.hashCode());
		result = prime * result + ((mac == null) ? 0 : mac.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// An argument that is not a HomeController falls back to Object identity.
		if( obj instanceof HomeController ){
			HomeController controller = (HomeController) obj;
			// a controller whose ip changed is still the same one if the mac matches
			if(mac != null && controller.mac != null)
				return mac.equals(controller.mac);
			return mac == controller.mac && (ip == null ? controller.ip == null : ip.equals(controller.ip));
		}
		return super.equals(obj);
	}
}
