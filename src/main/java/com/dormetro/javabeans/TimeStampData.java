/*
 * Holds five strings per row: a serial number, a table name, LastUpdate and NewUpdate values, and
 * a status. No comparison between LastUpdate and NewUpdate happens here, so callers give the
 * strings their meaning.
 */
package com.dormetro.javabeans;

public class TimeStampData {

	String SrNo = "";
	String TableName = "";
	String LastUpdate = "";
	String NewUpdate = "";
	String Status = "";

	public String getTableName() {
		return TableName;
	}

	public void setTableName(String tableName) {
		TableName = tableName;
	}

	public String getLastUpdate() {
		return LastUpdate;
	}

	public void setLastUpdate(String lastUpdate) {
		LastUpdate = lastUpdate;
	}

	public String getNewUpdate() {
		return NewUpdate;
	}

	public void setNewUpdate(String newUpdate) {
		NewUpdate = newUpdate;
	}

	public String getSrNo() {
		return SrNo;
	}

	public void setSrNo(String srNo) {
		SrNo = srNo;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	
}
