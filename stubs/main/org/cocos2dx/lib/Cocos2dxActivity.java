/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity, which is not served here: no GL surface
 * and no native library; the content is a plain FrameLayout that the app adds its views over.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.sActivity = this;
        setContentView(new FrameLayout(this));
    }
}
