/*
 * Plain holder for one call log entry. The adapter reads type 1, 2 and 3 as incoming, outgoing and
 * missed, and the id can be set but has no getter.
 */
package com.syvovio.infosec.safebox.antileak;

public class CallRecord {
	
	private int id;
	private String name;
	private String number;
	private String time;
	private int type;
	
	public String getName() {
		return name;
	}
	public void setId(int id) {
		this.id=id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNumber() {
		return number;
	}
	public void setType(int type) {
		this.type=type;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public int getType() {
		return type;
	}
	
	
}
