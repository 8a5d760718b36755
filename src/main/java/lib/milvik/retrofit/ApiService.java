/*
 * Declares the Retrofit HTTP interface used to reach the backend: each method sends a POST whose
 * JSON body is a RequestDataWrapper and returns an RxJava Observable that emits the decoded reply.
 * Many methods share one path, so apart from the optional header the path and verb are identical,
 * and anything that separates those operations must travel in the body. Methods with an
 * accessToken parameter send it as a request header of that name, and the rest send no such
 * header. The declared return type (ResponseData, ResponseArrayData or raw JsonObject) decides how
 * the reply body is parsed.
 */
package lib.milvik.retrofit;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import lib.milvik.db.entity.doctorlist.DoctorListEntity;
import lib.milvik.db.entity.policy_card.PolicyCard;
import lib.milvik.modal.AadInit;
import lib.milvik.retrofit.activechats.ActiveChatsResponseData;
import lib.milvik.retrofit.chatconsultationform.CCFormInitDetails;
import lib.milvik.retrofit.chatconsultationform.CCFormSubmissionDetails;
import lib.milvik.retrofit.consultationnotes.CNDetails;
import lib.milvik.retrofit.enternumber.OTPAuthDetails;
import lib.milvik.retrofit.findnearest.FNTopics;
import lib.milvik.retrofit.findnearestlist.FindNearestList;
import lib.milvik.retrofit.firebasenotification.FirebaseRegistrationData;
import lib.milvik.retrofit.hqdetails.HQTopicDetails;
import lib.milvik.retrofit.hqtopics.HQTopics;
import lib.milvik.retrofit.notification.HpAuditNotification;
import lib.milvik.retrofit.splashscreen.SplashDetails;
import lib.milvik.retrofit.userprofile.CustomerProfile;
import lib.milvik.retrofit.userprofilenew.Customer;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation at runtime from these annotations. The paths are relative and
 * resolve against the base URL the Retrofit instance was built with, so editing a path string
 * changes the URL that is called.
 */
public interface ApiService {

    /**
     * The three auth calls decode into the same OTPAuthDetails wrapper, and only the path differs
     * between sign-up, OTP send and OTP verify.
     */
    @POST("mobile/2.0/auth/signup")
    Observable<ResponseData<OTPAuthDetails>> registerNewUser(@Body RequestDataWrapper requestData);

    @POST("mobile/2.0/auth/otp")
    Observable<ResponseData<OTPAuthDetails>> sendOtp(@Body RequestDataWrapper requestData);

    @POST("mobile/2.0/auth/verify")
    Observable<ResponseData<OTPAuthDetails>> verifyOtp(@Body RequestDataWrapper requestData);

    /**
     * ResponseArrayData is chosen where the reply's responseData is a JSON array. Declaring
     * ResponseData for such a reply, or the reverse, makes decoding fail and the Observable emits
     * an error.
     */
    @POST("mobile/2.0/data")
    Observable<ResponseArrayData<DoctorListEntity>> getDoctorList(@Body RequestDataWrapper requestData);

    /**
     * All six aad methods post to this one path. They differ only in whether the reply is one
     * AadInit or a list, and whether an accessToken header is sent. For the same body, aadInit and
     * aadDeleteOrCancel produce identical requests.
     */
    @POST("mobile/2.0/aad")
    Observable<ResponseData<AadInit>> aadInit(@Body RequestDataWrapper requestData);

    /**
     * Each New variant keeps the path and return type of its header-less counterpart and adds the
     * accessToken header.
     */
    @POST("mobile/2.0/aad")
    Observable<ResponseData<AadInit>> aadInitNew(@Header("accessToken") String accessToken, @Body RequestDataWrapper requestData);

    @POST("mobile/2.0/aad")
    Observable<ResponseArrayData<AadInit>> aadHistory(@Body RequestDataWrapper requestData);

    @POST("mobile/2.0/aad")
    Observable<ResponseArrayData<AadInit>> aadHistoryNew(@Header("accessToken") String accessToken, @Body RequestDataWrapper requestData);

