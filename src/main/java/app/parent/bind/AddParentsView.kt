/*
 * The callback surface between the invite presenter and its screen, with a single notification for
 * a completed binding.
 */
package app.parent.bind

import app.base.fragment.Tagged

/** The invite-a-family-member screen as its presenter sees it. */
interface AddParentsView : Tagged {
    fun bindSuccess()
}
