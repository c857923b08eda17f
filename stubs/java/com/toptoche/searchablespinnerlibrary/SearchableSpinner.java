// Stand-in for SearchableSpinner (com.toptoche.searchablespinnerlibrary), which no registry serves: the app uses it
// only through the Spinner calls (adapter, selection, listener), so it is a plain Spinner.
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class SearchableSpinner extends Spinner {

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
