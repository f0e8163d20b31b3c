/*
 * Saves the item's info_id as a NewsRecord through PushRepository.
 */
package app.home

import app.push.PushRepository
import app.push.entity.NewsRecord
import com.sensetime.aicity.model.News

suspend fun markNewsRead(item: News) {
    PushRepository.insertNewsRecord(NewsRecord(item.info_id))
}
