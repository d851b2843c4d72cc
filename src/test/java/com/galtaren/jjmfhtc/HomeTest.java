/*
 * Robolectric tests of the home activity: the paged beneficiary strip, the dashboard figures and
 * moving between screens. The paging test adds 240 beneficiaries to the seed, restarts the server
 * with it and signs in. It then drives the strip with synthetic swipes, switching the server
 * between refusing and accepting the session so that chosen page requests fail. swipe and
 * swipeAtTheEnd build the touch sequences, and nextToast counts toasts so each check sees a new
 * one.
 */
package com.galtaren.jjmfhtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtaren.jjmfhtc.view.activity.home.HomeActivity;
import com.galtaren.jjmfhtc.view.fragment.AddPlantFrag;
import com.galtaren.jjmfhtc.view.fragment.HomeFrag;
import com.galtaren.jjmfhtc.view.fragment.NewJobFrag;
import com.galtaren.jjmfhtc.view.fragment.RegistrationUpdateFrag;
import com.galtaren.jjmfhtc.view.fragment.paginationrecycleview.BeneficiaryPaginationAdapterHome;
import com.galtaren.jjmfhtc.view.fragment.paginationrecycleview.ListPlantationFragment;
import com.galtaren.jjmfhtc.view.fragment.paginationrecycleview.ListSurveyCompleteFragment;
import com.galtaren.jjmfhtc.view.fragment.paginationrecycleview.ListSurveyPendingFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;



public class HomeTest extends AppTest {

    /** One survey recorded on the stand-in by the demo user, as the survey screen sends it. */
    private void surveyed(long beneficiaryId) throws Exception {
        // The id is joined into the JSON unquoted, so it is sent as a number; each call adds one
        // survey for the signed-in user.
        post("api/user/addSurveyNew", "{\"beneficiary_id\":" + beneficiaryId + ",\"mobile_number\":\"9123456780\"}");
    }

