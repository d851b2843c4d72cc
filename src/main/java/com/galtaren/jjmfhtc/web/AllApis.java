/*
 * Holds the endpoint addresses the network layer uses, as string constants. Most append a path to
 * BASE_URL, and each of those is a static final concatenation of literals, so it is a compile-time
 * constant that ApiInterface can use inside its Retrofit annotations.
 */
package com.galtaren.jjmfhtc.web;

public class AllApis {

    public static final String BASE_URL = "https://203.0.113.10/JJM/v1/";


    public static final String LOGIN = BASE_URL+"user/login";
    public static final String IMAGE_URL = "https://portal.example/";
    public static final String DOWNLOAD_APK = "https://portal.example/downloadApk";
    /**
     * Unlike its neighbours this field is not final, so it can be reassigned at runtime and is not
     * a compile-time constant, which keeps it out of annotation values.
     */
    public static String IMAGE_URL_SLIDER = "https://203.0.113.11/ASRLMS_LTS/loadSlide/";




    //Home Page
    public static final String DASHBOARD = BASE_URL+"api/user/dashboard";
    /**
     * Points at a separate host rather than BASE_URL; ApiInterface uses it as an absolute URL, so
     * Retrofit sends that request there instead of to the base host.
     */
    public static final String MAKE_CALL = "https://kpi.knowlarity.com/Basic/v1/account/call/makecall";

    /**
     * Spells out the base prefix in full instead of concatenating BASE_URL, so a change to
     * BASE_URL does not reach this field or the one below.
     */
    public static final String PLANT_IMAGE_URL = "https://203.0.113.10/JJM/v1/api/user/loadPlantImage";
    public static final String NOMINATION_URL = "https://203.0.113.10/JJM/v1/api/user/loadNominationDoc";

    public static final String REGISTRATION = BASE_URL+"user/registration";
    public static final String REGISTRATION_UPDATE = BASE_URL+"api/user/registrationUpdate";
    public static final String DEPARTMENT_LIST = BASE_URL+"listDepartment";
    public static final String DISTRICT_LIST = BASE_URL+"listDistrict";
    public static final String FETCH_REGISTRATION_DATA = BASE_URL+"api/user/getRegistrationData";

    public static final String PLANT_LIST_OVERALL = BASE_URL+"api/user/listPlant";
    /**
     * Same path as LIST_PLANT_PAGING; ApiInterface maps this path both as a form POST by page and
     * as a GET with query parameters.
     */
    public static final String PLANT_LIST_USER = BASE_URL+"api/user/listPlantUser";
    public static final String LIST_PLANT_PAGING = BASE_URL+"api/user/listPlantUser";


    public static final String NEW_JOB = BASE_URL + "agent/jobDetails";
    public static final String STATUS_CHANGE = BASE_URL + "agent/onlineStatus";
    /**
     * Ends with a slash so a caller can append one more path segment and pass the result as a full
     * URL; SUB_TEST is built the same way.
     */
    public static final String JOB_DETAILS = BASE_URL + "agent/jobSubDetails/";
    public static final String TEST = BASE_URL + "agent/testList";
    public static final String SUB_TEST = BASE_URL + "agent/selectSubTest/";
    public static final String FORGOT_PASSWORD = BASE_URL + "agent/forgorPassword";
    public static final String UPLOAD_PROFILE = BASE_URL + "agent/profilepic";
    public static final String DECLINE_JOB = BASE_URL + "agent/cancelJob";
    public static final String ACCEPT_JOB = BASE_URL + "agent/acceptJob";
    public static final String CASH_COLLECTED = BASE_URL + "agent/cashCollected";
    public static final String CHANGE_PASSWORD = BASE_URL + "agent/changePassword";
    public static final String JOB_LIST_YESTERDAY = BASE_URL + "agent/yesterdayJobDetails";
    public static final String JOB_LIST_TODAY = BASE_URL + "agent/todayJobDetails";
    public static final String JOB_LIST_OVERALL = BASE_URL + "agent/overallJobDetails";
    public static final String JOB_FILTER = BASE_URL + "agent/filterJob";
    public static final String GENERATE_INVOICE = BASE_URL + "agent/generateInvoice";
    public static final String SHARE_INVOICE = BASE_URL + "agent/invoiceSent";
    public static final String EDIT_PROFILE = BASE_URL + "agent/editProfile";
    public static final String RAISE_TICKET = BASE_URL + "agent/raisedTicket";
    public static final String SAVE_FCM_TOKEN = BASE_URL + "api/user/saveFcmToken";
    public static final String UPDATE_LOCATION = BASE_URL + "api/user/updateLocation";
    public static final String ADD_PLANT = BASE_URL + "api/user/addPlant";
    public static final String ADD_SURVEY = BASE_URL + "api/user/addSurvey";
    public static final String GET_PROFILE = BASE_URL + "agent/getProfile";
    public static final String CHECK_PLANTATION_STATUS = BASE_URL + "api/user/checkPlantationStatus";
    public static final String ADD_SURVEY_NEW = BASE_URL + "api/user/addSurveyNew";
    public static final String FETCH_BENEFICIARY_SURVEY_DATA = BASE_URL+"api/user/getBeneficiarySurveyData";
    public static final String ADD_FHTC_TEST = BASE_URL+"api/user/addFtkFhtcTest";
    public static final String COUNT_BENEFICIARY_PENDING = BASE_URL+"api/user/countBeneficiaryPending";
    public static final String COUNT_BENEFICIARY_COMPLETE = BASE_URL+"api/user/countBeneficiaryComplete";
    public static final String COUNT_PLANT = BASE_URL+"api/user/countPlantUser";
    public static final String BENEFICIARY_LIST_PENDING_ALL = BASE_URL+"api/user/listBeneficiaryPending";
    public static final String BENEFICIARY_LIST_COMPLETE_ALL = BASE_URL+"api/user/listBeneficiaryComplete";

    public static final String NUMBER_MASKING_BASE = "https://kpi.knowlarity.com/Basic/v1/account/call/";
}
