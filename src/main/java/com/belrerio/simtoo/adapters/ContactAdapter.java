/*
 * Feeds a list of contacts into a RecyclerView, one row per list entry, and supplies the first
 * letter of a contact's name for a fast-scroll bubble. RecyclerView asks getItemCount for the
 * size, onCreateViewHolder for new rows and onBindViewHolder to fill a row from the entry at its
 * position. All three read the same list field, which setContacts can replace.
 */
package com.belrerio.simtoo.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrerio.simtoo.R;
import com.belrerio.simtoo.model.Contact;
import com.belrerio.simtoo.views.BubbleTextGetter;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactViewHolder> implements BubbleTextGetter {
    private List<Contact> list;
    private Context context;

    public ContactAdapter(Context context, List<Contact> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * Only swaps the list reference; nothing here tells the RecyclerView, so rows stay stale until
     * the caller notifies the adapter.
     */
    public void setContacts(List<Contact> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int position) {
        Contact contact = list.get(position);
        contactViewHolder.title.setText(contact.name);
        contactViewHolder.description.setText(contact.number);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to its own hierarchy itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_contact, viewGroup, false);
        return new ContactViewHolder(v);
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        if (list.size() > 0) {
            Contact c = list.get(pos);
            if (c != null && c.name != null && c.name.length() > 0) {
                return Character.toString(c.name.charAt(0));
            }
        }
        return "";
    }
}
