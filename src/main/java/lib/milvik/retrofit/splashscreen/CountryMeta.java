/*
 * Holds per-country settings as a flat set of strings, each bound by Gson to a snake_case JSON key
 * that often differs from the Java field name. Every field is a String: Gson turns a JSON number
 * or boolean under one of these keys into its text, and this class does no number, time or boolean
 * parsing, so callers must convert and check each value themselves. Unlike the other models here
 * it has no @Expose marks, so a Gson built with excludeFieldsWithoutExposeAnnotation skips every
 * field and every getter then returns null.
 */
package lib.milvik.retrofit.splashscreen;

import com.google.gson.annotations.SerializedName;

public class CountryMeta {

    /**
     * The Java name aadEta differs from its key aad_doctor_eta, as do several names below;
     * renaming a field changes nothing on the wire, but editing the annotation changes which JSON
     * key fills it.
     */
    @SerializedName("aad_doctor_eta")
    private String aadEta;
    /**
     * baseUrl is kept as the received text; nothing here checks its form or adds or strips a
     * trailing slash, so anything built from it gets it exactly as the JSON sent it.
     */
    @SerializedName("base_url")
    private String baseUrl;
    @SerializedName("bg_chat_form")
    private String bgChatForm;
    @SerializedName("bg_image_consultation_history")
    private String bgConsHistory;
    @SerializedName("bg_image_health_questions")
    private String bgHealthQuestion;
    @SerializedName("bg_image_home_page")
    private String bgHomepage;
    @SerializedName("bg_image_talk_to_doctor")
    private String bgTalkToDoctor;
    @SerializedName("call_centre")
    private String callCentre;
    /**
     * The call and chat start, end and working-day values stay opaque strings, with no parsing
     * into times and no check that a start precedes its end.
     */
    @SerializedName("call_end_time")
    private String callEndTime;
    @SerializedName("call_start_time")
    private String callStartTime;
    @SerializedName("call_working_days")
    private String callWorkingDays;
    /**
     * chatAllowed, teleAllowed and videoAllowed are Strings, so a JSON true arrives as the text
     * "true" and a JSON 1 as "1"; code that tests them must compare text, and a missing key gives
     * null.
     */
    @SerializedName("chat_allowed")
    private String chatAllowed;
    @SerializedName("chat_end_time")
    private String chatEndTime;
    @SerializedName("chat_start_time")
    private String chatStartTime;
    @SerializedName("chat_working_days")
    private String chatWorkingDays;
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("dialer")
    private String dialer;
    @SerializedName("doctor_number")
    private String doctorNumber;
    @SerializedName("inperson")
    private String inperson;
    @SerializedName("language")
    private String language;
    /**
     * msisdnLength is text; Integer.parseInt throws NumberFormatException on a null or non-numeric
     * value, so guard before converting it.
     */
    @SerializedName("msisdn_length")
    private String msisdnLength;
    @SerializedName("msisdn_required")
    private String msisdnRequired;
    @SerializedName("policy_all")
    private String policyAll;
    /**
     * policyIds is one string, not a list; if the JSON sends an array under this key, Gson cannot
     * read it into a String and the parse fails.
     */
    @SerializedName("policy_ids")
    private String policyIds;
    @SerializedName("policy_individual")
    private String policyIndividual;
    /**
     * regex is stored uncompiled; passing it to Pattern.compile throws PatternSyntaxException on
     * malformed text and NullPointerException when the key was absent.
     */
    @SerializedName("regex")
    private String regex;
    @SerializedName("sms_format")
    private String smsFormat;
    @SerializedName("tele_allowed")
    private String teleAllowed;
    /**
     * timezone is plain text; nothing here checks that it names a valid zone.
     */
    @SerializedName("timezone")
    private String timezone;
    @SerializedName("units")
    private String units;
    @SerializedName("video_allowed")
    private String videoAllowed;

