/*
 * Gives Gson the full generic type List<LocalService>, which a plain class literal cannot express.
 */
package app.home

import com.google.gson.reflect.TypeToken
import com.sensetime.aicity.model.LocalService

class LocalServiceListToken: TypeToken<List<LocalService>>() {
}
