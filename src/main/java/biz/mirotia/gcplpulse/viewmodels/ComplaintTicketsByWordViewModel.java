/*
 * Fetches the complaint tickets of one complaint type that contain a given word, parsed into a
 * list of ComplaintTicket.
 */
package biz.mirotia.gcplpulse.viewmodels;

import androidx.lifecycle.LiveData;

import biz.mirotia.gcplpulse.models.ComplaintTicket;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ComplaintTicketsByWordViewModel extends ApiViewModel {

    /** The tickets of a complaint type that hold the word. */
    public LiveData<List<ComplaintTicket>> getComplaintTicketList(String type, String word) {
        // Sends only type and word, with no user id or filters, so the answer does not depend on
        // who asks.
        return fetch(post("tickets")
                .addBodyParameter("type", type)
                .addBodyParameter("word", word)
                .build(), new TypeToken<List<ComplaintTicket>>() { }.getType());
    }
}