    /** Drags the strip slowly a little towards its end and lets go, so it comes to rest at once. */
    private static void swipe(RecyclerView strip) {
        // All three events share the down time t, and the move and up come 1000 ms later. The
        // 20-pixel drag therefore runs at 20 px per second, and the idle-state assertion checks
        // that no scroll is left running afterwards.
        long t = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 20, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 180, 20, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 180, 20, 0));
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, strip.getScrollState());
    }

    private static void swipeAtTheEnd(RecyclerView strip) {
        // The strip jumps to its last item and the main looper is idled so that layout settles.
        // Only then does the swipe reach the end, which is what makes the strip ask for another
        // page.
        strip.scrollToPosition(strip.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        swipe(strip);
    }

    /** Waits for the next toast and gives its text. */
    private static String nextToast(int shown) {
        // shown is the count read before the triggering action, so a toast shown earlier cannot
        // satisfy the wait.
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void pendingStripLoadsEachPageOnceAgainAfterAnErrorAndFromTheStartWhenShownAgain() throws Exception {
        JsonObject seed = JsonParser.parseString(seed()).getAsJsonObject();
        // Ids run from 3001 to 3240. The final count of 252 means the seed already held 12
        // beneficiaries: pages of 100 give 100, then 200, then 252.
        for (int i = 1; i <= 240; i++) {
            JsonObject b = new JsonObject();
            b.addProperty("id", 3000 + i);
            b.addProperty("name", "Beneficiary " + i);
            b.addProperty("fhtcId", 9000 + i);
            b.addProperty("schemeId", 31);
            seed.getAsJsonArray("beneficiaries").add(b);
        }
        restartServer(seed.toString());
        allowDevice();
        HomeActivity home = signIn();
        RecyclerView strip = shown(home).requireView().findViewById(R.id.recyclerViewBeneficiaryObj);
        waitFor(() -> strip.getAdapter().getItemCount() == 100);
        // The session is refused before the scroll, so the request for page 2 fails and shows the
        // error toast. admit then lets the retry succeed.
        refuseSession();
        int toasts = ShadowToast.shownToastCount();
        swipeAtTheEnd(strip);
        assertEquals("Something Went Wrong", nextToast(toasts));
        admit();
        swipe(strip);
        swipe(strip); // again while page 2 is loading: asks for nothing more
        waitFor(() -> strip.getAdapter().getItemCount() == 200);
        // The pause and the looper idle give any duplicate request time to land. A count still at
        // 200 shows page 2 was added once.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, strip.getAdapter().getItemCount());
        swipeAtTheEnd(strip);
        waitFor(() -> strip.getAdapter().getItemCount() == 252);

        // Back on the home screen the strip starts again at page 1; an error answer to it is told.
        FieldSurveyTest.tab(home, R.id.nav_add_plant);
        shown(home);
        home.getOnBackPressedDispatcher().onBackPressed();
        Thread.sleep(500); // the count is answered; page 1 is asked for once the main looper runs
        refuseSession();
        // The refusal comes after page 1 has been requested, so this toast reports the failed
        // first page of the re-shown strip.
        assertEquals("Something Went Wrong", nextToast(ShadowToast.shownToastCount()));
        admit();
        FieldSurveyTest.tab(home, R.id.nav_add_plant);
        shown(home);
        home.getOnBackPressedDispatcher().onBackPressed();
        RecyclerView again = shown(home).requireView().findViewById(R.id.recyclerViewBeneficiaryObj);
        waitFor(() -> again.getAdapter().getItemCount() == 100);
        // A first item of 1001 shows the new strip started from page 1 rather than keeping the
        // earlier pages.
        assertEquals(Long.valueOf(1001), ((BeneficiaryPaginationAdapterHome) again.getAdapter()).getItem(0).getBeneficiaryId());
    }

    @Test
    public void dashboardShowsTheUsersFigures() throws Exception {
        surveyed(1001);
        surveyed(1002);
        HomeActivity home = signIn();
        // Waiting for the name means the profile answer has arrived before the other fields are
        // read.
        waitFor(() -> text(shown(home).requireView(), R.id.tv_name).equals("Demo Sarathi"));
        View v = shown(home).requireView();
        assertEquals("9876543210", text(v, R.id.tv_mobileNumber));
        assertEquals("SHG Name : Jal Sakhi SHG (501)", text(v, R.id.tv_ShgName));
        assertEquals("Total Surveyed: 2", text(v, R.id.totalSurvey));
        // Two surveys giving an income of 40 means each counts 20. Both were recorded today, so
        // the daily figures match the totals.
        assertEquals("Total Income: ₹ 40", text(v, R.id.totalEarnings));
        assertEquals("Surveyed (Today): 2", text(v, R.id.totalSurveyToday));
        assertEquals("Today's Income: ₹ 40", text(v, R.id.totalEarningsToday));
        ListView schemes = v.findViewById(R.id.scheme_list);
        assertEquals(2, schemes.getAdapter().getCount());
        assertEquals("3", text(v, R.id.tv_today_total));
        assertEquals("7", text(v, R.id.tv_overall_total));
    }

    @Test
    public void eachScreenOpensFromTheHomeScreenByATap() {
        HomeActivity home = signIn();
        BottomNavigationView nav = home.findViewById(R.id.bottomNavigationView);
        // items and screens are parallel arrays: the tab at index i must show a fragment of the
        // class at the same index.
        int[] items = {R.id.nav_pending_survey, R.id.nav_complete_survey, R.id.nav_plants, R.id.nav_add_plant, R.id.nav_home};
        Class<?>[] screens = {ListSurveyPendingFragment.class, ListSurveyCompleteFragment.class, ListPlantationFragment.class, AddPlantFrag.class, HomeFrag.class};
        for (int i = 0; i < items.length; i++) {
            nav.setSelectedItemId(items[i]);
            assertTrue(screens[i].isInstance(shown(home)));
        }
        home.findViewById(R.id.iv_job).performClick();
        assertTrue(shown(home) instanceof NewJobFrag);
        home.findViewById(R.id.iv_profile).performClick();
        assertTrue(shown(home) instanceof RegistrationUpdateFrag);
        home.rl_plants.performClick();
        assertTrue(shown(home) instanceof ListPlantationFragment);
        home.rl_home.performClick();
        assertTrue(shown(home) instanceof HomeFrag);
    }
}
