/* Stand-in for Realm's OrderedCollectionChangeSet (in-memory Realm, see Realm): the ranges of rows
   removed (old positions), inserted and changed (new positions) since the last delivery. */
package io.realm;

public interface OrderedCollectionChangeSet {

    Range[] getDeletionRanges();

    Range[] getInsertionRanges();

    Range[] getChangeRanges();

    class Range {
        public final int startIndex;
        public final int length;

        public Range(int startIndex, int length) {
            this.startIndex = startIndex;
            this.length = length;
        }
    }
}
