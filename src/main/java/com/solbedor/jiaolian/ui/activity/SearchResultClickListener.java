/*
 * Runs a search for the tapped result's name under the "moving_target" key. It clears the input
 * box and starts the search with false.
 */
package com.solbedor.jiaolian.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.solbedor.jiaolian.model.bean.SportsTypeFilterItem;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchResultClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.searchKey = "moving_target";
        // position indexes the static SearchActivity.searchResults list, so the adapter must show
        // that list in the same order.
        activity.searchText = ((SportsTypeFilterItem) SearchActivity.searchResults.get(position)).getName();
        activity.searchInput.setText("");
        activity.startSearch(false);
    }
}