    @POST("mobile/2.0/aad")
    Observable<ResponseData<AadInit>> aadDeleteOrCancel(@Body RequestDataWrapper requestData);

    @POST("mobile/2.0/aad")
    Observable<ResponseData<AadInit>> aadDeleteOrCancelNew(@Header("accessToken") String accessToken, @Body RequestDataWrapper requestData);

    /**
     * Exists only in the header form, with no header-less counterpart on the user path.
     */
    @POST("mobile/2.0/user")
    Observable<ResponseArrayData<ActiveChatsResponseData>> getActiveChatsResponseData(@Header("accessToken") String accessToken, @Body RequestDataWrapper requestData);

    /**
     * The data/meta path serves four response shapes: HQTopicDetails, FNTopics, FindNearestList
     * and HQTopics, each with a header form. The type argument declared here must match what the
     * request body asks for.
     */
    @POST("mobile/2.0/data/meta")
    Observable<ResponseArrayData<HQTopicDetails>> getListOfHQTopicDetails(@Body RequestDataWrapper requestData);

    @POST("mobile/2.0/customer/policy/card")
    Observable<ResponseData<PolicyCard>> getPolicyCardDetails(@Body RequestDataWrapper requestData);

    @POST("mobile/2.0/data/meta")
    Observable<ResponseArrayData<FNTopics>> getListOfFacilityTopics(@Body RequestDataWrapper requestData);

    @POST("mobile/2.0/data/meta")
    Observable<ResponseArrayData<FindNearestList>> getListOfFacilities(@Body RequestDataWrapper requestData);

    @POST("mobile/2.0/data/meta")
    Observable<ResponseArrayData<HQTopics>> getListOfHQTopics(@Body RequestDataWrapper requestData);

    /**
     * Three methods call auth/me. This one and getCustomerProfileDetailsGhanaNew decode into
     * CustomerProfile, while getCustomerProfileDetailsNew decodes into Customer.
     */
    @POST("mobile/2.0/auth/me")
    Observable<ResponseData<CustomerProfile>> getCustomerProfileDetails(@Header("accessToken") String accessToken, @Body RequestDataWrapper requestData);

    /**
     * The header-less form expects a list of CCFormInitDetails. getChatFormInitDetailsNew, on the
     * same path, expects a single Customer object, so the two are not interchangeable.
     */
    @POST("mobile/2.0/customer")
    Observable<ResponseArrayData<CCFormInitDetails>> getChatFormInitDetails(@Body RequestDataWrapper requestData);

    @POST("mobile/2.0/customer")
    Observable<ResponseArrayData<CNDetails>> getConsultationNotes(@Body RequestDataWrapper requestData);

    /**
     * Decodes a single SplashDetails object, not a list, from the same data path that
     * getDoctorList reads as a list.
     */
    @POST("mobile/2.0/data")
    Observable<ResponseData<SplashDetails>> getListOfLanguages(@Body RequestDataWrapper requestData);

    @POST("mobile/2.0/customer")
    Observable<ResponseData<CCFormSubmissionDetails>> sendChatFormSubmissionDetails(@Header("accessToken") String accessToken, @Body RequestDataWrapper requestData);

    /**
     * The audit calls return a raw JsonObject, so no wrapper fields such as success are mapped,
     * and any value must be read by key from the tree.
     */
    @POST("mobile/2.0/auth")
    Observable<JsonObject> auditBeforeLogin(@Body RequestDataWrapper requestData);

    @POST("mobile/2.0/auth")
    Observable<JsonObject> auditBeforeLoginWithHeader(@Header("accessToken") String accessToken, @Body RequestDataWrapper requestData);

    @POST("mobile/2.0/customer")
    Observable<JsonObject> auditAfterLogin(@Body RequestDataWrapper requestData);

    @POST("mobile/2.0/customer")
    Observable<JsonObject> auditAfterLoginWithHeader(@Header("accessToken") String accessToken, @Body RequestDataWrapper requestData);

