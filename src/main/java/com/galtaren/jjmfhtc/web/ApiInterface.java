/*
 * Declares each HTTP call the app makes as a Retrofit method, with the endpoint taken from AllApis
 * and the request shape given by annotations. RetrofitClient turns this interface into an
 * implementation whose calls pass through its OkHttp interceptors and Gson converter, which parses
 * each JSON reply into the declared response type. Form-encoded methods send @Field and @FieldMap
 * values as the body, @Body methods send a Gson-serialized object, and @Url methods take their
 * endpoint from the caller. Each method returns an unexecuted Call that the caller runs once with
 * execute or enqueue.
 */
package com.galtaren.jjmfhtc.web;

import com.galtaren.jjmfhtc.model.addplant.AddPlantResponse;
import com.galtaren.jjmfhtc.model.addplant.CheckPlantationResponse;
import com.galtaren.jjmfhtc.model.addsurvey.AddSurveyResponse;
import com.galtaren.jjmfhtc.model.addsurvey.BeneficiarySurveyObj;
import com.galtaren.jjmfhtc.model.beneficiary.BeneficiaryCountResponse;
import com.galtaren.jjmfhtc.model.beneficiary.ResponseBeneficiaryObj;
import com.galtaren.jjmfhtc.model.changepassword.ChangePasswordResponse;
import com.galtaren.jjmfhtc.model.currentjob.CurrentJobResponse;
import com.galtaren.jjmfhtc.model.dept.DeptResponse;
import com.galtaren.jjmfhtc.model.dist.DistResponse;
import com.galtaren.jjmfhtc.model.editprofile.EditProfileResponse;
import com.galtaren.jjmfhtc.model.forgotpassword.ForgotPasswordResponse;
import com.galtaren.jjmfhtc.model.generateinvoice.GenerateInvoiceResponse;
import com.galtaren.jjmfhtc.model.generateinvoicemodel.GenerateInvoiceModel;
import com.galtaren.jjmfhtc.model.home.HomeResponse;
import com.galtaren.jjmfhtc.model.joblist.JobListResponse;
import com.galtaren.jjmfhtc.model.login.FCMTokenResponse;
import com.galtaren.jjmfhtc.model.login.UserLoginResponse;
import com.galtaren.jjmfhtc.model.newjob.NewJobResponse;
import com.galtaren.jjmfhtc.model.numbermasking.NumberMaskingResponse;
import com.galtaren.jjmfhtc.model.plantcount.PlantCountResponse;
import com.galtaren.jjmfhtc.model.plantlist.PlantListResponse;
import com.galtaren.jjmfhtc.model.plantlist.ResponsePlantObj;
import com.galtaren.jjmfhtc.model.profile.ProfileResponse;
import com.galtaren.jjmfhtc.model.raiseticketmodel.RaiseTicketModel;
import com.galtaren.jjmfhtc.model.registration.UserRegistrationResponse;
import com.galtaren.jjmfhtc.model.registrationUpdate.RegistrationDataFetchResponse;
import com.galtaren.jjmfhtc.model.sort.SortResponse;
import com.galtaren.jjmfhtc.model.status.StatusResponse;
import com.galtaren.jjmfhtc.model.survey.ResponseBeneficiarySurvey;
import com.galtaren.jjmfhtc.model.test.TestResponse;
import com.galtaren.jjmfhtc.model.updatelocation.UpdateLocation;
import com.galtaren.jjmfhtc.raw.NumberMaskingRaw;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiInterface {

    /**
     * Each map entry becomes one form field; Retrofit rejects a null map or a null key or value,
     * so callers must fill every entry, even with an empty string.
     */
    @FormUrlEncoded
    @POST(AllApis.REGISTRATION)
    Call<UserRegistrationResponse> userRegistration(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(AllApis.REGISTRATION_UPDATE)
    Call<UserRegistrationResponse> userRegistrationUpdate(@FieldMap Map<String, String> map);

    @GET(AllApis.DEPARTMENT_LIST)
    Call<DeptResponse> getDepartmentList();

    @GET(AllApis.DISTRICT_LIST)
    Call<DistResponse> getDistrictList();

    /**
     * No parameters, so the request body is empty; the same holds for the other bare POST methods
     * such as the count and status checks.
     */
    @POST(AllApis.FETCH_REGISTRATION_DATA)
    Call<RegistrationDataFetchResponse> fetchRegistrationData();

    /**
     * The No-Authentication header goes to the server as written; RetrofitClient's header
     * interceptor does not look at it and adds Basic credentials whenever a user name is stored.
     */
    @FormUrlEncoded
    @Headers({"No-Authentication: true"})
    @POST(AllApis.LOGIN)
    Call<UserLoginResponse> userLogin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(AllApis.SAVE_FCM_TOKEN)
    Call<FCMTokenResponse> saveFCMToken(@FieldMap Map<String, String> map);

    /**
     * Three methods share the name getPlantList; Java picks this one for an int, the overall list
     * for a String, and the GET variant for three arguments, so an argument of the wrong type
     * calls a different endpoint without any error.
     */
    @FormUrlEncoded
    @POST(AllApis.PLANT_LIST_USER)
    Call<ResponsePlantObj> getPlantList(@Field("page") int page);

    @FormUrlEncoded
    @POST(AllApis.PLANT_LIST_OVERALL)
    Call<PlantListResponse> getPlantList(@Field("type") String type);

    @FormUrlEncoded
    @POST(AllApis.BENEFICIARY_LIST_PENDING_ALL)
    Call<ResponseBeneficiaryObj> getBeneficiaryListPendingAll(@Field("page") int page);

    @FormUrlEncoded
    @POST(AllApis.BENEFICIARY_LIST_COMPLETE_ALL)
    Call<ResponseBeneficiaryObj> getBeneficiaryListCompleteAll(@Field("page") int page);

    @GET(AllApis.DASHBOARD)
    Call<HomeResponse> getHomeData();

    @POST(AllApis.NEW_JOB)
    Call<NewJobResponse> getNewJob();

    @FormUrlEncoded
    @POST(AllApis.CASH_COLLECTED)
    Call<ChangePasswordResponse> collectcash(@Field("id") String id);

    @FormUrlEncoded
    @POST(AllApis.JOB_LIST_YESTERDAY)
    Call<JobListResponse> getYesterdayJobs(@Field("type") String type);

    @FormUrlEncoded
    @POST(AllApis.JOB_LIST_TODAY)
    Call<JobListResponse> getTodayJobs(@Field("type") String type);

    @FormUrlEncoded
    @POST(AllApis.JOB_LIST_OVERALL)
    Call<JobListResponse> getOverallJobs(@Field("type") String type);

    @GET
    Call<CurrentJobResponse> getJobDetails(@Url String url);

    @GET
    Call<TestResponse> getTest(@Url String url);

    @GET
    Call<TestResponse> getSubTest(@Url String url);

    @FormUrlEncoded
    @POST(AllApis.FORGOT_PASSWORD)
    Call<ForgotPasswordResponse> forgotPassword(@Field("email") String email);

    @FormUrlEncoded
    @POST(AllApis.CHANGE_PASSWORD)
    Call<ChangePasswordResponse> changePass(@Field("old_password") String oldPassword, @Field("new_password") String newPassword);

    @FormUrlEncoded
    @POST(AllApis.UPLOAD_PROFILE)
    Call<ChangePasswordResponse> uploadProfile(@Field("profile_pic") String profilePic);

    @FormUrlEncoded
    @POST(AllApis.STATUS_CHANGE)
    Call<StatusResponse> onlineStatus(@Field("status") String status);

    @FormUrlEncoded
    @POST
    Call<ChangePasswordResponse> acceptJob(@Url String url, @Field("id") String id);

    @FormUrlEncoded
    @POST(AllApis.EDIT_PROFILE)
    Call<EditProfileResponse> editProfile(@Field("name") String name);

    @FormUrlEncoded
    @POST(AllApis.JOB_FILTER)
    Call<SortResponse> getFilterJobs(@Field("fromDate") String fromDate, @Field("toDate") String toDate);

    /**
     * The model object is serialized to JSON by the Gson converter set up in RetrofitClient and
     * sent as the whole body.
     */
    @POST(AllApis.GENERATE_INVOICE)
    Call<GenerateInvoiceResponse> generateInvoice(@Body GenerateInvoiceModel generateInvoiceModel);

    @FormUrlEncoded
    @POST(AllApis.SHARE_INVOICE)
    Call<ChangePasswordResponse> shareInvoice(@Field("id") String id);

    @POST(AllApis.RAISE_TICKET)
    Call<ChangePasswordResponse> raiseTicket(@Body RaiseTicketModel raiseTicketModel);

    @POST(AllApis.CHECK_PLANTATION_STATUS)
    Call<CheckPlantationResponse> checkPlantationStatus();

    @POST(AllApis.FETCH_BENEFICIARY_SURVEY_DATA)
    Call<ResponseBeneficiarySurvey> fetchBeneficiarySurveyData();

    @FormUrlEncoded
    @POST(AllApis.UPDATE_LOCATION)
    Call<UpdateLocation> updateLocation(@Field("lat") String lat, @Field("lng") String lng);

    @FormUrlEncoded
    @POST(AllApis.ADD_PLANT)
    Call<AddPlantResponse> addPlant(@FieldMap Map<String, String> map);


    @POST(AllApis.ADD_SURVEY_NEW)
    Call<AddSurveyResponse> addSurveyNew(@Body BeneficiarySurveyObj beneficiarySurveyObj);

    /**
     * All three maps and the single field go into one form body in parameter order; a key present
     * in more than one map is sent once per map rather than overwritten.
     */
    @FormUrlEncoded
    @POST(AllApis.ADD_SURVEY)
    Call<AddSurveyResponse> addSurvey(@FieldMap Map<String, String> partMap, @Field("fhtcImage") String file,@FieldMap Map<String, String> partMap2,@FieldMap Map<String, String> partMap3);

    @GET(AllApis.GET_PROFILE)
    Call<ProfileResponse> getProfile();

    @POST(AllApis.COUNT_BENEFICIARY_PENDING)
    Call<BeneficiaryCountResponse> countBeneficiaryPending();

    @POST(AllApis.COUNT_BENEFICIARY_COMPLETE)
    Call<BeneficiaryCountResponse> countBeneficiaryComplete();

    @POST(AllApis.COUNT_PLANT)
    Call<PlantCountResponse> countPlantUser();



    /**
     * These fixed headers attach to makeCall below; the blank lines in between do not separate
     * them. The Content-Type here is the one the JSON body carries, and the interceptor's
     * addHeader puts its own Authorization beside this one rather than replacing it.
     */
    @Headers({"Content-Type:application/json",
            "Accept:application/json",
            "Authorization:YOUR_AUTHORIZATION_KEY",
            "x-api-key:YOUR_API_KEY"
    })



    @POST(AllApis.MAKE_CALL)
    Call<NumberMaskingResponse>makeCall(@Body NumberMaskingRaw raw);

    /**
     * A GET whose arguments become the query string in the order api_key, language, page; Retrofit
     * leaves out any String argument that is null.
     */
    @GET(AllApis.PLANT_LIST_USER)
    Call<ResponsePlantObj> getPlantList(@Query ( "api_key" ) String api_key, @Query("language") String language, @Query("page")int page);


}
