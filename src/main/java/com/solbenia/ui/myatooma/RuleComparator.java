package com.solbenia.ui.myatooma;

import com.solbenia.sdk.storage.rule.StoredRule;

import java.util.Comparator;

/**
 * Newest rule first. Rules without a creation date go last, in title order.
 */
public class RuleComparator implements Comparator<StoredRule> {

    @Override
    public int compare(StoredRule lhs, StoredRule rhs) {
        if (lhs.getCreationDate() != null && rhs.getCreationDate() != null) {
            return rhs.getCreationDate().compareTo(lhs.getCreationDate());
        } else if (lhs.getCreationDate() != null || rhs.getCreationDate() != null) {
            return lhs.getCreationDate() != null ? -1 : 1;
        }
        return String.valueOf(lhs.getTitle()).compareToIgnoreCase(String.valueOf(rhs.getTitle()));
    }
}
