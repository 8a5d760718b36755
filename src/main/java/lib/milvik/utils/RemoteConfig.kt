/*
 * Fetches Firebase Remote Config, activates it, and copies one country's feature flags into a map
 * under shared key names, then hands that map to a RemoteConfigListener. The work is asynchronous:
 * the function returns at once, and the map is filled and passed to getRemoteValues only when the
 * fetch task completes. Country-specific remote keys are translated to common keys, so callers
 * read the same names whichever country is active. The listener is called once per completed
 * fetch: on success with whatever was copied, on failure with false and an empty map.
 */
package lib.milvik.utils

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import unnamed.Helpers

/**
 * countryId picks which set of remote keys is read, and mListener is notified only from the fetch
 * task's completion callback.
 */
fun getRemoteConfigBasedOnCountry(
    firebaseRemoteConfig: FirebaseRemoteConfig,
    countryId: Int,
    mListener: RemoteConfigListener
){
    // Shared by both callback branches; it stays empty on failure or for a country id not handled
    // below.
    val configMap: MutableMap<Any, Any> = mutableMapOf()
    val configSettings = FirebaseRemoteConfigSettings.Builder()
        .setDeveloperModeEnabled(false)
        .build()
    firebaseRemoteConfig.setConfigSettings(configSettings)
    // Developer mode was disabled just above, so this normally requests a 1800-second (30 * 60)
    // cache expiration, letting a fetch within 30 minutes of the last one be served from cache; 0
    // would go to the server every time.
    val remoteTaskResult: Task<Void>? = firebaseRemoteConfig.fetch(if (firebaseRemoteConfig.info?.configSettings!!.isDeveloperModeEnabled) 0L else 30 * 60L);
    // If fetch returns null, no completion listener is attached and mListener is never called.
    remoteTaskResult?.addOnCompleteListener { task: Task<Void?> ->
        if (task.isSuccessful) {
            // Activation comes before the copies below so they read the newly fetched values
            // rather than the previously active ones.
            firebaseRemoteConfig.activateFetched()
            // country ids: 1 Bangladesh, 2 Ghana, 4 Pakistan, 13 Indonesia
            when (countryId) {
                // Each country's remote key lands under a common app key; for example,
                // health_program_bd is stored as health_program_key, just as health_program_gh is
                // for country 2.
                1 -> {
                    Helpers.copyBooleanConfig(firebaseRemoteConfig,"health_program_bd",configMap,"health_program_key")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "chat_disable_holiday_bd", configMap, "chat_disable_holiday")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "chat_disable_bd", configMap, "chat_disable")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "aad_disable_bd", configMap, "aad_disable_check")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig,"aad_req_cons_bd",configMap,"aad_req_cons")
                }
                2 -> {
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "health_program_gh", configMap, "health_program_key")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "chat_disable_gh", configMap, "chat_disable")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "chat_disable_holiday_gh", configMap, "chat_disable_holiday")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "aad_disable_gh", configMap, "aad_disable_check")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig,"aad_req_cons_gh",configMap,"aad_req_cons")
                }
                // learn_about_bima_pk is stored under talk_to_agent_key, and this branch alone
                // copies a fitness tracker flag (into rc_fitness_tracker) but copies no
                // aad_req_cons value.
                4 -> {
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "talk_to_doctor_pk", configMap, "talk_to_doctor_key")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "find_nearest_pk", configMap, "find_nearest_key")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "health_question_pk", configMap, "health_question_key")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "cons_history_pk", configMap, "cons_history_key")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "health_program_pk", configMap, "health_program_key")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "make_claim_pk", configMap, "make_claim_key")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "policy_card_pk", configMap, "policy_card_key")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "learn_about_bima_pk", configMap, "talk_to_agent_key")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "chat_disable_pk", configMap, "chat_disable")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "chat_disable_holiday_pk", configMap, "chat_disable_holiday")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "aad_disable_pk", configMap, "aad_disable_check")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "fitness_tracker_pk", configMap, "rc_fitness_tracker")
                }
                // Same keys as the Pakistan branch except that fitness_tracker is not copied and
                // aad_req_cons_id is.
                13 -> {
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "talk_to_doctor_id", configMap, "talk_to_doctor_key")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "find_nearest_id", configMap, "find_nearest_key")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "health_question_id", configMap, "health_question_key")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "cons_history_id", configMap, "cons_history_key")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "health_program_id", configMap, "health_program_key")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "make_claim_id", configMap, "make_claim_key")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "policy_card_id", configMap, "policy_card_key")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "learn_about_bima_id", configMap, "talk_to_agent_key")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "chat_disable_id", configMap, "chat_disable")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "chat_disable_holiday_id", configMap, "chat_disable_holiday")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig, "aad_disable_id", configMap, "aad_disable_check")
                    Helpers.copyBooleanConfig(firebaseRemoteConfig,"aad_req_cons_id",configMap,"aad_req_cons")
                }
            }
            // An unmatched country id still reports true, with an empty map.
            mListener.getRemoteValues(true,configMap)
        } else {
            val sb = Helpers.startBuilder("Fetch Failed")
            sb.append(task.exception!!).toString()
            // A false configStatus is what distinguishes this empty map from a successful fetch
            // for an unhandled country.
            mListener.getRemoteValues(false,configMap)
        }
    }
}
