/*
 * One selectable language; active is changed in place to mark the choice.
 */
package app.language

data class LanguageModel(val name: String, val code: String, var active: Boolean = false)
