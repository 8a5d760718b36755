/*
 * Holds a customer record read by Gson: identity and name fields, the phone number as text, a
 * string-to-string meta map, a list of dependants and a set of coverage policies. Each nested
 * element becomes a CustomerDependants or CustomerCoveragePolicies object. Getters and setters
 * expose most fields, and toString prints every field, including the nested collections. The class
 * derives nothing: each getter returns exactly what the JSON or a setter stored.
 */
package lib.milvik.retrofit.userprofile;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class CustomerProfile {

    @SerializedName("createdDate")
    private long createdDate;

    @SerializedName("createdBy")
    private long createdBy;

    @SerializedName("updatedDate")
    private long updatedDate;

    @SerializedName("updatedBy")
    private long updatedBy;

    @SerializedName("customerId")
    private long customerId;

    @SerializedName("customerStrId")
    private String customerStrId;

    /**
     * Kept as a String, so a leading + or 0 in the number survives as sent.
     */
    @SerializedName("msisdn")
    private String msisdn;

    /**
     * firstName, lastName and fullName are stored separately. getFullName returns the fullName key
     * as sent and never joins the other two, so the three may disagree, or one may be null while
     * the others are set.
     */
    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("userId")
    private long userId;


    /**
     * Gson reads each JSON value into a String, so a nested object or array as a value fails the
     * whole parse; a missing key leaves the map null.
     */
    @SerializedName("customerMeta")
    private Map<String, String> customerMeta;

    /**
     * Stays null when the key is missing rather than becoming an empty list, so callers must check
     * before iterating.
     */
    @SerializedName("customerDependantsList")
    private List<CustomerDependants> customerDependantsList = null;

    /**
     * Gson chooses the concrete Set. Since CustomerCoveragePolicies has no equals or hashCode,
     * entries are compared by identity and none are merged as duplicates.
     */
    @SerializedName("customerCoveragePolicies")
    private Set<CustomerCoveragePolicies> customerCoveragePolicies;


    /**
     * The keys from id to relation mirror those of CustomerDependants, so when a dependant
     * record's JSON shape is read as a profile, its fields land here too.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("parentCustomerId")
    private long parentCustomerId;

    @SerializedName("dependantCustomerId")
    private long dependantCustomerId;

    @SerializedName("relation")
    private String relation;

    @SerializedName("status")
    private int status;

    @SerializedName("statusId")
    private int statusId;

    @SerializedName("fullName")
    private String fullName;

    /**
     * age, status and statusId are primitive int, so a missing key gives 0, and a value outside
     * the int range makes Gson throw during parsing.
     */
    @SerializedName("age")
    private int age;

    @SerializedName("gender")
    private String gender;

    public int getAge() {
        return age;
    }

    public long getCreatedBy() {
        return createdBy;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public Set<CustomerCoveragePolicies> getCustomerCoveragePolicies() {
        return customerCoveragePolicies;
    }

    public List<CustomerDependants> getCustomerDependantsList() {
        return customerDependantsList;
    }

    public long getCustomerId() {
        return customerId;
    }

    public Map<String, String> getCustomerMeta() {
        return customerMeta;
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

    public void setCustomerCoveragePolicies(Set<CustomerCoveragePolicies> customerCoveragePolicies) {
        this.customerCoveragePolicies = customerCoveragePolicies;
    }

    public void setCustomerDependantsList(List<CustomerDependants> customerDependantsList) {
        this.customerDependantsList = customerDependantsList;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public void setCustomerMeta(Map<String, String> customerMeta) {
        this.customerMeta = customerMeta;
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
        // Null strings print as null, and the map and collections use their own toString. Their
        // CustomerDependants and CustomerCoveragePolicies elements print in Object's default
        // class-and-hash form, since neither class overrides toString.
        return "CustomerProfile{" + "createdDate=" + createdDate + ", createdBy=" + createdBy +
            ", updatedDate=" + updatedDate + ", updatedBy=" + updatedBy + ", customerId=" +
            customerId + ", customerStrId='" + customerStrId + '\'' + ", msisdn='" + msisdn + '\'' +
            ", firstName='" + firstName + '\'' + ", lastName='" + lastName + '\'' + ", userId=" +
            userId + ", customerMeta=" + customerMeta + ", customerDependantsList=" +
            customerDependantsList + ", customerCoveragePolicies=" + customerCoveragePolicies +
            ", id=" + id + ", parentCustomerId=" + parentCustomerId + ", dependantCustomerId=" +
            dependantCustomerId + ", relation='" + relation + '\'' + ", status=" + status +
            ", statusId=" + statusId + ", fullName='" + fullName + '\'' + ", age=" + age +
            ", gender='" + gender + '\'' + '}';
    }
}