    /**
     * saveChat returns a raw JsonObject, while sendDeviceToken on the same user path decodes into
     * ResponseData of FirebaseRegistrationData.
     */
    @POST("mobile/2.0/user")
    Observable<JsonObject> saveChat(@Body RequestDataWrapper requestData);

    @POST("mobile/2.0/user")
    Observable<ResponseData<FirebaseRegistrationData>> sendDeviceToken(@Body RequestDataWrapper requestData);

    @POST("mobile/2.0/user")
    Observable<ResponseData<FirebaseRegistrationData>> sendDeviceTokenNew(@Header("accessToken") String accessToken, @Body RequestDataWrapper requestData);

    @POST("mobile/2.0/data/meta")
    Observable<ResponseArrayData<FindNearestList>> getListOfFacilitiesNew(@Header("accessToken") String accessToken, @Body RequestDataWrapper requestData);

    @POST("mobile/2.0/data/meta")
    Observable<ResponseArrayData<HQTopics>> getListOfHQTopicsNew(@Header("accessToken") String accessToken, @Body RequestDataWrapper requestData);

    @POST("mobile/2.0/customer")
    Observable<ResponseArrayData<CNDetails>> getConsultationNotesNew(@Header("accessToken") String accessToken, @Body RequestDataWrapper requestData);

    @POST("mobile/2.0/auth/me")
    Observable<ResponseData<CustomerProfile>> getCustomerProfileDetailsGhanaNew(@Header("accessToken") String accessToken, @Body RequestDataWrapper requestData);

    @POST("mobile/2.0/data/meta")
    Observable<ResponseArrayData<HQTopicDetails>> getListOfHQTopicDetailsNew(@Header("accessToken") String accessToken, @Body RequestDataWrapper requestData);

    @POST("mobile/2.0/data/meta")
    Observable<ResponseArrayData<FNTopics>> getListOfFacilityTopicsNew(@Header("accessToken") String accessToken, @Body RequestDataWrapper requestData);

    /**
     * The three header-less hp/audit methods match in path, body type and return type. Only the
     * contents of the request body can make save, update and feedback differ.
     */
    @POST("mobile/2.0/hp/audit")
    Observable<ResponseData<HpAuditNotification>> saveHpAudit(@Body RequestDataWrapper requestData);

    @POST("mobile/2.0/hp/audit")
    Observable<ResponseData<HpAuditNotification>> updateHpAudit(@Body RequestDataWrapper requestData);

    @POST("mobile/2.0/hp/audit")
    Observable<ResponseData<HpAuditNotification>> updateFeedbackHpAudit(@Body RequestDataWrapper requestData);

    /**
     * The ID variants add the accessToken header and otherwise match the header-less hp/audit
     * methods above.
     */
    @POST("mobile/2.0/hp/audit")
    Observable<ResponseData<HpAuditNotification>> saveHpAuditID(@Header("accessToken") String accessToken, @Body RequestDataWrapper requestData);

    @POST("mobile/2.0/hp/audit")
    Observable<ResponseData<HpAuditNotification>> updateHpAuditID(@Header("accessToken") String accessToken, @Body RequestDataWrapper requestData);

    @POST("mobile/2.0/hp/audit")
    Observable<ResponseData<HpAuditNotification>> updateFeedbackHpAuditID(@Header("accessToken") String accessToken, @Body RequestDataWrapper requestData);

    @POST("mobile/2.0/auth/me")
    Observable<ResponseData<Customer>> getCustomerProfileDetailsNew(@Header("accessToken") String accessToken, @Body RequestDataWrapper requestData);

    /**
     * Same path and header as sendChatFormSubmissionDetails, but the reply is decoded into
     * Customer.
     */
    @POST("mobile/2.0/customer")
    Observable<ResponseData<Customer>> getChatFormInitDetailsNew(@Header("accessToken") String accessToken, @Body RequestDataWrapper requestData);
}
