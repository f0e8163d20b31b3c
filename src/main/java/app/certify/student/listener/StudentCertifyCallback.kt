/*
 * Declares a marker type that adds nothing beyond Tagged.
 */
package app.certify.student.listener

import app.base.fragment.Tagged

interface StudentCertifyCallback : Tagged {
}
