/*
 * Holds one entry of the aadEventItems list in AADNotData, bound by Gson to the JSON key named in
 * each @SerializedName. Every field is a String or a boxed number, so any missing key reads as
 * null and a numeric getter's result must be null-checked before unboxing. Accessors do plain
 * field reads and writes with no validation.
 */
package lib.milvik.retrofit.notification.aad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AadNotEventItem {

    @Expose
    @SerializedName("answer")
    private String answer;
    @Expose
    @SerializedName("doctorId")
    private Long doctorId;
    @Expose
    @SerializedName("doctorName")
    private String doctorName;
    @Expose
    @SerializedName("editStatus")
    private Integer editStatus;
    /**
     * startTime and endTime are separate Longs taken as given; nothing here checks that endTime
     * follows startTime or that either one is present.
     */
    @Expose
    @SerializedName("endTime")
    private Long endTime;
    @Expose
    @SerializedName("eventId")
    private Long eventId;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("question")
    private String question;
    @Expose
    @SerializedName("startTime")
    private Long startTime;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("type")
    private Integer type;

    public String getAnswer() {
        return answer;
    }

    public Long getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public Integer getEditStatus() {
        return editStatus;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Long getEventId() {
        return eventId;
    }

    public Integer getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getType() {
        return type;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setEditStatus(Integer editStatus) {
        this.editStatus = editStatus;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Wraps the three text fields in single quotes while numbers print bare, so a null question
     * prints as question='null', which looks the same as the literal text null, and a null eventId
     * prints as eventId=null. AADNotData.toString prints each list element through this method.
     */
    @Override
    public String toString() {
        return "AadNotEventItem{" +
                "eventId=" + eventId +
                ", doctorName='" + doctorName + '\'' +
                ", question='" + question + '\'' +
                ", answer='" + answer + '\'' +
                ", doctorId=" + doctorId +
                ", editStatus=" + editStatus +
                ", startTime=" + startTime +
                ", id=" + id +
                ", endTime=" + endTime +
                ", type=" + type +
                ", status=" + status +
                '}';
    }
}
