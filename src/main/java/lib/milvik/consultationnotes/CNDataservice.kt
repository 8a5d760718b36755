/*
 * Keeps a local database cache of consultation notes in step with the server and turns the cached
 * rows into display models. The constructor hooks a MediatorLiveData to the consultation-details
 * rows. Each time those rows are emitted, a disk-executor task joins them with the request,
 * diagnosis, prescription, follow-up and doctor rows, sorts the resulting ConsultationNotes and
 * posts them to consNotesLiveData. getAllConsultationNotes fetches the history over the network
 * and maps the response into entity lists held as instance fields. Its observer fills those lists
 * in onNext and writes them in onComplete, so onNext must run first for each fetch. Callers get
 * the notes by observing consNotesLiveData; the callback only reports success, an empty history or
 * an error.
 */
package lib.milvik.consultationnotes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import lib.milvik.db.AppDatabase
import lib.milvik.db.entity.consultation.CNDetailsEntity
import lib.milvik.db.entity.consultation.CNDiagnosisEntity
import lib.milvik.db.entity.consultation.CNDoctorEntity
import lib.milvik.db.entity.consultation.CNFollowUpDetailsEntity
import lib.milvik.db.entity.consultation.CNMedicalPrescriptionEntity
import lib.milvik.db.entity.consultation.CNRequestDetailsEntity
import lib.milvik.db.entity.userprofile.PolicyDetailsEntity
import lib.milvik.modal.ConsultationNotes
import lib.milvik.retrofit.ApiService
import lib.milvik.retrofit.ResponseArrayData
import lib.milvik.retrofit.consultationnotes.CNDetails
import lib.milvik.retrofit.consultationnotes.ConsultationFollowup
import lib.milvik.retrofit.consultationnotes.ConsultationRequest
import lib.milvik.retrofit.consultationnotes.Diagnosis
import lib.milvik.retrofit.consultationnotes.Doctor
import lib.milvik.retrofit.consultationnotes.MedicalPrescription
import lib.milvik.retrofit.userprofile.PolicyDetails
import lib.milvik.utils.AppExecutors
import lib.milvik.utils.Utils

/**
 * Implements CNContract.DataListener on top of the given database and API service. The read path
 * (the observer set up in init) and the write path (getAllConsultationNotes) never call each
 * other; they meet only through the database tables.
 */
