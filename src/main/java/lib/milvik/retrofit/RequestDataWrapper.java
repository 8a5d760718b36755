/*
 * Mutable, generic envelope sent as the body of every ApiService POST. It holds seven metadata
 * strings plus an additionData payload of type T, and each stays null until its setter is called.
 */
package lib.milvik.retrofit;

public class RequestDataWrapper<T> {
    /**
     * There are no serialization annotations here, so a reflective JSON converter uses these field
     * names as keys, and renaming a field changes the request body.
     */
    private String requestOrigin;
    private String accessToken;
    private String requestContext;
    private String username;
    private String requestId;
    private String serverId;
    private String requestTime;
    /**
     * The per-call payload. ApiService declares the body as a raw RequestDataWrapper, so the
     * compiler does not check what type is stored here.
     */
    private T additionData;

    public String getAccessToken() {
        return accessToken;
    }

    public T getAdditionData() {
        return additionData;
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

    public String getServerId() {
        return serverId;
    }

    public String getUsername() {
        return username;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAdditionData(T additionData) {
        this.additionData = additionData;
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

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
