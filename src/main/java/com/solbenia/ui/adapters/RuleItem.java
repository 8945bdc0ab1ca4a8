/*
 * Turns a rule into a RuleListAdapter row of type WALL_RULE by copying fields into a new
 * PublicRule subclass instance. One constructor copies each field shown from a PublicRule; the
 * other maps a FeaturedRule's title into the description and sets creator data, downloads and rank
 * to null or zero, with empty tags and users. getTitle reads that description back, and equality
 * compares only the rule content.
 */
package com.solbenia.ui.adapters;

import com.solbenia.rest.model.FeaturedRule;
import com.solbenia.rest.model.PublicRule;

import java.util.ArrayList;

public class RuleItem extends PublicRule implements ListItem {
    
    private static final long serialVersionUID = -3818055852258088231L;
    
    public RuleItem(PublicRule publicRule) {
        this.setContent(publicRule.getContent());
        this.setCreator(publicRule.getCreator());
        this.setCreators(publicRule.getCreators());
        this.setDescription(publicRule.getDescription());
        this.setDownloads(publicRule.getDownloads());
        this.setId(publicRule.getId());
        this.setLocation(publicRule.getLocation());
        this.setModules(publicRule.getModules());
        this.setRank(publicRule.getRank());
        this.setTags(publicRule.getTags());
        this.setUsers(publicRule.getUsers());
        this.setTranslations(publicRule.getTranslations());
        this.setRating(publicRule.getRating());
    }
    
    /**
     * Zero creators and downloads make RuleListAdapter show the app name as creator and hide the
     * downloads count for featured rules.
     */
    public RuleItem(FeaturedRule featuredRule) {
        this.setContent(featuredRule.getContent());
        this.setCreator(null);
        this.setCreators(0);
        this.setDescription(featuredRule.getTitle());
        this.setDownloads(0);
        this.setId(featuredRule.getId());
        this.setLocation(featuredRule.getLocation());
        this.setModules(featuredRule.getModules());
        this.setRank(0);
        this.setTags(new ArrayList<>());
        this.setUsers(new ArrayList<>());
        this.setTranslations(featuredRule.getTranslations());
    }
    
    /**
     * For items built from a FeaturedRule this is the featured title; for others it is the plain
     * description.
     */
    public String getTitle() {
        return super.getDescription();
    }
    
    @Override
    public ItemType getType() {
        return ItemType.WALL_RULE;
    }
    
    /**
     * Two items match when their content values are equal, regardless of id, title or counts; an
     * object that is not a RuleItem never matches.
     */
    @Override
    public boolean equals(Object o) {
        boolean equals = false;
        
        if (o instanceof RuleItem) {
            RuleItem right = (RuleItem)o;
            equals = this.getContent().equals(right.getContent());
        }
        
        return equals;
    }

}
