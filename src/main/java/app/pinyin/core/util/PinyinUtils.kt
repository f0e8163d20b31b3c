/*
 * Converts text one character at a time through pinyin4j, using a single output format shared by
 * every call.
 */
package app.pinyin.core.util

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType

/**
 * Pinyin of Chinese text (pinyin4j): each character as lower-case pinyin without tones; other
 * characters are kept as they are.
 */
object PinyinUtils {
    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
    }

    @JvmStatic
    fun getPingYin(text: String): String {
        val sb = StringBuilder()
        for (c in text) {
            // A character with several readings returns several entries, and only the first is
            // used, whatever the context.
            val py = PinyinHelper.toHanyuPinyinStringArray(c, format)
            // A null or empty array means there is no pinyin, so the character is copied as it is:
            // "中a" becomes "zhonga", with no separator between syllables.
            if (py != null && py.isNotEmpty()) sb.append(py[0]) else sb.append(c)
        }
        return sb.toString()
    }
}
