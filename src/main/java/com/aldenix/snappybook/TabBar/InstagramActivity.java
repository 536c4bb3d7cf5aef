/*
 * Stands in for Instagram's sign-in (a sign-in service, not served here): no OAuth. With servicio
 * "logout" it first forgets the stored account; then it asks for a user name and keeps the account
 * where ThirdActivity reads it (prefs tokenInstagram: a new random token, nombreInstagram and
 * idInstagram: the name, urlInstagram: no picture), closes and shows ThirdActivity again.
 */
package com.aldenix.snappybook.TabBar;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.aldenix.snappybook.R;

import java.util.UUID;

public class InstagramActivity extends Fragment {

    /**
     * The ThirdActivity to refresh after sign-in; it is null when the no-argument constructor was
     * used, which is the one the system calls when it recreates the fragment.
     */
    ThirdActivity tercera;

    public InstagramActivity() {
    }

    public InstagramActivity(ThirdActivity tercera) {
        this.tercera = tercera;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // This runs every time the view is built, so a logout fragment clears the account before
        // any input; commit() writes it synchronously.
        if ("logout".equals(getArguments().getString("servicio")))
            prefs.edit().remove("tokenInstagram").remove("nombreInstagram").remove("urlInstagram").remove("idInstagram").commit();
        View v = inflater.inflate(R.layout.fragment_instagram_login, container, false);
        final EditText usuario = v.findViewById(R.id.txtUsuario);
        v.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed name is stored exactly as entered and also used as the account id.
                String nombre = usuario.getText().toString();
                prefs.edit().putString("tokenInstagram", UUID.randomUUID().toString()).putString("nombreInstagram", nombre)
                        .putString("urlInstagram", "").putString("idInstagram", nombre).commit();
                FragmentManager fm = getFragmentManager();
                // Pops this fragment at once, before the refresh, so the screen below it is the
                // one shown.
                fm.popBackStackImmediate();
                // Without a stored reference, the last ThirdActivity among the manager's fragments
                // is used; if there is none, nothing is refreshed.
                ThirdActivity t = tercera;
                if (t == null)
                    for (Fragment f : fm.getFragments())
                        if (f instanceof ThirdActivity) t = (ThirdActivity) f;
                if (t != null) {
                    // Detaching and then attaching with commitNow destroys ThirdActivity's view
                    // and builds it again at once, after the account was stored.
                    fm.beginTransaction().detach(t).commitNow();
                    fm.beginTransaction().attach(t).commitNow();
                }
            }
        });
        return v;
    }
}
