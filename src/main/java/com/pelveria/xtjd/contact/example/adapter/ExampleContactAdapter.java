/*
 * Fills one contact-list row for three item kinds: contacts, SOS contacts and groups.
 * populateDataForRow finds its views inside infoRowContainer and always writes getItemForIndex
 * into the nickname field. It then switches visibility by item type. Contact and SOS rows show the
 * card id and the person avatar on a round card. Group rows hide both name fields and show a fixed
 * group label and the group avatar with square corners.
 */
package com.pelveria.xtjd.contact.example.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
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

public class ExampleContactAdapter extends ContactListAdapter {

    Context mContext;

    public ExampleContactAdapter(Context context, int resource, List<ContactItemInterface> contacts) {
        super(context, resource, contacts);
        mContext = context;
    }

    @Override
    public void populateDataForRow(View parentView, ContactItemInterface item, int position) {
        View infoRow = parentView.findViewById(R.id.infoRowContainer);

        TextView fullNameView = infoRow.findViewById(R.id.fullNameView);
        TextView nickNameView = infoRow.findViewById(R.id.nickNameView);
        TextView groupTextView = infoRow.findViewById(R.id.groupTextView);
        ImageView avatarView = infoRow.findViewById(R.id.avatar);
        CardView avatar_card = infoRow.findViewById(R.id.avatar_card);
        ImageView avatar_group = infoRow.findViewById(R.id.avatar_group);

        /* setting the name in NickName field */
        nickNameView.setText(item.getItemForIndex());

        // Each branch sets the visibility of every view it toggles, because a recycled row may
        // come from another kind. An item that matches none of the three types keeps whatever
        // state the recycled row had.
        if (item instanceof ExampleContactItem) {
            fullNameView.setVisibility(View.VISIBLE);
            nickNameView.setVisibility(View.VISIBLE);
            groupTextView.setVisibility(View.GONE);

            fullNameView.setText(((ExampleContactItem) item).getCardId());
            avatarView.setVisibility(View.VISIBLE);
            avatar_group.setVisibility(View.GONE);
            // Sets the corner radius to 40 dp, converted to pixels for the screen density; the
            // group branch uses 0 for square corners.
            avatar_card.setRadius(Util.dpToPx(mContext, 40));
        } else if (item instanceof SosContactItem) {
            fullNameView.setVisibility(View.VISIBLE);
            nickNameView.setVisibility(View.VISIBLE);
            groupTextView.setVisibility(View.GONE);

            fullNameView.setText(((SosContactItem) item).getCardId());
            avatarView.setVisibility(View.VISIBLE);
            avatar_group.setVisibility(View.GONE);
            avatar_card.setRadius(Util.dpToPx(mContext, 40));
        } else if (item instanceof ExampleGroupItem) {
            fullNameView.setVisibility(View.GONE);
            nickNameView.setVisibility(View.GONE);
            groupTextView.setVisibility(View.VISIBLE);
            // The label is fixed text, not the group's own name.
            groupTextView.setText("群组");

            avatarView.setVisibility(View.GONE);
            avatar_group.setVisibility(View.VISIBLE);
            avatar_card.setRadius(0);
        }
    }
}
