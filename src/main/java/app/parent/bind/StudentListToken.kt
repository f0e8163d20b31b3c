package app.parent.bind

import com.google.gson.reflect.TypeToken
import com.sensetime.aicity.model.Student

/**
 * Student List Token.
 */
class StudentListToken : TypeToken<List<Student>>()
