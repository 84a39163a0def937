/*
 * Drives the consumer pulse screens against the server object of ServerTestBase. It follows
 * complaint natures to brands to tickets, and reaches brand and ticket lists straight from a
 * product, a category or a search word. Each test signs in, opens the home activity and checks
 * lists through shown, which waits until a list has the expected number of rows. It also checks
 * breadcrumbs, ticket layouts and colours, and the web page a ticket opens.
 */
package biz.mirotia.gcplpulse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.models.Category;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class ConsumerPulseTest extends ServerTestBase {

    /**
     * Assigned at the start of each test and read by shown, breadcrumb and the waitFor lambdas.
     */
    private HomeActivity home;

    /**
     * Waits for the view to exist and for exactly count rows, so a list still loading or holding
     * too many rows keeps the wait going.
     */
    private RecyclerView shown(int listId, int count) {
        waitFor("list", () -> home.findViewById(listId) != null
                && ((RecyclerView) home.findViewById(listId)).getChildCount() == count);
        return home.findViewById(listId);
    }

    private String breadcrumb() {
        return ((TextView) home.findViewById(R.id.txtBreadcrumb)).getText().toString();
    }

    @Test
    public void complaintsLeadToBrandsAndColouredTicketsAndFreshdeskDetails() {
        signIn("u1");
        home = openHome();
        // from the drawer
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_customer_care, 0);
        RecyclerView complaints = shown(R.id.rvComplaints, 2);
        // Two complaint natures, each counting two tickets.
        assertEquals(Arrays.asList("Product Quality|2", "Packaging|2"), rows(complaints));

        // Clicking the second nature opens its brands, and the breadcrumb then names that nature.
        complaints.getChildAt(1).performClick();
        RecyclerView brands = shown(R.id.rvComplaintBrands, 2);
        assertEquals("Packaging", breadcrumb());
        assertEquals(Arrays.asList("Fresh Home Spray|1", "Glow Soap|1"), rows(brands));

        brands.getChildAt(0).performClick();
        RecyclerView tickets = shown(R.id.rvComplaintTickets, 1);
        // Each level adds its title to the breadcrumb, joined by " > ".
        assertEquals("Packaging > Fresh Home Spray", breadcrumb());
        View ticket = tickets.getChildAt(0);
        // a freshdesk ticket with a URL: compact, with its source and a details button
        assertEquals("Ticket ID: T1003|Forwarded|Nozzle leaks|Source|Phone|Details", texts(ticket));
        // The status background is a ColorDrawable whose colour must equal the forwarded-status
        // resource colour.
        assertEquals(ContextCompat.getColor(home, R.color.colorTicketForwarded),
                ((ColorDrawable) ticket.findViewById(R.id.tvTicketStatus).getBackground()).getColor());
        // Details starts WebViewActivity. The captured intent is used to build that activity, so
        // the URL it loads can be checked.
        ticket.findViewById(R.id.btnTicketDetails).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        // The WebView is the only child of the content view. Its URL is the server URL followed by
        // /tickets/ and the ticket id.
        assertEquals(server.url() + "/tickets/T1003",
                shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void otherTicketsShowRemarkResponseAndDates() {
        signIn("u1");
        home = openHome();
        // Opening the brand list with only a product argument makes the product the breadcrumb and
        // fetches that product's brands.
        Bundle arguments = new Bundle();
        arguments.putString("product", "Glow Soap 100g");
        navController(home).navigate(R.id.complaintBrandFragment, arguments);
        RecyclerView brands = shown(R.id.rvComplaintBrands, 1);
        assertEquals("Glow Soap 100g", breadcrumb());
        brands.getChildAt(0).performClick();
        RecyclerView tickets = shown(R.id.rvComplaintTickets, 3);
        // A ticket without a URL shows the received and updated dates, the customer remark and the
        // response instead of the source and the details button.
        assertEquals("Ticket ID: T1002|Close|Colour faded|Received: 2026-11-05|Updated: 2026-11-09|Customer remark|Pale colour|Response|Batch checked",
                texts(tickets.getChildAt(1)));
    }

    @Test
    public void brandsOfACategoryAndTicketsOfAWordAreFetched() {
        signIn("u1");
        home = openHome();
        Bundle arguments = new Bundle();
        // The category is built from JSON as the service would send it. Its id is what gets
        // fetched and its title becomes the breadcrumb.
        arguments.putSerializable("category", new Gson().fromJson("{\"id\":\"c2\",\"title\":\"HOME CARE\"}", Category.class));
        navController(home).navigate(R.id.complaintBrandFragment, arguments);
        assertEquals(Arrays.asList("Fresh Home Spray|1"), rows(shown(R.id.rvComplaintBrands, 1)));
        assertEquals("HOME CARE", breadcrumb());

        // A word argument makes the ticket screen fetch tickets by word. breadcrumb_parent
        // supplies the breadcrumb's leading part.
        arguments = new Bundle();
        arguments.putString("word", "wrapper");
        arguments.putString("breadcrumb_parent", "Search");
        navController(home).navigate(R.id.complaintTicketFragment, arguments);
        RecyclerView tickets = shown(R.id.rvComplaintTickets, 1);
        assertEquals("Ticket ID: T1004", ((TextView) tickets.getChildAt(0).findViewById(R.id.tvTicketId)).getText().toString());
    }
}
