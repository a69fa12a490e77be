/*
 * Supplies one AddressListFragment per address group to a ViewPager, titled with the group's name.
 * Titles are copied from the categories list at construction and getCount reads that copy, so
 * groups added to the list later are not paged until a new adapter is built.
 */
package com.belviria.SKB.Mobile.address;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belviria.SKB.Mobile.address.group.AddressGroupItem;

import java.util.ArrayList;

public class AddressPagerAdapter extends FragmentStatePagerAdapter {
    int count = 0;
    ArrayList<String> titles = new ArrayList<>();
    ArrayList<String> unusedTitles = new ArrayList<>();
    ArrayList<AddressGroupItem> categories = new ArrayList<>();

    public AddressPagerAdapter(FragmentManager fragmentManager, ArrayList<AddressGroupItem> categories) {
        super(fragmentManager);
        this.categories = categories;
        this.count = categories.size();
        if (this.titles != null) {
            this.titles.clear();
        }
        for (int i = 0; i < categories.size(); i++) {
            this.titles.add(categories.get(i).getGroupName());
        }
    }

    @Override
    public int getCount() {
        return this.titles.size();
    }

    @Override
    public Fragment getItem(int i) {
        // Builds a fresh fragment on each call, using the group id at the same index as the title.
        return new AddressListFragment(this.categories.get(i).getGroupId());
    }

    // POSITION_NONE: pages are recreated on every data set change
    @Override
    public int getItemPosition(Object obj) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return this.titles.get(i);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        return super.instantiateItem(viewGroup, i);
    }
}
