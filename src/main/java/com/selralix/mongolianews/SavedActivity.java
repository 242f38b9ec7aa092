/*
 * Lists links saved in the default SharedPreferences under keys starting with "SAVED_URL_",
 * grouped under five site headings by the first character of each stored value. loadList rebuilds
 * the group titles and the per-group lists and installs a new adapter; it runs on create and after
 * each deletion. Tapping a link puts it in MainActivity's static lastUrl, sets prevAct to
 * "SAVEDLINKS" and finishes. Long-pressing a link remembers its value in toDelete and asks for
 * confirmation, after which deleteItem removes the matching preference.
 */
package com.selralix.mongolianews;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.selralix.mongolianews.MainActivity.CFG_LANGUAGE;
import static com.selralix.mongolianews.MainActivity.langs;
import static com.selralix.mongolianews.MainActivity.lastUrl;
import static com.selralix.mongolianews.MainActivity.prevAct;
import static com.selralix.mongolianews.MainActivity.sharedPrefEditor;

public class SavedActivity extends AppCompatActivity {

    public ExpandableListView saved_list;

    public CustomExpandableListAdapter expandableListAdapter;
    /**
     * Group titles in display order: index i is the groupPosition the listeners receive and the
     * key used to look up list_data.
     */
    public List<String> expandableListTitle;
    /**
     * Maps each site title to its stored values exactly as saved, with the leading digit and the
     * parts after '|' still included.
     */
    public HashMap<String, List<String>> list_data;

    /**
     * Value picked for deletion. deleteItemDialog sets it and deleteItem reads it later, when the
     * dialog's Yes callback runs.
     */
    public String toDelete = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);

        getSupportActionBar().setTitle(langs.get("APP_NAME_"+CFG_LANGUAGE));

        ((TextView)findViewById(R.id.title_saved)).setText( langs.get("SAVED_LINKS_"+CFG_LANGUAGE) );

        saved_list = (ExpandableListView) findViewById(R.id.expandableListView);

        saved_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        saved_list.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        saved_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Stored items are "<site digit><url>|...", so strip the leading digit from the url part
                String link = list_data.get(expandableListTitle.get(groupPosition)).get(childPosition).split("\\|")[0].substring(1);

                // Both statics are set before finish() so they already hold this link when the
                // activity closes. Returning false leaves the click unconsumed.
                prevAct = "SAVEDLINKS";
                lastUrl = link;
                finish();
                return false;
            }
        });

        saved_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The long-click id is a packed position that encodes the row type, group and
                // child. Only child rows, the saved links, are handled here, so group headers fall
                // through to default handling.
                if (ExpandableListView.getPackedPositionType(id) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                   int groupPosition = ExpandableListView.getPackedPositionGroup(id);
                    int childPosition = ExpandableListView.getPackedPositionChild(id);

                    deleteItemDialog(list_data.get(expandableListTitle.get(groupPosition)).get(childPosition));
                    return true; // true if we consumed the click
                } else {
                    return false; // for group item (not interested)
                }
            }
        });

        loadList();
    }

    /**
     * Scans every preference and removes the first key with the SAVED_URL_ prefix whose value
     * equals toDelete, ignoring case. The break means only one entry goes even if several keys
     * hold the same value. commit() writes synchronously before loadList rereads the preferences,
     * so the link is gone from the rebuilt list.
     */
    public void deleteItem() {
        Map<String, ?> keys;

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Replaces the editor held in MainActivity's static field, so later writes through that
        // field use this editor.
        sharedPrefEditor = sharedPreferences.edit();

        keys = sharedPreferences.getAll();
        for (Map.Entry<String, ?> entry : keys.entrySet()) {
            String key = entry.getKey().toString();
            if (key.startsWith("SAVED_URL_") && entry.getValue().toString().equalsIgnoreCase(this.toDelete)) {
                sharedPrefEditor.remove(key).commit();
                break;
            }
        }

        loadList();
    }

    /**
     * Only the Yes button calls deleteItem. No just closes the dialog and leaves toDelete set
     * until the next long press overwrites it.
     */
    public void deleteItemDialog(String toDelete) {
        this.toDelete = toDelete;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(langs.get("DIALOG_DELETE_LINK_TTL_"+CFG_LANGUAGE));
        builder.setMessage(langs.get("DIALOG_DELETE_LINK_TXT_"+CFG_LANGUAGE));

        builder.setPositiveButton(langs.get("DIALOG_YES_"+CFG_LANGUAGE), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                deleteItem();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(langs.get("DIALOG_NO_"+CFG_LANGUAGE), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Marks the return as coming from this screen before the default back handling finishes
        // the activity.
        prevAct = "SAVEDLINKS";
        super.onBackPressed();
    }

    /**
     * Rebuilds everything from scratch on each call, so no entry from an earlier load remains.
     * Values are sorted by their first character only: "1..." goes to site 1, and so on. A value
     * starting with any other character, or an empty value, appears in no group. Within a group,
     * the order follows the iteration order of the map returned by getAll().
     */
    public void loadList() {
        list_data = new HashMap<>();
        List<String> site1_list = new ArrayList<>();
        List<String> site2_list = new ArrayList<>();
        List<String> site3_list = new ArrayList<>();
        List<String> site4_list = new ArrayList<>();
        List<String> site5_list = new ArrayList<>();

        Map<String, ?> keys;

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPrefEditor = sharedPreferences.edit();

        keys = sharedPreferences.getAll();
        for(Map.Entry<String,?> entry : keys.entrySet()){
            if (entry.getKey().toString().startsWith("SAVED_URL_")) {
                String item = entry.getValue().toString();
                if (item.startsWith("1"))
                    site1_list.add(item);
                if (item.startsWith("2"))
                    site2_list.add(item);
                if (item.startsWith("3"))
                    site3_list.add(item);
                if (item.startsWith("4"))
                    site4_list.add(item);
                if (item.startsWith("5"))
                    site5_list.add(item);
            }
        }

        // Titles come from the langs keys SITE1_DOM to SITE5_DOM. If two of them resolved to the
        // same string, the later put would replace the earlier list.
        list_data.put(langs.get("SITE1_DOM"), site1_list);
        list_data.put(langs.get("SITE2_DOM"), site2_list);
        list_data.put(langs.get("SITE3_DOM"), site3_list);
        list_data.put(langs.get("SITE4_DOM"), site4_list);
        list_data.put(langs.get("SITE5_DOM"), site5_list);

        expandableListTitle = new ArrayList<>();
        expandableListTitle.add(langs.get("SITE1_DOM"));
        expandableListTitle.add(langs.get("SITE2_DOM"));
        expandableListTitle.add(langs.get("SITE3_DOM"));
        expandableListTitle.add(langs.get("SITE4_DOM"));
        expandableListTitle.add(langs.get("SITE5_DOM"));

        // A new adapter is set on every call, and this is what refreshes the view after a
        // deletion.
        expandableListAdapter = new CustomExpandableListAdapter(this, expandableListTitle, list_data);
        saved_list.setAdapter(expandableListAdapter);
    }
}
