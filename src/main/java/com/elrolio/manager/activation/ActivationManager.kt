/*
 * Keeps a per-device trial and unlock state in a Preferences DataStore, allowing two messages
 * until a valid registration code is entered. A device-derived activation code is made once and
 * cached, and a registration code is checked by recomputing it from that activation code plus a
 * fixed secret. On success the registration code and an activated flag are stored, after which the
 * limit checks short-circuit. The message counter is stored as a string and parsed on every read.
 */
package com.elrolio.manager.activation

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import java.math.BigInteger
import java.security.MessageDigest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

@Suppress("unused")
class ActivationManager(private val context: Context) {

    companion object {
        /**
         * The delegate sits in the companion, so every instance of this class uses the same single
         * store for the "activation_settings" file.
         */
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "activation_settings")
        private const val SECRET_KEY = "YOUR_REGISTRATION_SECRET"
        private const val PRODUCT_IDENTIFIER = "SA"

        // FNV-1a 64-bit constants
        private val FNV_OFFSET_BASIS = BigInteger("14695981039346656037")
        private val FNV_PRIME = BigInteger("1099511628211")
        /**
         * Reducing each product modulo 2^64 keeps the BigInteger hash within the unsigned 64-bit
         * range.
         */
        private val TWO_POW_64 = BigInteger.valueOf(2).pow(64)

        val KEY_ACTIVATION_CODE = stringPreferencesKey("activation_code")
        val KEY_IS_ACTIVATED =  booleanPreferencesKey("is_activated")
        val KEY_REGISTRATION_CODE = stringPreferencesKey("registration_code")
        val KEY_MESSAGE_COUNT = stringPreferencesKey("message_count")
    }

    /**
     * Returns uppercase hex with no leading zeros, so it is padded up to 14 characters, while a
     * full 64-bit hash can be up to 16 characters long.
     */
    private fun hashCode14(input: String): String {
        var hash = FNV_OFFSET_BASIS

        for (char in input) {
            val charValue = BigInteger.valueOf(char.code.toLong())
            hash = hash.xor(charValue)
            hash = hash.multiply(FNV_PRIME).mod(TWO_POW_64)
        }

        // Convert to uppercase hex, left-padded to 14 characters
        val hexString = hash.toString(16).uppercase()
        return hexString.padStart(14, '0')
    }

    /**
     * Expects a code shaped like "SA-1A2B-3C4D", which becomes "SA1A2B3C4D": "SA" is kept and
     * "1A2B3C4D" plus the secret is hashed, so the result is 2 + 14 = 16 characters.
     */
    private fun generateRegistrationCode(activationCode: String): String {
        // Remove dashes and normalize
        val cleanCode = activationCode.replace("-", "").uppercase()

        // Extract product type (first 2 chars) and hash part (8 chars)
        val productType = cleanCode.substring(0, 2)
        val hashPart = cleanCode.substring(2, 10)

        // Combine with secret key and generate hash
        val combined = hashPart + SECRET_KEY
        val hashCode = hashCode14(combined)

        // Build registration code: Product type + 14 char hash
        return productType + hashCode.take(14)
    }

    /**
     * A missing flag counts as not activated.
     */
    val isActivated: Flow<Boolean> = context.dataStore.data.map { it[KEY_IS_ACTIVATED] ?: false }

    suspend fun canSendMessage(): Boolean {
        // Activated users have unlimited messages
        if (isActivated.first()) {
            return true
        }

        // For unactivated users, check message count
        val messageCountStr = context.dataStore.data.first()[KEY_MESSAGE_COUNT]
        val messageCount = messageCountStr?.toIntOrNull() ?: 0
        // With stored counts of 0 or 1 this returns true; at 2 or more it returns false.
        return messageCount < 2  // Limited to 2 messages for unactivated users
    }

    @SuppressLint("HardwareIds")
    suspend fun generateActivationCode(): String {
        val existingCode = context.dataStore.data.first()[KEY_ACTIVATION_CODE]
        // A stored empty string is treated as absent, so a new code is generated and overwrites
        // it.
        if (existingCode != null && existingCode.isNotEmpty()) {
            return existingCode
        }

        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            ?: "UNKNOWN"

        val deviceString = "$androidId${Build.MANUFACTURER}${Build.MODEL}${Build.SERIAL}"
        val macHash = MessageDigest.getInstance("MD5")
            .digest(deviceString.toByteArray())
            .joinToString("") { "%02x".format(it) }

        // Takes the first 8 lowercase hex digits of the MD5 digest; the check later uppercases
        // them before hashing.
        val code = macHash.take(8)
        val activationCode = "SA-${code.substring(0, 4)}-${code.substring(4, 8)}"

        context.dataStore.edit { preferences ->
            preferences[KEY_ACTIVATION_CODE] = activationCode
        }

        return activationCode
    }

    /**
     * Falls back to generating and storing a code, so the registration check always has an
     * activation code to derive from.
     */
    suspend fun getActivationCode(): String {
        return context.dataStore.data.first()[KEY_ACTIVATION_CODE] ?: generateActivationCode()
    }

    suspend fun getRegistrationCode(): String? {
        return context.dataStore.data.first()[KEY_REGISTRATION_CODE]
    }

    suspend fun verifyAndRegisterCode(registrationCode: String): Boolean {
        val cleanCode = registrationCode.replace("-", "").replace(" ", "").uppercase()
        // A valid code is "SA" plus 14 hash characters, with dashes and spaces ignored.
        if (cleanCode.length != 16) return false

        val activationCode = cleanCode.substring(0, 2)
        if (activationCode != "SA") return false

        val expectedCode = generateRegistrationCode(getActivationCode())
        // Both sides are uppercase at this point, so user input in lowercase still matches.
        val isValid = expectedCode.contentEquals(cleanCode)

        if (isValid) {
            context.dataStore.edit { preferences ->
                preferences[KEY_REGISTRATION_CODE] = cleanCode
                preferences[KEY_IS_ACTIVATED] = true
            }
        }

        return isValid
    }

    /**
     * With a stored count of 5, this gives max(0, 2 - 5) = 0.
     */
    suspend fun getRemainingMessages(): Int {
        if (isActivated.first()) {
            return Int.MAX_VALUE
        }

        val messageCount = context.dataStore.data.first()[KEY_MESSAGE_COUNT]
            ?.toIntOrNull() ?: 0
        return maxOf(0, 2 - messageCount)  // 2 free messages for unactivated users
    }

    suspend fun incrementMessageCount() {
        if (isActivated.first()) return

        // The read and the write happen inside one edit transaction, so concurrent increments are
        // not lost.
        context.dataStore.edit { preferences ->
            val currentCount = preferences[KEY_MESSAGE_COUNT]?.toIntOrNull() ?: 0
            preferences[KEY_MESSAGE_COUNT] = (currentCount + 1).toString()
        }
    }

    /**
     * This also removes the cached activation code, so the next request derives and stores it
     * again.
     */
    suspend fun resetActivation() {
        context.dataStore.edit { it.clear() }
    }
}
