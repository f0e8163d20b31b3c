/*
 * Presenter for the parent certification screen that only hands its view to BasePresenter.
 */
package com.sensetime.aicity.ui.certify.parent

import app.certify.parent.ParentCertifyListener
import com.sensetime.base_module.base.BasePresenter

class ParentCertifyPresenter(certifyView: ParentCertifyListener) :
    BasePresenter<ParentCertifyListener>(certifyView)
