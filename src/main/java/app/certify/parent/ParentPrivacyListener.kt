package app.certify.parent

import com.sensetime.aicity.ui.certify.parent.ParentCertifyActivity
import com.sensetime.aicity.ui.certify.view.CertifyAndPrivacyView

/**
 * 家长认证隐私按钮监听
 */
class ParentPrivacyListener(val activity: ParentCertifyActivity) :
    CertifyAndPrivacyView.AcceptListener
