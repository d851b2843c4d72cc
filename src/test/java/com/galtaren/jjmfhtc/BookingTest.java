/*
 * Robolectric tests drive the booking screens through their views: the offered-jobs list on the
 * home screen, the today, yesterday and overall booking lists with their tab and date filter, and
 * booking details with patients, sub-test choice, invoice, hospital change, help tickets and cash
 * collection. The static helpers each open a screen and wait for it to fill (card, details), tick
 * sub-tests and hand the selection screen's result back to the details screen (pick), tell the
 * rotated prescription picture from others (prescription), or set a date through the picker dialog
 * (setDate). Every test signs in through the inherited signIn. Several tests reshape the server's
 * seed with restartServer first, or call refuseSession partway to check how each screen reports a
 * failed request.
 */
package com.galtaren.jjmfhtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;


import com.galtaren.jjmfhtc.view.activity.home.HomeActivity;
import com.galtaren.jjmfhtc.view.activity.home.JobDetailsActivity;
import com.galtaren.jjmfhtc.view.activity.home.JobSubDetails;
import com.galtaren.jjmfhtc.view.activity.home.SelectTestActivity;
import com.galtaren.jjmfhtc.view.activity.home.SortByDateActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;


public class BookingTest extends AppTest {

    /**
     * Opens a summary card on the home screen and returns the list screen it starts. It first
     * waits for the today total to read "3", so the summary has loaded before the tap.
     */
    static JobSubDetails card(HomeActivity home, int card) {
        waitFor(() -> text(shown(home).requireView(), R.id.tv_today_total).equals("3"));
        click(shown(home).requireView(), card);
        return next(home, JobSubDetails.class);
    }

    static JobDetailsActivity details(HomeActivity home, String id) {
        // Builds the details screen directly, with the booking id as the "id" extra, instead of
        // reaching it through a list. Returns once the patient list has at least one row.
        JobDetailsActivity d = Robolectric.buildActivity(JobDetailsActivity.class, new Intent(home, JobDetailsActivity.class).putExtra("id", id)).setup().get();
        waitFor(() -> rows(root(d), R.id.rv_patient) > 0);
        return d;
    }

