/*
 * Marker interface that declares nothing beyond what Tagged provides.
 */
package app.news

import app.base.fragment.Tagged

interface MessageFeedbackListener : Tagged
