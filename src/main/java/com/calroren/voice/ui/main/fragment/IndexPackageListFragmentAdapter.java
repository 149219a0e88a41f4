/*
 * Pager adapter with one IndexPackageListFragment per category; categories come from DataManager's
 * categoryEntityBox, ordered by sortVal from high to low. getItem looks up the category id of a
 * position and caches one fragment per id, so a category keeps its fragment even when it moves to
 * another position. reloadData queries again and notifies the pager, and because getItemPosition
 * returns POSITION_NONE every page is rebuilt.
 */
package com.calroren.voice.ui.main.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calroren.voice.data.CategoryEntity;
import com.calroren.voice.data.CategoryEntity_;
import com.calroren.voice.data.DataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexPackageListFragmentAdapter extends FragmentStatePagerAdapter {
    private List<CategoryEntity> categoryEntityArrayList = new ArrayList<>();
    /**
     * Entries are only ever added; a category that is no longer in the query keeps its fragment
     * here.
     */
    private Map<Integer, IndexPackageListFragment> integerIndexPackageListFragmentMap = new HashMap<>();

    public IndexPackageListFragmentAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.reloadData();
    }

    public void reloadData() {
        this.categoryEntityArrayList = DataManager
                .getInstance()
                .categoryEntityBox
                .query()
                .orderDesc(CategoryEntity_.sortVal)
                .build()
                .find();
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i) {
        // The long id is cast to int to match the key type and the newInstance parameter.
        int categoryId = (int)this.getItemId(i);
        if (this.integerIndexPackageListFragmentMap.containsKey(categoryId)) {
            return this.integerIndexPackageListFragmentMap.get(categoryId);
        }

        IndexPackageListFragment indexPackageListFragment = IndexPackageListFragment.newInstance(categoryId);
        this.integerIndexPackageListFragmentMap.put(categoryId, indexPackageListFragment);
        return indexPackageListFragment;
    }

    /**
     * Pages already built are rebuilt on reloadData, so each shows the category now at its place.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return this.categoryEntityArrayList.get(i).title;
    }

    public long getItemId(int pos) {
        // Throws IndexOutOfBoundsException when pos is outside the current list, for example after
        // reloadData returns fewer categories.
        return this.categoryEntityArrayList.get(pos).id;
    }

    @Override
    public int getCount() {
        return this.categoryEntityArrayList.size();
    }
}
