/*
 * Reads one string id before the base onCreate runs, taking it from the saved state after a
 * recreation and otherwise from the launching intent's extras. It writes the id back on every save
 * and hands it out through getData.
 */
package com.evnodex.android.maasa.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds the id handed in under "PASS_DATA_KEY" (see helpers.extension.launch) and keeps it in the
 * saved state, so a recreated activity reads the same id.
 */
public abstract class SavableAbstractActivity extends AbstractActivity {

    private static final String PASS_DATA_KEY = "PASS_DATA_KEY";

    private String data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Saved state takes precedence over the launching intent.
        Bundle source = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (source != null) {
            data = source.getString(PASS_DATA_KEY);
        }
        // The id is read first so that it is already set when anything run by super.onCreate, such
        // as restored fragments, calls getData.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PASS_DATA_KEY, data);
    }

    public String getData() {
        return data;
    }
}
