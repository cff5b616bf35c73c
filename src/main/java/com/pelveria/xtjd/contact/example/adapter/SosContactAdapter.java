/*
 * Shows contacts, SOS contacts and groups in a list, using a radio button to show each SOS
 * contact's activated flag. getView reuses convertView as a LinearLayout, or inflates the resource
 * layout into a new one. It then calls the base showSectionViewIfFirstItem before
 * populateDataForRow. populateDataForRow resets the avatar and round card, fills the names by item
 * type and, for groups, switches to the group image with square corners. activatedPosition has a
 * setter and a getter, and setting it redraws the whole list.
 */
package com.pelveria.xtjd.contact.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pelveria.xtjd.R;
import com.pelveria.xtjd.contact.example.models.ExampleContactItem;
import com.pelveria.xtjd.contact.example.models.ExampleGroupItem;
import com.pelveria.xtjd.contact.example.models.SosContactItem;
import com.pelveria.xtjd.contact.widget.ContactItemInterface;
import com.pelveria.xtjd.contact.widget.ContactListAdapter;
import com.pelveria.xtjd.util.Util;

import java.util.List;

public class SosContactAdapter extends ContactListAdapter {

    /**
     * Stays -1 until setActivatedPosition is called.
     */
    private int activatedPosition = -1;

    public SosContactAdapter(Context context, int resource, List<ContactItemInterface> contacts) {
        super(context, resource, contacts);
    }

    @Override
    public void populateDataForRow(View parentView, ContactItemInterface item, int position) {
        View infoRow = parentView.findViewById(R.id.infoRowContainer);

        TextView fullNameView = infoRow.findViewById(R.id.fullNameView);
        TextView nickNameView = infoRow.findViewById(R.id.nickNameView);
        TextView groupTextView = infoRow.findViewById(R.id.groupTextView);
        ImageView avatarView = infoRow.findViewById(R.id.avatar);
        CardView avatar_card = infoRow.findViewById(R.id.avatar_card);

        /* setting the name in NickName field */
        nickNameView.setText(item.getItemForIndex());

        // Every row starts from the layout's avatar and round card, as a recycled group row
        // would otherwise keep its own; the group branch sets both for itself.
        avatarView.setImageResource(R.drawable.img_user);
        avatar_card.setRadius(Util.dpToPx(getContext(), 20));
        if (item instanceof ExampleContactItem) {
            fullNameView.setVisibility(View.VISIBLE);
            nickNameView.setVisibility(View.VISIBLE);
            groupTextView.setVisibility(View.GONE);

            fullNameView.setText(((ExampleContactItem) item).getCardId());
        } else if (item instanceof SosContactItem) {
            fullNameView.setVisibility(View.VISIBLE);
            nickNameView.setVisibility(View.VISIBLE);
            groupTextView.setVisibility(View.GONE);

            SosContactItem sosContactItem = (SosContactItem) item;
            fullNameView.setText(sosContactItem.getCardId());
            // The radio button is looked up and set only on SOS rows; its checked state follows
            // the contact's activated field.
            RadioButton sos_active = infoRow.findViewById(R.id.sos_active);
            if (sosContactItem.getContact().activated) {
                sos_active.setChecked(true);
            } else {
                sos_active.setChecked(false);
            }
        } else if (item instanceof ExampleGroupItem) {
            fullNameView.setVisibility(View.GONE);
            nickNameView.setVisibility(View.GONE);
            groupTextView.setVisibility(View.VISIBLE);
            groupTextView.setText("群组");

            avatarView.setImageResource(R.drawable.img_group);
            avatar_card.setRadius(0);
        }
    }

    public void setActivatedPosition(int position) {
        activatedPosition = position;
        // Makes the list call getView again for every visible row.
        notifyDataSetChanged();
    }

    public int getActivatedPosition() {
        return activatedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactItemInterface currentItem = getItem(position);

        ViewGroup resultContainer;

        // With attachToRoot true, the inflated layout becomes a child of the new LinearLayout, and
        // that wrapper is the returned row.
        if (convertView == null) {
            resultContainer = new LinearLayout(getContext());
            LayoutInflater layoutInflaterService = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutInflaterService.inflate(resource, resultContainer, true);

        } else {
            // The cast needs convertView to be a LinearLayout, which holds when the list hands
            // back rows this method created.
            resultContainer = (LinearLayout) convertView;
        }

        showSectionViewIfFirstItem(resultContainer, currentItem, position);

        // Row data is set outside the if/else so that recycled and new rows are populated the same way
        populateDataForRow(resultContainer, currentItem, position);

        return resultContainer;
    }
}
