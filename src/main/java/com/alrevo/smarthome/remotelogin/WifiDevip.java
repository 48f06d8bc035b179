/*
 * Serializable value object for one device record with seven fields: a row id, an id, a key, a
 * name, a port, a description and a ver string. The fields are set together by the constructor or
 * one at a time by setters, and nothing is validated. equals and hashCode both use all seven
 * fields and treat null the same way, so two records with identical values are interchangeable as
 * map keys or set members.
 */
package com.alrevo.smarthome.remotelogin;

import java.io.Serializable;

public class WifiDevip implements Serializable
{

	/**
	 * Java serialization checks this value, so data serialized by one build can be read by another
	 * as long as this number stays the same; changing it makes older serialized instances fail
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 3732573757035956828L;

	private String rowId;

	private String id;

	private String key;

	private String name;

	/**端口*/
	private int port;

	private String description;
	private String ver;
	
	/**
	 * Stores every argument as given, and null strings are allowed; equals and hashCode handle
	 * null fields explicitly.
	 */
	public WifiDevip(final String rowId, final String id, final String key, final String name, final int port, final String description, final String ver)
    {
        super();
        this.rowId = rowId;
        this.id = id;
        this.key = key;
        this.name = name;
        this.port = port;
        this.description = description;
        this.ver = ver;
    }

	public String getRowId()
    {
        return rowId;
    }

    public void setRowId(final String rowId)
    {
        this.rowId = rowId;
    }

    public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getKey()
    {
        return key;
    }

    public void setKey(final String key)
    {
        this.key = key;
    }

    public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getPort()
	{
		return port;
	}

	public void setPort(int port)
	{
		this.port = port;
	}

    public String getDescription()
    {
        return description;
    }

    public void setDescription(final String description)
    {
        this.description = description;
    }

    public String getVer()
    {
        return ver;
    }

    public void setVer(final String ver)
    {
        this.ver = ver;
    }

    /**
     * Folds the fields in a fixed order, multiplying the running value by 31 each time and
     * counting a null string as 0; the int arithmetic wraps on overflow. For example, with all
     * strings null and port 5, the steps give 31, 961, 29791, 923521, 28629156 and 887503836, and
     * the last step wraps 27512618916 to 1742815140.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + (description == null ? 0 : description.hashCode());
        result = prime * result + (id == null ? 0 : id.hashCode());
        result = prime * result + (key == null ? 0 : key.hashCode());
        result = prime * result + (name == null ? 0 : name.hashCode());
        result = prime * result + port;
        result = prime * result + (rowId == null ? 0 : rowId.hashCode());
        result = prime * result + (ver == null ? 0 : ver.hashCode());
        return result;
    }

    /**
     * Requires the exact same runtime class, so an instance of a subclass is never equal to a
     * plain WifiDevip. It compares the same seven fields that hashCode uses, which keeps equal
     * objects' hash codes equal.
     */
    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final WifiDevip other = (WifiDevip) obj;
        // Each string field follows the same null-safe pattern: two nulls match, and a null never
        // matches a non-null value.
        if (description == null)
        {
            if (other.description != null)
                return false;
        } else if (!description.equals(other.description))
            return false;
        if (id == null)
        {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        if (key == null)
        {
            if (other.key != null)
                return false;
        } else if (!key.equals(other.key))
            return false;
        if (name == null)
        {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        if (port != other.port)
            return false;
        if (rowId == null)
        {
            if (other.rowId != null)
                return false;
        } else if (!rowId.equals(other.rowId))
            return false;
        if (ver == null)
        {
            if (other.ver != null)
                return false;
        } else if (!ver.equals(other.ver))
            return false;
        return true;
    }

    @Override
    public String toString()
    {
        return "WifiDevInfo [rowId=" + rowId + ", id=" + id + ", key=" + key + ", name=" + name + ", port=" + port + ", description=" + description + ", ver=" + ver + "]";
    }

}
