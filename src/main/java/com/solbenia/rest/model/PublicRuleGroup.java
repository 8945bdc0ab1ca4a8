package com.solbenia.rest.model;

import java.util.List;

/**
 * The shared side of a rule sent with its private copy: the data-free content and its public ids.
 */
public class PublicRuleGroup {

	private String content;
	private String publicRuleId;
	private String socialId;
	private List<String> modules;

	public PublicRuleGroup() {
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPublicRuleId(String publicRuleId) {
		this.publicRuleId = publicRuleId;
	}

	public void setSocialId(String socialId) {
		this.socialId = socialId;
	}

	public void setModules(List<String> modules) {
		this.modules = modules;
	}

}
