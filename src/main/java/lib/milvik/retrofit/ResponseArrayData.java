/*
 * Gson model for a server reply whose responseData is a JSON array, decoded into a List of T.
 * Alongside the list it holds a success flag, an error code and message, and request metadata
 * echoed back by the server. ApiService returns it inside an Observable for list endpoints. It is
 * a plain mutable holder with no logic beyond toString.
 */
package lib.milvik.retrofit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseArrayData<T> {

    /**
     * Each SerializedName equals its field name, so the annotations fix the JSON keys and a Java
     * field can be renamed without changing the wire format. This field is primitive, so a reply
     * without the key reads as false rather than null.
     */
    @SerializedName("success")
    private boolean success;
    /**
     * Boxed Integer, so a missing code stays null and can be told apart from a code of 0.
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
     * Stays null when the key is absent or JSON null, and becomes an empty list for an empty
     * array. Callers must null-check before iterating.
     */
    @SerializedName("responseData")
    private List<T> responseData = null;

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

    public List<T> getResponseData() {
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

    public void setResponseData(List<T> responseData) {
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
        // Prints every field, including accessToken. responseData is printed through the list's
        // own toString, which in turn calls each element's toString.
        return "ResponseArrayData{" +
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
