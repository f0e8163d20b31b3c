package app.parent.bind

import app.base.fragment.Tagged

/**
 * Record View.
 */
interface RecordView : Tagged {
}
