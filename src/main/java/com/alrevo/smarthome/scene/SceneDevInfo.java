/*
 * Pairs the device to command with the relation row that holds its chosen state, forming one step
 * of a scene. SceneControlRunnable reads both through the getters, and the setters replace either
 * reference.
 */
package com.alrevo.smarthome.scene;

import com.alrevo.smarthome.db.SceneDevRelationInfo;
import com.alrevo.smarthome.entity.ONDev;

public class SceneDevInfo
{
	private ONDev onDev;
	private SceneDevRelationInfo mSceneDevRelationInfo;

	public SceneDevInfo(ONDev onDev, SceneDevRelationInfo mSceneDevRelationInfo)
	{
		super();
		this.onDev = onDev;
		this.mSceneDevRelationInfo = mSceneDevRelationInfo;
	}

	public ONDev getOnDev()
	{
		return onDev;
	}

	public void setOnDev(ONDev onDev)
	{
		this.onDev = onDev;
	}

	public SceneDevRelationInfo getSceneDevRelationInfo()
	{
		return mSceneDevRelationInfo;
	}

	public void setSceneDevRelationInfo(SceneDevRelationInfo sceneDevRelationInfo)
	{
		this.mSceneDevRelationInfo = sceneDevRelationInfo;
	}
}
