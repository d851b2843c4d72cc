package com.galtaren.jjmfhtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.galtaren.jjmfhtc.view.activity.home.HomeActivity;
import com.galtaren.jjmfhtc.view.fragment.AddPlantFrag;
import com.galtaren.jjmfhtc.view.fragment.HomeFrag;
import com.galtaren.jjmfhtc.view.fragment.NewJobFrag;
import com.galtaren.jjmfhtc.view.fragment.RegistrationUpdateFrag;
import com.galtaren.jjmfhtc.view.fragment.paginationrecycleview.ListPlantationFragment;
import com.galtaren.jjmfhtc.view.fragment.paginationrecycleview.ListSurveyCompleteFragment;
import com.galtaren.jjmfhtc.view.fragment.paginationrecycleview.ListSurveyPendingFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

public class HomeTest extends AppTest {

    /** One survey recorded on the stand-in by the demo user, as the survey screen sends it. */
    private void surveyed(long beneficiaryId) throws Exception {
        post("api/user/addSurveyNew", "{\"beneficiary_id\":" + beneficiaryId + ",\"mobile_number\":\"9123456780\"}");
    }

    @Test
    public void dashboardShowsTheUsersFigures() throws Exception {
        surveyed(1001);
        surveyed(1002);
        HomeActivity home = signIn();
        waitFor(() -> text(shown(home).requireView(), R.id.tv_name).equals("Demo Sarathi"));
        View v = shown(home).requireView();
        assertEquals("9876543210", text(v, R.id.tv_mobileNumber));
        assertEquals("SHG Name : Jal Sakhi SHG (501)", text(v, R.id.tv_ShgName));
        assertEquals("Total Surveyed: 2", text(v, R.id.totalSurvey));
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
