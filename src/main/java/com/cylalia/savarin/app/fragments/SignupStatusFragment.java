/*
 * Shows the signup roles, read from an XML resource as key-to-label pairs, and tracks the selected
 * role by its key. Rows display labels; findRoleKey turns a clicked label back into a key, and
 * setSelectedRole checks the row whose key matches. The list is in multiple-choice mode, but the
 * click listener leaves exactly the clicked row checked.
 */
package com.cylalia.savarin.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.SignupStatusActivity;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.utils.MapXmlParser;

import java.util.Map;

public class SignupStatusFragment extends Fragment
{
    /**
     * Holds a role key, not a label; it is null when nothing is chosen or an unknown key was set.
     */
    @User.UserStatus
    private String selectedRole;
    private ListView roleList;
    private ArrayAdapter<String> roleAdapter;
    private Map<String, String> roles;
    private SignupStatusActivity activity;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Parsed in onCreate so the adapter exists before the view; row order follows
        // roles.values().
        roles = MapXmlParser.parseXmlMap(getActivity(), R.xml.roles);
        roleAdapter = new ArrayAdapter<>(getContext(), R.layout.part_list_role, R.id.text, roles.values().toArray(new String[0]));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
         View view = inflater.inflate(R.layout.fragment_signup_status, container, false);
         roleList = (ListView)view.findViewById(R.id.userRoleList);
         roleList.setAdapter(roleAdapter);
         roleList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
         roleList.setOnItemClickListener(new RoleItemClickListener());

         // Reapplies a role that was set before the list existed.
         setSelectedRole(this.selectedRole);

         return view;
    }


    @User.UserStatus
    public String getSelectedRole()
    {
        return selectedRole;
    }


    /**
     * Before the list exists the key is just stored; afterwards the row at the key's entrySet
     * position is checked, which matches its adapter row because values() and entrySet() of one
     * map iterate in the same order. If the keys run lover, artist and "artist" is set, row 1 is
     * checked and row 0 unchecked; an unknown key leaves every row unchecked and the field null.
     */
    public void setSelectedRole(@User.UserStatus String selectedRole)
    {
        if (roleList != null && roles != null) {
            int index = 0;

            this.selectedRole = null;

            for (Map.Entry<String, String> entry : roles.entrySet()) {

                if (entry.getKey().equals(selectedRole)) {
                    roleList.setItemChecked(index, true);
                    this.selectedRole = selectedRole;
                }
                else
                    roleList.setItemChecked(index, false);
                index++;
            }
        }
        else
            this.selectedRole = selectedRole;
    }


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try {
            this.activity = (SignupStatusActivity)context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement SignupStatusActivity");
        }
    }


    /**
     * Returns the first key whose label equals roleName, or null when no label matches.
     */
    private String findRoleKey(String roleName)
    {
        for(Map.Entry<String, String> entry : this.roles.entrySet())
            if (entry.getValue().equals(roleName))
                return entry.getKey();

        return null;
    }


    private class RoleItemClickListener
        implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // Stores the key behind the clicked label, not the label itself.
            SignupStatusFragment.this.selectedRole = SignupStatusFragment.this.findRoleKey(roleAdapter.getItem(position));

            for (int i = 0; i < roleAdapter.getCount(); ++i)
            {
                // Each other row is unchecked, with the status page action reported to the
                // activity along the way.
                if (position != i) {
                    activity.onPageAction(null, "SignupStatusActivity$Page.status");
                    SignupStatusFragment.this.roleList.setItemChecked(i, false);
                }
                else if (position == i && !SignupStatusFragment.this.roleList.isItemChecked(i)) {
                    SignupStatusFragment.this.roleList.setItemChecked(i, true);
                }
            }
        }
    }
}
