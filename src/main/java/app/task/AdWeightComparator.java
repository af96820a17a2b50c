/*
 * Supplies the descending-weight order used when AdConfigManager sorts its placement lists.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import java.util.Comparator;

// Orders placements by descending weight
class AdWeightComparator implements Comparator {
    final AdConfigManager manager;
    
    AdWeightComparator(final AdConfigManager manager) {
        this.manager = manager;
    }
    
    @Override
    public int compare(final Object o, final Object o2) {
        return this.compareByWeight((AdBase)o, (AdBase)o2);
    }
    
    public int compareByWeight(final AdBase adPlacement, final AdBase adPlacement2) {
        // Comparing the second weight to the first reverses natural order, so 5 sorts before 3; a
        // null weight throws.
        return adPlacement2.weight.compareTo(adPlacement.weight);
    }
}
