package com.dallelix.base_module.base

import app.base.fragment.Tagged

/** The view a presenter talks to (Tagged). */
interface BaseView : Tagged
