/*
 * Passes Room table-change notifications on to one ComputableLiveData. On any change to the tables
 * named at construction, it marks that value stale so the value is computed again.
 */
package lib.milvik.db.dao.findnearest;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;

import java.util.Set;

// Recomputes the live data whenever one of the observed tables changes.
public class FNListDao_Impl$3$1 extends InvalidationTracker.Observer {
    public final ComputableLiveData liveData;

    public FNListDao_Impl$3$1(ComputableLiveData liveData, String firstTable, String... rest) {
        super(firstTable, rest);
        this.liveData = liveData;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> set) {
        // The set of changed tables is ignored, so any change to an observed table triggers a
        // fresh compute() of the whole query.
        this.liveData.invalidate();
    }
}
