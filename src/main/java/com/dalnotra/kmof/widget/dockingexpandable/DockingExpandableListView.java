package com.dalnotra.kmof.widget.dockingexpandable;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the group on top pinned at the top while its
 * children scroll by. The adapter tells, as a DockingController, whether the header is hidden,
 * docked, or being pushed up by the next group; a tap on the docked header clicks its group.
 */
public class DockingExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * Implemented by the adapter: the header state for the first visible group and child (child
     * -1 when the group row itself is first).
     */
    public interface DockingController {
        int DOCKING_HEADER_HIDDEN = 1;
        int DOCKING_HEADER_DOCKING = 2;
        int DOCKING_HEADER_DOCKED = 3;

        int getDockingState(int firstVisibleGroup, int firstVisibleChild);
    }

    /**
     * Binds a group into the docking header before it is drawn.
     */
    public interface HeaderUpdateListener {
        void onUpdate(View header, int groupPosition, boolean expanded);
    }

    private View dockingHeader;
    private HeaderUpdateListener headerUpdateListener;
    private boolean dockingHeaderVisible;
    private int dockingGroup = -1;
    private boolean headerTouched;

    public DockingExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public void setDockingHeader(View header, HeaderUpdateListener listener) {
        dockingHeader = header;
        headerUpdateListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateDockingHeader(getFirstVisiblePosition());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dockingHeaderVisible) {
            drawChild(canvas, dockingHeader, getDrawingTime());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateDockingHeader(firstVisibleItem);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * A touch that starts on the visible header belongs to it; lifting the finger clicks its group.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            headerTouched = dockingHeaderVisible && ev.getY() <= dockingHeader.getBottom();
        }
        if (!headerTouched) {
            return super.dispatchTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            headerTouched = false;
            performItemClick(dockingHeader, getFlatListPosition(getPackedPositionForGroup(dockingGroup)),
                    getExpandableListAdapter().getGroupId(dockingGroup));
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
            headerTouched = false;
        }
        return true;
    }

    private void updateDockingHeader(int firstVisiblePosition) {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (dockingHeader == null || !(adapter instanceof DockingController) || getChildCount() == 0) {
            dockingHeaderVisible = false;
            return;
        }
        long packed = getExpandableListPosition(firstVisiblePosition);
        int group = getPackedPositionGroup(packed);
        int child = getPackedPositionChild(packed);
        int state = group < 0 ? DockingController.DOCKING_HEADER_HIDDEN
                : ((DockingController) adapter).getDockingState(group, child);
        dockingHeaderVisible = state != DockingController.DOCKING_HEADER_HIDDEN;
        if (!dockingHeaderVisible) {
            return;
        }
        dockingGroup = group;
        headerUpdateListener.onUpdate(dockingHeader, group, isGroupExpanded(group));
        dockingHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = dockingHeader.getMeasuredHeight();
        int top = 0;
        if (state == DockingController.DOCKING_HEADER_DOCKING) {
            // The group's last child is on top: the header rides up with its bottom edge.
            top = Math.min(0, getChildAt(0).getBottom() - height);
        }
        dockingHeader.layout(0, top, getWidth(), top + height);
    }
}
