package lib.milvik.consultationnotes

import androidx.lifecycle.LiveData

import lib.milvik.modal.ConsultationNotes
import lib.milvik.utils.NetworkStatus

/**
 * The three layers of the consultation notes screen: the fragment (View), its view model
 * (UserActionListener) and the data service (DataListener).
 */
interface CNContract {

    interface View

    interface UserActionListener {
        /**
         * Asks the server for the customer's consultation history.
         */
        fun getAllConsultationNotes()

        val consNotesLiveData: LiveData<List<ConsultationNotes>>

        val status: LiveData<NetworkStatus>
    }

    interface DataListener {
        /**
         * Fetches the history and stores it in the consultation tables; the result reaches
         * callers through [consNotesLiveData], the outcome through [callback].
         */
        fun getAllConsultationNotes(
            map: Map<String, Any?>,
            msisdn: String,
            authToken: String,
            callback: GetConsultationNotesList
        )

        val consNotesLiveData: LiveData<List<ConsultationNotes>>

        interface GetConsultationNotesList {
            fun noConsultationHistory()

            fun onError(exception: Exception)

            fun onSuccess()
        }
    }
}
