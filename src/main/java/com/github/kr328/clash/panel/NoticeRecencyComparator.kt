/*
 * Orders panel notices for sorting; a notice with neither timestamp counts as time 0.
 */
package com.github.kr328.clash.panel

// Newest first, by update time or else creation time.
private object NoticeRecencyComparator : Comparator<PanelNotice> {
    override fun compare(o1: PanelNotice, o2: PanelNotice): Int =
        compareValues(
            o2.updatedAt ?: o2.createdAt ?: 0L,
            o1.updatedAt ?: o1.createdAt ?: 0L,
        )
}
