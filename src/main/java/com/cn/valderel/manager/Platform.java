/*
 * Holds one ad source's settings as a mutable bean: the pid and id handed to an SDK, the aid used
 * for reports, a name, s, ir and two int values. equals and hashCode cover all eight fields.
 * Natural ordering sorts by s from highest to lowest.
 */
package com.cn.valderel.manager;

public class Platform implements Comparable<Platform>{

	private String pid;
	private String id;
	private int s;
	private String platformName; 
	private int errorTime;
	/**
	 * Starts at 5000 until setChangedTime is called, and it counts in equals and hashCode like
	 * every other field.
	 */
	private int changedTime = 5000;
	private String ir;
	private String aid;
	
	
	/**
	 * Folds all eight fields with multiplier 31, with null strings counting as 0, so it agrees
	 * with equals; changing any field while the object sits in a hash-based collection changes its
	 * hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((aid == null) ? 0 : aid.hashCode());
		result = prime * result + changedTime;
		result = prime * result + errorTime;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((ir == null) ? 0 : ir.hashCode());
		result = prime * result + ((pid == null) ? 0 : pid.hashCode());
		result = prime * result + ((platformName == null) ? 0 : platformName.hashCode());
		result = prime * result + s;
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Platform other = (Platform) obj;
		if (aid == null) {
			if (other.aid != null)
				return false;
		} else if (!aid.equals(other.aid))
			return false;
		if (changedTime != other.changedTime)
			return false;
		if (errorTime != other.errorTime)
			return false;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (ir == null) {
			if (other.ir != null)
				return false;
		} else if (!ir.equals(other.ir))
			return false;
		if (pid == null) {
			if (other.pid != null)
				return false;
		} else if (!pid.equals(other.pid))
			return false;
		if (platformName == null) {
			if (other.platformName != null)
				return false;
		} else if (!platformName.equals(other.platformName))
			return false;
		if (s != other.s)
			return false;
		return true;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getS() {
		return s;
	}
	public void setS(int s) {
		this.s = s;
	}
	public String getPlatformName() {
		return platformName;
	}
	public void setPlatformName(String platformName) {
		this.platformName = platformName;
	}
	public int getErrorTime() {
		return errorTime;
	}
	public void setErrorTime(int errorTime) {
		this.errorTime = errorTime;
	}
	public int getChangedTime() {
		return changedTime;
	}
	public void setChangedTime(int changedTime) {
		this.changedTime = changedTime;
	}
	public String getIr() {
		return ir;
	}
	public void setIr(String ir) {
		this.ir = ir;
	}
	/**
	 * Orders by s descending: with this.s = 3 and another.s = 7 the result is 7 - 3 = 4, so this
	 * sorts after another. Two platforms with equal s compare as 0 even when equals is false.
	 */
	@Override
	public int compareTo(Platform another) {
		return another.getS() - s;
	}
	public String getAid() {
		return aid;
	}
	/**
	 * The only setter for aid, read back through getAid; callers must use this spelling.
	 */
	public void setAdi(String aid) {
		this.aid = aid;
	}
	
}
