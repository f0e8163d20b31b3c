/*
 * A presenter with no members of its own; it binds ManagerView to BasePresenter.
 */
package com.sensetime.aicity.ui.school

import com.sensetime.base_module.base.BasePresenter
import app.parent.bind.ManagerView

class ManagerAPresenter(view: ManagerView) : BasePresenter<ManagerView>(view)
