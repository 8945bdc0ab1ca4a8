package com.solbenia.sdk.module.st.model;

import java.io.Serializable;

/**
 * A SmartThings device as the server lists it; status is the last state read and is not part of
 * the stored value.
 */
public class SmartThingsDevice implements Serializable {

	private String id;
	private String label;
	private String name;
	private String type;
	private String status;

	public SmartThingsDevice(String id, String label, String name, String type) {
		super();
		this.id = id;
		this.label = label;
		this.name = name;
		this.type = type;
	}
	public String getId() {
		return id;
	}
	public String getLabel() {
		return label;
	}
	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
