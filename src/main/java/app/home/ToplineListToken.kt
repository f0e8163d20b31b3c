/*
 * Gives Gson the full generic type List<Topline>, which a plain class literal cannot express.
 */
package app.home

import com.google.gson.reflect.TypeToken
import com.sensetime.aicity.model.Topline

class ToplineListToken : TypeToken<List<Topline>>() {
}
