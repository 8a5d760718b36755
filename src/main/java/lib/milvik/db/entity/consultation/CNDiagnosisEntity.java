/*
 * Room entity for the cn_diagnosis_details table holding one diagnosis entry, an ICD code and name
 * with free text, tied to a consultation through consultationId.
 */
package lib.milvik.db.entity.consultation;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "cn_diagnosis_details")
public class CNDiagnosisEntity {
    /**
     * Primary key with no autoGenerate, so each diagnosis needs its own id set before insert.
     */
    @PrimaryKey
    private long id;
    /**
     * Plain long reference with no declared foreign key; several diagnosis rows may share one
     * consultationId, and nothing checks that the consultation exists.
     */
    private long consultationId;
    private String icdCode;
    private String icdName;
    private String diagnosis;
    private int status;
    private int statusId;

    public long getConsultationId() {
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

    public long getId() {
        return id;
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

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setIcdCode(String icdCode) {
        this.icdCode = icdCode;
    }

    public void setIcdName(String icdName) {
        this.icdName = icdName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }
}
