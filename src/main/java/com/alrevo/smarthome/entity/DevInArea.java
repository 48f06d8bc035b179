/*
 * Mutable record pairing a device with the area it sits in. Every field is public, so callers may
 * read it directly or through the accessors. Four constructors fill overlapping subsets of the
 * fields. Anything a constructor does not take keeps its Java default: null for strings such as
 * devmac, position and isvisible, and 0 for ints such as version.
 */
package com.alrevo.smarthome.entity;

/**
 * 设备所在房间，用于房间在界面显示，和控制命令的拼接生成
 * 
 */
public class DevInArea {
	/**
	 * 搜到的新设备，内网id,在线状态
	 */
	public String netId;
	public String state;
	/** 设备名字，用于显示*/
	public String showName;
	public int id;
	/** 设备名*/
	public String name;
	public int typeId;
	public String type;
	public String areaName;
	public int areaId;
	public String irt;
	public String brand;
	public String model;
	public String devmac;
	public String position;
	public int version;
	/** "false" for a device the user hid. */
	public String isvisible;

	/**
	 * Fills only the display and area fields. netId and state stay null, so a device built this
	 * way carries no network id or online status.
	 */
	public DevInArea(int id, int typeId, String type, String showName,
			String name, String areaName, int areaId, String irt ) {
		super();
		this.id = id;
		this.typeId = typeId;
		this.type = type;
		this.showName = showName;
		this.name = name;
		this.areaName = areaName;
		this.areaId = areaId;
		this.irt = irt;
	}
	
	/**
	 * Adds netId and state to the first constructor's fields. Here areaId precedes areaName, the
	 * reverse of the first constructor, while showName still precedes name.
	 */
	public DevInArea(int id, int typeId, String type, String showName,
			String name, String netId, String state, int areaId,
			String areaName, String irt) {
		super();
		this.id = id;
		this.typeId = typeId;
		this.type = type;
		this.showName = showName;
		this.name = name;
		this.netId = netId;
		this.state = state;
		this.areaId = areaId;
		this.areaName = areaName;
		this.irt = irt;
	}
	
	/**
	 * Takes name before showName, unlike the two constructors above. It is the only constructor
	 * that sets brand and model. All of these are Strings, so a call written in another
	 * constructor's order compiles and silently swaps the labels.
	 */
	public DevInArea(int id, int typeId, String type, String name, String showName,
			String netId, String state, int areaId, String areaName,
			String irt, String brand, String model) {
		super();
		this.id = id;
		this.typeId = typeId;
		this.type = type;
		this.name = name;
		this.showName = showName;
		this.netId = netId;
		this.state = state;
		this.areaId = areaId;
		this.areaName = areaName;
		this.irt = irt;
		this.brand = brand;
		this.model = model;
	}
	
	/**
	 * Keeps the previous constructor's name-then-showName order, but puts areaName before areaId
	 * and takes no irt, which stays null along with brand and model.
	 */
	public DevInArea(int id, int typeId, String type, String name,
			String showName, String netId,  String state,
			String areaName, int areaId
			 ) {
		super();
		this.id = id;
		this.typeId = typeId;
		this.type = type;
		this.showName = showName;
		this.name = name;
		this.netId = netId;
		this.state = state;
		this.areaName = areaName;
		this.areaId = areaId;
	}

	/**
	 * Leaves every field at its default so callers can fill the object through setters or direct
	 * field access.
	 */
	public DevInArea() {
	}

	public String getNetId() {
		return netId;
	}

	public void setNetId(String netId) {
		this.netId = netId;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public String getIrt() {
		return irt;
	}

	public void setIrt(String irt) {
		this.irt = irt;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getDevmac() {
		return devmac;
	}

	public void setDevmac(String devmac) {
		this.devmac = devmac;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getIsvisible() {
		return isvisible;
	}

	public void setIsvisible(String isvisible) {
		this.isvisible = isvisible;
	}
}
