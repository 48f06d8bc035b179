/*
 * Holds one step of an execution sequence as a serializable value: the device it targets (id, MAC,
 * name, type, net id), the model it belongs to, the execution id, the step text and its number,
 * plus sdrid. It is built in one shot by the constructor or filled field by field through setters.
 * Every field takes part in equality, so two instances match only when all eleven values agree.
 */
package com.alrevo.smarthome.entity;

import java.io.Serializable;

public class VisibleExecutionStepFormat implements Serializable {
	/**
	 * Fixed stream identifier for Java serialization; changing it makes instances serialized
	 * earlier fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 2699568612786079808L;
	private int DevId;
	private String DevMac;
	private String DevName;
	private String DevType;
	private String DevNetId;
	private int ModelId;
	private String ModelName;
	private int ExeId;
	private String ExecutionStep;
	private int ExeStep;
	private int sdrid;

	/**
	 * Assigns every field as given, with no checks; any string may be null, which equals, hashCode
	 * and toString all tolerate.
	 */
	public VisibleExecutionStepFormat(int devId, String devMac,
			String devName, String devType, String devNetId, int modelId,
			String modelName, int exeId, String executionStep, int exeStep,
			int sdrid) {
		super();
		this.DevId = devId;
		this.DevMac = devMac;
		this.DevName = devName;
		this.DevType = devType;
		this.DevNetId = devNetId;
		this.ModelId = modelId;
		this.ModelName = modelName;
		this.ExeId = exeId;
		this.ExecutionStep = executionStep;
		this.ExeStep = exeStep;
		this.sdrid = sdrid;
	}

	/**
	 * Static accessor for the serialization constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes rather than using instanceof means an instance of a subclass is
		// never equal to an instance of this class, which keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		VisibleExecutionStepFormat other = (VisibleExecutionStepFormat) obj;
		// Int fields are compared with != and string fields with null-aware equals, where two
		// nulls count as a match; the first mismatch returns false without checking the rest.
		if (DevId != other.DevId)
			return false;
		if (DevMac == null) {
			if (other.DevMac != null)
				return false;
		} else if (!DevMac.equals(other.DevMac))
			return false;
		if (DevName == null) {
			if (other.DevName != null)
				return false;
		} else if (!DevName.equals(other.DevName))
			return false;
		if (DevNetId == null) {
			if (other.DevNetId != null)
				return false;
		} else if (!DevNetId.equals(other.DevNetId))
			return false;
		if (DevType == null) {
			if (other.DevType != null)
				return false;
		} else if (!DevType.equals(other.DevType))
			return false;
		if (ExeId != other.ExeId)
			return false;
		if (ExeStep != other.ExeStep)
			return false;
		if (ExecutionStep == null) {
			if (other.ExecutionStep != null)
				return false;
		} else if (!ExecutionStep.equals(other.ExecutionStep))
			return false;
		if (ModelId != other.ModelId)
			return false;
		if (ModelName == null) {
			if (other.ModelName != null)
				return false;
		} else if (!ModelName.equals(other.ModelName))
			return false;
		// Reaching the end means all eleven fields matched.
		if (sdrid != other.sdrid)
			return false;
		return true;
	}

	public int getDevId() {
		return DevId;
	}

	public String getDevMac() {
		return DevMac;
	}

	public String getDevName() {
		return DevName;
	}

	public String getDevNetId() {
		return DevNetId;
	}

	public String getDevType() {
		return DevType;
	}

	public int getExeId() {
		return ExeId;
	}

	public int getExeStep() {
		return ExeStep;
	}

	public String getExecutionStep() {
		return ExecutionStep;
	}

	public int getModelId() {
		return ModelId;
	}

	public String getModelName() {
		return ModelName;
	}

	public int getSdrid() {
		return sdrid;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Folds the same eleven fields that equals compares, so equal objects always get equal
		// hashes; a field added to one method must be added to the other. Each step is result = 31
		// * result + fieldHash, with null strings contributing 0; with DevId 1, the first step
		// gives 31 * 1 + 1 = 32. Overflow wraps silently, as int arithmetic does.
		final int prime = 31;
		int result = 1;
		result = prime * result + DevId;
		result = prime * result + ((DevMac == null) ? 0 : DevMac.hashCode());
		result = prime * result + ((DevName == null) ? 0 : DevName.hashCode());
		result = prime * result
				+ ((DevNetId == null) ? 0 : DevNetId.hashCode());
		result = prime * result + ((DevType == null) ? 0 : DevType.hashCode());
		result = prime * result + ExeId;
		result = prime * result + ExeStep;
		result = prime * result
				+ ((ExecutionStep == null) ? 0 : ExecutionStep.hashCode());
		result = prime * result + ModelId;
		result = prime * result
				+ ((ModelName == null) ? 0 : ModelName.hashCode());
		result = prime * result + sdrid;
		return result;
	}

	/**
	 * Every setter changes a field used by hashCode, so an instance changed while it is a HashMap
	 * key or HashSet member ends up in the wrong bucket and can no longer be found there.
	 */
	public void setDevId(int devId) {
		this.DevId = devId;
	}

	public void setDevMac(String devMac) {
		this.DevMac = devMac;
	}

	public void setDevName(String devName) {
		this.DevName = devName;
	}

	public void setDevNetId(String devNetId) {
		this.DevNetId = devNetId;
	}

	public void setDevType(String devType) {
		this.DevType = devType;
	}

	public void setExeId(int exeId) {
		this.ExeId = exeId;
	}

	public void setExeStep(int exeStep) {
		this.ExeStep = exeStep;
	}

	public void setExecutionStep(String executionStep) {
		this.ExecutionStep = executionStep;
	}

	public void setModelId(int modelId) {
		this.ModelId = modelId;
	}

	public void setModelName(String modelName) {
		this.ModelName = modelName;
	}

	public void setSdrid(int sdrid) {
		this.sdrid = sdrid;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Lists all eleven fields in declaration order; null strings print as "null".
		return "VisibleExecutionStepFormat [DevId=" + DevId + ", DevMac="
				+ DevMac + ", DevName=" + DevName + ", DevType=" + DevType
				+ ", DevNetId=" + DevNetId + ", ModelId=" + ModelId
				+ ", ModelName=" + ModelName + ", ExeId=" + ExeId
				+ ", ExecutionStep=" + ExecutionStep + ", ExeStep=" + ExeStep
				+ ", sdrid=" + sdrid + "]";
	}

}
