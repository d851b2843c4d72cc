/*
 * Robolectric tests for the field-survey screens under the home screen's bottom bar: adding plants
 * with photo and position, the paged plant, completed-survey and pending-beneficiary lists, survey
 * preview, profile update and resubmission, language choice and the GPS prompt. Tests seed the
 * server by posting to its API, sign in, then drive views and read the stored data back with post.
 * Failures are staged between steps: refuseSession and admit switch the session off and on, and
 * offline points the app at a dead port through the jjmfhtc.server property. settle and
 * openBreakingTheFirstPage control when queued answers run on the main thread, so a chosen request
 * fails while the others succeed.
 */
package com.galtaren.jjmfhtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.galtaren.jjmfhtc.view.activity.home.HomeActivity;
import com.galtaren.jjmfhtc.view.fragment.AddPlantFrag;
import com.galtaren.jjmfhtc.view.fragment.AddSurveyFrag;
import com.galtaren.jjmfhtc.view.fragment.HomeFrag;
import com.galtaren.jjmfhtc.view.fragment.PreviewSurveyFrag;
import com.galtaren.jjmfhtc.view.fragment.paginationrecycleview.BeneficiaryCompletePaginationAdapter;
import com.galtaren.jjmfhtc.view.fragment.paginationrecycleview.ListSurveyCompleteFragment;
import com.galtaren.jjmfhtc.view.fragment.paginationrecycleview.PaginationAdapter;
import com.galtaren.jjmfhtc.view.fragment.RegistrationUpdateFrag;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.Callable;

public class FieldSurveyTest extends AppTest {

    /** Opens the profile from the home screen's bar, waits for the stored registration and fills the fields it does not load. */
    static View profile(HomeActivity home) {
        click(root(home), R.id.iv_profile);
        assertTrue(shown(home) instanceof RegistrationUpdateFrag);
        View form = shown(home).requireView();
        // The name field is a TextInputLayout, so its text is read through getEditText. Typing
        // starts only after the stored name has loaded.
        waitFor(() -> ((TextInputLayout) form.findViewById(R.id.et_name)).getEditText().getText().toString().equals("Demo Sarathi"));
        // ids and values are paired by index and must stay the same length.
        int[] ids = {R.id.et_email, R.id.et_designation, R.id.et_inst_name, R.id.et_inst_address, R.id.et_city_village, R.id.et_zip, R.id.et_saplings_count, R.id.et_space_available};
        String[] values = {"demo@example.org", "Head Master", "PHE Division Rangia", "Station Road", "Rangia", "781354", "12", "250"};
        for (int i = 0; i < ids.length; i++) {
            type(form, ids[i], values[i]);
        }
        ((Spinner) form.findViewById(R.id.spinner_department)).setSelection(1);
        ((Spinner) form.findViewById(R.id.spinner_category)).setSelection(1);
        ((Spinner) form.findViewById(R.id.spinner_district)).setSelection(1);
        // Index 1 is chosen in each spinner; after saving, the server's registration shows
        // department as "1".
        return form;
    }

    /** A small JPEG as the data URI the app sends. */
    static String dataUri() throws IOException {
        // The test writes a 40 by 30 JPEG to a file, reads its bytes back, and puts them after the
        // MIME prefix as standard Base64.
        return "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(Files.readAllBytes(jpeg(40, 30).toPath()));
    }

