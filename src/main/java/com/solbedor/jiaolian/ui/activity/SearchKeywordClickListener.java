/*
 * Reruns a search from a tapped history entry. It sets the search key to "keyword", copies the
 * entry at the tapped position into the search text and the input field, then starts the search
 * with true.
 */
package com.solbedor.jiaolian.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchKeywordClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchKeywordClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.searchKey = "keyword";
        activity.searchText = ((String) activity.historyItems.get(position));
        activity.searchInput.setText(activity.searchText);
        activity.startSearch(true);
    }
}
