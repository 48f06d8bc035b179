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
	 * Folds ip, mac, name and type with multiplier 31. A null field counts as 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((ip == null) ? 0 : ip.hashCode());
		result = prime * result + ((mac == null) ? 0 : mac.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// An argument that is not a HomeController falls back to Object identity.
		if( obj instanceof HomeController ){
			HomeController controller = (HomeController) obj;
			// a controller whose ip changed is still the same one if the mac matches
			if(controller.ip != null && controller.mac != null && !ip.equals(controller.ip))
				return mac.equals(controller.mac);
			return true;
		}
		return super.equals(obj);
	}
}
