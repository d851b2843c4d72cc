/*
 * Drives the survey flow of the home screen: the pending list opened from the bottom bar, the
 * survey form of its first row, and the submit button, checked against the toasts the app shows
 * and against what the server records. One test surveys a beneficiary with a picked photo, then
 * follows the dashboard count, the completed list and the recorded survey data. The other runs
 * into each refusal of the form in turn and ends with a refused session. Both rely on helpers
 * inherited from AppTest for sign-in, waiting and input.
 */
package com.galtaren.jjmfhtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtaren.jjmfhtc.view.activity.home.HomeActivity;
import com.galtaren.jjmfhtc.view.fragment.AddSurveyFrag;
import com.galtaren.jjmfhtc.view.fragment.HomeFrag;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SurveyTest extends AppTest {

    /** Opens the pending list from the bottom bar and the survey form of its first row (Anjali Das). */
    private static AddSurveyFrag openSurveyOfFirstPending(HomeActivity home) {
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.nav_pending_survey);
        View list = shown(home).requireView();
        // Waits until the list shows at least one row before clicking; clicking earlier would find
        // no row to click.
        waitFor(() -> rows(list, R.id.recyclerViewBeneficiaryObj) > 0);
        click(row(list, R.id.recyclerViewBeneficiaryObj, 0), R.id.btnBRPending);
        // The cast expects the row's button to have replaced the shown fragment with the survey
        // form; any other fragment fails the test here with a ClassCastException.
        return (AddSurveyFrag) shown(home);
    }

    @Test
    public void pendingBeneficiaryIsSurveyedWithAPhoto() throws Exception {
        allowDevice();
        HomeActivity home = signIn();
        View form = openSurveyOfFirstPending(home).requireView();
        assertEquals("Anjali Das", text(form, R.id.tv_beneficiary_name));
        type(form, R.id.edit_mobile_number, "9123456780");
        // Tapping the photo field opens a chooser dialog; item position 1 of its list is clicked
        // next, and pickPicture then supplies the picture.
        click(form, R.id.iv_fhtc);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        pickPicture(home);
        click(form, R.id.button_add_survey_submit);
        waitForToast("Survey submitted successfully");
        assertTrue(shown(home) instanceof HomeFrag);
        // Waits for the dashboard to count one surveyed beneficiary, the survey just submitted.
        waitFor(() -> text(shown(home).requireView(), R.id.totalSurvey).equals("Total Surveyed: 1"));
        ListView schemes = shown(home).requireView().findViewById(R.id.scheme_list);
        assertEquals(2, schemes.getAdapter().getCount());
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.nav_complete_survey);
        RecyclerView done = shown(home).requireView().findViewById(R.id.recyclerViewBeneficiaryObj);
        waitFor(() -> done.getAdapter() != null && done.getAdapter().getItemCount() == 1);
        String recorded = post("api/user/getBeneficiarySurveyData", "{}");
        // The recorded survey must name beneficiary 1001 and carry the photo as a JPEG data URI,
        // which shows the picture was sent with the survey.
        assertTrue(recorded.contains("\"beneficiary_id\":1001") && recorded.contains("data:image/jpeg;base64,"));
        // With Anjali Das surveyed, the pending list must now lead with the next beneficiary.
        View next = openSurveyOfFirstPending(home).requireView();
        assertEquals("Bina Kalita", text(next, R.id.tv_beneficiary_name));
    }

    @Test
    public void shortMobileNumberMissingPhotoAndARefusedSessionAreRefused() throws Exception {
        allowDevice();
        HomeActivity home = signIn();
        View form = openSurveyOfFirstPending(home).requireView();
        // The submits follow the order of the form's checks: empty mobile number, then a
        // five-digit number, then a valid number without a photo, each refused with its own toast.
        click(form, R.id.button_add_survey_submit);
        waitForToast("Please Enter Mobile number");
        type(form, R.id.edit_mobile_number, "91234");
        click(form, R.id.button_add_survey_submit);
        waitForToast("Please enter valid Mobile Number");
        type(form, R.id.edit_mobile_number, "9123456780");
        click(form, R.id.button_add_survey_submit);
        waitForToast("Please capture photo of the tap connection");
        // The form is still shown, because none of the submits got through.
        assertTrue(shown(home) instanceof AddSurveyFrag);
        click(form, R.id.iv_fhtc);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        pickPicture(home);
        // The session is refused only after the photo is in place, so every check of the form
        // passes and the refusal can only come from the session; the expected reaction is the
        // Unauthorized access toast and a finishing home activity.
        refuseSession();
        click(form, R.id.button_add_survey_submit);
        waitForToast("Unauthorized access");
        assertTrue(home.isFinishing());
    }
}