    static void gps(boolean on) {
        // Turns the GPS provider on or off in the application's shadow LocationManager.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** Answers the app's "Enable GPS" prompt with Yes, turns GPS on in the settings it opens and comes back to the screen. */
    static void enableGps(ActivityController<?> screen) {
        // The prompt must be the latest dialog; its message text is checked before Yes is pressed.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Enable GPS", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        gps(true);
        // Pausing and resuming lets the screen read the provider again, as it would on coming back
        // from settings.
        screen.pause().resume();
    }

    /**
     * Setting the selected item runs the bar's listener as a tap would.
     */
    static void tab(HomeActivity home, int item) {
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(item);
    }

    /** Runs the main thread until nothing has come to it for half a second, so the answers asked for are in. */
    static void settle() throws InterruptedException {
        // last holds the time work was last found. Every 10 ms the looper is checked and run if
        // busy. The loop ends after 500 ms without work; for example, with work found at 0 and 200
        // ms it returns at about 700 ms.
        for (long last = System.currentTimeMillis(); System.currentTimeMillis() - last < 500; Thread.sleep(10)) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                last = System.currentTimeMillis();
            }
        }
    }

    /**
     * Opens a list's tab without running the main thread, so the count's answer waits there; once it has had time to
     * come, breaks what the first page's request, sent when that answer is handled, needs.
     */
    static View openBreakingTheFirstPage(HomeActivity home, int item, Callable<?> breaking) throws Exception {
        // Earlier answers are run first so none of them are handled inside the window below.
        settle();
        tab(home, item);
        // The fragment is created and sends its count request, but the main looper is not run, so
        // the answer stays queued.
        home.getSupportFragmentManager().executePendingTransactions();
        // A second of real time lets the count answer arrive. The break then lands before the
        // first-page request that handling the answer sends.
        Thread.sleep(1000);
        breaking.call();
        return shown(home).requireView();
    }

    /**
     * Scrolls to the list's end while the session is refused, then while offline, and once more with both back:
     * the failed next page is asked for again.
     */
    void endRefusedThenOfflineThenAgain(RecyclerView list) throws Exception {
        // Each scroll is followed by settle, so the failed request has ended before the session or
        // network changes. The last scroll, with both back, must fetch the page again.
        refuseSession();
        end(list);
        settle();
        admit();
        offline(true);
        end(list);
        settle();
        offline(false);
        end(list);
    }

    /** Sends the app to a port where nothing listens (network failure), or back to the stand-in. */
    String offline(boolean offline) {
        // Port 1 has no listener, so requests fail at the network. Returns the property's previous
        // value, so the method also serves as a Callable.
        return System.setProperty("jjmfhtc.server", "127.0.0.1:" + (offline ? 1 : server.port()));
    }

    /** Scrolls the list to its top and back to its last row, which asks for the next page. */
    static void end(RecyclerView list) {
        // Going to the top first makes the jump to the last row a real change of position, even
        // when the list already sits at its end.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls to the list's last row and lets a short scroll there come to rest. */
    static void bottom(RecyclerView list) {
        // The extra 100-pixel smooth scroll gives the list movement at its end, with a second of
        // looper time to finish.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.smoothScrollBy(0, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void addPlantStoresNameFlagsPhotoAndPosition() throws Exception {
        allowDevice();
        HomeActivity home = signIn();
        tab(home, R.id.nav_add_plant);
        View form = shown(home).requireView();
        assertTrue(shown(home) instanceof AddPlantFrag);
        // The name has a comma, parentheses and non-Latin letters, and it must come back
        // unchanged.
        type(form, R.id.edit_plant_name, "Aam, Mango tree (আম )");
        click(form, R.id.plant_medicine);
        click(form, R.id.plant_fruit);
        pickPicture(home, form.findViewById(R.id.iv_plant));
        click(form, R.id.button_add_plant_submit);
        waitFor(() -> shown(home) instanceof HomeFrag);
        String plants = post("api/user/listPlantUser", "{}");
        // The two flags are stored as "Medicinal, Fruit", and the picture as a numbered load path.
        assertTrue(plants.contains("\"plant_name\":\"Aam, Mango tree (আম )\",\"plant_image\":\"api/user/loadPlantImage/1\",\"plant_significance\":\"Medicinal, Fruit\""));
        assertTrue(plants.contains("\"latitude\":\"26.447\",\"longitude\":\"91.615\""));
        tab(home, R.id.nav_add_plant);
        View again = shown(home).requireView();
        type(again, R.id.edit_plant_name, "Neem");
        pickPicture(home, again.findViewById(R.id.iv_plant));
        // A refused session on submit gives this toast and closes the home screen.
        refuseSession();
        click(again, R.id.button_add_plant_submit);
        waitForToast("Unauthorized access");
        assertTrue(home.isFinishing());
    }

    @Test
    public void plantListPagesTheUsersPlantsWithTheirPictures() throws Exception {
        // The first two plants are added without common or scientific names.
        for (int i = 1; i <= 11; i++) {
            post("api/user/addPlant?plant_name=Plant+" + i + (i <= 2 ? "" : "&plant_common_name=Common+" + i + "&plant_scientific_name=Species+" + i)
                    + "&plant_pic=" + URLEncoder.encode(dataUri(), StandardCharsets.UTF_8), "{}");
        }
        HomeActivity home = signIn();
        tab(home, R.id.nav_plants);
        RecyclerView list = shown(home).requireView().findViewById(R.id.recyclerViewPlantObj);
        PaginationAdapter plants = (PaginationAdapter) list.getAdapter();
        // The first row counts as ready only once its picture has been drawn.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && ((ImageView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_plant)).getDrawable() != null);
        assertEquals("Plant Name: Plant 1", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tvPlantName));
        // The last plant only appears after scrolling to the end asks for the next page.
        list.scrollToPosition(plants.getItemCount() - 1);
        waitFor(() -> "Plant 11".equals(plants.getItem(plants.getItemCount() - 1).getPlantName()));
        assertEquals(11, plants.getItemCount());
        // Rows are reused: the first two plants have no common or scientific name, the others show both.
        for (int i = 0; i < 11; i++) {
            View row = row(shown(home).requireView(), R.id.recyclerViewPlantObj, i);
            assertEquals(i < 2 ? View.GONE : View.VISIBLE, row.findViewById(R.id.tvPlantCommonName).getVisibility());
            assertEquals(i < 2 ? View.GONE : View.VISIBLE, row.findViewById(R.id.tvPlantScientificName).getVisibility());
        }
    }

    @Test
    public void plantListTellsWhyItIsEmptyAndAsksAgainForAFailedPage() throws Exception {
        for (int i = 1; i <= 11; i++) {
            post("api/user/addPlant?plant_name=Plant+" + i + "&plant_pic=" + URLEncoder.encode(dataUri(), StandardCharsets.UTF_8), "{}");
        }
        HomeActivity home = signIn();
        // The count succeeds but the first page is refused, which shows not_available.
        View refused = openBreakingTheFirstPage(home, R.id.nav_plants, () -> { refuseSession(); return null; });
        waitFor(() -> refused.findViewById(R.id.not_available).getVisibility() == View.VISIBLE);
        admit();
        tab(home, R.id.nav_plants);
        RecyclerView list = shown(home).requireView().findViewById(R.id.recyclerViewPlantObj);
        PaginationAdapter plants = (PaginationAdapter) list.getAdapter();
        waitFor(() -> plants.getItemCount() == 11);
        endRefusedThenOfflineThenAgain(list);
        // After refused, unreachable and normal end-of-list requests, the count is still 11, so
        // retries add no duplicate rows.
        waitFor(() -> "Plant 11".equals(plants.getItem(plants.getItemCount() - 1).getPlantName()));
        assertEquals(11, plants.getItemCount());
    }

    @Test
    public void completedListTellsWhyItIsEmptyAndAsksAgainForAFailedPage() throws Exception {
        for (int id = 1001; id <= 1011; id++) {
            post("api/user/addSurveyNew", "{\"beneficiary_id\":" + id + ",\"mobile_number\":\"90000" + id + "\"}");
        }
        HomeActivity home = signIn();
        // The home screen's own loads finish before the session is refused.
        settle();
        refuseSession();
        // Refused before the tab opens, the count request itself fails, which also shows
        // not_available.
        tab(home, R.id.nav_complete_survey);
        View uncounted = shown(home).requireView();
        waitFor(() -> uncounted.findViewById(R.id.not_available).getVisibility() == View.VISIBLE);
        admit();
        View refused = openBreakingTheFirstPage(home, R.id.nav_complete_survey, () -> { refuseSession(); return null; });
        waitFor(() -> refused.findViewById(R.id.not_available).getVisibility() == View.VISIBLE);
        admit();
        // An unreachable first page shows no_internet rather than not_available, so each cause has
        // its own view.
        View unreached = openBreakingTheFirstPage(home, R.id.nav_complete_survey, () -> offline(true));
        waitFor(() -> unreached.findViewById(R.id.no_internet).getVisibility() == View.VISIBLE);
        offline(false);
        tab(home, R.id.nav_complete_survey);
        RecyclerView list = shown(home).requireView().findViewById(R.id.recyclerViewBeneficiaryObj);
        BeneficiaryCompletePaginationAdapter rows = (BeneficiaryCompletePaginationAdapter) list.getAdapter();
        waitFor(() -> rows.getItemCount() == 11);
        endRefusedThenOfflineThenAgain(list);
        waitFor(() -> Long.valueOf(1011).equals(rows.getItem(rows.getItemCount() - 1).getBeneficiaryId()));
        assertEquals(11, rows.getItemCount());
    }

    @Test
    public void pendingListTellsWhyItIsEmptyAndAsksAgainForAFailedPage() throws Exception {
        // Beneficiaries 1013 to 1101, 89 more, are added after the seed entry with fhtcId 7012.
        // With the seed's 12, that makes 101.
        StringBuilder more = new StringBuilder("\"fhtcId\": 7012, \"schemeId\": 32}");
        for (int id = 1013; id <= 1101; id++) {
            more.append(", {\"id\": " + id + ", \"name\": \"Person " + id + "\", \"fatherHusbandName\": \"Father " + id + "\", \"fhtcId\": " + (id + 6000) + ", \"schemeId\": 31}");
        }
        restartServer(seed().replace("\"fhtcId\": 7012, \"schemeId\": 32}", more.toString()));
        HomeActivity home = signIn();
        View refused = openBreakingTheFirstPage(home, R.id.nav_pending_survey, () -> { refuseSession(); return null; });
        waitFor(() -> refused.findViewById(R.id.not_available).getVisibility() == View.VISIBLE);
        admit();
        tab(home, R.id.nav_pending_survey);
        RecyclerView list = shown(home).requireView().findViewById(R.id.recyclerViewBeneficiaryObj);
        // The first page holds 100, so one row is left for the next page.
        waitFor(() -> list.getAdapter().getItemCount() == 100);
        // The first scroll to the bottom is refused; the second, once admitted, fetches the last
        // row, giving 101.
        refuseSession();
        bottom(list);
        settle();
        admit();
        bottom(list);
        waitFor(() -> list.getAdapter().getItemCount() == 101);
    }

    @Test
    public void completedListPagesAndPreviewShowsThatBeneficiarysSurvey() throws Exception {
        for (int id = 1001; id <= 1011; id++) {
            // Only beneficiary 1002 gets a full survey with tests and a photo; the others have
            // just an id and a number.
            post("api/user/addSurveyNew", "{\"beneficiary_id\":" + id + ",\"mobile_number\":\"90000" + id + "\"" + (id != 1002 ? ""
                    : ",\"beneficiary_name\":\"Bina Kalita\",\"fhtc_water_test\":\"Y\",\"fhtc_ph\":\"7.2\",\"fhtc_iron\":\"0.1\","
                    + "\"traditional_water_test\":\"N\",\"h2s_provided\":\"Y\",\"fhtcImage\":\"" + dataUri() + "\"") + "}");
        }
        HomeActivity home = signIn();
        tab(home, R.id.nav_complete_survey);
        RecyclerView list = shown(home).requireView().findViewById(R.id.recyclerViewBeneficiaryObj);
        BeneficiaryCompletePaginationAdapter rows = (BeneficiaryCompletePaginationAdapter) list.getAdapter();
        waitFor(() -> rows.getItemCount() == 11);
        // Scrolling to row 10 loads the rest until 1011 is last.
        list.scrollToPosition(10);
        waitFor(() -> Long.valueOf(1011).equals(rows.getItem(rows.getItemCount() - 1).getBeneficiaryId()));
        assertEquals(11, rows.getItemCount());
        list.scrollToPosition(1);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        click(list.findViewHolderForAdapterPosition(1).itemView, R.id.btnBRPreview);
        assertTrue(shown(home) instanceof PreviewSurveyFrag);
        View preview = shown(home).requireView();
        waitFor(() -> text(preview, R.id.tv_mobile_number).equals("Mobile Number: 900001002"));
        assertEquals("Name: Bina Kalita", text(preview, R.id.tv_beneficiary_name));
        assertEquals("FHTC water tested: Y\npH: 7.2\nIron: 0.1", text(preview, R.id.tv_fhtc_water_test));
        assertEquals("H2S vial provided: Y", text(preview, R.id.tv_h2s_provided));
        waitFor(() -> ((ImageView) preview.findViewById(R.id.photoView)).getDrawable() != null);
        // Back returns to the list, and the container holds a single child, so the preview's view
        // is not left behind.
        home.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shown(home) instanceof ListSurveyCompleteFragment);
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.frag_container)).getChildCount());
    }

    @Test
    public void pendingStripAndListFilterByNameAndARowOpensTheSurvey() {
        allowDevice();
        HomeActivity home = signIn();
        RecyclerView strip = shown(home).requireView().findViewById(R.id.recyclerViewBeneficiaryObj);
        // The home screen's strip lists all 12 pending beneficiaries, as the pending tab does.
        waitFor(() -> strip.getAdapter().getItemCount() == 12);
        tab(home, R.id.nav_pending_survey);
        RecyclerView list = shown(home).requireView().findViewById(R.id.recyclerViewBeneficiaryObj);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        click(root(home), R.id.action_search);
        ((EditText) home.findViewById(androidx.appcompat.R.id.search_src_text)).setText("kal");
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Name: Bina Kalita", text(row, R.id.tvBeneficiaryName));
        click(row, R.id.btnBRPending);
        assertTrue(shown(home) instanceof AddSurveyFrag);
        // The survey form receives the beneficiary's id, 1002, as a long argument.
        assertEquals(1002L, shown(home).requireArguments().getLong("beneficiaryId"));
    }

    @Test
    public void profileIsUpdatedAndResubmittedAndShowsTheNominationPicture() throws Exception {
        allowDevice();
        HomeActivity home = signIn();
        View form = profile(home);
        pickPicture(home, form.findViewById(R.id.ivNomination));
        click(form, R.id.button_update_registration);
        confirm("Success!");
        waitFor(() -> shown(home) instanceof HomeFrag);
        // The designation typed in profile and the department chosen at spinner index 1 are
        // stored.
        assertTrue(post("api/user/getRegistrationData", "{}").contains("\"designation\":\"Head Master\",\"department\":\"1\""));
        View again = profile(home);
        // The uploaded nomination picture comes back when the profile is opened again.
        waitFor(() -> ((ImageView) again.findViewById(R.id.ivNomination)).getDrawable() != null);
        // Resubmitting asks for confirmation before it succeeds, and sets the status to
        // RESUBMITTED.
        click(again, R.id.button_resubmit_registration);
        confirm("Confirm!");
        confirm("Success!");
        waitFor(() -> shown(home) instanceof HomeFrag);
        assertTrue(post("api/user/getRegistrationData", "{}").contains("\"status\":\"RESUBMITTED\""));
    }

    @Test
    public void chosenLanguageIsSelectedAgainWhenHomeReopens() {
        HomeActivity home = signIn();
        Spinner language = shown(home).requireView().findViewById(R.id.languageSpinner);
        waitFor(() -> language.getCount() == 3);
        // Index 2 is chosen; after leaving home and coming back, a new spinner must show BENGALI
        // selected.
        language.setSelection(2);
        tab(home, R.id.nav_plants);
        click(root(home), R.id.iv_home);
        Spinner again = shown(home).requireView().findViewById(R.id.languageSpinner);
        waitFor(() -> again.getCount() == 3);
        assertEquals("BENGALI", again.getSelectedItem());
    }

    @Test
    public void plantChecksGiveTheirMessagesAndFlagNClosesTheForm() throws Exception {
        allowDevice();
        // Without a last known GPS fix, a name and photo are still not enough: submit stops at the
        // location check.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        HomeActivity home = signIn();
        tab(home, R.id.nav_add_plant);
        View form = shown(home).requireView();
        click(form, R.id.button_add_plant_submit);
        waitForToast("Please Enter Plant Name");
        type(form, R.id.edit_plant_name, "Neem");
        click(form, R.id.button_add_plant_submit);
        waitForToast("Please capture photo of the plant");
        pickPicture(home, form.findViewById(R.id.iv_plant));
        click(form, R.id.button_add_plant_submit);
        waitForToast("Location information not found");
        // None of the three refused submits stored a plant.
        assertTrue(post("api/user/countPlantUser", "{}").contains("\"total\":0"));

        // With plantationFlag N, the add-plant screen shows not_available and hides its form.
        // Switching tabs first makes it be created again and read the flag.
        restartServer(seed().replace("\"plantationFlag\": \"Y\"", "\"plantationFlag\": \"N\""));
        tab(home, R.id.nav_plants);
        tab(home, R.id.nav_add_plant);
        View closed = shown(home).requireView();
        waitFor(() -> closed.findViewById(R.id.not_available).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, closed.findViewById(R.id.ll_main).getVisibility());
    }

    @Test
    public void emptyListsShowNoData() {
        // No surveys or plants are seeded here, so both lists show no_data.
        HomeActivity home = signIn();
        tab(home, R.id.nav_complete_survey);
        View surveys = shown(home).requireView();
        waitFor(() -> surveys.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        tab(home, R.id.nav_plants);
        View plants = shown(home).requireView();
        waitFor(() -> plants.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void positionIsReadOnceGpsIsTurnedOnThroughThePrompt() throws Exception {
        allowDevice();
        signIn();
        // The home screen as the app opens it for the signed-in user, held to leave and return to it.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = c.get();
        // GPS is off before the profile opens, so the screen raises the prompt; the saved
        // registration must still carry the position.
        gps(false);
        View form = profile(home);
        enableGps(c);
        click(form, R.id.button_update_registration);
        confirm("Success!");
        waitFor(() -> shown(home) instanceof HomeFrag);
        assertTrue(post("api/user/getRegistrationData", "{}").contains("\"latitude\":\"26.447\",\"longitude\":\"91.615\""));
        // GPS is turned off again so the add-plant screen raises its own prompt.
        gps(false);
        tab(home, R.id.nav_add_plant);
        View plant = shown(home).requireView();
        enableGps(c);
        type(plant, R.id.edit_plant_name, "Neem");
        pickPicture(home, plant.findViewById(R.id.iv_plant));
        click(plant, R.id.button_add_plant_submit);
        waitFor(() -> shown(home) instanceof HomeFrag);
        assertTrue(post("api/user/listPlantUser", "{}").contains("\"latitude\":\"26.447\",\"longitude\":\"91.615\""));
    }

    @Test
    public void profileChecksThePinCodeAndARefusedSaveGivesTheFormBack() throws Exception {
        allowDevice();
        HomeActivity home = signIn();
        View form = profile(home);
        // Checks run in order: an empty pin code, then five digits, then a valid six-digit code
        // with the session refused.
        type(form, R.id.et_zip, "");
        click(form, R.id.button_update_registration);
        waitForToast("Enter pin code");
        type(form, R.id.et_zip, "78135");
        click(form, R.id.button_update_registration);
        waitForToast("Please enter valid pin code");
        type(form, R.id.et_zip, "781354");
        refuseSession();
        click(form, R.id.button_update_registration);
        // After the refused save, the form is shown again rather than left hidden.
        waitFor(() -> form.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
    }
}
