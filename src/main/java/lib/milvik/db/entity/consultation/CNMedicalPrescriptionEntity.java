/*
 * Room entity for the cn_medical_prescription_details table holding one prescribed medicine for a
 * consultation. It stores the medicine name, plus a dosage, duration and quantity each paired with
 * a String unit, and a frequency and recommendation text. Many rows can share a consultationId,
 * and nothing here checks that the consultation exists.
 */
package lib.milvik.db.entity.consultation;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "cn_medical_prescription_details")
public class CNMedicalPrescriptionEntity {
    /**
     * id is supplied by the caller, since autoGenerate is not set.
     */
    @PrimaryKey
    private long id;
    private long consultationId;
    private String medicineName;
    /**
     * dosage and quantity are boxed Double, so unlike the primitive duration they can be null,
     * which tells a missing value apart from 0.0; unboxing a null getDosage() into a double throws
     * NullPointerException.
     */
    private Double dosage;
    /**
     * Each amount keeps its unit in a separate String, for example dosage 2.5 with the unit text
     * in dosageUnit, and nothing converts between units.
     */
    private String dosageUnit;
    private int duration;
    private String durationUnit;
    private Double quantity;
    private String quantityUnit;
    private String quantityFreq;
    private String recommendation;
    private int status;
    private int statusId;

    public long getConsultationId() {
        return consultationId;
    }

    public Double getDosage() {
        return dosage;
    }

    public String getDosageUnit() {
        return dosageUnit;
    }

    public int getDuration() {
        return duration;
    }

    public String getDurationUnit() {
        return durationUnit;
    }

    public long getId() {
        return id;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public Double getQuantity() {
        return quantity;
    }

    public String getQuantityFreq() {
        return quantityFreq;
    }

    public String getQuantityUnit() {
        return quantityUnit;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setConsultationId(long consultationId) {
        this.consultationId = consultationId;
    }

    public void setDosage(Double dosage) {
        this.dosage = dosage;
    }

    public void setDosageUnit(String dosageUnit) {
        this.dosageUnit = dosageUnit;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDurationUnit(String durationUnit) {
        this.durationUnit = durationUnit;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public void setQuantityFreq(String quantityFreq) {
        this.quantityFreq = quantityFreq;
    }

    public void setQuantityUnit(String quantityUnit) {
        this.quantityUnit = quantityUnit;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }
}
