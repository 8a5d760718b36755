/*
 * Gson parses one entry of a CNDetails diagnosisList into these fields, exposed only through
 * getters.
 */
package lib.milvik.retrofit.consultationnotes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A diagnosis of one consultation. The ids are boxed, so a reply without them leaves null.
 */
public class Diagnosis {
    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("consultationId")
    private Long consultationId;
    @Expose
    @SerializedName("diagnosis")
    private String diagnosis;
    /**
     * icdCode and icdName are separate strings kept as sent; nothing here looks one up from the
     * other.
     */
    @Expose
    @SerializedName("icdCode")
    private String icdCode;
    @Expose
    @SerializedName("icdName")
    private String icdName;
    /**
     * Unlike the boxed ids, status and statusId are primitives, so a missing key reads as 0, not
     * null.
     */
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("statusId")
    private int statusId;

    public Long getId() {
        return id;
    }

    public Long getConsultationId() {
        return consultationId;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getIcdCode() {
        return icdCode;
    }

    public String getIcdName() {
        return icdName;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusId() {
        return statusId;
    }
}
