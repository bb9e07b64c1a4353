/*
 * Holds the name and number of one privacy contact as shown in the list. The tag can be set but
 * has no getter.
 */
package com.syvovio.infosec.safebox.antileak;

public class UserContact {
	private String name;
	private String number;
	private String tag;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
}
