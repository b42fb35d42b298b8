/*
 * Asks for storage and camera permission and opens MainActivity only once both are granted.
 * onCreate skips ahead when both are already held; otherwise give() requests them.
 * onRequestPermissionsResult then either moves on or shows a dialog whose only way out closes this
 * screen. requestCode is never assigned, so its default of 0 both tags the request and filters the
 * result.
 */
package com.calroria.whoisspy;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class Permission extends AppCompatActivity {
    private int requestCode;

    /**
     * Requests both permissions in one call; the answer arrives in onRequestPermissionsResult.
     */
    public final void give(View v) {
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, this.requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_permission);
        // When both are granted, the permission screen is skipped and closed so Back does not
        // return to it.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            this.startActivity(intent);
            this.finish();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results that carry any other request code are ignored.
        if (requestCode == this.requestCode) {
            boolean empty = grantResults.length == 0;
            // Results follow the order requested in give(): index 0 is storage and index 1 is
            // camera.
            if (!empty && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Storage was granted, so the camera result decides whether the main screen opens.
                if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent();
                    intent.setClass(this, MainActivity.class);
                    this.startActivity(intent);
                    // Finishing removes this screen from the back stack once MainActivity has
                    // started.
                    this.finish();
                } else {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                    dialogBuilder.setTitle("相機權限取得失敗");
                    dialogBuilder.setMessage("您已拒絕授予權限，程式無法運作");
                    dialogBuilder.setPositiveButton("離開", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            Permission.this.finish();
                        }
                    });
                    // Not cancelable, so the leave button, which finishes this screen, is the only
                    // way out.
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.show();
                }
            } else {
                // Reached on a storage denial or on an empty result, which Android returns when
                // the request is interrupted.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle("儲存權限取得失敗");
                dialogBuilder.setMessage("您已拒絕授予權限，程式無法運作");
                dialogBuilder.setPositiveButton("離開", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        Permission.this.finish();
                    }
                });
                dialogBuilder.setCancelable(false);
                dialogBuilder.show();
            }
        }

    }
}
