/*
 * Orders DetectObjectModel items by whether their required mask id is in a given set.
 */
package app.enhance;

import java.util.Comparator;
import java.util.Set;

import kotlin.comparisons.ComparisonsKt;
import ixvelio.app.remove.network.model.DetectObjectModel;

public final class DetectObjectComparator implements Comparator {
    public final int sortMode;
    public final Set maskIds;

    public DetectObjectComparator(Set set, int i) {
        this.sortMode = i;
        this.maskIds = set;
    }

    // Models whose mask id is in the set come first.
    @Override
    public final int compare(Object obj, Object obj2) {
        // Both values of sortMode lead to the same comparison.
        switch (sortMode) {
            case 0:
                Set set = maskIds;
                // The arguments are swapped so that contained ids sort first. If a is in the set
                // and b is not, compareValues(false, true) returns -1. Two items that are both in
                // or both out compare equal.
                return ComparisonsKt.compareValues(Boolean.valueOf(set.contains(((DetectObjectModel) obj2).getRequiredMaskId())), Boolean.valueOf(set.contains(((DetectObjectModel) obj).getRequiredMaskId())));
            default:
                Set set2 = maskIds;
                return ComparisonsKt.compareValues(Boolean.valueOf(set2.contains(((DetectObjectModel) obj2).getRequiredMaskId())), Boolean.valueOf(set2.contains(((DetectObjectModel) obj).getRequiredMaskId())));
        }
    }
}
