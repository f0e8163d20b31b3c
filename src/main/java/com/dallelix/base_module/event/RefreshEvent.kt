package com.dallelix.base_module.event

import app.base.constants.AppConstants

/** The reload event (an AppConstants event: BaseActivity reloads on it). */
class RefreshEvent : AppConstants()
