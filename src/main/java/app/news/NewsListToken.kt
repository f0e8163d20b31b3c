/*
 * Gson type token for deserializing a JSON array into List<News>.
 */
package app.news

import com.google.gson.reflect.TypeToken
import com.sensetime.aicity.model.News

class NewsListToken : TypeToken<List<News>>()
