/*
 * A RecyclerView holds one SuggestionListAdapter whose list setSuggestionData replaces.
 */
package com.evbenor.yztq.widget.home;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evbenor.yztq.net.entry.SuggestionData;
import com.evbenor.yztq.ui.home.SuggestionListAdapter;

import java.util.List;

/**
 * The life indexes in a grid of three columns.
 */
public class SuggestionView extends RecyclerView {
    private final SuggestionListAdapter suggestionAdapter = new SuggestionListAdapter();

    public SuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 3));
        // Turned off so the grid does not scroll on its own or take scrolling from the page around
        // it.
        setNestedScrollingEnabled(false);
        setAdapter(suggestionAdapter);
    }

    public void setSuggestionData(List<SuggestionData> list) {
        suggestionAdapter.setList(list);
    }
}
