/*
 * Base fragment that requires the activity's Application to be a WipApplication, initializes it if
 * needed, and opens the app's private shared preferences. tryLoad is held back until the view
 * exists: a call made before onViewCreated sets a pending flag, and onViewCreated calls tryLoad
 * again. The first tryLoad after the view exists calls clean if the fragment is Cleanable, then
 * marks it loaded until onDestroy.
 */
package com.cylalia.savarin.app.fragments;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cylalia.savarin.app.bean.WipApplication;

public class WipApplicationFragment extends Fragment
{

    protected WipApplication app;
    protected SharedPreferences prefs;
    /**
     * Load state: pending marks a request made before the view existed, loaded makes clean run
     * once, and viewCreated follows the view lifecycle.
     */
    private boolean loadPending = false;
    private boolean loaded = false;
    private boolean viewCreated = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // This requires an attached activity, since getActivity supplies the Application.
        Application a = getActivity().getApplication();

        if (a instanceof WipApplication)
        {
            //ensure WipApplication is started
            if (!WipApplication.getInstance().isInitialized()) {
                WipApplication.getInstance().ensureInitialized();
            }
            app = (WipApplication) a;
        }
        else
        {
            // Any other Application type stops creation with a ClassCastException.
            throw new ClassCastException("WipApplicationActivity should be used only in the context of a WipApplication");
        }

        prefs = app.getSharedPreferences("CylaLiaPrefs", Context.MODE_PRIVATE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        viewCreated = true;
        if (loadPending)
        {
            tryLoad();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        viewCreated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        loaded = false;
        app = null;
    }

    /**
     * The method is synchronized so two calls cannot both see loaded as false and call clean
     * twice.
     */
    public synchronized void tryLoad()
    {
        if (!viewCreated)
        {
            loadPending = true;
            return;
        }

        // The loaded flag stays set across view recreation and is cleared only in onDestroy.
        if (!loaded)
        {
            if (this instanceof Cleanable)
            {
                ((Cleanable) this).clean();
            }

            loaded = true;
        }
    }

    public boolean isViewCreated()
    {
        return viewCreated;
    }

}
