/*
 * Gathers everything one cloud sync carries into a single object. It has four lists of
 * CloudAsyncContent entries for gateways, cameras, air guards and air cleaners, plus lists of
 * database entity types for smart components, areas, area–device relations, scenes, scene–device
 * relations and two separate ShortcutInfo lists, one for areas and one for scenes. All eleven
 * fields are @Expose-annotated, so Gson output that requires the annotation covers every list. The
 * accessors store and hand back the list references as given, with nothing copied or defaulted, so
 * a list that was never set stays null and callers must check before iterating.
 */
package com.alrevo.smarthome.datasync;

import com.google.gson.annotations.Expose;
import com.alrevo.smarthome.db.AreaDevRelationInfo;
import com.alrevo.smarthome.db.AreaInfo;
import com.alrevo.smarthome.db.SceneDevRelationInfo;
import com.alrevo.smarthome.db.SceneInfo;
import com.alrevo.smarthome.db.ShortcutInfo;
import com.alrevo.smarthome.db.SmartComponentInfo;

import java.util.List;

public class CloudAsyncValue {

	/**
	 * The first four lists share one element type, so only the field name tells the device kind
	 * apart in the JSON.
	 */
	@Expose
	private List<CloudAsyncContent> gateway;
	@Expose
	private List<CloudAsyncContent> camera;
	@Expose
	private List<CloudAsyncContent> airguard;
	@Expose
	private List<CloudAsyncContent> airCleaner;
	@Expose
	private List<SmartComponentInfo> component;
	@Expose
	private List<AreaInfo> areaCategories;
	@Expose
	private List<AreaDevRelationInfo> areaDevInfos;
	/**
	 * Both areaShortCuts and sceneShortCuts hold ShortcutInfo, so the JSON key alone decides which
	 * group a shortcut belongs to.
	 */
	@Expose
	private List<ShortcutInfo> areaShortCuts;
	@Expose
	private List<SceneInfo> sceneModels;
	@Expose
	private List<SceneDevRelationInfo> sceneDevInfos;
	@Expose
	private List<ShortcutInfo> sceneShortCuts;

	public List<CloudAsyncContent> getGateway() {
		return gateway;
	}

	public void setGateway(List<CloudAsyncContent> gateway) {
		this.gateway = gateway;
	}

	public List<CloudAsyncContent> getCamera() {
		return camera;
	}

	public void setCamera(List<CloudAsyncContent> camera) {
		this.camera = camera;
	}

	public List<CloudAsyncContent> getAirguard() {
		return airguard;
	}

	public void setAirguard(List<CloudAsyncContent> airguard) {
		this.airguard = airguard;
	}

	public List<CloudAsyncContent> getAirCleaner() {
		return airCleaner;
	}

	/**
	 * The parameter is named airClear, but the value is stored in airCleaner.
	 */
	public void setAirCleaner(List<CloudAsyncContent> airClear) {
		this.airCleaner = airClear;
	}

	public List<SmartComponentInfo> getComponent() {
		return component;
	}

	public void setComponent(List<SmartComponentInfo> component) {
		this.component = component;
	}

	public List<AreaInfo> getAreaCategories() {
		return areaCategories;
	}

	public void setAreaCategories(List<AreaInfo> areaCategories) {
		this.areaCategories = areaCategories;
	}

	public List<AreaDevRelationInfo> getAreaDevInfos() {
		return areaDevInfos;
	}

	public void setAreaDevInfos(List<AreaDevRelationInfo> areaDevInfos) {
		this.areaDevInfos = areaDevInfos;
	}

	public List<ShortcutInfo> getAreaShortCuts() {
		return areaShortCuts;
	}

	public void setAreaShortCuts(List<ShortcutInfo> areaShortCuts) {
		this.areaShortCuts = areaShortCuts;
	}

	public List<SceneInfo> getSceneModels() {
		return sceneModels;
	}

	public void setSceneModels(List<SceneInfo> sceneModels) {
		this.sceneModels = sceneModels;
	}

	public List<SceneDevRelationInfo> getSceneDevInfos() {
		return sceneDevInfos;
	}

	public void setSceneDevInfos(List<SceneDevRelationInfo> sceneDevInfos) {
		this.sceneDevInfos = sceneDevInfos;
	}

	public List<ShortcutInfo> getSceneShortCuts() {
		return sceneShortCuts;
	}

	public void setSceneShortCuts(List<ShortcutInfo> sceneShortCuts) {
		this.sceneShortCuts = sceneShortCuts;
	}

}
