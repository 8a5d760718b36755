/*
 * Holds one user-registration record as a plain data object whose fields Gson maps to and from
 * JSON through the @SerializedName keys. The getters and setters only read and write the fields,
 * with no checks or derived values.
 */
package lib.milvik.retrofit.userregistration;

import com.google.gson.annotations.SerializedName;

public class UserRegistration {
    @SerializedName("age")
    private int age;
    /**
     * The numeric fields are primitives, so when a JSON response omits one, Gson leaves it at 0
     * rather than null. Callers cannot tell a missing value from a real zero.
     */
    @SerializedName("createdBy")
    private long createdBy;
    @SerializedName("createdDate")
    private long createdDate;
    @SerializedName("customerId")
    private long customerId;
    /**
     * customerStrId is a String key kept alongside the numeric customerId. The two are stored
     * independently, and nothing here keeps them in step.
     */
    @SerializedName("customerStrId")
    private String customerStrId;
    @SerializedName("firstName")
    private String firstName;
    /**
     * fullName is stored as given and is not built from firstName and lastName, so setting those
     * two leaves it unchanged.
     */
    @SerializedName("fullName")
    private String fullName;
    @SerializedName("gender")
    private String gender;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("msisdn")
    private String msisdn;
    @SerializedName("updatedBy")
    private long updatedBy;
    @SerializedName("updatedDate")
    private long updatedDate;
    @SerializedName("userId")
    private long userId;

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

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGender() {
        return gender;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMsisdn() {
        return msisdn;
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

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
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
}
