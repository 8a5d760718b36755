/*
 * Describes a doctor both as a row of the Room table doctor_list and as a JSON object read or
 * written with Gson, so one class serves the network data and the local table. Each field's
 * @SerializedName key equals its own name, and @Expose marks it for Gson setups that only handle
 * exposed fields. Every field uses a boxed type, so a key missing from the JSON stays null instead
 * of becoming zero. Plain getters and setters give Room its access, and toString prints every
 * field.
 */
package lib.milvik.db.entity.doctorlist;

import androidx.room.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The primary key is declared on the entity annotation rather than on the field; it names the
 * column id, which matches the field below.
 */
@Entity(tableName = "doctor_list",
        primaryKeys = {"id"})
public class DoctorListEntity {
    // The same value is both the JSON id key and the table key, so a doctor received twice with
    // the same id maps to the same primary key value.
    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("createdDate")
    private Long createdDate;
    @Expose
    @SerializedName("createdBy")
    private Long createdBy;
    @Expose
    @SerializedName("updatedDate")
    private Long updatedDate;
    @Expose
    @SerializedName("updatedBy")
    private Long updatedBy;
    @Expose
    @SerializedName("countryId")
    private Integer countryId;
    @Expose
    @SerializedName("langId")
    private Integer langId;
    // Kept as a boxed Integer with no check, so any value from the JSON, or null, is stored as
    // received.
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("doctorName")
    private String doctorName;
    @Expose
    @SerializedName("qualification")
    private String qualification;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("specialization")
    private String specialization;
    // One String rather than a list; this class does no splitting, so the format is whatever the
    // JSON supplies.
    @Expose
    @SerializedName("languagesKnown")
    private String languagesKnown;
    // Stored as received; this class neither checks nor loads the address.
    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    public Integer getCountryId() {
        return countryId;
    }

    public Long getCreatedBy() {
        return createdBy;
    }

    public Long getCreatedDate() {
        return createdDate;
    }

    public String getDescription() {
        return description;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public Long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getLangId() {
        return langId;
    }

    public String getLanguagesKnown() {
        return languagesKnown;
    }

    public String getQualification() {
        return qualification;
    }

    public String getSpecialization() {
        return specialization;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getUpdatedBy() {
        return updatedBy;
    }

    public Long getUpdatedDate() {
        return updatedDate;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public void setCreatedBy(Long createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(Long createdDate) {
        this.createdDate = createdDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLangId(Integer langId) {
        this.langId = langId;
    }

    public void setLanguagesKnown(String languagesKnown) {
        this.languagesKnown = languagesKnown;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public void setSpecialization(String specialization) {
        this.specialization = specialization;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUpdatedBy(Long updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setUpdatedDate(Long updatedDate) {
        this.updatedDate = updatedDate;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, and a null string prints
        // as 'null', the same as the text "null". For example, id 7 with no name gives
        // DoctorListEntity{id=7, ... doctorName='null', ...}.
        return "DoctorListEntity{" +
                "id=" + id +
                ", createdDate=" + createdDate +
                ", createdBy=" + createdBy +
                ", updatedDate=" + updatedDate +
                ", updatedBy=" + updatedBy +
                ", countryId=" + countryId +
                ", langId=" + langId +
                ", status=" + status +
                ", doctorName='" + doctorName + '\'' +
                ", qualification='" + qualification + '\'' +
                ", description='" + description + '\'' +
                ", specialization='" + specialization + '\'' +
                ", languagesKnown='" + languagesKnown + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
