/*
 * Holds only a callback interface through which a host receives a Uri.
 */
package com.pelsania.kungkung;

import android.net.Uri;

public class MapFragment {
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
