/*
 * Static ActiveAndroid queries over the smartcomponent table, each reading
 * SmartHomeApplication.gateWayMAC at the moment of the call, so switching gateways changes every
 * result with no state kept here. Finders return rows or lists. Updaters run SQL UPDATEs keyed by
 * mac without loading rows. The converters map stored rows to and from ONDev, turning booleans
 * into "true"/"false" strings and back.
 */
package com.alrevo.smarthome.dbUtil;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.SmartComponentInfo;
import com.alrevo.smarthome.entity.ONDev;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices of the current SmartHomeApplication.gateWayMAC: every query, update and delete here is
 * limited to it. A device is found by its mac.
 */
public class SmartComponentInfoDbUtil {

	/**
	 * Model.save inserts a new row, or updates the row with the same id; it does not check whether
	 * the mac already exists.
	 */
	public static void save(SmartComponentInfo info) {
		if (info == null)
			return;
		info.save();
	}

	public static List<SmartComponentInfo> findAll() {
		return new Select().from(SmartComponentInfo.class).where("gwId = ?", SmartHomeApplication.gateWayMAC).execute();
	}

	/**
	 * order is passed as raw ORDER BY text, for example "name" or "version desc".
	 */
	public static List<SmartComponentInfo> findAllOrder(String order) {
		return new Select().from(SmartComponentInfo.class).where("gwId = ?", SmartHomeApplication.gateWayMAC)
				.orderBy(order).execute();
	}

	/**
	 * A row id that belongs to another gateway also yields null.
	 */
	public static SmartComponentInfo findById(long id) {
		return new Select().from(SmartComponentInfo.class).where("gwId = ? and id = ?", SmartHomeApplication.gateWayMAC, id)
				.executeSingle();
	}

	/**
	 * If two rows share a mac, only the first one the query returns is given back; null when none
	 * match.
	 */
	public static SmartComponentInfo findByMac(String mac) {
		return new Select().from(SmartComponentInfo.class).where("gwId = ? and mac = ?", SmartHomeApplication.gateWayMAC, mac)
				.executeSingle();
	}

	public static SmartComponentInfo findByName(String name) {
		return new Select().from(SmartComponentInfo.class).where("gwId = ? and name = ?", SmartHomeApplication.gateWayMAC, name)
				.executeSingle();
	}

	/**
	 * type is matched against the localised type name, not type_en.
	 */
	public static List<SmartComponentInfo> findByType(String type) {
		return new Select().from(SmartComponentInfo.class).where("gwId = ? and type = ?", SmartHomeApplication.gateWayMAC, type)
				.execute();
	}

	public static List<SmartComponentInfo> findByTypeVersion(String type, int version) {
		return new Select().from(SmartComponentInfo.class)
				.where("gwId = ? and type = ? and version = ?", SmartHomeApplication.gateWayMAC, type, version).execute();
	}

	public static List<SmartComponentInfo> findByTypeOrder(String type, String order) {
		return new Select().from(SmartComponentInfo.class).where("gwId = ? and type = ?", SmartHomeApplication.gateWayMAC, type)
				.orderBy(order).execute();
	}

	/**
	 * Gives the same result as findByTypeOrder, because the gateway filter is already part of that
	 * query.
	 */
	public static List<SmartComponentInfo> findByTypeOrderByGwId(String type, String order) {
		return findByTypeOrder(type, order);
	}

	/**
	 * For example, visible false lists only the offline devices of that type, in the given order.
	 */
	public static List<SmartComponentInfo> findByTypeOrderVisible(String type, String order, boolean visible) {
		return new Select().from(SmartComponentInfo.class)
				.where("gwId = ? and type = ? and isvisible = ?", SmartHomeApplication.gateWayMAC, type, visible)
				.orderBy(order).execute();
	}

	public static List<SmartComponentInfo> findByVisible(boolean visible) {
		return new Select().from(SmartComponentInfo.class)
				.where("gwId = ? and isvisible = ?", SmartHomeApplication.gateWayMAC, visible).execute();
	}

	/**
	 * Takes what a device search read from the gateway into the stored row of the same mac and
	 * marks it online; the name and password the user gave it stay.
	 */
	public static void updateDevice(SmartComponentInfo info) {
		// state, temperature, humidity and voltage are also left as stored. If no row of this
		// gateway has the mac of info, nothing is written, so a new device has to go through save
		// first.
		new Update(SmartComponentInfo.class)
				.set("netId = ?, type = ?, type_en = ?, switchstate = ?, status = ?, position = ?, version = ?, isvisible = ?",
						info.getNetId(), info.getType(), info.getType_en(), info.isSwitchstate(), info.getStatus(),
						info.getPosition(), info.getVersion(), true)
				.where("gwId = ? and mac = ?", SmartHomeApplication.gateWayMAC, info.getMac()).execute();
	}

