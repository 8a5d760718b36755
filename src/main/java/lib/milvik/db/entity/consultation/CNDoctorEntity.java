/*
 * Room entity for the cn_doctor_details table describing one doctor account: audit fields, contact
 * and login strings, name parts, a full name, a status code and an availability flag. Room reads
 * and writes it through the getter and setter pairs, and toString renders all thirteen fields in
 * declaration order.
 */
package lib.milvik.db.entity.consultation;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "cn_doctor_details")
public class CNDoctorEntity {
    @PrimaryKey
    private long userId;
    private long createdDate;
    private long createdBy;
    private long updatedDate;
    private long updatedBy;
    private int userStatus;
    private String userEmail;
    private String userName;
    /**
     * fullName is a separate stored column; nothing here builds it from userFirstName and
     * userLastName, so the three can disagree if only some are set.
     */
    private String userFirstName;
    private String userLastName;
    /**
     * The only boolean column; its getter uses the is prefix, isUserAvailability, which Room
     * accepts for boolean fields.
     */
    private boolean userAvailability;
    private String userMobile;
    private String fullName;

    public long getCreatedBy() {
        return createdBy;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getFullName() {
        return fullName;
    }

    public long getUpdatedBy() {
        return updatedBy;
    }

    public long getUpdatedDate() {
        return updatedDate;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public boolean isUserAvailability() {
        return userAvailability;
    }

    public void setCreatedBy(long createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setUpdatedBy(long updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setUpdatedDate(long updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setUserAvailability(boolean userAvailability) {
        this.userAvailability = userAvailability;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while the numbers and the boolean are not,
        // and a null string prints as 'null'. For example, userId 7 with a null userEmail yields
        // text starting CNDoctorEntity{userId=7 and containing userEmail='null'.
        return "CNDoctorEntity{" +
                "userId=" + userId +
                ", createdDate=" + createdDate +
                ", createdBy=" + createdBy +
                ", updatedDate=" + updatedDate +
                ", updatedBy=" + updatedBy +
                ", userStatus=" + userStatus +
                ", userEmail='" + userEmail + '\'' +
                ", userName='" + userName + '\'' +
                ", userFirstName='" + userFirstName + '\'' +
                ", userLastName='" + userLastName + '\'' +
                ", userAvailability=" + userAvailability +
                ", userMobile='" + userMobile + '\'' +
                ", fullName='" + fullName + '\'' +
                '}';
    }
}
