package com.belviria.SKB.Mobile;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    // Called when the instance ID token is refreshed.
	@Override
    public void a() {
     // Get updated InstanceID token.
       String refreshedToken = FirebaseInstanceId.b().c();

       sendRegistrationToServer(refreshedToken);
    }
    

    // The token is not sent anywhere.
    private void sendRegistrationToServer(String token) {
    }


}
