/*
 * Seeds two saved links for different sites, opens the saved-links screen from the drawer, and
 * checks its adapter, a tap on a link and a long-press delete. Rows are reached through flat list
 * positions, which exist only for expanded groups, so the helper expands each group before it is
 * clicked.
 */
package com.selralix.mongolianews;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SavedActivityTest extends AppTestBase {

    /**
     * Stored values in the saved-link form: site digit, URL, '|', then the page title.
     */
    static final String GOGO = "2http://news.gogo.mn/r/abc|Gogo story";
    static final String MONTSAME = "1http://montsame.mn/mn/read/1|Montsame story";

    SavedActivity openSaved() throws Exception {
        // Both links are written before launch, as if saved in an earlier session.
        prefs.edit().putString("SAVED_URL_01082026101010", MONTSAME)
                .putString("SAVED_URL_01082026101011", GOGO).commit();
        launch();
        drawer(R.id.nav_tool_saved);
        return startNext(SavedActivity.class);
    }

    static int flatPosition(ExpandableListView list, int group, int child) {
        // A collapsed group's children have no flat position, so the group is expanded first.
        list.expandGroup(group);
        return list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
    }

    @Test
    public void savedLinks_groupedBySite_andTapOpensInMain() throws Exception {
        SavedActivity saved = openSaved();
        assertEquals("Хадгалагдсан холбоосууд", text(saved, R.id.title_saved));

        ExpandableListAdapter adapter = saved.saved_list.getExpandableListAdapter();
        // There is one group for each of the five drawer sites, shown even when empty. Each seeded
        // link lands under its own site's group.
        assertEquals(5, adapter.getGroupCount());
        assertEquals("MONTSAME News Agency", adapter.getGroup(0));
        assertEquals(1, adapter.getChildrenCount(0));
        assertEquals(1, adapter.getChildrenCount(1));
        assertEquals(0, adapter.getChildrenCount(2));
        // Builds a row with no view to reuse and checks that the title and link are split out of
        // the stored string.
        View row = adapter.getChildView(1, 0, true, null, saved.saved_list);
        assertEquals("Gogo story", ((TextView) row.findViewById(R.id.expandedListItemTitle)).getText().toString());
        assertEquals("http://news.gogo.mn/r/abc", ((TextView) row.findViewById(R.id.expandedListItemLink)).getText().toString());

        int position = flatPosition(saved.saved_list, 1, 0);
        // Tapping a link finishes the saved screen, and MainActivity loads that link once it is
        // back in front.
        saved.saved_list.performItemClick(null, position, saved.saved_list.getItemIdAtPosition(position));
        assertTrue(saved.isFinishing());
        backToMain();
        assertEquals("http://news.gogo.mn/r/abc", web().getLastLoadedUrl());
    }

    @Test
    public void longPress_asksThenDeletesOnlyOnYes() throws Exception {
        SavedActivity saved = openSaved();
        ExpandableListView list = saved.saved_list;

        int position = flatPosition(list, 0, 0);
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, list.getItemIdAtPosition(position));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the dialog and leaves the saved key in place.
        assertEquals("Үгүй", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(prefs.contains("SAVED_URL_01082026101010"));

        position = flatPosition(list, 1, 0);
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, list.getItemIdAtPosition(position));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Тиймээ", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Yes removes only the pressed link's key, and the list loses that row at once.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(prefs.contains("SAVED_URL_01082026101011"));
        assertTrue(prefs.contains("SAVED_URL_01082026101010"));
        assertEquals(0, list.getExpandableListAdapter().getChildrenCount(1));

        // A long press on a site's row is not a link: no dialog.
        position = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0));
        // The listener returns false for a group row, so the long press is not consumed.
        assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, null, position, list.getItemIdAtPosition(position)));
    }
}
