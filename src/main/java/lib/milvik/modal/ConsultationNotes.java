/*
 * Holds one consultation record (reason, notes, diagnoses, prescriptions, doctor, satisfaction
 * score and status) tied to a consultation id and a long date, with plain getters and setters that
 * do no validation. Only date and consultationId are set at construction; every other field stays
 * null or 0 until a setter runs. Sorting a list of these puts the largest date first, and toString
 * gives a short line of id, reason and status.
 */
package lib.milvik.modal;

import androidx.annotation.NonNull;

import java.util.List;

import unnamed.Helpers;

public class ConsultationNotes implements Comparable<ConsultationNotes> {

    private long consultationId;
    private String consultationNotes;
    private String consultationReason;
    private int customerSatisfactionScore;
    private long date;
    private List<String> diagnosis;
    private String doctorName;
    private List<String> medicalPrescriptionList;
    private String medicationNotes;
    private int statusId;

    /**
     * Only the identity and ordering values are taken here, so the two list fields start null and
     * callers reading them must allow for that.
     */
    public ConsultationNotes(long date, long consultationId) {
        this.date = date;
        this.consultationId = consultationId;
    }

    public long getConsultationId() {
        return consultationId;
    }

    public String getConsultationNotes() {
        return consultationNotes;
    }

    public String getConsultationReason() {
        return consultationReason;
    }

    public int getCustomerSatisfactionScore() {
        return customerSatisfactionScore;
    }

    public long getDate() {
        return date;
    }

    /**
     * The stored list reference itself is returned, so changes a caller makes to it are visible
     * through this object.
     */
    public List<String> getDiagnosis() {
        return diagnosis;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public List<String> getMedicalPrescriptionList() {
        return medicalPrescriptionList;
    }

    public String getMedicationNotes() {
        return medicationNotes;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setConsultationId(long consultationId) {
        this.consultationId = consultationId;
    }

    public void setConsultationNotes(String consultationNotes) {
        this.consultationNotes = consultationNotes;
    }

    public void setConsultationReason(String consultationReason) {
        this.consultationReason = consultationReason;
    }

    public void setCustomerSatisfactionScore(int customerSatisfactionScore) {
        this.customerSatisfactionScore = customerSatisfactionScore;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDiagnosis(List<String> diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setMedicalPrescriptionList(List<String> medicalPrescriptionList) {
        this.medicalPrescriptionList = medicalPrescriptionList;
    }

    public void setMedicationNotes(String medicationNotes) {
        this.medicationNotes = medicationNotes;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    @Override
    public String toString() {
        // Appends id, reason and status after whatever Helpers.startBuilder puts in the builder; a
        // reason that was never set is appended as the text null.
        StringBuilder builder = Helpers.startBuilder("Created Consultation Notes Id- ");
        builder.append(consultationId);
        builder.append(" Reason- ");
        builder.append(consultationReason);
        builder.append(" StatusId- ");
        builder.append(statusId);
        return builder.toString();
    }

      // Orders notes by date, newest first
      @Override
      public  int compareTo(@NonNull ConsultationNotes consultationNotes) {
        // Example: a date of 200 against 100 gives 1 and returns -1, so the 200 note sorts first;
        // equal dates return 0 regardless of consultationId, so a stable sort such as
        // Collections.sort keeps their prior order.
        int foo = new Long(date).compareTo(new Long(consultationNotes.getDate()));
        if (foo > 0) {
            return -1;
        } else if (foo == 0) {
            return 0;
        } else{
            return 1;
        }
    }
    
}
