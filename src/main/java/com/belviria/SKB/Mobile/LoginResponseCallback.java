/*
 * Handles the server reply to a login post made from LoginActivity. A reply containing "Login
 * Information" is split on "<br>". When no token was held and autologin was asked for, the fifth
 * token is stored as the saved token; otherwise the id and password go onto the next intent.
 * Either way, the WebView cookie for the fax domain is attached, the next screen starts, and
 * LoginActivity finishes. Any other reply is matched against known failure texts to choose a
 * message, the saved token is cleared, and the message shows as a long toast.
 */
package com.belviria.SKB.Mobile;

import android.content.Intent;
import android.webkit.CookieManager;
import android.widget.Toast;

/**
 * 서버와 통신하여 가져온 로그인 값을 사용하여 로그인 시도 후, 성공시 다음 Intent로 화면 전환, 실패시 실패원인 노출
 */
class LoginResponseCallback implements HttpsPostTask.ResultCallback {
    final LoginActivity owner;
    final Boolean autoLogin;
    final Intent nextIntent;
    final String userId, userPass;

    LoginResponseCallback( LoginActivity owner, Boolean autoLogin, Intent nextIntent, String id, String pass ) {
        this.owner = owner;
        this.autoLogin = autoLogin;
        this.nextIntent = nextIntent;
        this.userId = id;
        this.userPass = pass;
    }

    @Override
    public void onResult( String result ) {

        // **login success
        if ( result.contains( "Login Information" ) ) {
            owner.subscribeTopics();
            String[] tokens = result.split( "<br>" );

            // **if first login, then save token
            if ( owner.token == null && autoLogin ) {

                // Index 4 needs at least five "<br>"-separated parts; a shorter reply throws
                // ArrayIndexOutOfBoundsException.
                String newToken = tokens[4];
                owner.prefsEditor.putString( "Token", newToken );
                owner.prefsEditor.commit();

            } else {
                // Only this branch passes credentials on; when a new token is saved, the next
                // screen gets no id or pass extras.
                nextIntent.putExtra( "id", userId );
                nextIntent.putExtra( "pass", userPass );
            }

            // **go to next screen, with the session cookie that its web pages carry
            nextIntent.putExtra( "cookie", CookieManager.getInstance().getCookie( ".webfax.example" ) );
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            owner.startActivity( nextIntent );
            owner.finish();

        } else {

            // **login failed
            String msg;

            // Checks run in order and the first matching text wins; any unrecognized reply falls
            // through to the maintenance message.
            if ( result.contains( "Does not exist ID" ) ) {

                msg = "아이디를 확인해 주세요.";
            } else if ( result.contains( "Wrong Password" ) ) {

                msg = "비밀번호를 확인해 주세요. 5회연속 로그인 실패 시 30분간 로그인 정지됩니다.";
            } else if ( result.contains( "Stop member" ) ) {

                msg = "정지된 회원입니다.";
            } else if (result.contains("five count Wrong")) {

                msg = "5회이상 로그인에 실패하셨습니다. 30분후에 다시 시도하여 주시거나," +
                        " 고객센터로 문의해주시기 바랍니다. (0000-0000)";
            } else {

                msg = "시스템 점검중입니다.\n이용에 불편을 드려 죄송합니다.";
            }

            // **terminate autologin info, and show error message
            owner.token = null;
            owner.prefsEditor.putString( "Token", null );
            owner.prefsEditor.commit();

            Toast.makeText( owner.context, msg, Toast.LENGTH_LONG ).show();

        }
    }
}
