/*
 * Holds one JSON record of country settings (identifiers, language, dialing, currency, a language
 * list and a meta object) that Gson fills by matching each field's @SerializedName key. Callers
 * read it through the getters, the setters let code build or change an instance by hand, and
 * toString renders every field, nested values included, for logging. Every field carries @Expose,
 * so the mapping still applies when the Gson instance is set to skip fields without that
 * annotation. The class holds no logic and checks nothing: whatever the JSON supplies, or leaves
 * out, is stored as it is.
 */
package lib.milvik.retrofit.splashscreen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SplashDetails {

    /**
     * The four audit fields are primitive long, so a key missing from the JSON leaves them at 0,
     * which reads the same as an explicit 0. The number is stored as given, with no unit
     * conversion.
     */
    @SerializedName("createdDate")
    @Expose
    private long createdDate;

    @SerializedName("createdBy")
    @Expose
    private long createdBy;

    @SerializedName("updatedDate")
    @Expose
    private long updatedDate;

    @SerializedName("updatedBy")
    @Expose
    private long updatedBy;

    /**
     * Integer rather than int, so an absent or null countryId stays null and getCountryId can
     * return null; unboxing that result into an int without a check throws NullPointerException.
     */
    @SerializedName("countryId")
    @Expose
    private Integer countryId;

    @SerializedName("countryName")
    @Expose
    private String countryName;

    @SerializedName("countryLanguage")
    @Expose
    private String countryLanguage;

    @SerializedName("countryLanguageCode")
    @Expose
    private String countryLanguageCode;


    /**
     * Kept as a String, so a leading + or leading 0 in dial codes and prefixes survives as sent,
     * which a numeric type would drop.
     */
    @SerializedName("countryDialCode")
    @Expose
    private String countryDialCode;

    @SerializedName("countryDialIntlPrefix")
    @Expose
    private String countryDialIntlPrefix;

    @SerializedName("currencyName")
    @Expose
    private String currencyName;

    @SerializedName("currencyCode")
    @Expose
    private String currencyCode;

    @SerializedName("countryCode")
    @Expose
    private String countryCode;

    /**
     * The explicit null matches the field default, so when the key is missing the list stays null
     * and callers must check before iterating. Gson builds each element of the JSON array as a
     * CountryLanguageList object.
     */
    @SerializedName("countryLanguageList")
    @Expose
    private List<CountryLanguageList> countryLanguageList = null;

    @SerializedName("countryMeta")
    @Expose
    private CountryMeta countryMeta;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryDialCode() {
        return countryDialCode;
    }

    public String getCountryDialIntlPrefix() {
        return countryDialIntlPrefix;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public String getCountryLanguage() {
        return countryLanguage;
    }

    public String getCountryLanguageCode() {
        return countryLanguageCode;
    }

    public List<CountryLanguageList> getCountryLanguageList() {
        return countryLanguageList;
    }

    public CountryMeta getCountryMeta() {
        return countryMeta;
    }

    public String getCountryName() {
        return countryName;
    }

    public long getCreatedBy() {
        return createdBy;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public long getUpdatedBy() {
        return updatedBy;
    }

    public long getUpdatedDate() {
        return updatedDate;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryDialCode(String countryDialCode) {
        this.countryDialCode = countryDialCode;
    }

    public void setCountryDialIntlPrefix(String countryDialIntlPrefix) {
        this.countryDialIntlPrefix = countryDialIntlPrefix;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public void setCountryLanguage(String countryLanguage) {
        this.countryLanguage = countryLanguage;
    }

    public void setCountryLanguageCode(String countryLanguageCode) {
        this.countryLanguageCode = countryLanguageCode;
    }

    public void setCountryLanguageList(List<CountryLanguageList> countryLanguageList) {
        this.countryLanguageList = countryLanguageList;
    }

    public void setCountryMeta(CountryMeta countryMeta) {
        this.countryMeta = countryMeta;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCreatedBy(long createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public void setUpdatedBy(long updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setUpdatedDate(long updatedDate) {
        this.updatedDate = updatedDate;
    }

    @Override
    public String
    toString() {
        // String concatenation turns null fields into the text null, and the list and countryMeta
        // are rendered by their own toString.
        return "SplashDetails{" + "createdDate=" + createdDate + ", createdBy=" + createdBy +
            ", updatedDate=" + updatedDate + ", updatedBy=" + updatedBy + ", countryId=" +
            countryId + ", countryName='" + countryName + '\'' + ", countryLanguage='" +
            countryLanguage + '\'' + ", countryLanguageCode='" + countryLanguageCode + '\'' +
            ", countryDialCode='" + countryDialCode + '\'' + ", countryDialIntlPrefix='" +
            countryDialIntlPrefix + '\'' + ", currencyName='" + currencyName + '\'' +
            ", currencyCode='" + currencyCode + '\'' + ", countryCode='" + countryCode + '\'' +
            ", countryLanguageList=" + countryLanguageList + ", countryMeta=" + countryMeta + '}';
    }
}
