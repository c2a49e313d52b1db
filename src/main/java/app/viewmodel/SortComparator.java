/*
 * Orders media entries for sorting, and variant picks one of four orderings. Variant 0 ranks
 * NamedEntry items by the isDolbyVision check. The others first ask a delegate comparator and fall
 * back to a second key only on a tie, so chaining instances builds a multi-key sort. Variant 1
 * uses the isHdr10Plus check, variant 2 the TrackCandidate format through MediaFormat.ORDER, and
 * any other variant the TrackCandidate index.
 */
package app.viewmodel;

import codec.NamedEntry;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import media.MediaFormat;

import track.TrackCandidate;

public final class SortComparator implements Comparator {
    // Selects the ordering compare() applies; delegate is the matcher or the comparator it builds on.
    public final int variant;
    public final Object delegate;

    public SortComparator(int variant, Object delegate) {
        this.variant = variant;
        this.delegate = delegate;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.variant) {
            case 0: {
                NamedEntry secondEntry = (NamedEntry) second;
                PlayerViewModel matcher = (PlayerViewModel) this.delegate;
                // The arguments are swapped, so the order is descending: an entry whose check
                // returns true sorts before one returning false, and a null result sorts last.
                Boolean secondMatches = PlayerViewModel.isDolbyVision(matcher, secondEntry.name);
                Boolean firstMatches = PlayerViewModel.isDolbyVision(matcher, ((NamedEntry) first).name);
                return ComparisonsKt.compareValues(secondMatches, firstMatches);
            }
            case 1: {
                int result = ((SortComparator) this.delegate).compare(first, second);
                // Ties are broken in ascending order, so among entries the delegate rates equal,
                // one whose name passes isHdr10Plus (true) goes after one that returns false.
                if (result == 0) {
                    final Boolean firstPreferred = PlayerViewModel.isHdr10Plus(((NamedEntry) first).name);
                    final Boolean secondPreferred = PlayerViewModel.isHdr10Plus(((NamedEntry) second).name);
                    result = ComparisonsKt.compareValues(firstPreferred, secondPreferred);
                }
                return result;
            }
            case 2: {
                int result = ((Comparator) this.delegate).compare(first, second);
                if (result == 0) {
                    MediaFormat firstFormat = ((TrackCandidate) first).format;
                    MediaFormat secondFormat = ((TrackCandidate) second).format;

                    result = MediaFormat.ORDER.compare(firstFormat, secondFormat);
                }
                return result;
            }
            default: {
                int result = ((SortComparator) this.delegate).compare(first, second);
                // Last tie-break by ascending index: for indices 2 and 5 the result is negative,
                // so index 2 sorts first.
                if (result == 0) {
                    return ComparisonsKt.compareValues(Integer.valueOf(((TrackCandidate) first).index),
                            Integer.valueOf(((TrackCandidate) second).index));
                }
                return result;
            }
        }
    }

    public SortComparator(SortComparator delegate, PlayerViewModel matcher) {
        this.variant = 1;
        this.delegate = delegate;
    }

    public SortComparator(Comparator delegate) {
        this.variant = 2;
        this.delegate = delegate;
    }
}
