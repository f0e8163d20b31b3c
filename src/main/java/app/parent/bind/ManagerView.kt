package app.parent.bind

import app.base.fragment.Tagged

/**
 * The children-and-family screen (ManagerActivity) as its presenter sees it.
 */
interface ManagerView : Tagged {
}
