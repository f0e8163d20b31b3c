/*
 * Exposes a SharedPreferences Boolean as a delegated Kotlin property. getValue looks up the key
 * and falls back to defaultValue when it is absent. setValue repeats that lookup to learn the
 * current flag and writes only when the assigned value differs. commitChanges is fixed at
 * construction and chooses between commit and apply for every write this instance makes.
 */
package app.prefs.delegate

import android.content.SharedPreferences
import android.text.TextUtils
import app.crypto.StringCipher
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Each access casts defaultValue to Boolean, so passing null or a non-Boolean makes reads and
 * writes throw.
 */
class PreferenceDelegateReplica
(
    private  val preferences   : SharedPreferences
    , private  val key           : String
    , private  val defaultValue  : Any?
    , private  val commitChanges : Boolean
) : ReadWriteProperty<Any, Boolean>
{



    override operator fun getValue( thisRef : Any , property : KProperty<*> ) : Boolean    //Reads the stored value from the shared preferences
    {
        // Set to Boolean::class, so the Boolean::class arm of the when is the one selected.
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
            // A missing key gives defaultValue; a stored value that is not a Boolean makes
            // getBoolean throw ClassCastException.
            Boolean::class -> preferences.getBoolean ( key , defaultValue   as Boolean )
            else    ->    when( defaultValue )
            {
                null ,
                is String -> preferences.getString( key , defaultValue as String? ) as Boolean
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

        // Avoids a needless write: if true is stored and true is assigned, nothing happens; if the
        // key is missing, the default is false and true is assigned, true gets stored.
        if ( current as Boolean != value )
        {
            val preferencesEdit = preferences.edit()
            // Being a Boolean, value matches the is Boolean arm and is stored with putBoolean.
            when ( val newValue : Any? = value )
            {
                is Int      -> preferencesEdit.putInt(key, newValue)
                is Long     -> preferencesEdit.putLong(key, newValue)
                is Float    -> preferencesEdit.putFloat(key, newValue)
                is String   -> {
                    preferencesEdit.putString( key , StringCipher.encrypt( newValue, "<pref-cipher-secret>" ) )
                }
                is Boolean  -> preferencesEdit.putBoolean(key, newValue)
                null        -> preferencesEdit.putString( key , StringCipher.encrypt( "", "<pref-cipher-secret>" ) )
            }
            // commit persists synchronously and reports the outcome; apply returns at once,
            // updates memory immediately and writes to disk in the background.
            if ( commitChanges )
                preferencesEdit.commit()
            else
                preferencesEdit.apply()
        }
    }
}
