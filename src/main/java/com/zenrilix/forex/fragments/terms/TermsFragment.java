/*
 * Supplies the page's view by inflating the terms layout; it holds no state, arguments or
 * listeners.
 */
package com.zenrilix.forex.fragments.terms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenrilix.forex.R;

/**
 * A static page that only inflates the terms layout.
 */
public class TermsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Passing false leaves attaching the view to the fragment manager, which adds it to
        // container itself.
        return inflater.inflate(R.layout.fragment_terms, container, false);
    }
}
