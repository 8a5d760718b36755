/*
 * Room entity for the cn_followup_details table recording the follow-up of one consultation,
 * linked through consultationId, with int answers, a satisfaction score and free-text notes,
 * outcome and recommendation. Like the diagnosis and prescription entities, it is keyed on its own
 * id and holds consultationId as a plain long with no declared foreign key.
 */
package lib.milvik.db.entity.consultation;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "cn_followup_details")
public class CNFollowUpDetailsEntity {
    @PrimaryKey
    private long id;
    private long consultationId;
    /**
     * conditionImproved, customerSatisfactionScore and followedTreatment are plain ints with no
     * range check, so any value, negatives included, is stored as given, and unset ones read 0.
     */
    private int conditionImproved;
    private int customerSatisfactionScore;
    private int followedTreatment;
    /**
     * The four String fields may be null, and Room stores null as SQL NULL.
     */
    private String notes;
    private String outcome;
    private String outcomeComment;
    private String recommendation;
    private int status;
    private int statusId;

    public int getConditionImproved() {
        return conditionImproved;
    }

    public long getConsultationId() {
        return consultationId;
    }

    public int getCustomerSatisfactionScore() {
        return customerSatisfactionScore;
    }

    public int getFollowedTreatment() {
        return followedTreatment;
    }

    public long getId() {
        return id;
    }

    public String getNotes() {
        return notes;
    }

    public String getOutcome() {
        return outcome;
    }

    public String getOutcomeComment() {
        return outcomeComment;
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

    public void setConditionImproved(int conditionImproved) {
        this.conditionImproved = conditionImproved;
    }

    public void setConsultationId(long consultationId) {
        this.consultationId = consultationId;
    }

    public void setCustomerSatisfactionScore(int customerSatisfactionScore) {
        this.customerSatisfactionScore = customerSatisfactionScore;
    }

    public void setFollowedTreatment(int followedTreatment) {
        this.followedTreatment = followedTreatment;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOutcome(String outcome) {
        this.outcome = outcome;
    }

    public void setOutcomeComment(String outcomeComment) {
        this.outcomeComment = outcomeComment;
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
