/*
 * Robolectric tests for the home dashboard: grouped pulse rows with item counts, the pie chart and
 * its marker, drawer items that depend on the user, and the category, manufacturer and country
 * filter dialogs. Expanding a group and opening a section clears that section's badge in
 * `NotificationCountRepository` and leaves the other sections' counts alone. Reloads after a
 * filter must not count items a second time. Several tests bind `PulseAdapter` or the filter
 * adapters directly to simulate rows recycled while scrolling. `filterByCategory` and `tap` are
 * shared by the tests.
 */
package biz.mirotia.gcplpulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.adapters.CategoryAdapter;
import biz.mirotia.gcplpulse.adapters.CountryAdapter;
import biz.mirotia.gcplpulse.adapters.ManufacturerAdapter;
import biz.mirotia.gcplpulse.adapters.PulseAdapter;
import biz.mirotia.gcplpulse.db.repositories.NotificationCountRepository;
import biz.mirotia.gcplpulse.models.Category;
import biz.mirotia.gcplpulse.models.Country;
import biz.mirotia.gcplpulse.models.Manufacturer;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HomeDashboardTest extends ServerTestBase {

    @Test
    public void dashboardShowsChartSectionsBadgesAndDrawerItems() {
        signIn("u1");
        HomeActivity home = openHome();
        // The three group counts add up to 11 items: 2 launches + 1 promotion = 3, 1 + 1 + 2
        // feedback and ideas = 4, and 4 tickets.
        RecyclerView rvPulses = home.findViewById(R.id.rvPulses);
        // India and Indonesia: 2 launches, 1 promotion, 1 product and 1 promo feedback, 2 ideas, 4 tickets
        assertEquals(Arrays.asList("Competitor Pulse|3", "GCPL Pulse|4", "Consumer Pulse|4"), rows(rvPulses));

        PieChart pieChart = home.findViewById(R.id.pieChart);
        // The percentages are shares of those 11 items: 4/11 ≈ 36%, 2/11 ≈ 18% and 1/11 ≈ 9%. Two
        // of the eight entries carry no label.
        assertEquals("36%, 9%, 9%, 18%, , 18%, 9%, ", pieChart.getContentDescription());
        // a tap in the first slice (clockwise from the top) shows it in the marker
        float cx = pieChart.getWidth() / 2f, cy = pieChart.getHeight() / 2f;
        // The point lies 30 px right of and 30 px above the centre, 45 degrees clockwise from the
        // top. That falls inside the first slice, which spans about 0.36 × 360 ≈ 130 degrees.
        tap(pieChart, cx + 30, cy - 30);
        // The marker shows the slice label and its value unrounded, here 36.0.
        assertEquals("Customer Care : 36.0", ((TextView) pieChart.findViewById(R.id.tvContent)).getText().toString());

        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // For "u1" the drawer is expected to show the launch entry and hide the price/pack change
        // and complaints entries.
        assertTrue(menu.findItem(R.id.nav_new_product_launch).isVisible());
        assertFalse(menu.findItem(R.id.nav_price_pack_change).isVisible());
        assertFalse(menu.findItem(R.id.nav_complaints_feedback).isVisible());
        // The country filter button is visible for "u1", whose saved user has two selected
        // countries.
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnCountryFilter).getVisibility());

        // expand the first group and open its first section: its badge is cleared
        rvPulses.getChildAt(0).performClick();
        // After expansion there are five rows: the open group, its two sections, and the two other
        // groups.
        waitFor("sections", () -> rvPulses.getChildCount() == 5);
        // A section row shows its label, its share (2/11 ≈ 18%) and its badge count (2).
        assertEquals("New Product Launch|18%|2", rows(rvPulses).get(1));
        rvPulses.getChildAt(1).performClick();
        assertEquals(R.id.nav_new_product_launch, navController(home).getCurrentDestination().getId());
        // Opening the section clears its badge for both countries. The "promo_btl" count, read
        // with an empty country list, must stay at 1.
        assertEquals(0, new NotificationCountRepository(home).getNotificationCounts("u1", Arrays.asList("IN", "ID"), "product_launch"));
        assertEquals(1, new NotificationCountRepository(home).getNotificationCounts("u1", Collections.emptyList(), "promo_btl"));
    }

    @Test
    public void categoryFilterReloadsWithoutCountingBadgesTwice() {
        signIn("u1");
        HomeActivity home = openHome();
        RecyclerView rvPulses = home.findViewById(R.id.rvPulses);
        // Row 0 of the category dialog is "Hair Care", which the categories button then shows as
        // its label.
        filterByCategory(home, 0);
        // The filtered dashboard has two groups; waiting on the row count tells the reload apart
        // from the three-group first load.
        waitFor("filtered dashboard", () -> rows(rvPulses).size() == 2);
        assertEquals("Hair Care", ((Button) home.findViewById(R.id.btnCategories)).getText().toString());
        // the items were counted on the first load: the reload adds none
        assertEquals(Arrays.asList("Competitor Pulse|2", "GCPL Pulse|1"), rows(rvPulses));

        home.findViewById(R.id.btnManufacturers).performClick();
        Dialog manufacturers = ShadowDialog.getLatestDialog();
        RecyclerView rvManufacturers = manufacturers.findViewById(R.id.rvList);
        waitFor("manufacturers", () -> rvManufacturers.getChildCount() == 3);
        // Ticking rows 0 and 2 selects two manufacturers, so the button reads "Multiple" instead
        // of one name.
        rvManufacturers.getChildAt(0).performClick();
        rvManufacturers.getChildAt(2).performClick();
        manufacturers.findViewById(R.id.btnApply).performClick();
        assertEquals("Multiple", ((Button) home.findViewById(R.id.btnManufacturers)).getText().toString());
        // Applying shows a progress dialog, a different dialog from the manufacturer pop-up. Its
        // closing marks the end of the reload, and the counts must be unchanged.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotSame(manufacturers, progress);
        waitFor("reloaded", () -> !progress.isShowing());
        assertEquals(Arrays.asList("Competitor Pulse|2", "GCPL Pulse|1"), rows(rvPulses));

        // the section opens with the filter: only the hair care launch
        rvPulses.getChildAt(0).performClick();
        // Three rows: the open group and its two sections under the current filter.
        waitFor("sections", () -> rvPulses.getChildCount() == 3);
        rvPulses.getChildAt(1).performClick();
        // The launch list is filled asynchronously. Under the hair care filter it must hold one
        // item, whose heading is checked next.
        waitFor("launches", () -> home.findViewById(R.id.rvCompetitorPulse) != null
                && ((RecyclerView) home.findViewById(R.id.rvCompetitorPulse)).getAdapter().getItemCount() == 1);
        assertEquals("Herbal shampoo sachets launched", ((TextView) home.findViewById(R.id.tvHeading)).getText().toString());
    }

    /** Ticks the category in that row of the pop-up and applies it. */
    private static void filterByCategory(HomeActivity home, int row) {
        // The dialog's list is filled asynchronously, so the helper waits for its three rows
        // before clicking the chosen one.
        home.findViewById(R.id.btnCategories).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rvList = dialog.findViewById(R.id.rvList);
        waitFor("categories", () -> rvList.getChildCount() == 3);
        rvList.getChildAt(row).performClick();
        dialog.findViewById(R.id.btnApply).performClick();
    }

    @Test
    public void countryFilterIsOnlyForUsersWithSeveralCountriesAndNarrowsTheDashboard() {
        signIn("u1");
        HomeActivity home = openHome();
        home.findViewById(R.id.btnCountryFilter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Countries", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView rvList = dialog.findViewById(R.id.rvList);
        waitFor("countries", () -> rvList.getChildCount() == 3);
        // The list is assumed to start with both countries ticked, so clicking row 1 clears the
        // second country.
        rvList.getChildAt(1).performClick();   // Indonesia off, India stays
        dialog.findViewById(R.id.btnApply).performClick();
        RecyclerView rvPulses = home.findViewById(R.id.rvPulses);
        // The old dashboard also has three rows, so the size alone would pass at once. The first
        // group's count must also stop ending in "|3" to prove the India-only reload ran.
        waitFor("India only", () -> rows(rvPulses).size() == 3 && !rows(rvPulses).get(0).endsWith("|3"));
        assertEquals(Arrays.asList("Competitor Pulse|2", "GCPL Pulse|2", "Consumer Pulse|3"), rows(rvPulses));
        // The selection is stored on the server: the user's first country is still IN, and the
        // second is no longer selected.
        assertEquals("IN", server.data().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("countries")
                .get(0).getAsJsonObject().get("isoCode").getAsString());
        assertFalse(server.data().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("countries")
                .get(1).getAsJsonObject().get("selected").getAsBoolean());

        signIn("u2");
        // For "u2" the country filter button must be GONE.
        assertEquals(View.GONE, openHome().findViewById(R.id.btnCountryFilter).getVisibility());
    }

    @Test
    public void groupRowsBelowAnOpenGroupGetTheirColourAndBadge() {
        signIn("u1");
        HomeActivity home = openHome();
        RecyclerView rvPulses = home.findViewById(R.id.rvPulses);
        rvPulses.getChildAt(0).performClick();
        waitFor("competitor sections", () -> rvPulses.getChildCount() == 5);
        // rows that scroll into view below the two open sections get a fresh bind
        PulseAdapter adapter = (PulseAdapter) rvPulses.getAdapter();
        // After expansion, positions 3 and 4 hold the two groups that sat at 1 and 2 before. Each
        // must still get its own label, badge and background colour.
        int[] colours = {R.color.colorGodrejBlue, R.color.colorGodrejGreen};
        String[] shown = {"GCPL Pulse|4", "Consumer Pulse|4"};
        for (int i = 0; i < 2; i++) {
            // The view type is taken from the adapter for the position, so the holder has the
            // layout a scrolled-in row would get.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(rvPulses, adapter.getItemViewType(3 + i));
            adapter.onBindViewHolder(holder, 3 + i);
            assertEquals(shown[i], texts(holder.itemView));
            assertEquals(ContextCompat.getColor(home, colours[i]), ((ColorDrawable) holder.itemView.getBackground()).getColor());
        }
    }

    @Test
    public void aGroupLeftOutMovesTheNextUpWithItsOwnColourAndBadge() {
        // Ben's home care items have no competitor group, so the GCPL group comes first
        signIn("u2");
        HomeActivity bens = openHome();
        RecyclerView bensPulses = bens.findViewById(R.id.rvPulses);
        // Row 1 picks the second category for "u2". Its dashboard has no competitor group, so only
        // two groups remain.
        filterByCategory(bens, 1);
        waitFor("filtered dashboard", () -> rows(bensPulses).size() == 2);
        assertEquals(Arrays.asList("GCPL Pulse|1", "Consumer Pulse|1"), rows(bensPulses));
        // The GCPL group now at position 0 must keep the colour resource it has elsewhere, not the
        // first group's colour.
        assertEquals(ContextCompat.getColor(bens, R.color.colorGodrejBlue), ((ColorDrawable) bensPulses.getChildAt(0).getBackground()).getColor());
    }

    @Test
    public void filterRowsBoundToAnotherItemLeaveTheEarlierItemsSelection() {
        Gson gson = new Gson();
        // Gson reads the single-quoted JSON leniently. Items without a "selected" key read as not
        // selected.
        List<Category> categories = gson.fromJson("[{'id':'c1','title':'hair care','selected':true},{'id':'c2','title':'home care'}]",
                new TypeToken<List<Category>>() { }.getType());
        // After the first row is rebound to the second item, the first item must stay selected and
        // the second unselected. Binding must not write the row's old checked state into the newly
        // bound item.
        rebindFirstRowToSecondItem(new CategoryAdapter(categories));
        assertEquals(Arrays.asList(true, false), Arrays.asList(categories.get(0).isSelected(), categories.get(1).isSelected()));

        List<Manufacturer> manufacturers = gson.fromJson("[{'title':'NORTHWIND','selected':true},{'title':'CONTOSO'}]",
                new TypeToken<List<Manufacturer>>() { }.getType());
        rebindFirstRowToSecondItem(new ManufacturerAdapter(manufacturers));
        assertEquals(Arrays.asList(true, false), Arrays.asList(manufacturers.get(0).getSelected(), manufacturers.get(1).getSelected()));

        List<Country> countries = gson.fromJson("[{'isoCode':'IN','title':'India','selected':true},{'isoCode':'BD','title':'Bangladesh'}]",
                new TypeToken<List<Country>>() { }.getType());
        rebindFirstRowToSecondItem(new CountryAdapter(countries));
        assertEquals(Arrays.asList(true, false), Arrays.asList(countries.get(0).isSelected(), countries.get(1).isSelected()));
    }

    /** What a scrolled list does when the row of the first item is reused for the second. */
    private static <H extends RecyclerView.ViewHolder> void rebindFirstRowToSecondItem(RecyclerView.Adapter<H> adapter) {
        // The `FrameLayout` only serves as a parent for inflation. View type 0 is used for the
        // single-type filter adapters.
        H holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
    }

    /**
     * Sends a DOWN and an UP at the same point and time, so the chart sees a tap and not a drag.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
