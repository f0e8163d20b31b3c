/*
 * Example: keys "B", "#" and "A" sort to "A", "B", "#". An empty key counts as a non-letter, and
 * equal keys fall back to name order.
 */
package app.certify.school

/**
 * Orders rows by first pinyin letter, letters before anything else ("#"), then by name.
 */
class ContactItemComparator : Comparator<ContactItem> {
    override fun compare(o1: ContactItem, o2: ContactItem): Int {
        val l1 = o1.key.firstOrNull()?.isLetter() == true
        val l2 = o2.key.firstOrNull()?.isLetter() == true
        if (l1 != l2) return if (l1) -1 else 1
        val byKey = o1.key.compareTo(o2.key)
        return if (byKey != 0) byKey else o1.name.compareTo(o2.name)
    }
}
