/*
 * Mappable wrapper for one device; the no-arg constructor leaves it null.
 */
package com.solbenia.rest.model;

public class DeviceContainer {
	
	private Device device;
	
	public DeviceContainer() {
		super();
	}

	public DeviceContainer(Device device) {
		this();
		this.device = device;
	}
	
	public Device getDevice() {
		return device;
	}
	
	public void setDevice(Device device) {
		this.device = device;
	}
	
}
