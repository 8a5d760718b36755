/*
 * Holds one row of the customer_profile_details Room table: first, last and full names, age,
 * gender, msisdn and an isPrepaid value held as text, along with numeric links to a user, a parent
 * customer and a dependant customer, and the usual created/updated stamps. Because the only
 * constructor takes firstName and lastName, Room builds each row through it, matching the
 * parameters to columns by name, and then fills every other field through its setter. Code that
 * creates a profile likewise starts from the two names and sets the rest afterwards.
 */
package lib.milvik.db.entity.userprofile;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "customer_profile_details")
public class CustomerProfileDetailsEntity {

    /**
     * Ids are supplied by the caller rather than generated, so setId must run before an insert; an
     * unset id is 0.
     */
    @PrimaryKey(autoGenerate = false)
    private long id;
    private long createdDate;
    private long createdBy;
    private long updatedDate;
    private long updatedBy;
    private long customerId;
    /**
     * customerStrId is a text column kept alongside the numeric customerId; nothing here derives
     * one from the other.
     */
    private String customerStrId;
    private String firstName;
    private String lastName;
    private long userId;
    /**
     * parentCustomerId and dependantCustomerId are plain long columns with no foreign-key
     * declaration, so Room does not check that they name existing rows; an unset link reads as 0.
     */
    private long parentCustomerId;
    private long dependantCustomerId;
    private String relation;
    private int status;
    private int statusId;
    /**
     * fullName is stored independently of firstName and lastName; changing either name through its
     * setter does not update it.
     */
    private String fullName;
    private int age;
    private String gender;
    /**
     * isPrepaid is held as a String, so any test on it compares text, and it is null until set.
     */
    private String isPrepaid;
    private String msisdn;

    /**
     * Room matches these parameter names to the firstName and lastName columns, so renaming a
     * parameter without its field breaks the mapping; null names are stored as given.
     */
    public CustomerProfileDetailsEntity(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public int getAge() {
        return age;
    }

    public long getCreatedBy() {
        return createdBy;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public long getCustomerId() {
        return customerId;
    }

    public String getCustomerStrId() {
        return customerStrId;
    }

    public long getDependantCustomerId() {
        return dependantCustomerId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGender() {
        return gender;
    }

    public long getId() {
        return id;
    }

    public String getIsPrepaid() {
        return isPrepaid;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public long getParentCustomerId() {
        return parentCustomerId;
    }

    public String getRelation() {
        return relation;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusId() {
        return statusId;
    }

    public long getUpdatedBy() {
        return updatedBy;
    }

    public long getUpdatedDate() {
        return updatedDate;
    }

    public long getUserId() {
        return userId;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCreatedBy(long createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public void setCustomerStrId(String customerStrId) {
        this.customerStrId = customerStrId;
    }

    public void setDependantCustomerId(long dependantCustomerId) {
        this.dependantCustomerId = dependantCustomerId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsPrepaid(String isPrepaid) {
        this.isPrepaid = isPrepaid;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setParentCustomerId(long parentCustomerId) {
        this.parentCustomerId = parentCustomerId;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public void setUpdatedBy(long updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setUpdatedDate(long updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // msisdn is listed right after customerStrId rather than in declaration order, and each
        // String is quoted, so a null prints as 'null'.
        return "CustomerProfileDetailsEntity{" +
                "id=" + id +
                ", createdDate=" + createdDate +
                ", createdBy=" + createdBy +
                ", updatedDate=" + updatedDate +
                ", updatedBy=" + updatedBy +
                ", customerId=" + customerId +
                ", customerStrId='" + customerStrId + '\'' +
                ", msisdn='" + msisdn + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", userId=" + userId +
                ", parentCustomerId=" + parentCustomerId +
                ", dependantCustomerId=" + dependantCustomerId +
                ", relation='" + relation + '\'' +
                ", status=" + status +
                ", statusId=" + statusId +
                ", fullName='" + fullName + '\'' +
                ", age=" + age +
                ", gender='" + gender + '\'' +
                ", isPrepaid='" + isPrepaid + '\'' +
                '}';
    }
}