	public static void updateState(String mac, boolean switchstate) {
		new Update(SmartComponentInfo.class).set("switchstate = ?", switchstate)
				.where("gwId = ? and mac = ?", SmartHomeApplication.gateWayMAC, mac).execute();
	}

	/**
	 * Both flags change in one statement; for example (mac, true, false) turns the switch on and
	 * sets state to false.
	 */
	public static void updateStateSwitchState(String mac, boolean switchstate, boolean state) {
		new Update(SmartComponentInfo.class).set("switchstate = ?, state = ?", switchstate, state)
				.where("gwId = ? and mac = ?", SmartHomeApplication.gateWayMAC, mac).execute();
	}

	public static void updateStateVisible(String mac, boolean switchstate, boolean visible) {
		new Update(SmartComponentInfo.class).set("switchstate = ?, isvisible = ?", switchstate, visible)
				.where("gwId = ? and mac = ?", SmartHomeApplication.gateWayMAC, mac).execute();
	}

	public static void updateStatusVisible(String mac, int status, boolean visible) {
		new Update(SmartComponentInfo.class).set("status = ?, isvisible = ?", status, visible)
				.where("gwId = ? and mac = ?", SmartHomeApplication.gateWayMAC, mac).execute();
	}

	public static void updateVisible(String mac, boolean visible) {
		new Update(SmartComponentInfo.class).set("isvisible = ?", visible)
				.where("gwId = ? and mac = ?", SmartHomeApplication.gateWayMAC, mac).execute();
	}

	/**
	 * Marks every device of the gateway online or offline.
	 */
	public static void updateVisible(boolean visible) {
		// Rows that belong to other gateways are not touched.
		new Update(SmartComponentInfo.class).set("isvisible = ?", visible)
				.where("gwId = ?", SmartHomeApplication.gateWayMAC).execute();
	}

	/**
	 * Takes the id as an int, unlike the long that findById takes.
	 */
	public static void deleteById(int id) {
		new Delete().from(SmartComponentInfo.class).where("gwId = ? and id = ?", SmartHomeApplication.gateWayMAC, id).execute();
	}

	/**
	 * Removes every row of this gateway with that mac, not just the first.
	 */
	public static void deleteByMac(String mac) {
		new Delete().from(SmartComponentInfo.class).where("gwId = ? and mac = ?", SmartHomeApplication.gateWayMAC, mac).execute();
	}

	/**
	 * The row as the lists show it: its flags become "true"/"false" and its row id the device id.
	 */
	public static ONDev smart2Ondev(SmartComponentInfo info) {
		// gwId and type_en are not carried over into ONDev.
		ONDev ondev = new ONDev();
		// intValue narrows the Long row id, so info must already have been saved and have an id.
		ondev.setId(info.getId().intValue());
		ondev.setType(info.getType());
		ondev.setName(info.getName());
		ondev.setPassword(info.getPassword());
		ondev.setNetId(info.getNetId());
		ondev.setMac(info.getMac());
		ondev.setState(info.isState());
		// For example, true becomes "true", which ondev2Smart parses back to true.
		ondev.setSwitchstate(String.valueOf(info.isSwitchstate()));
		ondev.setIsvisible(String.valueOf(info.isIsvisible()));
		ondev.setTemperature(info.getTemperature());
		ondev.setHumidity(info.getHumidity());
		ondev.setVoltage(info.getVoltage());
		ondev.setPosition(info.getPosition());
		ondev.setVersion(info.getVersion());
		ondev.setStatus(info.getStatus());
		return ondev;
	}

	public static List<ONDev> smarts2Ondevs(List<SmartComponentInfo> infos) {
		List<ONDev> ondevs = new ArrayList<ONDev>();
		for (SmartComponentInfo info : infos) {
			ondevs.add(smart2Ondev(info));
		}
		return ondevs;
	}

	/**
	 * A device of the old per-gateway devin table as a row of the current gateway.
	 */
	public static SmartComponentInfo ondev2Smart(ONDev ondev) {
		SmartComponentInfo info = new SmartComponentInfo();
		// gwId is taken from the currently selected gateway, not from ondev. No id or type_en is
		// set, so saving the result inserts a new row.
		info.setGwId(SmartHomeApplication.gateWayMAC);
		info.setType(ondev.getType());
		info.setName(ondev.getName());
		info.setPassword(ondev.getPassword());
		info.setNetId(ondev.getNetId());
		info.setMac(ondev.getMac());
		info.setState(ondev.isState());
		// parseBoolean gives true only for "true" in any letter case; null or any other text gives
		// false.
		info.setSwitchstate(Boolean.parseBoolean(ondev.getSwitchstate()));
		info.setIsvisible(Boolean.parseBoolean(ondev.getIsvisible()));
		info.setTemperature(ondev.getTemperature());
		info.setHumidity(ondev.getHumidity());
		info.setVoltage(ondev.getVoltage());
		info.setPosition(ondev.getPosition());
		info.setVersion(ondev.getVersion());
		info.setStatus(ondev.getStatus());
		return info;
	}
}
