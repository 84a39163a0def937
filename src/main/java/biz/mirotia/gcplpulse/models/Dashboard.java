package biz.mirotia.gcplpulse.models;

import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The dashboard for the chosen filters: each section's share of the pulses in percent, the
 * filter lists and the new items per country and section.
 */
public class Dashboard {
    private List<Category> categories = new ArrayList<>();
    private List<Manufacturer> manufacturers = new ArrayList<>();
    private List<NotificationCount> notificationCounts = new ArrayList<>();
    private float productLaunchCount, promoBtlCount, priceChangeCount, productFeedbackCount,
            promoFeedbackCount, ideasCount, complaintFeedbackCount, consumerComplaintsCount;

    public List<Category> getCategories() {
        return categories;
    }

    public List<Manufacturer> getManufacturers() {
        return manufacturers;
    }

    public List<NotificationCount> getNotificationCounts() {
        return notificationCounts;
    }

    /**
     * One slice per section, in the order of the chart's colours: consumer pulse first, then the
     * four GCPL pulse sections, then the three competitor pulse sections.
     */
    public List<PieEntry> getPieEntries() {
        return Arrays.asList(
                new PieEntry(consumerComplaintsCount, "Customer Care"),
                new PieEntry(productFeedbackCount, "Product Feedback"),
                new PieEntry(promoFeedbackCount, "Promo / Advt. Feedback"),
                new PieEntry(ideasCount, "Idea & Suggestions"),
                new PieEntry(complaintFeedbackCount, "Complaint & Feedback"),
                new PieEntry(productLaunchCount, "New Product Launch"),
                new PieEntry(promoBtlCount, "Promotions / BTL"),
                new PieEntry(priceChangeCount, "Price / Pack Changes"));
    }

    public float getProductLaunchCount() {
        return productLaunchCount;
    }

    public float getPromoBtlCount() {
        return promoBtlCount;
    }

    public float getPriceChangeCount() {
        return priceChangeCount;
    }

    public float getProductFeedbackCount() {
        return productFeedbackCount;
    }

    public float getPromoFeedbackCount() {
        return promoFeedbackCount;
    }

    public float getIdeasCount() {
        return ideasCount;
    }

    public float getComplaintFeedbackCount() {
        return complaintFeedbackCount;
    }

    public float getConsumerComplaintsCount() {
        return consumerComplaintsCount;
    }
}
