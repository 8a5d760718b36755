/*
 * Gson model for a server reply that carries one responseData object of type T, next to a success
 * flag, an error code and message, and request metadata the server echoes. It matches
 * ResponseArrayData field for field except that the payload is a single value. An endpoint whose
 * payload is a JSON array must use that class instead.
 */
package lib.milvik.retrofit;

import com.google.gson.annotations.SerializedName;

public class ResponseData<T> {

    /**
     * The SerializedName values equal the field names, so Java renames leave the JSON keys intact.
     * This field is primitive, so a reply without the key decodes as false.
     */
    @SerializedName("success")
    private boolean success;
    /**
     * Boxed Integer, so an absent errorCode is null rather than 0.
     */
    @SerializedName("errorCode")
    private Integer errorCode;
    @SerializedName("errorMessage")
    private String errorMessage;
    @SerializedName("requestOrigin")
    private String requestOrigin;
    @SerializedName("accessToken")
    private String accessToken;
    @SerializedName("requestContext")
    private String requestContext;
    @SerializedName("username")
    private String username;
    @SerializedName("requestId")
    private String requestId;
    @SerializedName("serverId")
    private String serverId;
    @SerializedName("requestTime")
    private String requestTime;
    @SerializedName("responseTime")
    private String responseTime;
    /**
     * Stays null when the key is missing or JSON null. Retrofit passes the full generic return
     * type from ApiService to the converter, so the type argument declared there decides which
     * class the JSON object becomes.
     */
    @SerializedName("responseData")
    private T responseData = null;

    public String getAccessToken() {
        return accessToken;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getRequestContext() {
        return requestContext;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRequestOrigin() {
        return requestOrigin;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public T getResponseData() {
        return responseData;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public String getServerId() {
        return serverId;
    }

    public String getUsername() {
        return username;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setRequestContext(String requestContext) {
        this.requestContext = requestContext;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRequestOrigin(String requestOrigin) {
        this.requestOrigin = requestOrigin;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public void setResponseData(T responseData) {
        this.responseData = responseData;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Includes every field, with accessToken in plain text. The payload is printed through its
        // own toString.
        return "ResponseData{" +
                "success=" + success +
                ", errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", requestOrigin='" + requestOrigin + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", requestContext='" + requestContext + '\'' +
                ", username='" + username + '\'' +
                ", requestId='" + requestId + '\'' +
                ", serverId='" + serverId + '\'' +
                ", requestTime='" + requestTime + '\'' +
                ", responseTime='" + responseTime + '\'' +
                ", responseData=" + responseData +
                '}';
    }
}
