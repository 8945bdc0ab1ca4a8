package com.solbenia.rest.model;

/**
 * A device's answer to a suggested rule: status is "accept" or "reject".
 */
public class SuggestionAcceptance {

	private String deviceId;
	private String ruleId;
	private String status;

	public SuggestionAcceptance() {
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
