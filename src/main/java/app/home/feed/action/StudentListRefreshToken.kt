/*
 * Gives Gson the type List<Student> for StudentsRefreshCallback, which a class literal cannot
 * express.
 */
package app.home.feed.action

import com.google.gson.reflect.TypeToken
import com.sensetime.aicity.model.Student

class StudentListRefreshToken: TypeToken<List<Student>>() {
}