class CNDataservice(mAppDatabase: AppDatabase, mApiService: ApiService) :
    CNContract.DataListener {
    /**
     * Backing mediator for consNotesLiveData. It does not forward its source's values directly; it
     * only holds the lists that the rebuild task in init posts.
     */
    private val dataServiceConsNotesLiveData = MediatorLiveData<List<ConsultationNotes>>()
    /**
     * Assigned in init and used both by the rebuild task and by onComplete. Both of those run on
     * the disk executor, so every database access in this class happens off the caller's thread.
     */
    private var mAppDatabase: AppDatabase
    private var mApiService: ApiService
    /**
     * Per-fetch buffers. onNext clears all seven lists and refills them from one response, and
     * onComplete inserts them. Because they live on the instance, their contents only mean
     * something between those two calls of the same subscription.
     */
    private val cnDetailsEntityList: MutableList<CNDetailsEntity> = ArrayList()
    /**
     * onNext adds only newly built, non-null entities here: one per diagnosis entry, across all
     * consultations in the response.
     */
    private val cnDiagnosisEntityList: MutableList<CNDiagnosisEntity?> = ArrayList()
    /**
     * Gets at most one follow-up entity per consultation, and only when the response carries a
     * follow-up object.
     */
    private val cnFollowUpDetailsEntityList: MutableList<CNFollowUpDetailsEntity?> = ArrayList()
    /**
     * Gets one entry per prescribed medicine across all consultations. Each entry keeps its own
     * consultationId, so the per-consultation query in the rebuild can group them again.
     */
    private val cnMedicalPrescriptionEntityList: MutableList<CNMedicalPrescriptionEntity?> =
        ArrayList()
    /**
     * Gets at most one request entity per consultation. The rebuild reads consultationReason from
     * the row that loadRequestDetailsForConsultationId returns.
     */
    private val cnRequestDetailsEntityList: MutableList<CNRequestDetailsEntity?> = ArrayList()
    /**
     * Holds the policy rows taken from each consultation's forPolicy. onComplete inserts them, but
     * the rebuild in init never reads them.
     */
    private val policyDetailsEntityList: MutableList<PolicyDetailsEntity> = ArrayList()
    /**
     * Holds the doctor rows built from each consultation's doctor object. The rebuild looks one up
     * by the consultation's doctorId to choose a display name.
     */
    private val doctorEntityList: MutableList<CNDoctorEntity> = ArrayList()

    /**
     * Sets up the read path once per instance. Nothing here touches the network; the mediator
     * emits only after its source delivers rows and the rebuild task has finished.
     */
    init {
        this.mAppDatabase = mAppDatabase
        this.mApiService = mApiService
        // A freshly created mediator cannot have observers yet, so this check passes during
        // construction and the source is added exactly once.
        if (!dataServiceConsNotesLiveData.hasObservers()) {
            // MediatorLiveData only observes its sources while it has an active observer. The
            // rebuild below therefore runs only while something is observing consNotesLiveData in
            // an active state.
            dataServiceConsNotesLiveData.addSource(
                this.mAppDatabase.cnDetailsDao().loadListOfConsultationNotes(),
                object : Observer<List<CNDetailsEntity>?> {
                    // LiveData delivers this on the main thread, once per emission of the
                    // consultation-details source. The per-consultation queries are handed to the
                    // disk executor so they do not block the UI.
                    override fun onChanged(cnDetailsEntities: List<CNDetailsEntity>?) {
                        // Builds the display models from the stored tables off the main thread
                        AppExecutors.getInstance().diskIO().execute {
                            // A new list is built for each emission, so a list that has already
                            // been posted is never changed by a later rebuild.
                            val consultationNotesList: MutableList<ConsultationNotes> =
                                ArrayList()
                            // The source must emit a non-null list; a null emission would throw at
                            // this assertion. An empty list still produces an empty result, and
                            // that result is posted.
                            for (cnDetailsEntity in cnDetailsEntities!!) {
                                val createdDate: Long = cnDetailsEntity.createdDate
                                val id: Long = cnDetailsEntity.id
                                // Each consultation costs one extra query per related table
                                // (request, diagnosis, prescription, follow-up, doctor).
                                // Rebuilding N consultations therefore performs about 5N lookups
                                // on top of the source query.
                                val cnRequestDetailsEntity =
                                    mAppDatabase.cnRequestDetailsDao()
                                        .loadRequestDetailsForConsultationId(id)
                                // Stays null when no request row exists, and the model receives
                                // that null as-is.
                                var consultationReason: String? = null
                                if (cnRequestDetailsEntity != null) {
                                    consultationReason =
                                        cnRequestDetailsEntity.consultationReason
                                }
                                // This local name shadows the field of the same name. Here it
                                // holds the query result for this one consultation, not the
                                // per-fetch buffer filled in onNext.
                                val cnDiagnosisEntityList: List<CNDiagnosisEntity?> =
                                    mAppDatabase.cnDiagnosisDao()
                                        .loadDiagnosisDetailsForConsultationId(id)
                                val size: Int = cnDiagnosisEntityList.size
                                val diagnosisList: MutableList<String?> = java.util.ArrayList()
                                // Entries are asserted non-null. Only the diagnosis text is kept,
                                // so the ICD code and ICD name stored in the table never reach the
                                // display model.
                                for (cnDiagnosisEntity in cnDiagnosisEntityList) {
                                    diagnosisList.add(cnDiagnosisEntity!!.diagnosis)
                                }
                                // Also shadows a field. Only medicineName reaches the model;
                                // dosage, duration and the other prescription columns stay in the
                                // table.
                                val cnMedicalPrescriptionEntityList: List<CNMedicalPrescriptionEntity?> =
                                    mAppDatabase.cnMedicalPrescriptionDao()
                                        .loadMedicalPrescriptionForConsultationId(id)
                                val size1: Int = cnMedicalPrescriptionEntityList.size
                                val medicalPrescriptionList: MutableList<String?> =
                                    java.util.ArrayList()
                                for (cnMedicalPrescriptionEntity in cnMedicalPrescriptionEntityList) {
                                    medicalPrescriptionList.add(cnMedicalPrescriptionEntity!!.medicineName)
                                }
                                // At most one follow-up row is read for each consultation.
                                val cnFollowUpDetailsEntity =
                                    mAppDatabase.cnFollowUpDetailsDao()
                                        .loadFollowUpNotesForConsultationId(id)
                                // Defaults to 0 when no follow-up row exists. A consultation with
                                // no follow-up and one scored 0 therefore look the same to the
                                // model.
                                var customerSatisfactionScore = 0
                                if (cnFollowUpDetailsEntity != null) {
                                    customerSatisfactionScore =
                                        cnFollowUpDetailsEntity.customerSatisfactionScore
                                }
                                // The doctor is found through the details row's doctorId, not
                                // through the doctorId stored in the request row.
                                val cnDoctorEntity =
                                    mAppDatabase.cnDoctorDao()
                                        .loadDoctorForDoctorId(cnDetailsEntity.doctorId)
                                // Name preference is fullName, then userName, otherwise null.
                                // Example: fullName null and userName "dr_a" gives "dr_a"; if both
                                // are null, doctorName stays null.
                                var doctorName: String? = null
                                if (cnDoctorEntity != null && cnDoctorEntity.fullName != null) {
                                    doctorName = cnDoctorEntity.fullName
                                }
                                else if(cnDoctorEntity != null && cnDoctorEntity.userName != null){
                                    doctorName = cnDoctorEntity.userName
                                }
                                val consultationNotes: String? = cnDetailsEntity.consultationNotes
                                val medicationNotes: String? = cnDetailsEntity.medicationNotes
                                val statusId = cnDetailsEntity.statusId
                                // The model is created from createdDate and id, then completed
                                // through setters with the values gathered above for this
                                // consultation.
                                val consultationNotesVal = ConsultationNotes(createdDate, id)
                                consultationNotesVal.setConsultationReason(
                                    consultationReason
                                )
                                consultationNotesVal.setDiagnosis(diagnosisList)
                                consultationNotesVal.setMedicalPrescriptionList(
                                    medicalPrescriptionList
                                )
                                consultationNotesVal.setCustomerSatisfactionScore(
                                    customerSatisfactionScore
                                )
                                consultationNotesVal.setConsultationNotes(consultationNotes)
                                consultationNotesVal.setMedicationNotes(medicationNotes)
                                consultationNotesVal.setDoctorName(doctorName)
                                consultationNotesVal.setStatusId(statusId)
                                consultationNotesList.add(consultationNotesVal)
                            }
                            // Order comes from ConsultationNotes' natural ordering (its
                            // compareTo), so the display order depends on that class and not on
                            // the order the query returned.
                            consultationNotesList.sort()
                            // postValue is needed because this code runs on the disk executor. If
                            // several rebuilds post before the main thread delivers, observers
                            // receive only the latest list.
                            dataServiceConsNotesLiveData.postValue(consultationNotesList)
                        }
                    }
                })
        }
    }

    /**
     * Fetches the consultation history and replaces the cache with it. The route depends on
     * map["country_id"] compared by boxed equality. Any value other than Int 2 (including a Long
     * 2L) calls getConsultationNotes with the token inside the request wrapper. Int 2 calls
     * getConsultationNotesNew, passing the token as its own argument and null in the wrapper. The
     * call is subscribed on the IO scheduler and observed on the disk executor, so onNext and
     * onComplete both run off the main thread and can write to the database directly.
     */
    override fun getAllConsultationNotes(
        map: Map<String, Any?>,
        msisdn: String,
        authToken: String,
        callback: CNContract.DataListener.GetConsultationNotesList
    ) {
        (if (map["country_id"] != 2) mApiService.getConsultationNotes(
            Utils.getRequestDataWrapper(
                Utils.REQUEST_ID.CUSTOMER_CONSULTATION_HISTORY,
                msisdn,
                authToken,
                map
            )
        ) else mApiService.getConsultationNotesNew(
            authToken,
            Utils.getRequestDataWrapper(Utils.REQUEST_ID.CUSTOMER_CONSULTATION_HISTORY, msisdn, null, map)
        ))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(AppExecutors.getInstance().diskIO()))
            .subscribe(object : io.reactivex.Observer<ResponseArrayData<CNDetails>> {
                override fun onSubscribe(d: Disposable) {}
                // Expects all consultations to arrive in one emission. A second emission would
                // clear and refill the buffers, and onComplete would then write only the last
                // response.
                override fun onNext(responseData: ResponseArrayData<CNDetails>) {
                    // Clearing first drops any entities left over from an earlier fetch on this
                    // instance, so onComplete writes only this response.
                    cnDetailsEntityList.clear()
                    cnDiagnosisEntityList.clear()
                    cnFollowUpDetailsEntityList.clear()
                    cnMedicalPrescriptionEntityList.clear()
                    cnRequestDetailsEntityList.clear()
                    policyDetailsEntityList.clear()
                    doctorEntityList.clear()
                    val isSuccess: Boolean = responseData.isSuccess()
                    // A null error code counts as a failure.
                    val errorCode: Int? = responseData.getErrorCode()
                    // There are three outcomes. isSuccess true with code 0 parses everything.
                    // isSuccess false with code 10002 reports noConsultationHistory. Anything
                    // else, for example isSuccess true with code 5, reports onError with a bare
                    // Exception. In the last two cases the buffers stay empty, so onComplete
                    // writes nothing and onSuccess is not called.
                    if (isSuccess && errorCode == 0) {
                        // Each element is asserted non-null. One consultation yields one details
                        // entity plus zero or more related entities, which go into the other
                        // buffers.
                        for (cnDetails in responseData.responseData) {
                            val createdDate: Long = cnDetails!!.getCreatedDate()
                            val createdBy: Long = cnDetails.getCreatedBy()
                            val updatedDate: Long = cnDetails.getUpdatedDate()
                            val updatedBy: Long = cnDetails.getUpdatedBy()
                            val id: Long = cnDetails.getId()
                            val consultationRequestId: Long = cnDetails.getConsultationRequestId()
                            val doctorId: Long = cnDetails.getDoctorId()
                            val forCustomerId: Long = cnDetails.getForCustomerId()
                            val userId: Long = cnDetails.getUserId()
                            val forPolicyId: Long = cnDetails.getForPolicyId()
                            val status: Int = cnDetails.getStatus()
                            val onlyHealthAdvice: Int = cnDetails.getOnlyHealthAdvice()
                            val consultationNotes: String? = cnDetails.getConsultationNotes()
                            val medicationNotes: String? = cnDetails.getMedicationNotes()
                            val communicationConsent: Int = cnDetails.getCommunicationConsent()
                            val addressability: String? = cnDetails.getAddressability()
                            val consultationMessage: String? = cnDetails.getConsultationMessage()
                            val statusId: Int = cnDetails.getStatusId()
                            // The scalar fields are copied one-to-one. The nested objects handled
                            // below become separate entities, not columns of this row.
                            val cnDetailsEntity: CNDetailsEntity = CNDetailsEntity()
                            cnDetailsEntity.setCreatedDate(createdDate)
                            cnDetailsEntity.setCreatedBy(createdBy)
                            cnDetailsEntity.setUpdatedDate(updatedDate)
                            cnDetailsEntity.setUpdatedBy(updatedBy)
                            cnDetailsEntity.setId(id)
                            cnDetailsEntity.setConsultationRequestId(
                                consultationRequestId
                            )
                            cnDetailsEntity.setDoctorId(doctorId)
                            cnDetailsEntity.setForCustomerId(forCustomerId)
                            cnDetailsEntity.setUserId(userId)
                            cnDetailsEntity.setForPolicyId(forPolicyId)
                            cnDetailsEntity.setStatus(status)
                            cnDetailsEntity.setOnlyHealthAdvice(onlyHealthAdvice)
                            cnDetailsEntity.setConsultationNotes(consultationNotes)
                            cnDetailsEntity.setMedicationNotes(medicationNotes)
                            cnDetailsEntity.setCommunicationConsent(communicationConsent)
                            cnDetailsEntity.setAddressability(addressability)
                            cnDetailsEntity.setConsultationMessage(consultationMessage)
                            cnDetailsEntity.setStatusId(statusId)
                            cnDetailsEntityList.add(cnDetailsEntity)
                            val diagnosisList: List<Diagnosis?>? = cnDetails.getDiagnosisList()
                            // A null list and an empty list are treated the same way and add
                            // nothing.
                            if (diagnosisList != null && diagnosisList.size > 0) {
                                for (diagnosis in diagnosisList) {
                                    // The entry itself, its id and its consultationId are all
                                    // asserted non-null. A missing one throws instead of storing a
                                    // row without a key.
                                    val id1: Long? = diagnosis!!.getId()
                                    val consultationId: Long? = diagnosis.getConsultationId()
                                    val diagnosisString: String? = diagnosis.getDiagnosis()
                                    val icdCode: String? = diagnosis.getIcdCode()
                                    val icdName: String? = diagnosis.getIcdName()
                                    val status1: Int = diagnosis.getStatus()
                                    val statusId1: Int = diagnosis.getStatusId()
                                    val cnDiagnosisEntity: CNDiagnosisEntity = CNDiagnosisEntity()
                                    cnDiagnosisEntity.setId((id1)!!)
                                    cnDiagnosisEntity.setConsultationId((consultationId)!!)
                                    cnDiagnosisEntity.setDiagnosis((diagnosisString))
                                    cnDiagnosisEntity.setIcdCode((icdCode))
                                    cnDiagnosisEntity.setIcdName((icdName))
                                    cnDiagnosisEntity.setStatus((status1))
                                    cnDiagnosisEntity.setStatusId((statusId1))
                                    cnDiagnosisEntityList.add(cnDiagnosisEntity)
                                }
                            }
                            // Uses the same null-or-empty guard as diagnoses. Here the id and
                            // consultationId are non-null Longs, so no assertion is needed.
                            val medicalPrescriptionList: List<MedicalPrescription?>? =
                                cnDetails.getMedicalPrescriptionList()
                            if (medicalPrescriptionList != null && medicalPrescriptionList.size > 0) {
                                for (medicalPrescription in medicalPrescriptionList) {
                                    val id1: Long = medicalPrescription!!.getId()
                                    val consultationId: Long = medicalPrescription.getConsultationId()
                                    val medicineName: String? = medicalPrescription.getMedicineName()
                                    val duration: Int = medicalPrescription.getDuration()
                                    val durationUnit: String? = medicalPrescription.getDurationUnit()
                                    val dosage: Double? = medicalPrescription.getDosage()
                                    val dosageUnit: String? = medicalPrescription.getDosageUnit()
                                    val quantity: Double? = medicalPrescription.getQuantity()
                                    val quantityUnit: String? = medicalPrescription.getQuantityUnit()
                                    val quantityFreq: String? = medicalPrescription.getQuantityFreq()
                                    val recommendation: String? = medicalPrescription.getRecommendation()
                                    val status1: Int = medicalPrescription.getStatus()
                                    val statusId1: Int = medicalPrescription.getStatusId()
                                    val cnMedicalPrescriptionEntity: CNMedicalPrescriptionEntity =
                                        CNMedicalPrescriptionEntity()
                                    cnMedicalPrescriptionEntity.setId((id1))
                                    cnMedicalPrescriptionEntity.setConsultationId((consultationId))
                                    cnMedicalPrescriptionEntity.setMedicineName((medicineName))
                                    cnMedicalPrescriptionEntity.setDuration((duration))
                                    cnMedicalPrescriptionEntity.setDurationUnit((durationUnit))
                                    cnMedicalPrescriptionEntity.setDosage((dosage))
                                    cnMedicalPrescriptionEntity.setDosageUnit((dosageUnit))
                                    cnMedicalPrescriptionEntity.setQuantity((quantity))
                                    cnMedicalPrescriptionEntity.setQuantityUnit((quantityUnit))
                                    cnMedicalPrescriptionEntity.setQuantityFreq((quantityFreq))
                                    cnMedicalPrescriptionEntity.setRecommendation((recommendation))
                                    cnMedicalPrescriptionEntity.setStatus((status1))
                                    cnMedicalPrescriptionEntity.setStatusId((statusId1))
                                    cnMedicalPrescriptionEntityList.add(cnMedicalPrescriptionEntity)
                                }
                            }
                            // At most one follow-up per consultation. Its
                            // customerSatisfactionScore is the value the rebuild later shows.
                            val consultationFollowup: ConsultationFollowup? = cnDetails.getConsultationFollowup()
                            if (consultationFollowup != null) {
                                val id1: Long = consultationFollowup.getId()
                                val consultationId: Long = consultationFollowup.getConsultationId()
                                val followedTreatment: Int = consultationFollowup.getFollowedTreatment()
                                val conditionImproved: Int = consultationFollowup.getConditionImproved()
                                val recommendation: String? = consultationFollowup.getRecommendation()
                                val outcome: String? = consultationFollowup.getOutcome()
                                val outcomeComment: String? = consultationFollowup.getOutcomeComment()
                                val customerSatisfactionScore: Int = consultationFollowup.getCustomerSatisfactionScore()
                                val notes: String? = consultationFollowup.getNotes()
                                val status1: Int = consultationFollowup.getStatus()
                                val statusId1: Int = consultationFollowup.getStatusId()
                                val cnFollowUpDetailsEntity: CNFollowUpDetailsEntity =
                                    CNFollowUpDetailsEntity()
                                cnFollowUpDetailsEntity.setId(id1)
                                cnFollowUpDetailsEntity.setConsultationId((consultationId))
                                cnFollowUpDetailsEntity.setFollowedTreatment((followedTreatment))
                                cnFollowUpDetailsEntity.setConditionImproved((conditionImproved))
                                cnFollowUpDetailsEntity.setRecommendation((recommendation))
                                cnFollowUpDetailsEntity.setOutcome((outcome))
                                cnFollowUpDetailsEntity.setOutcomeComment((outcomeComment))
                                cnFollowUpDetailsEntity.setCustomerSatisfactionScore(
                                    customerSatisfactionScore
                                )
                                cnFollowUpDetailsEntity.setNotes((notes))
                                cnFollowUpDetailsEntity.setStatus((status1))
                                cnFollowUpDetailsEntity.setStatusId((statusId1))
                                cnFollowUpDetailsEntityList.add(cnFollowUpDetailsEntity)
                            }
                            // Becomes one request entity per consultation. Its consultationReason
                            // is the only field the rebuild displays.
                            val consultationRequest: lib.milvik.retrofit.consultationnotes.ConsultationRequest? =
                                cnDetails.getConsultationRequest()
                            if (consultationRequest != null) {
                                val id1: Long = consultationRequest.getId()
                                val agentId: Long = consultationRequest.getAgentId()
                                val forCustomerId1: Long = consultationRequest.getForCustomerId()
                                val userId1: Long = consultationRequest.getUserId()
                                val policyId: Long = consultationRequest.getPolicyId()
                                val dispositionType: Int = consultationRequest.getDispositionType()
                                val infantAge2: Int = consultationRequest.getInfantAge2()
                                val consultationReason: String? = consultationRequest.getConsultationReason()
                                val remarks: String? = consultationRequest.getRemarks()
                                val status1: Int = consultationRequest.getStatus()
                                val forCustomer = consultationRequest.getForCustomer()
                                val customer = consultationRequest.getCustomer()
                                val isEmergency: Int = consultationRequest.getIsEmergency()
                                val emergencyType: String? = consultationRequest.getEmergencyType()
                                val callDropReason: String? = consultationRequest.getCallDropReason()
                                val doctorId1: Long = consultationRequest.getDoctorId()
                                val callOnDate: Long = consultationRequest.getCallOnDate()
                                val retryCount: Int = consultationRequest.getRetryCount()
                                val priority: Int = consultationRequest.getPriority()
                                val declinedDoctorIds: String? = consultationRequest.getDeclinedDoctorIds()
                                val cnRequestDetailsEntity: CNRequestDetailsEntity =
                                    CNRequestDetailsEntity()
                                cnRequestDetailsEntity.setId(id1)
                                cnRequestDetailsEntity.setAgentId((agentId))
                                cnRequestDetailsEntity.setForCustomerId((forCustomerId1))
                                cnRequestDetailsEntity.setUserId((userId1))
                                cnRequestDetailsEntity.setPolicyId((policyId))
                                cnRequestDetailsEntity.setDispositionType((dispositionType))
                                cnRequestDetailsEntity.setInfantAge2((infantAge2))
                                cnRequestDetailsEntity.setConsultationReason((consultationReason))
                                cnRequestDetailsEntity.setRemarks((remarks))
                                cnRequestDetailsEntity.setStatus((status1))
                                cnRequestDetailsEntity.setIsEmergency((isEmergency))
                                cnRequestDetailsEntity.setEmergencyType((emergencyType))
                                cnRequestDetailsEntity.setCallDropReason((callDropReason))
                                cnRequestDetailsEntity.setDoctorId((doctorId1))
                                cnRequestDetailsEntity.setCallOnDate((callOnDate))
                                cnRequestDetailsEntity.setRetryCount((retryCount))
                                cnRequestDetailsEntity.setPriority((priority))
                                cnRequestDetailsEntity.setDeclinedDoctorIds((declinedDoctorIds))
                                cnRequestDetailsEntityList.add(cnRequestDetailsEntity)
                            }
                            // The policy attached to the consultation is mapped into its own
                            // entity and kept in policyDetailsEntityList.
                            val cnDetailForPolicy: PolicyDetails? = cnDetails.getForPolicy()
                            if (cnDetailForPolicy != null) {
                                val createdDate1: Long = cnDetailForPolicy.getCreatedDate()
                                val createdBy1: Int = cnDetailForPolicy.getCreatedBy()
                                val updatedDate1: Long = cnDetailForPolicy.getUpdatedDate()
                                val updatedBy1: Int = cnDetailForPolicy.getUpdatedBy()
                                val id1: Long = cnDetailForPolicy.getId()
                                val policyName: String? = cnDetailForPolicy.getPolicyName()
                                val policyDescription1: String? = cnDetailForPolicy.getPolicyDescription()
                                val policyPrice: Double = cnDetailForPolicy.getPolicyPrice()
                                val status1: Int = cnDetailForPolicy.getStatus()
                                val partnerCountryId: Long = cnDetailForPolicy.getPartnerCountryId()
                                val hotlineNumber: String? = cnDetailForPolicy.getHotlineNumber()
                                val statusId1: Int = cnDetailForPolicy.getStatusId()
                                val policyDetailsEntity: PolicyDetailsEntity = PolicyDetailsEntity()
                                policyDetailsEntity.setCreatedDate((createdDate1))
                                // createdBy and updatedBy arrive as Int and are widened to Long
                                // without loss; for example, 42 becomes 42L.
                                policyDetailsEntity.setCreatedBy((createdBy1.toLong()))
                                policyDetailsEntity.setUpdatedDate((updatedDate1))
                                policyDetailsEntity.setUpdatedBy((updatedBy1.toLong()))
                                policyDetailsEntity.setId((id1))
                                policyDetailsEntity.setPolicyName((policyName))
                                policyDetailsEntity.setPolicyDescription((policyDescription1))
                                policyDetailsEntity.setPolicyPrice((policyPrice))
                                policyDetailsEntity.setStatus((status1))
                                policyDetailsEntity.setPartnerCountryId((partnerCountryId))
                                policyDetailsEntity.setHotlineNumber((hotlineNumber))
                                policyDetailsEntity.setStatusId((statusId1))
                                policyDetailsEntityList.add(policyDetailsEntity)
                            }
                            // A doctor who appears in several consultations is added once per
                            // consultation. How those duplicates are stored is up to
                            // cnDoctorDao().insertAll.
                            val consultationDoctorDetails: lib.milvik.retrofit.consultationnotes.Doctor? = cnDetails.getDoctor()
                            if (consultationDoctorDetails != null) {
                                val userId1: Long = consultationDoctorDetails.getUserId()
                                val createdDate1: Long = consultationDoctorDetails.getCreatedDate()
                                val createdBy1: Long = consultationDoctorDetails.getCreatedBy()
                                val updatedDate1: Long = consultationDoctorDetails.getUpdatedDate()
                                val updatedBy1: Long = consultationDoctorDetails.getUpdatedBy()
                                val userStatus: Int = consultationDoctorDetails.getUserStatus()
                                val userEmail: String? = consultationDoctorDetails.getUserEmail()
                                val userName: String? = consultationDoctorDetails.getUserName()
                                val userFirstName: String? = consultationDoctorDetails.getUserFirstName();
                                val userLastName: String? = consultationDoctorDetails.getUserLastName();
                                val userAvailability: Boolean = consultationDoctorDetails.isUserAvailability()
                                val userMobile: String? = consultationDoctorDetails.getUserMobile()
                                val fullName: String? = consultationDoctorDetails.getFullName()
                                val cnDoctorEntity: CNDoctorEntity =
                                    CNDoctorEntity()
                                cnDoctorEntity.setUserId((userId1))
                                cnDoctorEntity.setCreatedDate((createdDate1))
                                cnDoctorEntity.setCreatedBy((createdBy1))
                                cnDoctorEntity.setUpdatedDate((updatedDate1))
                                cnDoctorEntity.setUpdatedBy((updatedBy1))
                                cnDoctorEntity.setUserStatus((userStatus))
                                cnDoctorEntity.setUserEmail((userEmail))
                                cnDoctorEntity.setUserName((userName))
                                cnDoctorEntity.setUserFirstName((userFirstName))
                                cnDoctorEntity.setUserLastName((userLastName))
                                cnDoctorEntity.setUserAvailability((userAvailability))
                                cnDoctorEntity.setUserMobile((userMobile))
                                // Both fullName and userName are stored because the rebuild falls
                                // back from one to the other when choosing a name.
                                cnDoctorEntity.setFullName((fullName))
                                doctorEntityList.add(cnDoctorEntity)
                            }
                        }
                    } else if (!isSuccess && errorCode == 10002) {
                        // The buffers were just cleared and stay empty, so the cached tables are
                        // left as they were for this outcome.
                        callback.noConsultationHistory()
                    } else {
                        // A plain Exception with no message is passed, so the receiver cannot read
                        // the error code from it.
                        callback.onError(Exception())
                    }
                }

                // Network and stream failures end here. onComplete is not called after onError, so
                // the tables keep their previous contents.
                override fun onError(e: Throwable) {
                    callback.onError(e as Exception)
                }

                // Runs only after the stream ends without error. Because of observeOn it runs on
                // the disk executor, which is why the database can be written directly here.
                override fun onComplete() {
                    // Replaces the cached consultation tables with the freshly received data
                    if (cnDetailsEntityList != null && cnDetailsEntityList.size > 0) {
                        // The tables are cleared before inserting so that consultations missing
                        // from the new response disappear from the cache. Any exception while
                        // clearing is swallowed, and insertion still goes ahead.
                        try {
                            mAppDatabase.cnDetailsDao().nukeTable()
                            mAppDatabase.cnDiagnosisDao().nukeTable()
                            mAppDatabase.cnFollowUpDetailsDao().nukeTable()
                            mAppDatabase.cnMedicalPrescriptionDao().nukeTable()
                            mAppDatabase.cnRequestDetailsDao().nukeTable()
                            mAppDatabase.cnDoctorDao().nukeTable()
                        } catch (e: Exception) {
                        }
                        // Each related row carries its own consultationId. After all inserts
                        // finish, the rebuild's per-consultation queries return the same rows
                        // whatever order the tables were filled in.
                        mAppDatabase.cnDetailsDao().insertAll(cnDetailsEntityList)
                        mAppDatabase.cnDiagnosisDao().insertAll(cnDiagnosisEntityList)
                        mAppDatabase.cnFollowUpDetailsDao()
                            .insertAll(cnFollowUpDetailsEntityList)
                        mAppDatabase.cnMedicalPrescriptionDao()
                            .insertAll(cnMedicalPrescriptionEntityList)
                        mAppDatabase.cnRequestDetailsDao()
                            .insertAll(cnRequestDetailsEntityList)
                        mAppDatabase.policyDetailsDao().insertAll(policyDetailsEntityList)
                        mAppDatabase.cnDoctorDao().insertAll(doctorEntityList)
                        // Reached only when at least one consultation was parsed. A successful
                        // response with an empty list therefore produces no callback from this
                        // method.
                        callback.onSuccess()
                    }
                }
            })
    }

    /**
     * Exposes the mediator as read-only LiveData. A caller must observe it for the mediator's
     * source to become active and for the rebuild to run.
     */
    override val consNotesLiveData: LiveData<List<ConsultationNotes>>
        get() = dataServiceConsNotesLiveData
}
