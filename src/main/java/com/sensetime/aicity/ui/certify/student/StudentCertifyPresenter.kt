/*
 * Presenter for the student certification screen that only hands its view to BasePresenter.
 */
package com.sensetime.aicity.ui.certify.student

import app.certify.student.listener.StudentCertifyCallback
import com.sensetime.base_module.base.BasePresenter

class StudentCertifyPresenter(certifyView: StudentCertifyCallback) :
    BasePresenter<StudentCertifyCallback>(certifyView)
