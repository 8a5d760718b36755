/*
 * Gson parses this from the consultationFollowup key of a CNDetails reply and exposes it only
 * through getters. Its ints and longs read as 0 when their key is missing.
 */
package lib.milvik.retrofit.consultationnotes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The follow-up of one consultation, with the customer's satisfaction score (0 to 10).
 */
public class ConsultationFollowup {
    @Expose
    @SerializedName("id")
    private long id;
    /**
     * Kept as sent; nothing here checks it against the enclosing consultation's id.
     */
    @Expose
    @SerializedName("consultationId")
    private long consultationId;
    /**
     * followedTreatment and conditionImproved are ints, not booleans, and are kept as the server
     * sends them.
     */
    @Expose
    @SerializedName("followedTreatment")
    private int followedTreatment;
    @Expose
    @SerializedName("conditionImproved")
    private int conditionImproved;
    @Expose
    @SerializedName("recommendation")
    private String recommendation;
    @Expose
    @SerializedName("outcome")
    private String outcome;
    @Expose
    @SerializedName("outcomeComment")
    private String outcomeComment;
    /**
     * A missing key and a sent score of 0 both read as 0, so the two cannot be told apart here.
     */
    @Expose
    @SerializedName("customerSatisfactionScore")
    private int customerSatisfactionScore;
    @Expose
    @SerializedName("notes")
    private String notes;
    /**
     * status and statusId are separate keys; no mapping between them is done here.
     */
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

    public int getFollowedTreatment() {
        return followedTreatment;
    }

    public int getConditionImproved() {
        return conditionImproved;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public String getOutcome() {
        return outcome;
    }

    public String getOutcomeComment() {
        return outcomeComment;
    }

    public int getCustomerSatisfactionScore() {
        return customerSatisfactionScore;
    }

    public String getNotes() {
        return notes;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusId() {
        return statusId;
    }
}
