/*
 * Bundles many orderings in one Comparator, chosen by kind. It orders files by age or name, keyed,
 * scored, flagged and positioned entries, byte arrays, ranges, and groups of media track
 * candidates. Each branch casts both arguments to the type it expects, so a kind must only be used
 * with matching elements. Kind 20 builds on kinds 23 and 24 through nested SortComparator
 * instances, which pick the best candidate in each list.
 */
package crashlytics

import comparison.CompareChain
import comparison.CompareChains

import flags.FlaggedEntry

import layers.LayeredEntry

import layout.LayoutItem

import lazylist.IndexedEntry
import lazylist.PositionedEntry

import naming.NamedItem

import ordering.OrderedEntry

import persistence.ReportFiles

import priorities.PrioritizedName

import ranking.RankedEntry

import reports.KeyValueEntry

import sampling.SampleEntry
import sampling.TimedSample

import scores.ScoreEntry

import spans.SpanEntry

import trackselection.AudioCandidate
import trackselection.LeveledCandidate
import trackselection.TextCandidate
import trackselection.TrackOrderings
import trackselection.VideoCandidate

import java.io.File
import java.util.Collections
import java.util.Comparator

import kotlin.ranges.IntRange

class SortComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(p0: Any?, p1: Any?): Int {
        when(kind) {
            0 -> {
                // The arguments are swapped, so the most recently modified file sorts first.
                return java.lang.Long.compare((p1 as File).lastModified(), (p0 as File).lastModified())
            }
            1 -> {
                return (p0 as KeyValueEntry).key.compareTo((p1 as KeyValueEntry).key)
            }
            2 -> {
                val l = p0 as ByteArray
                val r = p1 as ByteArray

                // Shorter arrays sort first. Arrays of equal length compare at the first differing
                // signed byte, so [1, 2] against [1, 5] gives 2 - 5 = -3.
                if (l.size == r.size) {
                    l.indices.forEach { idx ->
                        val lb = l[idx]
                        val rb = r[idx]
                        if (lb != rb) {
                            return lb - rb
                        }
                    }
                    return 0
                } else return l.size - r.size
            }
            3 -> {
                // A lower source rank sorts first.
                return Integer.compare((p0 as SampleEntry).source.rank, (p1 as SampleEntry).source.rank)
            }
            4 -> {
                // An earlier timestamp sorts first.
                return java.lang.Long.compare((p0 as TimedSample).timestamp, (p1 as TimedSample).timestamp)
            }
            5 -> {
                return (p1 as File).name.compareTo((p0 as File).name)
            }
            6 -> {
                // Only the first ReportFiles.prefixLength characters count, and each name must be
                // at least that long or substring throws.
                return (p0 as File).name.substring(0, ReportFiles.prefixLength).compareTo((p1 as File?)!!.name.substring(0, ReportFiles.prefixLength))
            }
            7 -> {
                val leftTimestamp = (p0 as LayoutItem).delegate.placement.zIndex
                val rightTimestamp = (p1 as LayoutItem).delegate.placement.zIndex
                // Equal zIndex values fall back to placeOrder, which keeps items on one layer in
                // placement order.
                if (leftTimestamp == rightTimestamp) {
                    return compareValues(p0.placeOrder(), p1.placeOrder())
                } else { return leftTimestamp.compareTo(rightTimestamp) }
            }
            8 -> {
                val lx = p0 as PrioritizedName?
                val rx = p1 as PrioritizedName?
                val compValue = Integer.compare(lx!!.priority, rx!!.priority)
                // A lower priority sorts first, and equal priorities are ordered by name,
                // ascending.
                if (compValue == 0) return lx.name.compareTo(rx.name)
                return compValue
            }
            9 -> {
                val left = p0 as ScoreEntry
                val right = p1 as ScoreEntry
                var compVal: Int
                // A higher secondaryScore sorts first, then firstKey and secondKey are compared in
                // ascending order.
                compVal = Integer.compare(right.secondaryScore, left.secondaryScore)
                if (compVal == 0) {
                    compVal = left.firstKey.compareTo(right.firstKey)
                    if (compVal == 0) {
                        compVal = left.secondKey.compareTo(right.secondKey)
                    }
                }
                return compVal
            }
            10 -> {
                val left = p0 as ScoreEntry
                val right = p1 as ScoreEntry
                var compVal: Int
                // Unlike kind 9, both the primaryScore and the key tie-breakers run in descending
                // order.
                compVal = Integer.compare(right.primaryScore, left.primaryScore)
                if (compVal == 0) {
                    compVal = right.firstKey.compareTo(left.firstKey)
                    if (compVal == 0) {
                        compVal = right.secondKey.compareTo(left.secondKey)
                    }
                }
                return compVal
            }
            11 -> {
                return (p0 as NamedItem).name.compareTo((p1 as NamedItem).name)
            }
            12 -> {
                // The swapped arguments give descending position.
                return compareValues((p1 as PositionedEntry).position, (p0 as PositionedEntry).position)
            }
            13 -> {
                return compareValues((p0 as IndexedEntry).getIndex(), (p1 as IndexedEntry).getIndex())
            }
            14 -> {
                return compareValues((p0 as OrderedEntry).order, (p1 as OrderedEntry).order)
            }
            15 -> {
                val l = p0 as FlaggedEntry
                val r = p1 as FlaggedEntry
                // Pinned entries come before highlighted ones, which come before the rest. When
                // both entries are pinned or both are highlighted, the heavier weight sorts first:
                // weights 3 and 5 give signum(5 - 3) = 1.
                if ((l.pinned && r.pinned) || (l.highlighted && r.highlighted)) return Integer.signum(r.weight - l.weight)
                if (l.pinned) return -1
                if (r.pinned) return 1
                if (l.highlighted) return -1
                if (r.highlighted) return 1
                return 0
            }
            16 -> {
                val left = p0 as IntRange
                val right = p1 as IntRange
                // Narrower ranges sort first, so 2..4 (width 2) comes before 0..9 (width 9).
                return (left.last - left.first) - (right.last - right.first)
            }
            17 -> {
                // Greater depth sorts first.
                return (p1 as LayeredEntry).depth - (p0 as LayeredEntry).depth
            }
            18 -> {
                val left = p0 as Int
                val right = p1 as Int
                // -1 sorts before every other value and the rest ascend, so 3, -1, 1 becomes -1,
                // 1, 3.
                if (left == -1) {
                    if (right == -1) {
                        return 0
                    } else {
                        return -1
                    }
                } else if (right == -1) {
                    return 1
                } else {
                    return left - right
                }
            }
            19 -> {
                val left = p0 as List<*>
                val right = p1 as List<*>
                // Only the first candidate's level matters, so both lists must be non-empty.
                val leftItem = left[0] as LeveledCandidate
                val rightItem = right[0] as LeveledCandidate
                val leftLevel = leftItem.level
                val rightLevel = rightItem.level
                return Integer.compare(leftLevel, rightLevel)
            }
            20 -> {
                val leftList = p0 as List<*>
                val rightList = p1 as List<*>
                // Each list is represented by its best candidate under kind 23. The chain then
                // brings in the list sizes and each list's best candidate under kind 24.
                val leftMaxDependency = Collections.max(leftList, SortComparator(23)) as VideoCandidate
                val rightMaxDependency = Collections.max(rightList, SortComparator(23)) as VideoCandidate
                val part1 = VideoCandidate.compareQuality(leftMaxDependency, rightMaxDependency)
                return CompareChain.fromResult(part1)
                        .compareInts(leftList.size, rightList.size)
                        .compareWith(Collections.max(leftList, SortComparator(24)),
                                Collections.max(rightList, SortComparator(24)), SortComparator(24))
                        .result()
            }
            21 -> {
                val leftList = p0 as List<*>
                val rightList = p1 as List<*>
                // Natural ordering of the elements, as with Collections.max on a raw list
                @Suppress("UNCHECKED_CAST")
                val left = Collections.max(leftList as List<Comparable<Any>>) as AudioCandidate
                @Suppress("UNCHECKED_CAST")
                val right = Collections.max(rightList as List<Comparable<Any>>) as AudioCandidate
                return left.compareAudio(right)
            }
            22 -> {
                val leftList = p0 as List<*>
                val rightList = p1 as List<*>
                // Only the first element of each list is compared.
                val left = leftList[0] as TextCandidate
                val right = rightList[0] as TextCandidate
                val p = left.compareText(right)
                return p
            }
            23 -> {
                return VideoCandidate.compareQuality(p0 as VideoCandidate, p1 as VideoCandidate)
            }
            24 -> {
                val left = p0 as VideoCandidate
                val right = p1 as VideoCandidate

                val leftDepVersion = left.withinLimits
                val rightDepVersion = left.bitrate
                // The value ordering is used as is when the left candidate is both within limits
                // and within capabilities, and is reversed otherwise. This flips the later
                // pixel-count and bitrate comparisons.
                val cmp = if (leftDepVersion && left.withinCapabilities) {
                    TrackOrderings.valueOrdering
                } else {
                    TrackOrderings.valueOrdering.inverse()
                }
                val firstClause =
                        if (left.parameters.preferLowest) {
                            CompareChains.active
                                    .compareWith(rightDepVersion, right.bitrate, TrackOrderings.valueOrdering.inverse())
                        } else {
                            CompareChains.active
                        }
                val depVersionClause = firstClause.compareWith(left.pixelCount, right.pixelCount, cmp)
                val p = depVersionClause.compareWith(rightDepVersion, right.bitrate, cmp)
                        .result()
                return p
            }
            25 -> {
                val left = p0 as SpanEntry
                val right = p1 as SpanEntry
                // An earlier start sorts first.
                return left.start - right.start
            }
            26 -> {
                val left = p0 as SpanEntry
                val right = p1 as SpanEntry
                // Float.compare gives a total order and places NaN after every other score.
                return java.lang.Float.compare(left.score, right.score)
            }
            else -> {
                // A higher rank sorts first.
                return Integer.compare((p1 as RankedEntry).rank, (p0 as RankedEntry).rank)
            }
        }
    }
}
