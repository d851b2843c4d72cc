/*
 * Tests of signing in and of the password flows. They check the launcher entry, a successful
 * sign-in that keeps the phone and token, refusals that keep nothing, and a kept user skipping the
 * form. They also cover the forgot-password dialog and changing the password from the home menu.
 * Most checks read toast text or values held by SharedPreferenceHelper.
 */
package com.galtaren.jjmfhtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.galtaren.jjmfhtc.utils.SharedPreferenceHelper;
import com.galtaren.jjmfhtc.view.activity.Login;
import com.galtaren.jjmfhtc.view.activity.Registration;
import com.galtaren.jjmfhtc.view.activity.home.HomeActivity;
import com.galtaren.jjmfhtc.view.fragment.HomeFrag;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void launcherIsLogin() {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent resolved for the package gives the activity the app starts with.
        assertEquals(Login.class.getName(), app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
    }

    @Test
    public void signInReachesHomeWithTheUsersName() {
        HomeActivity home = signIn();
        waitFor(() -> text(shown(home).requireView(), R.id.tv_name).equals("Demo Sarathi"));
        assertTrue(shown(home) instanceof HomeFrag);
        assertEquals("9876543210", SharedPreferenceHelper.getInstance().getPhone());
        assertTrue(SharedPreferenceHelper.getInstance().getUserToken().length() > 0);
    }

    @Test
    public void wrongPasswordIsRefusedAndNothingIsKept() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(root(login), R.id.et_username, "demo");
        type(root(login), R.id.et_password, "wrong");
        click(root(login), R.id.btn_login);
        waitForToast("Invalid User Name or Password");
        assertFalse(login.isFinishing());
        // A null user name after the refusal shows that a failed sign-in saves nothing.
        assertNull(SharedPreferenceHelper.getInstance().getUserName());
    }

    @Test
    public void emptyFieldsSendNothing() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        click(root(login), R.id.btn_login);
        assertEquals("Please enter user name and password", ShadowToast.getTextOfLatestToast());
        // With both fields empty, only the prompt toast appears and no activity is started.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void keptUserOpensHomeAtOnceAndRegisterLinkOpensRegistration() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        click(root(login), R.id.tv_register);
        assertEquals(Registration.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Saving a user name before the second Login is built is what makes it finish at once and
        // open HomeActivity.
        SharedPreferenceHelper.getInstance().saveUserName("demo");
        Login again = Robolectric.buildActivity(Login.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        click(root(login), R.id.tv_forgotPassword);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's custom view is the e-mail EditText itself, so it is cast directly.
        EditText email = (EditText) shadowOf(dialog).getView();
        email.setText("nobody@example.org");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("No user is registered with the e-mail nobody@example.org");
        click(root(login), R.id.tv_forgotPassword);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("demo@example.org");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Password reset instructions have been sent to demo@example.org");
    }

    @Test
    public void changePasswordOnlyWithTheRightOldOne() throws Exception {
        HomeActivity home = signIn();
        // Each pair is an old password and the toast it should produce. The wrong one comes first,
        // so only the second attempt changes the password, to "secret9".
        String[][] tries = {{"wrong", "Old password is incorrect"}, {"demo123", "Password changed successfully"}};
        for (String[] attempt : tries) {
            shadowOf(home).clickMenuItem(R.id.action_change_password);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            type(dialog.getWindow().getDecorView(), R.id.et_old_password, attempt[0]);
            type(dialog.getWindow().getDecorView(), R.id.et_new_password, "secret9");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitForToast(attempt[1]);
        }
        assertEquals("secret9", SharedPreferenceHelper.getInstance().getPassword());
        home.findViewById(R.id.iv_job).performClick();
        // The test waits for the new-job list to get its adapter before the password is changed on
        // the server.
        waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) shown(home).requireView().findViewById(R.id.rv_newJob)).getAdapter() != null);
        // changed elsewhere meanwhile: the server refuses the kept password, and the screen says so
        post("demo:secret9", "agent/changePassword?old_password=secret9&new_password=elsewhere", "{}");
        shadowOf(home).clickMenuItem(R.id.action_change_password);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Something Went Wrong");
    }
}
