package com.belviria.SKB.Mobile;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    // Called when the instance ID token is refreshed.
	@Override
    public void onTokenRefresh() {
     // Get updated InstanceID token.
       String refreshedToken = FirebaseInstanceId.getInstance().getToken();

       sendRegistrationToServer(refreshedToken);
    }
    

    // The token is not sent anywhere.
    private void sendRegistrationToServer(String token) {
    }


}
