/*
 * Holder for featured packs. The JSON key is the field name packs, while the accessors use a
 * longer name.
 */
package com.solbenia.rest.model;

public class FeaturedPacksContainer {
		
	private FeaturedPack[] packs;
	
	public FeaturedPack[] getFeaturedPacks() {
		return packs;
	}
	
	public void setFeaturedPacks(FeaturedPack[] featuredPacks) {
		this.packs = featuredPacks;
	}

}
