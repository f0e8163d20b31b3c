package app.certify.parent

import app.base.fragment.Tagged

/**
 * 家长认证的一些事件回调监听通知
 */
interface ParentCertifyListener: Tagged
