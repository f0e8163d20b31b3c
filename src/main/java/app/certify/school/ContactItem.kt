/*
 * All fields are mutable, with empty-string and zero defaults.
 */
package app.certify.school

/**
 * One school row of the picker: name, school id (code) and the first pinyin letter (key).
 */
class ContactItem {
    var name: String = ""
    var code: Int = 0
    var key: String = ""
}
