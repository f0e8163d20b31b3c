/*
 * Carries the School chosen in the school list to EventBus subscribers.
 */
package app.certify.event

import com.sensetime.aicity.model.School

class SchoolSelectedEvent(val school: School)
