/*
 * Gson parses one entry of a CNDetails medicalPrescriptionList into these fields, exposed only
 * through getters. Each amount and its unit are separate keys, and no unit conversion is done
 * here.
 */
package lib.milvik.retrofit.consultationnotes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A medicine prescribed in one consultation.
 */
public class MedicalPrescription {
    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("consultationId")
    private long consultationId;
    @Expose
    @SerializedName("medicineName")
    private String medicineName;
    /**
     * A primitive int, so a missing duration reads as 0; durationUnit gives its unit as sent.
     */
    @Expose
    @SerializedName("duration")
    private int duration;
    @Expose
    @SerializedName("durationUnit")
    private String durationUnit;
    /**
     * Boxed Double, so an absent dosage reads as null rather than 0, and a caller unboxing it must
     * check for null first.
     */
    @Expose
    @SerializedName("dosage")
    private Double dosage;
    @Expose
    @SerializedName("dosageUnit")
    private String dosageUnit;
    /**
     * Also boxed: null when absent, and fractional values such as 0.5 are kept.
     */
    @Expose
    @SerializedName("quantity")
    private Double quantity;
    @Expose
    @SerializedName("quantityUnit")
    private String quantityUnit;
    /**
     * Free text kept as sent; nothing here turns it into a count or interval.
     */
    @Expose
    @SerializedName("quantityFreq")
    private String quantityFreq;
    @Expose
    @SerializedName("recommendation")
    private String recommendation;
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("statusId")
    private int statusId;

    public long getId() {
        return id;
    }

    public long getConsultationId() {
        return consultationId;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public int getDuration() {
        return duration;
    }

    public String getDurationUnit() {
        return durationUnit;
    }

    public Double getDosage() {
        return dosage;
    }

    public String getDosageUnit() {
        return dosageUnit;
    }

    public Double getQuantity() {
        return quantity;
    }

    public String getQuantityUnit() {
        return quantityUnit;
    }

    public String getQuantityFreq() {
        return quantityFreq;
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
}
