/*
 * The home screen has two buttons, and both open ContactListActivity: the message button adds an
 * is_chat extra set to true, while the contact button sends no extra. The fragment is the click
 * listener for both and tells them apart by view id in onClick. It also inflates R.menu.menu as a
 * menu provider and implements the BluetoothService connection callbacks with empty bodies.
 */
package com.pelveria.xtjd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;

import com.pelveria.xtjd.MainActivity;
import com.pelveria.xtjd.R;
import com.pelveria.xtjd.activity.ContactListActivity;
import com.pelveria.xtjd.databinding.FragmentHomeBinding;
import com.pelveria.xtjd.service.BluetoothService;

public class FragmentHome extends Fragment implements BluetoothService.Callback, MenuProvider, View.OnClickListener {
    private FragmentHomeBinding binding;
    private MainActivity mActivity;

    public FragmentHome() {
        super(R.layout.fragment_home);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a MainActivity host; any other host fails this cast.
        mActivity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both buttons share this fragment as their listener, so a new button also needs a branch
        // in onClick.
        binding.btnMessage.setOnClickListener(this);
        binding.btnContact.setOnClickListener(this);
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        // Adds the items from R.menu.menu; onMenuItemSelected then reports each of them as handled
        // without acting.
        menuInflater.inflate(R.menu.menu, menu);
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the host activity to rebuild its options menu each time this fragment resumes.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_message) {
            Intent intent = new Intent(getContext(), ContactListActivity.class);
            // Only this path sets is_chat; the contact button's intent carries no extras.
            intent.putExtra("is_chat", true);
            startActivity(intent);
        } else if (id == R.id.btn_contact) {
            startActivity(new Intent(getContext(), ContactListActivity.class));
        }
    }

    @Override
    public void bluetoothConnected() {

    }

    @Override
    public void bluetoothDisconnected() {

    }
}
