package com.sensetime.aicity.ui.school

import com.sensetime.base_module.base.BasePresenter
import app.parent.bind.RecordView

class ManagerAPresenter(view: RecordView) : BasePresenter<RecordView>(view)
