/*
 * Feeds an ExpandableListView from a list of group titles and a map from each title to its child
 * strings. Both group and child lookups go through the title at the group position, so every title
 * in the list needs a matching key in the map. Each child row splits its stored string at the
 * first '|' into a title line and a link line. Ids are plain positions and are declared unstable.
 */
package com.selralix.mongolianews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * The saved links, grouped by site. Groups are the site names; each child is a stored item
 * "<site digit><url>|<page title>". Ids are positions, so SavedActivity can decode a row's packed
 * position from its id.
 */
public class CustomExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * These hold the caller's own list and map by reference; this class makes no copies.
     */
    public Context context;
    public List<String> expandableListTitle;
    public HashMap<String, List<String>> expandableListDetail;

    public CustomExpandableListAdapter(Context context, List<String> expandableListTitle,
                                       HashMap<String, List<String>> expandableListDetail) {
        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
    }

    @Override
    public int getGroupCount() {
        return expandableListTitle.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // If a title has no map entry, get returns null and this call throws a
        // NullPointerException.
        return expandableListDetail.get(expandableListTitle.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return expandableListTitle.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // This is only the child's index within its group, so children at the same index in
        // different groups share an id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is passed in, and inflates list_group only when there is
        // none.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.list_group, parent, false);
        ((TextView) convertView.findViewById(R.id.listTitle)).setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        String item = (String) getChild(groupPosition, childPosition);
        int bar = item.indexOf('|');
        ((TextView) convertView.findViewById(R.id.expandedListItemTitle)).setText(item.substring(bar + 1));
        ((TextView) convertView.findViewById(R.id.expandedListItemLink)).setText(item.substring(1, bar));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
