package com.solbenia.rest.model.topics;

/**
 * The support topics.
 */
public class TopicsModel {

	private Topic[] topics;

	public TopicsModel() {
	}

	public Topic[] getTopics() {
		return topics;
	}

}
