/*
 * Gson fills the private fields from the reply by their serialized names, and the class offers
 * only getters, so nothing here changes a value after parsing. Ids, dates and codes are
 * primitives, so a key missing from the reply reads as 0; text, lists and nested objects read as
 * null. Each nested type is parsed the same way from its own key.
 */
package lib.milvik.retrofit.consultationnotes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lib.milvik.retrofit.userprofile.PolicyDetails;

/**
 * One consultation of the customer's history as the customer 3002 call returns it, with what belongs to it.
 */
public class CNDetails {
    @Expose
    @SerializedName("id")
    private long id;
    /**
     * Kept as the raw number sent; no date conversion is done here.
     */
    @Expose
    @SerializedName("createdDate")
    private long createdDate;
    @Expose
    @SerializedName("createdBy")
    private long createdBy;
    @Expose
    @SerializedName("updatedDate")
    private long updatedDate;
    @Expose
    @SerializedName("updatedBy")
    private long updatedBy;
    /**
     * Kept apart from consultationRequest below; nothing here checks that the two agree.
     */
    @Expose
    @SerializedName("consultationRequestId")
    private long consultationRequestId;
    /**
     * Independent of the nested doctor field; each is filled only from its own key.
     */
    @Expose
    @SerializedName("doctorId")
    private long doctorId;
    @Expose
    @SerializedName("forCustomerId")
    private long forCustomerId;
    @Expose
    @SerializedName("userId")
    private long userId;
    /**
     * Likewise independent of forPolicy; a reply with only the nested object leaves this 0.
     */
    @Expose
    @SerializedName("forPolicyId")
    private long forPolicyId;
    /**
     * status and statusId are separate keys read as sent; no mapping between them is done here.
     */
    @Expose
    @SerializedName("status")
    private int status;
    /**
     * Read as an int, not a boolean, so any value the server sends is kept as is.
     */
    @Expose
    @SerializedName("onlyHealthAdvice")
    private int onlyHealthAdvice;
    @Expose
    @SerializedName("consultationNotes")
    private String consultationNotes;
    @Expose
    @SerializedName("medicationNotes")
    private String medicationNotes;
    @Expose
    @SerializedName("communicationConsent")
    private int communicationConsent;
    @Expose
    @SerializedName("addressability")
    private String addressability;
    @Expose
    @SerializedName("consultationMessage")
    private String consultationMessage;
    @Expose
    @SerializedName("statusId")
    private int statusId;
    /**
     * Null when the key is absent, as distinct from an empty list when the reply sends [].
     */
    @Expose
    @SerializedName("diagnosisList")
    private List<Diagnosis> diagnosisList;
    @Expose
    @SerializedName("medicalPrescriptionList")
    private List<MedicalPrescription> medicalPrescriptionList;
    @Expose
    @SerializedName("consultationFollowup")
    private ConsultationFollowup consultationFollowup;
    @Expose
    @SerializedName("consultationRequest")
    private ConsultationRequest consultationRequest;
    @Expose
    @SerializedName("forPolicy")
    private PolicyDetails forPolicy;
    @Expose
    @SerializedName("doctor")
    private Doctor doctor;

    public long getId() {
        return id;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public long getCreatedBy() {
        return createdBy;
    }

    public long getUpdatedDate() {
        return updatedDate;
    }

    public long getUpdatedBy() {
        return updatedBy;
    }

    public long getConsultationRequestId() {
        return consultationRequestId;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public long getForCustomerId() {
        return forCustomerId;
    }

    public long getUserId() {
        return userId;
    }

    public long getForPolicyId() {
        return forPolicyId;
    }

    public int getStatus() {
        return status;
    }

    public int getOnlyHealthAdvice() {
        return onlyHealthAdvice;
    }

    public String getConsultationNotes() {
        return consultationNotes;
    }

    public String getMedicationNotes() {
        return medicationNotes;
    }

    public int getCommunicationConsent() {
        return communicationConsent;
    }

    public String getAddressability() {
        return addressability;
    }

    public String getConsultationMessage() {
        return consultationMessage;
    }

    public int getStatusId() {
        return statusId;
    }

    /**
     * Returns the parsed list itself, so a caller that changes it changes this object's list.
     */
    public List<Diagnosis> getDiagnosisList() {
        return diagnosisList;
    }

    public List<MedicalPrescription> getMedicalPrescriptionList() {
        return medicalPrescriptionList;
    }

    public ConsultationFollowup getConsultationFollowup() {
        return consultationFollowup;
    }

    public ConsultationRequest getConsultationRequest() {
        return consultationRequest;
    }

    public PolicyDetails getForPolicy() {
        return forPolicy;
    }

    public Doctor getDoctor() {
        return doctor;
    }
}
