/*
 * Binds a Boolean property to one SharedPreferences key through Kotlin property delegation.
 * Reading yields the stored flag, or defaultValue when nothing is stored yet. Writing first reads
 * the current flag and edits the store only on a change. The constructor flag commitChanges then
 * selects a blocking commit or a background apply for the edit.
 */
package app.prefs.delegate

import android.content.SharedPreferences
import android.text.TextUtils
import app.crypto.StringCipher
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * The Boolean::class dispatch casts defaultValue to Boolean on each get and set, so it has to be a
 * non-null Boolean.
 */
class PreferenceDelegateCopy (
        private  val preferences   : SharedPreferences
        , private  val key           : String
        , private  val defaultValue  : Any?
        , private  val commitChanges : Boolean
) : ReadWriteProperty<Any, Boolean> {

    override fun getValue( thisRef : Any , property : KProperty<*> ) : Boolean    //Reads the stored value from the shared preferences
    {
        // Always Boolean::class, which makes the when pick the Boolean::class arm.
        val propertyType : KClass<*> = Boolean::class
        return when(propertyType)
        {
            Int     ::class -> preferences.getInt     ( key , defaultValue   as Int     ) as Boolean
            Long    ::class -> preferences.getLong    ( key , defaultValue   as Long    ) as Boolean
            Float   ::class -> preferences.getFloat   ( key , defaultValue   as Float   ) as Boolean
            String  ::class ->
            {
                val stringValue = ( preferences.getString( key , defaultValue as String? ) as? Boolean ?: defaultValue ) as String

                if( TextUtils.isEmpty( stringValue ) ) stringValue as Boolean else StringCipher.decrypt( stringValue, "<pref-cipher-secret>" ) as Boolean
            }
            // When the key is unset, getBoolean falls back to defaultValue; a value of another
            // type stored under this key makes it throw ClassCastException.
            Boolean::class -> preferences.getBoolean ( key , defaultValue   as Boolean )
            else    ->    when( defaultValue )
            {
                null , is String -> preferences.getString( key , defaultValue as String? ) as Boolean
                else            -> throw UnsupportedOperationException( "Cannot support type ${Boolean::class.javaObjectType} for property" )
            }
        }
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {                   //Stores the value in the shared preferences
        val propertyType : KClass<*> = Boolean::class
        val current = when(propertyType)
        {
            Int    ::class -> preferences.getInt    (key, defaultValue as Int    )
            Long   ::class -> preferences.getLong   (key, defaultValue as Long   )
            Float  ::class -> preferences.getFloat  (key, defaultValue as Float  )
            String ::class ->
            {
                val currentString : String = ( preferences.getString( key , defaultValue as String? )    as?  Boolean ?: defaultValue ) as String
                if( TextUtils.isEmpty( currentString ) ) currentString else StringCipher.decrypt( currentString, "<pref-cipher-secret>" )
            }
            Boolean::class -> preferences.getBoolean(key, defaultValue as Boolean)
            else    -> when(defaultValue)
            {
                null         , is String -> preferences.getString( key , defaultValue as String? )
                else                     -> throw UnsupportedOperationException("Cannot support type ${Boolean::class.javaObjectType} for property")
            }
        }

        // Writes only on a real change: for example, with false stored and value false the store
        // is left untouched, while false stored and value true leads to an edit.
        if ( current as Boolean != value )
        {
            val preferencesEdit = preferences.edit()
            // Because value is a Boolean, the is Boolean arm handles it through putBoolean.
            when ( val newValue : Any? = value )
            {
                is Int      -> preferencesEdit.putInt(key, newValue)
                is Long     -> preferencesEdit.putLong(key, newValue)
                is Float    -> preferencesEdit.putFloat(key, newValue)
                is String   -> preferencesEdit.putString( key , StringCipher.encrypt( newValue, "<pref-cipher-secret>" ) )
                is Boolean  -> preferencesEdit.putBoolean(key, newValue)
                null        -> preferencesEdit.putString( key , StringCipher.encrypt( "", "<pref-cipher-secret>" ) )
            }
            // commit waits for the disk write and returns whether it succeeded; apply changes the
            // in-memory map right away and writes to disk later.
            if ( commitChanges )
                preferencesEdit.commit()
            else
                preferencesEdit.apply()
        }
    }

}
