package com.solbenia.ui.myatooma;

import com.solbenia.sdk.storage.rule.StoredRule;

import java.util.Comparator;
import java.util.Date;

/**
 * Newest rule first; rules without a creation date go last. Rules of the same date are in title
 * order.
 */
public class RuleComparator implements Comparator<StoredRule> {

    @Override
    public int compare(StoredRule lhs, StoredRule rhs) {
        Date left = lhs.getCreationDate();
        Date right = rhs.getCreationDate();
        int byDate = left == null ? (right == null ? 0 : 1) : (right == null ? -1 : right.compareTo(left));
        return byDate != 0 ? byDate : String.valueOf(lhs.getTitle()).compareToIgnoreCase(String.valueOf(rhs.getTitle()));
    }
}
