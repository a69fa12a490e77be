/*
 * Fills the address list from the reply to a fresh search started by searchAddresses, which
 * emptied the list beforehand. Each entry in the reply's list array becomes one AddressItem,
 * appended in reply order, and the adapter is told once at the end.
 */
package com.belviria.SKB.Mobile.multisend.address.category;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.multisend.address.list.AddressItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddressListResponseHandler implements HttpsPostTask.ResultCallback {

    final CategoryActivity activity;

    AddressListResponseHandler(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) throws JSONException {
        String code;

        // A failed request (null) leaves the list as it is; the task already told the user.
        if (result == null) return;
        JSONObject resultObj = new JSONObject(result);

        // On "-1" nothing matched, whatever the message: the emptied list is shown empty.
        if(resultObj.getString("dbRet").equals("-1")){
            activity.addressAdapter.notifyDataSetChanged();
            code = resultObj.getString("dbMsg");
            if(code.equals("no data")){

            }
        }else{
            // A missing list when dbRet is not -1, or any missing key, throws JSONException out of
            // onResult.
            JSONArray jsonArray = resultObj.getJSONArray("list");
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                // The activity's addressName, addressFax and addressId serve as scratch fields
                // here; after the loop they hold the last entry's values.
                activity.addressName=jsonObj.getString("strName");
                activity.addressFax=jsonObj.getString("strFaxNum");
                activity.addressId=jsonObj.getString("intID");
                activity.addresses.add(new AddressItem(activity.addressName,activity.addressFax,activity.addressId));
            }

            activity.addressAdapter.notifyDataSetChanged();
        }
    }
}
