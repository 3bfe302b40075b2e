/*
 * Looks up a contact row's two TextViews once, when the holder is built, so an adapter that
 * rebinds the row only sets their text.
 */
package com.belrerio.simtoo.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrerio.simtoo.R;

/**
 * One row of the contact list: the name above the number.
 */
public class ContactViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView description;

    public ContactViewHolder(View v) {
        super(v);
        title = v.findViewById(R.id.title);
        description = v.findViewById(R.id.description);
    }
}
