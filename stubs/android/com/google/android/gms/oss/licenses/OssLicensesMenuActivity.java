// Stand-in for Google Play services' open-source licences screen: a plain list of the libraries this app
// ships with and the licence each one is under.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class OssLicensesMenuActivity extends Activity {
    private static final String[] LIBRARIES = {
            "AndroidX (AppCompat, Core, Fragment, RecyclerView, CardView, SwipeRefreshLayout, ViewPager)\nApache License 2.0",
            "Material Components for Android\nApache License 2.0",
            "PhotoView\nApache License 2.0",
            "TokenAutoComplete\nApache License 2.0",
            "OpenCV\nApache License 2.0",
            "JavaCPP, JavaCPP Presets\nApache License 2.0 / GPLv2 with Classpath Exception",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("오픈소스 라이선스");
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, LIBRARIES));
        setContentView(list);
    }
}
