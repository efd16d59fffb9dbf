/*
 * Gets every permission in APP_PERMISSIONS granted, then leaves for login. Both the
 * permission-request result and the return from request code 101 end in checkGranted. checkGranted
 * hands over to SplashLayout.openNext only when every listed permission is granted; otherwise the
 * screen stays open.
 */
package com.milavia.funmatka;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ui.PermissionCheckListener;
import app.ui.PermissionClickListener;

import com.milavia.funmatka.utils.BaseActivity;

/**
 * Asks for the microphone permission (switch, request code 111), for all the app's permissions
 * (grant button or the second switch), or opens the app's settings page (request code 101); once
 * granted it moves on as the start screen does.
 */
public class PermissionActivity extends BaseActivity {
    /**
     * Holds the one permission required here; checkGranted loops over this array, so any entry
     * added becomes required too.
     */
    public static final String[] APP_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        ((CompoundButton) findViewById(R.id.permission_microphone)).setOnCheckedChangeListener(new PermissionCheckListener(this, 0));
        ((CompoundButton) findViewById(R.id.permission_all)).setOnCheckedChangeListener(new PermissionCheckListener(this, 1));
        findViewById(R.id.permission_grant).setOnClickListener(new PermissionClickListener(this, 0));
        findViewById(R.id.permission_settings).setOnClickListener(new PermissionClickListener(this, 1));
    }

    public void requestAppPermissions() {
        // The request code 100 is never checked on return, because onRequestPermissionsResult
        // rechecks after any code.
        ActivityCompat.requestPermissions(this, APP_PERMISSIONS, 100);
    }

    private void checkGranted() {
        for (String permission : APP_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // One permission still missing is enough to keep the user on this screen, and
                // nothing else happens.
                return;
            }
        }
        SplashLayout.openNext(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are not read. The actual permission state is checked instead, so a
        // denial simply leaves the user here.
        checkGranted();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            checkGranted();
        }
    }
}
