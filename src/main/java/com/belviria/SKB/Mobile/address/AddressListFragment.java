/*
 * Shows one page of the address list, holding the entries of a single group, or of all groups when
 * the group id is null. onCreateView builds the adapter over the shared items list and the query
 * prefix. Each resume reloads page one through FragmentPageCallback, and AddressScrollListener
 * fetches later pages into the same list. The per-entry String fields are scratch space that the
 * response callbacks fill while parsing each row.
 */
package com.belviria.SKB.Mobile.address;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.HttpsPostTask;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class AddressListFragment extends Fragment {
    AddressAdapter adapter;
    RecyclerView recyclerView;
    String comName;
    int defaultPage = 1;
    String email;
    String faxNum;
    /**
     * Holds either an empty string or "groupID=<id>&", so page parameters can be appended
     * directly.
     */
    String filterQuery = "";
    String groupName;
    String id;
    ArrayList<AddressItem> items = new ArrayList<>();
    public ArrayList<String> selectedIds = new ArrayList<>();
    int page;
    String groupId = "";
    String name;
    /**
     * Overwritten with "20" in onCreateView, so requests from a created view ask for 20 rows.
     */
    String pageSize = "15";
    AddressSelectListener listener;
    Context context;
    String refId;
    String tel;
    String htel;

    // The system recreates the page through this one after a rotation or a process restore; the
    // group id then comes back from the arguments.
    public AddressListFragment() {
    }

    @SuppressLint("ValidFragment")
    public AddressListFragment(String groupId) {
        this.groupId = groupId;
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        setArguments(bundle);
    }

    /**
     * Must run after onCreateView, since it uses adapter; the first page's rows are appended by
     * FragmentPageCallback when the reply arrives.
     */
    public void reload() {
        this.items.clear();
        // The list is told at once, so it binds no row that is gone while the reload is pending.
        this.adapter.notifyDataSetChanged();
        this.page = 1;
        new HttpsPostTask(getActivity(), new FragmentPageCallback(this)).execute(getString(R.string.address_plist_fragment), this.filterQuery + "page=" + this.page + "&pagecnt=" + this.pageSize);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof AddressSelectListener) {
            this.listener = (AddressSelectListener) context;
            return;
        }
        // A host that does not implement AddressSelectListener is rejected at attach time.
        throw new RuntimeException(context.toString() + "must implement OnAddressselintListener");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_page1, viewGroup, false);
        this.items.clear();
        this.page = 1;
        this.pageSize = "20";
        if (getArguments() != null) {
            // A missing key yields null here, which makes the query built below carry no group
            // filter.
            this.groupId = getArguments().getString("groupId");
        }
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerview1);
        // Adapter and fragment share this one items list, so the callbacks add to it and then only
        // notify.
        this.adapter = new AddressAdapter(getContext(), layoutInflater, this.items);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // Example: groupId "7" gives "groupID=7&", and reload then sends
        // "groupID=7&page=1&pagecnt=20".
        this.filterQuery = this.groupId == null ? "" : "groupID=" + this.groupId + "&";
        this.recyclerView.setOnScrollListener(new AddressScrollListener(this, linearLayoutManager));
        return inflate;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Each resume drops the activity's selections and refetches from page one, since the
        // reloaded rows are bound unticked.
        super.onResume();
        ((AddressActivity) this.context).selectedAddresses.clear();
        reload();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // The adapter is null until onCreateView runs, and the pager can report visibility
            // before that.
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }
}
