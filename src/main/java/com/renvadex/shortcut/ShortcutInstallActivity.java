/*
 * Forwards any launch straight to the Intro activity and then finishes, so this activity does not
 * remain on the back stack.
 */
package com.renvadex.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvadex.intro.Intro;

public class ShortcutInstallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, Intro.class);
        startActivity(intent);

        finish();
    }
}