    /**
     * Each getter returns its field exactly as stored, which is null whenever the key was missing,
     * since no field here has a default value.
     */
    public String getAadEta() {
        return aadEta;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getBgChatForm() {
        return bgChatForm;
    }

    public String getBgConsHistory() {
        return bgConsHistory;
    }

    public String getBgHealthQuestion() {
        return bgHealthQuestion;
    }

    public String getBgHomepage() {
        return bgHomepage;
    }

    public String getBgTalkToDoctor() {
        return bgTalkToDoctor;
    }

    public String getCallCentre() {
        return callCentre;
    }

    public String getCallEndTime() {
        return callEndTime;
    }

    public String getCallStartTime() {
        return callStartTime;
    }

    public String getCallWorkingDays() {
        return callWorkingDays;
    }

    public String getChatAllowed() {
        return chatAllowed;
    }

    public String getChatEndTime() {
        return chatEndTime;
    }

    public String getChatStartTime() {
        return chatStartTime;
    }

    public String getChatWorkingDays() {
        return chatWorkingDays;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDialer() {
        return dialer;
    }

    public String getDoctorNumber() {
        return doctorNumber;
    }

    public String getInperson() {
        return inperson;
    }

    public String getLanguage() {
        return language;
    }

    public String getMsisdnLength() {
        return msisdnLength;
    }

    public String getMsisdnRequired() {
        return msisdnRequired;
    }

    public String getPolicyAll() {
        return policyAll;
    }

    public String getPolicyIds() {
        return policyIds;
    }

    public String getPolicyIndividual() {
        return policyIndividual;
    }

    public String getRegex() {
        return regex;
    }

    public String getSmsFormat() {
        return smsFormat;
    }

    public String getTeleAllowed() {
        return teleAllowed;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getUnits() {
        return units;
    }

    public String getVideoAllowed() {
        return videoAllowed;
    }

    public void setAadEta(String aadEta) {
        this.aadEta = aadEta;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setBgChatForm(String bgChatForm) {
        this.bgChatForm = bgChatForm;
    }

    public void setBgConsHistory(String bgConsHistory) {
        this.bgConsHistory = bgConsHistory;
    }

    public void setBgHealthQuestion(String bgHealthQuestion) {
        this.bgHealthQuestion = bgHealthQuestion;
    }

    public void setBgHomepage(String bgHomepage) {
        this.bgHomepage = bgHomepage;
    }

    public void setBgTalkToDoctor(String bgTalkToDoctor) {
        this.bgTalkToDoctor = bgTalkToDoctor;
    }

    public void setCallCentre(String callCentre) {
        this.callCentre = callCentre;
    }

    public void setCallEndTime(String callEndTime) {
        this.callEndTime = callEndTime;
    }

    public void setCallStartTime(String callStartTime) {
        this.callStartTime = callStartTime;
    }

    public void setCallWorkingDays(String callWorkingDays) {
        this.callWorkingDays = callWorkingDays;
    }

    public void setChatAllowed(String chatAllowed) {
        this.chatAllowed = chatAllowed;
    }

    public void setChatEndTime(String chatEndTime) {
        this.chatEndTime = chatEndTime;
    }

    public void setChatStartTime(String chatStartTime) {
        this.chatStartTime = chatStartTime;
    }

    public void setChatWorkingDays(String chatWorkingDays) {
        this.chatWorkingDays = chatWorkingDays;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDialer(String dialer) {
        this.dialer = dialer;
    }

    public void setDoctorNumber(String doctorNumber) {
        this.doctorNumber = doctorNumber;
    }

    public void setInperson(String inperson) {
        this.inperson = inperson;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMsisdnLength(String msisdnLength) {
        this.msisdnLength = msisdnLength;
    }

    public void setMsisdnRequired(String msisdnRequired) {
        this.msisdnRequired = msisdnRequired;
    }

    public void setPolicyAll(String policyAll) {
        this.policyAll = policyAll;
    }

    public void setPolicyIds(String policyIds) {
        this.policyIds = policyIds;
    }

    public void setPolicyIndividual(String policyIndividual) {
        this.policyIndividual = policyIndividual;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public void setSmsFormat(String smsFormat) {
        this.smsFormat = smsFormat;
    }

    public void setTeleAllowed(String teleAllowed) {
        this.teleAllowed = teleAllowed;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public void setVideoAllowed(String videoAllowed) {
        this.videoAllowed = videoAllowed;
    }
}
