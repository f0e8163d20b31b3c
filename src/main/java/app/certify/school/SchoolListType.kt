/*
 * Captures the generic List<School> type so Gson can parse the school array.
 */
package app.certify.school

import com.google.gson.reflect.TypeToken
import com.sensetime.aicity.model.School

class SchoolListType : TypeToken<List<School?>?>()
