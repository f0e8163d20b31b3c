/*
 * Marker interface that adds no members beyond those of Tagged.
 */
package app.news

import app.base.fragment.Tagged

interface MessageActionListener : Tagged
