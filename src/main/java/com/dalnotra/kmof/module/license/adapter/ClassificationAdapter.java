/*
 * Expandable-list adapter for the classification screen: the groups are fixed at construction,
 * while the children lists, one per group by index, can be swapped through setChildren, which also
 * redraws. It also tells the DockingExpandableListView how to show its floating group header. The
 * static bindGroup fills any view with the group row's ids, so a header outside the list can look
 * the same as a group row.
 */
package com.dalnotra.kmof.module.license.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.bean.Exercise;
import com.dalnotra.kmof.module.license.bean.ExerciseGroup;
import com.dalnotra.kmof.widget.dockingexpandable.DockingExpandableListView;

import java.util.List;

/**
 * The classification groups and, once loaded, their categories with question counts. A group
 * whose child list is null has no rows yet.
 */
public class ClassificationAdapter extends BaseExpandableListAdapter implements DockingExpandableListView.DockingController {

    private final Context context;
    private final List<ExerciseGroup> groups;
    /**
     * Read by group index, so it needs an entry, which may be null, at every group position; a
     * shorter list fails on the later groups.
     */
    private List<List<Exercise>> children;

    public ClassificationAdapter(Context context, List<ExerciseGroup> groups, List<List<Exercise>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    /**
     * Replaces the whole list and notifies the list, so it asks again for counts and views, which
     * lets groups gain their rows once loading ends.
     */
    public void setChildren(List<List<Exercise>> children) {
        this.children = children;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Exercise> list = children.get(groupPosition);
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are only positions, and child ids repeat across groups, so they are not stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.classification_group_item_list, parent, false);
        }
        // The open state chooses between the up and down arrows.
        bindGroup(convertView, groups.get(groupPosition), isExpanded);
        return convertView;
    }

    /**
     * Shows a group's icon, title and open state in a group row or in the docking header.
     */
    public static void bindGroup(View view, ExerciseGroup group, boolean expanded) {
        ((ImageView) view.findViewById(R.id.iv_group_icon)).setImageResource(group.getIcon());
        ((TextView) view.findViewById(R.id.tv_group_title)).setText(group.getTitle());
        ((ImageView) view.findViewById(R.id.iv_group_arrow)).setImageResource(expanded ? R.drawable.ic_up_arrow : R.drawable.ic_down_arrow);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows reuse the special-exam grid item, showing the category title and its question
        // count.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_special_exam, parent, false);
        }
        Exercise item = children.get(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_count)).setText(String.valueOf(item.getCount()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every category row can be clicked.
        return true;
    }

    /**
     * Hidden on a group row or a group without children, pushed up at the group's last child, else
     * docked.
     */
    @Override
    public int getDockingState(int firstVisibleGroup, int firstVisibleChild) {
        // A firstVisibleChild below zero means the top visible row is the group row itself.
        if (firstVisibleChild < 0 || getChildrenCount(firstVisibleGroup) == 0) {
            return DOCKING_HEADER_HIDDEN;
        }
        // With five children, only index 4 returns DOCKING, and indexes 0 to 3 stay docked.
        if (firstVisibleChild == getChildrenCount(firstVisibleGroup) - 1) {
            return DOCKING_HEADER_DOCKING;
        }
        return DOCKING_HEADER_DOCKED;
    }
}
