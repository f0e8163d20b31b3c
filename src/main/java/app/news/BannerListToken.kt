/*
 * Gson type token for deserializing a JSON array into List<Banner>.
 */
package app.news

import com.google.gson.reflect.TypeToken
import com.sensetime.aicity.model.Banner

class BannerListToken : TypeToken<List<Banner>>()
