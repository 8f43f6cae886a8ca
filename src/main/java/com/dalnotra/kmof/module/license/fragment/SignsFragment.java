/*
 * Reads the signs text file from assets, splits it into rows of '|'-separated fields and shows
 * them in a RecyclerView through SignsAdapter. onCreateView runs the setup in a fixed order: find
 * views, set listeners, load data, so recyclerView exists before initData uses it. The layout
 * manager turns scrolling off in both directions, so the list is laid out in place and does not
 * scroll by itself.
 */
package com.dalnotra.kmof.module.license.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.base.BaseFragment;
import com.dalnotra.kmof.module.license.adapter.SignsAdapter;
import com.dalnotra.kmof.widget.SpaceItemDecoration;
import com.dalnotra.mylibrary.util.FileUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SignsFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SignsAdapter adapter;
    private List<List<String>> signList = new ArrayList<>();

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findView(R.id.rv_signs);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // one sign per line, fields separated by '|'
        String lines= FileUtil.readAsset(activity,"signs/txt/signs.txt");
        // the fragment outlives its view, so a new view starts from an empty list
        signList.clear();
        // Example: the line "a|b|c" becomes ["a","b","c"]; the pipe is escaped because split takes
        // a regex. A trailing newline adds no row, since split drops trailing empty strings, but a
        // blank line in the middle adds the row [""].
        for(String line:Arrays.asList(lines.split("\n"))){
            // Arrays.asList gives a fixed-size list backed by the split array, so fields can't be
            // added to or removed from a row.
            signList.add(Arrays.asList(line.split("\\|")));
        }
        // Overrides both scroll checks to return false, so the RecyclerView itself never scrolls.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SignsAdapter(activity, signList);
        recyclerView.setAdapter(adapter);
        // A new RecyclerView is inflated for each view, so this decoration is added once per list,
        // not stacked.
        recyclerView.addItemDecoration(new SpaceItemDecoration(activity, 1));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before the init calls, which work on this inflated layout.
        layoutInflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_signs, container, false);
        initViews();
        initListeners();
        initData();
        return rootView;
    }
}