    /** Opens the prescription of the patient in row i, ticks the sub-tests named and saves them. */
    static void pick(JobDetailsActivity d, int i, String... subTests) {
        click(row(root(d), R.id.rv_patient, i), R.id.iv_prescription);
        SelectTestActivity select = next(d, SelectTestActivity.class);
        waitFor(() -> rows(root(select), R.id.rv_subtest) > 0);
        // The row count is read again on each pass. A box is clicked once for each matching name,
        // and performClick toggles it, so a name given twice or already ticked ends up unticked.
        for (int r = 0; r < rows(root(select), R.id.rv_subtest); r++) {
            CheckBox box = row(root(select), R.id.rv_subtest, r).findViewById(R.id.checkbox);
            for (String s : subTests) if (s.equals(box.getText().toString())) box.performClick();
        }
        click(root(select), R.id.ll_save);
        // Saving must finish the selection screen. Its result code and intent are then delivered
        // to the details screen by hand with receiveResult, since Robolectric does not pass the
        // result between these two activities by itself.
        assertTrue(select.isFinishing());
        shadowOf(d).receiveResult(new Intent(d, SelectTestActivity.class), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /** Whether the ImageView shows the seeded 120x160 prescription picture, turned a quarter as the app asks. */
    static boolean prescription(View view) {
        Drawable shown = ((ImageView) view).getDrawable();
        // A quarter turn swaps the picture's sides, hence width 160 and height 120. Any other
        // size, or a drawable that is not a bitmap, gives false.
        return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 160
                && ((BitmapDrawable) shown).getBitmap().getHeight() == 120;
    }

    /**
     * Taps the popup's date button, sets the date on the picker dialog it opens and confirms it.
     */
    static void setDate(View popup, int button, LocalDate date) {
        click(popup, button);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0 while LocalDate counts from 1, so 5 March is
        // passed as (year, 2, 5).
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the date-set callback has filled the popup before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offeredBookingsAreAcceptedAndDeclined() {
        HomeActivity home = signIn();
        // The job icon switches home to the offered-jobs list, which the seed fills with two
        // bookings.
        click(root(home), R.id.iv_job);
        waitFor(() -> rows(root(home), R.id.rv_newJob) == 2);
        View first = row(root(home), R.id.rv_newJob, 0);
        assertEquals("BK1008", text(first, R.id.tv_id));
        assertEquals("Blood Test CBC", text(first, R.id.tv_test));
        assertEquals("2 Patients", text(first, R.id.tv_number));
        // Accepting removes the row and the toast names the booking, so the list drops from 2 rows
        // to 1.
        click(first, R.id.tv_accept);
        waitForToast("Job BK1008 accepted");
        waitFor(() -> rows(root(home), R.id.rv_newJob) == 1);
        assertEquals("BK1009", text(row(root(home), R.id.rv_newJob, 0), R.id.tv_id));
        click(row(root(home), R.id.rv_newJob, 0), R.id.tv_decline);
        waitForToast("Job BK1009 cancelled");
        // Once the last offer is declined, the empty view shows and the list has no rows.
        waitFor(() -> root(home).findViewById(R.id.no_job).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(root(home), R.id.rv_newJob));
    }

    @Test
    public void jobsOfferedAgainHideNoNewJobWhenTheScreenComesBack() throws Exception {
        // Both offers are cancelled on the server before sign-in, so the job list opens empty.
        post("agent/cancelJob?id=8", "{}");
        post("agent/cancelJob?id=9", "{}");
        signIn();
        // The home screen as the app opens it for the signed-in user, held to leave and return to it.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = c.get();
        click(root(home), R.id.iv_job);
        waitFor(() -> root(home).findViewById(R.id.no_job).getVisibility() == View.VISIBLE);
        restartServer(seed()); // a fresh stand-in offers both jobs again
        // Leaving and returning is the only step between the two states. Two rows arriving, with
        // no_job hidden again, shows that resuming reloads the list.
        c.pause().resume();
        waitFor(() -> rows(root(home), R.id.rv_newJob) == 2);
        assertEquals(View.GONE, root(home).findViewById(R.id.no_job).getVisibility());
    }

    @Test
    public void detailsWithoutAnAddressAndErrorAnswersKeepTheScreenAndTellIt() throws Exception {
        JsonObject seed = JsonParser.parseString(seed()).getAsJsonObject();
        // Only the first booking loses its address key. The screen must show an empty address
        // rather than fail.
        seed.getAsJsonArray("bookings").get(0).getAsJsonObject().remove("address");
        restartServer(seed.toString());
        HomeActivity home = signIn();
        JobDetailsActivity d = details(home, "1");
        assertEquals("", text(root(d), R.id.tv_address));
        // Both patients get a test and the invoice is built before the session is refused, so
        // invoice, share and cash buttons exist for the error checks.
        pick(d, 0, "CBC");
        pick(d, 1, "CBC");
        click(root(d), R.id.ll_save);
        waitFor(() -> rows(root(d), R.id.rv_invoice) == 1);
        refuseSession();
        click(root(d), R.id.tv_help);
        View help = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // One reason is ticked so the help ticket has something to send.
        row(help, R.id.rv_decline, 0).findViewById(R.id.checkbox).performClick();
        // Share, collect cash, call and the help ticket each tell the error, and the screen stays.
        for (View tap : new View[]{d.findViewById(R.id.ll_share), d.findViewById(R.id.ll_collected), d.findViewById(R.id.iv_call), help.findViewById(R.id.tv_submit)}) {
            int toasts = ShadowToast.shownToastCount();
            tap.performClick();
            // Every tap gives the same text, so the test waits for the toast count to rise, not
            // just for the text, to be sure a new toast came.
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("Something Went Wrong", ShadowToast.getTextOfLatestToast());
        }
        // After the errors the screen is still open, the progress bar is hidden again and the
        // invoice is still shown.
        assertFalse(d.isFinishing());
        assertEquals(View.GONE, d.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.rl_invoice).getVisibility());
    }

    @Test
    public void bookingListsShowTheirTabsAndTheDateFilter() {
        HomeActivity home = signIn();
        JobSubDetails today = card(home, R.id.cv_today);
        waitFor(() -> rows(root(today), R.id.rv_orders) == 3);
        assertEquals("TODAY", text(root(today), R.id.tv_type));
        assertEquals("1", text(root(today), R.id.tv_complete));
        // The tab under ll3 leaves a single row, whose status reads Cancelled.
        click(root(today), R.id.ll3);
        waitFor(() -> rows(root(today), R.id.rv_orders) == 1);
        assertEquals("BK1003", text(row(root(today), R.id.rv_orders, 0), R.id.tv_bookingId));
        assertEquals("Cancelled", text(row(root(today), R.id.rv_orders, 0), R.id.tv_status));
        // Each card is reopened from the home screen: today lists 3 bookings, yesterday 2 and
        // overall 7.
        JobSubDetails yesterday = card(home, R.id.cv_yesterday);
        waitFor(() -> rows(root(yesterday), R.id.rv_orders) == 2);
        JobSubDetails overall = card(home, R.id.cv_overall);
        waitFor(() -> rows(root(overall), R.id.rv_orders) == 7);
        click(root(overall), R.id.tv_sort);
        View p = ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).getRootView();
        // The range runs from five days ago to yesterday and holds 4 bookings. The first row
        // carries the range's last day, so the newest comes first.
        setDate(p, R.id.iv_fromDate, LocalDate.now().minusDays(5));
        setDate(p, R.id.iv_toDate, LocalDate.now().minusDays(1));
        click(p, R.id.tv_submit);
        SortByDateActivity sorted = next(overall, SortByDateActivity.class);
        waitFor(() -> rows(root(sorted), R.id.rv_orders) == 4);
        assertEquals(LocalDate.now().minusDays(1).toString(), text(row(root(sorted), R.id.rv_orders, 0), R.id.tv_date));
        click(row(root(sorted), R.id.rv_orders, 0), R.id.tv_view);
        // getNextStartedActivity reads the intent without starting the screen, so only the id
        // extra "4" is checked.
        assertEquals("4", shadowOf(sorted).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void detailsGiveTheInvoiceAtAHospitalThatHasEveryTestAndShareIt() {
        HomeActivity home = signIn();
        JobSubDetails today = card(home, R.id.cv_today);
        waitFor(() -> rows(root(today), R.id.rv_orders) == 3);
        // The first row of today's list is the accepted booking with two patients.
        click(row(root(today), R.id.rv_orders, 0), R.id.tv_view);
        JobDetailsActivity d = next(today, JobDetailsActivity.class);
        View r = root(d);
        waitFor(() -> rows(r, R.id.rv_patient) == 2);
        assertEquals("BK1001", text(r, R.id.tv_bookingId));
        assertEquals("Accepted", text(r, R.id.tv_status));
        assertEquals("2 Patients", text(r, R.id.tv_number));
        assertEquals("City Care Hospital\nGS Road, Guwahati", text(r, R.id.tv_hospital));
        assertEquals("House 12, Ward 3, Rangia", text(r, R.id.tv_address));
        assertEquals("Ramesh Das", text(row(r, R.id.rv_patient, 0), R.id.tv_name));
        // Only Mina Das has a prescription: her row, the test screen it opens and its full view show the stand-in's picture.
        waitFor(() -> prescription(row(r, R.id.rv_patient, 1).findViewById(R.id.iv_prescription)));
        // The first patient also shows a bitmap, but not the rotated prescription, so the picture
        // is bound per row.
        assertTrue(((ImageView) row(r, R.id.rv_patient, 0).findViewById(R.id.iv_prescription)).getDrawable() instanceof BitmapDrawable);
        assertFalse(prescription(row(r, R.id.rv_patient, 0).findViewById(R.id.iv_prescription)));
        click(row(r, R.id.rv_patient, 1), R.id.iv_prescription);
        SelectTestActivity select = next(d, SelectTestActivity.class);
        waitFor(() -> prescription(select.findViewById(R.id.iv_img)));
        click(root(select), R.id.iv_img);
        waitFor(() -> prescription(select.findViewById(R.id.iv_full)));
        // pick opens its own selection screen from the details screen; the one opened above only
        // checked the picture and its full view.
        pick(d, 0, "CBC");
        assertEquals("CBC", text(row(r, R.id.rv_patient, 0), R.id.tv_test));
        assertEquals("Done", text(row(r, R.id.rv_patient, 0), R.id.tv_status));
        // The second patient takes a test the current hospital lacks, so saving opens the
        // change-hospital dialog instead of the invoice.
        pick(d, 1, "CBC", "Lipid Profile");
        click(r, R.id.ll_save);
        // The wait covers the dialog being created and filled, not just any dialog being the
        // latest.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_changeHospital) != null);
        View change = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Lipid Profile\nis not available in the selected hospital", text(change, R.id.tv_hospital));
        click(change, R.id.tv_changeHospital);
        // The hospital list appears on the details screen itself, with two choices; the first is
        // picked and applied.
        assertEquals(2, rows(r, R.id.rv_hospital));
        assertEquals("Lifeline Diagnostics", text(row(r, R.id.rv_hospital, 0), R.id.radio));
        click(row(r, R.id.rv_hospital, 0), R.id.radio);
        click(r, R.id.ll_change);
        waitFor(() -> rows(r, R.id.rv_invoice) == 2);
        // The CBC line sums both patients' picks as 2x at 600. The total of 1200 covers that line
        // and the single Lipid Profile line.
        assertEquals("2xCBC", text(row(r, R.id.rv_invoice, 0), R.id.tv_test));
        assertEquals("600", text(row(r, R.id.rv_invoice, 0), R.id.tv_price));
        assertEquals("1xLipid Profile", text(row(r, R.id.rv_invoice, 1), R.id.tv_test));
        assertEquals("1200", text(r, R.id.tv_total));
        click(r, R.id.ll_share);
        waitForToast("Invoice Shared with Customer");
    }

    @Test
    public void reusedRowsShowOnlyTheirOwnTicksAndTests() throws Exception {
        // Twelve panels, ids 104 to 115, are added after Lipid Profile, and four patients without
        // a prescription are added after the one with a prescription. Both replace calls match
        // exact seed text, so any change in the seed's spacing or keys leaves the seed as it was.
        StringBuilder subTests = new StringBuilder("{\"id\": 103, \"name\": \"Lipid Profile\", \"price\": 600}");
        for (int id = 104; id <= 115; id++) subTests.append(", {\"id\": " + id + ", \"name\": \"Panel " + id + "\", \"price\": 100}");
        StringBuilder patients = new StringBuilder("\"prescription\": \"prescriptions/BK1001-12.jpg\"}");
        for (int id = 13; id <= 16; id++) patients.append(", {\"id\": " + id + ", \"name\": \"Patient " + id + "\", \"prescription\": null}");
        restartServer(seed().replace("{\"id\": 103, \"name\": \"Lipid Profile\", \"price\": 600}", subTests)
                .replace("\"prescription\": \"prescriptions/BK1001-12.jpg\"}", patients));
        JobDetailsActivity d = details(signIn(), "1");
        click(row(root(d), R.id.rv_patient, 1), R.id.iv_prescription);
        SelectTestActivity select = next(d, SelectTestActivity.class);
        // The selection screen now lists 15 sub-tests, enough to need reused rows as the list is
        // walked.
        waitFor(() -> rows(root(select), R.id.rv_subtest) == 15);
        row(root(select), R.id.rv_subtest, 0).findViewById(R.id.checkbox).performClick();
        // The walk goes from the last row back to the first, so rows come into view through reuse.
        // Each must show its own tick, which is true only for row 0.
        for (int r = 14; r >= 0; r--) {
            assertEquals(r == 0, ((CheckBox) row(root(select), R.id.rv_subtest, r).findViewById(R.id.checkbox)).isChecked());
        }
        // This selection is saved and handed back by hand, as pick does, before pick is used for
        // the same patient.
        click(root(select), R.id.ll_save);
        shadowOf(d).receiveResult(new Intent(d, SelectTestActivity.class), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        pick(d, 1, "Blood Sugar");
        // Six patients in all; only the second row shows a test, and rows bound from reused views
        // stay empty.
        for (int r = 0; r < 6; r++) {
            assertEquals(r == 1 ? "Blood Sugar" : "", text(row(root(d), R.id.rv_patient, r), R.id.tv_test));
        }
    }

    @Test
    public void helpTicketCarriesJustTheTickedReasonsAndCallAndCashReachTheServer() {
        HomeActivity home = signIn();
        JobDetailsActivity d = details(home, "1");
        click(root(d), R.id.iv_call);
        waitForToast("Initiating Call. Please Wait");
        click(root(d), R.id.tv_help);
        View help = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Reason 0 is ticked, reason 1 ticked, then reason 0 unticked, so only reason 1 may reach
        // the ticket.
        row(help, R.id.rv_decline, 0).findViewById(R.id.checkbox).performClick();
        row(help, R.id.rv_decline, 1).findViewById(R.id.checkbox).performClick();
        row(help, R.id.rv_decline, 0).findViewById(R.id.checkbox).performClick();
        click(help, R.id.tv_submit);
        waitForToast("Ticket raised for BK1001: Customer is not answering to calls");
        click(root(d), R.id.tv_help);
        View again = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // With no reason ticked, the typed text alone is sent as the ticket's reason.
        type(again, R.id.et_other, "Gate locked");
        click(again, R.id.tv_submit);
        waitForToast("Ticket raised for BK1001: Gate locked");
        assertEquals("COLLECT CASH", text(root(d), R.id.tv_collect));
        click(root(d), R.id.ll_collected);
        waitForToast("Cash Collected");
        // Collecting cash closes the details screen.
        assertTrue(d.isFinishing());
    }

    @Test
    public void aRefusedSessionEndsEachBookingLoadWithAnError() throws Exception {
        HomeActivity home = signIn();
        JobSubDetails overall = card(home, R.id.cv_overall);
        // The overall list and booking 7 load while the session is still admitted, so later taps
        // are reloads that meet the refusal.
        waitFor(() -> rows(root(overall), R.id.rv_orders) == 7);
        JobDetailsActivity d = details(home, "7");
        pick(d, 0, "Blood Sugar");
        refuseSession();
        click(root(d), R.id.ll_save);
        waitForToast("Something Went Wrong");
        // Toasts are cleared between steps so each waitForToast can only see the toast from the
        // step just taken.
        ShadowToast.reset();
        click(root(overall), R.id.ll3);
        waitForToast("Something Went Wrong");
        ShadowToast.reset();
        click(root(overall), R.id.tv_sort);
        View p = ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).getRootView();
        setDate(p, R.id.iv_fromDate, LocalDate.now().minusDays(5));
        setDate(p, R.id.iv_toDate, LocalDate.now());
        click(p, R.id.tv_submit);
        next(overall, SortByDateActivity.class);
        waitForToast("Something Went Wrong");
        ShadowToast.reset();
        // A details screen opened afresh fails on its first load.
        Robolectric.buildActivity(JobDetailsActivity.class, new Intent(home, JobDetailsActivity.class).putExtra("id", "1")).setup();
        waitForToast("Something Went Wrong");
        ShadowToast.reset();
        // The offered-jobs list also reports the refusal.
        click(root(home), R.id.iv_job);
        waitForToast("Something Went Wrong");
    }

    @Test
    public void dateFilterNeedsBothDatesInOrder() {
        HomeActivity home = signIn();
        JobSubDetails overall = card(home, R.id.cv_overall);
        click(root(overall), R.id.tv_sort);
        View p = ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).getRootView();
        // Checks run in order: from date missing, then to date missing, then from date after to
        // date.
        click(p, R.id.tv_submit);
        assertEquals("Please Select From Date", ShadowToast.getTextOfLatestToast());
        setDate(p, R.id.iv_fromDate, LocalDate.now().minusDays(20));
        click(p, R.id.tv_submit);
        assertEquals("Please Select To Date", ShadowToast.getTextOfLatestToast());
        // The to date, 30 days ago, falls before the from date, 20 days ago, so the range is
        // refused.
        setDate(p, R.id.iv_toDate, LocalDate.now().minusDays(30));
        click(p, R.id.tv_submit);
        assertEquals("From Date cannot be more than To Date", ShadowToast.getTextOfLatestToast());
        // None of the refused ranges started the result screen.
        assertNull(shadowOf(overall).getNextStartedActivity());
        // 40 to 30 days ago is a valid range with no bookings, so the result screen shows no_data.
        setDate(p, R.id.iv_fromDate, LocalDate.now().minusDays(40));
        click(p, R.id.tv_submit);
        SortByDateActivity none = next(overall, SortByDateActivity.class);
        waitFor(() -> none.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void invoiceNeedsEveryPatientsTestsAndCountsOnlyItsOwnBooking() {
        HomeActivity home = signIn();
        JobDetailsActivity first = details(home, "1");
        click(root(first), R.id.ll_save);
        // Saving with no tests chosen is refused with this toast.
        assertEquals("Please fill all patient test", ShadowToast.getTextOfLatestToast());
        pick(first, 0, "CBC");
        click(root(first), R.id.ll_save);
        // With one of two patients filled, the second save also gives a toast, making two, and the
        // invoice stays hidden.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(View.GONE, root(first).findViewById(R.id.rl_invoice).getVisibility());
        JobDetailsActivity second = details(home, "7");
        // Booking 7's first patient has no test row until one is picked.
        assertEquals(View.GONE, row(root(second), R.id.rv_patient, 0).findViewById(R.id.ll_test).getVisibility());
        pick(second, 0, "Blood Sugar");
        click(root(second), R.id.ll_save);
        waitFor(() -> rows(root(second), R.id.rv_invoice) == 1);
        // The invoice holds only booking 7's Blood Sugar at 150, not the CBC picked on booking 1.
        assertEquals("1xBlood Sugar", text(row(root(second), R.id.rv_invoice, 0), R.id.tv_test));
        assertEquals("150", text(root(second), R.id.tv_total));
    }
}
