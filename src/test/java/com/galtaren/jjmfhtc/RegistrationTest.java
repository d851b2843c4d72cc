/*
 * Tests of the registration form and of the profile update screen. fill waits for the
 * server-loaded district list and then types a valid form without a picture. filledForm reaches
 * the form through Login's link. The tests add a picture with pickPicture, submit, and check the
 * stored record by posting with the new user's phone and password as credentials.
 */
package com.galtaren.jjmfhtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.Spinner;

import com.galtaren.jjmfhtc.view.activity.Login;
import com.galtaren.jjmfhtc.view.activity.Registration;
import com.galtaren.jjmfhtc.view.activity.home.HomeActivity;
import com.galtaren.jjmfhtc.view.fragment.RegistrationUpdateFrag;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class RegistrationTest extends AppTest {

    /** Opens Registration from Login's link and fills it (fill). */
    static Registration filledForm() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        click(root(login), R.id.tv_register);
        return fill(next(login, Registration.class));
    }

    /** Waits for the spinners of the Registration screen and fills a valid form (without picture). */
    static Registration fill(Registration reg) {
        Spinner district = reg.findViewById(R.id.spinner_district);
        // The spinners fill from a server answer, so the district selection below would fail
        // before the list holds its four entries.
        waitFor(() -> district.getCount() == 4);
        type(root(reg), R.id.et_name, "Rima Das");
        type(root(reg), R.id.et_phone, "9000000001");
        type(root(reg), R.id.et_email, "rima@example.org");
        type(root(reg), R.id.et_designation, "Teacher");
        ((Spinner) reg.findViewById(R.id.spinner_department)).setSelection(2);
        ((Spinner) reg.findViewById(R.id.spinner_category)).setSelection(3);
        type(root(reg), R.id.et_inst_name, "Rangia HS");
        type(root(reg), R.id.et_inst_address, "Ward 2");
        type(root(reg), R.id.et_city_village, "Rangia");
        // Position 1 is the first district after the list's opening entry.
        district.setSelection(1);
        type(root(reg), R.id.et_zip, "781354");
        type(root(reg), R.id.et_saplings_count, "5");
        type(root(reg), R.id.et_space_available, "100");
        type(root(reg), R.id.et_password, "secret1");
        type(root(reg), R.id.et_confirm_password, "secret1");
        return reg;
    }

    @Test
    public void registrationSendsTheFormWithPictureAndPosition() throws Exception {
        allowDevice();
        Registration reg = filledForm();
        pickPicture(reg, reg.findViewById(R.id.ivNomination));
        click(root(reg), R.id.ll_registration);
        confirm("Registration is successful");
        waitFor(reg::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        String stored = post("9000000001:secret1", "api/user/getRegistrationData", "{}");
        // The stored record must hold the device position as well as the typed name.
        assertTrue(stored.contains("\"latitude\":\"26.447\",\"longitude\":\"91.615\",\"name\":\"Rima Das\""));
        // Department position 2 is stored as "2", while category position 3 is stored as a name.
        assertTrue(stored.contains("\"department\":\"2\",\"category\":\"SCHOOL\""));
    }

    @Test
    public void formChecksStopTheSendAndADuplicateMobileShowsTheServersMessage() throws Exception {
        allowDevice();
        Registration reg = filledForm();
        View root = root(reg);
        // A name containing a digit fails the form check. The field's text turns yellow and no
        // toast is shown.
        type(root(reg), R.id.et_name, "Rima 2");
        click(root, R.id.ll_registration);
        assertEquals(Color.YELLOW, ((TextInputLayout) reg.findViewById(R.id.et_name)).getEditText().getCurrentTextColor());
        assertNull(ShadowToast.getTextOfLatestToast());
        type(root(reg), R.id.et_name, "Rima Das");
        // A number with a space is refused with a toast. The next attempt fixes it and stops at
        // the missing picture instead.
        type(root(reg), R.id.et_phone, "98765 43210");
        click(root, R.id.ll_registration);
        assertEquals("Please enter valid Mobile Number", ShadowToast.getTextOfLatestToast());
        type(root(reg), R.id.et_phone, "9876543210");
        click(root, R.id.ll_registration);
        assertEquals("Please capture/select nomination letter signed by head of Institute", ShadowToast.getTextOfLatestToast());
        pickPicture(reg, reg.findViewById(R.id.ivNomination));
        click(root, R.id.ll_registration);
        // Once every local check passes, the request is sent. The number is the one the signed-in
        // user already holds, so the server's refusal text is shown.
        waitForToast("Mobile number 9876543210 is already registered");
    }

    @Test
    public void positionIsReadOnceGpsIsTurnedOnThroughThePrompt() throws Exception {
        allowDevice();
        // GPS is off when the activity starts, and enableGps answers the prompt. The saved
        // position shows it was read after GPS came on.
        FieldSurveyTest.gps(false);
        ActivityController<Registration> c = Robolectric.buildActivity(Registration.class).setup();
        FieldSurveyTest.enableGps(c);
        Registration reg = fill(c.get());
        pickPicture(reg, reg.findViewById(R.id.ivNomination));
        click(root(reg), R.id.ll_registration);
        confirm("Registration is successful");
        assertTrue(post("9000000001:secret1", "api/user/getRegistrationData", "{}").contains("\"latitude\":\"26.447\",\"longitude\":\"91.615\""));
    }

    @Test
    public void formsWhoseListsDidNotLoadRefuseToSend() {
        HomeActivity home = signIn();
        waitFor(() -> text(shown(home).requireView(), R.id.tv_name).equals("Demo Sarathi"));
        // The server stops after sign-in, so the profile screen's list loads fail and no district
        // can be chosen.
        server.stop();
        click(root(home), R.id.iv_profile);
        assertTrue(shown(home) instanceof RegistrationUpdateFrag);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed to connect"));
        click(shown(home).requireView(), R.id.button_update_registration);
        waitForToast("Please select district");
        // The registration screen is built with the server still down. The same missing-district
        // check must stop its send too.
        Registration reg = Robolectric.buildActivity(Registration.class).setup().get();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed to connect"));
        click(root(reg), R.id.ll_registration);
        waitForToast("Please select district");
    }
}
