/*
 * Asks the view model for the detail of the headline id "no-such-headline", then checks that the
 * loading flag is true at first and later turns false, and that the pulse LiveData still holds no
 * value.
 */
package biz.mirotia.gcplpulse;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import biz.mirotia.gcplpulse.models.CompetitorPulse;
import biz.mirotia.gcplpulse.viewmodels.CompetitorPulseDetailViewModel;

import org.junit.Test;

public class ViewModelErrorTest extends ServerTestBase {

    @Test
    public void anErrorAnswerEndsTheLoadingStateWithoutData() {
        CompetitorPulseDetailViewModel viewModel = new CompetitorPulseDetailViewModel();
        LiveData<CompetitorPulse> pulse = viewModel.getCompetitorPulseDetail("u1", "no-such-headline", "New Product Launch");
        // observeForever keeps both LiveData objects active without a lifecycle owner; the
        // observers do nothing else.
        pulse.observeForever(p -> { });
        viewModel.getIsLoading().observeForever(loading -> { });
        assertTrue(viewModel.getIsLoading().getValue());
        // Waits until the flag turns false; the two asserts after it then check the final state.
        waitFor("loading ended", () -> !viewModel.getIsLoading().getValue());
        assertNull(pulse.getValue());
        assertFalse(viewModel.getIsLoading().getValue());
    }
}
