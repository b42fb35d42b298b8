/*
 * Checks the permission gate that opens the main screen. When storage and camera are already
 * granted, the gate opens the main screen and closes at once; otherwise it waits for its button,
 * requests both together and opens the main screen only if both come back as granted. A denial
 * shows a dialog named after the permission that failed, and its positive button closes the gate.
 */
package com.calroria.whoisspy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    private static final String[] BOTH = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Test
    public void grantedPermissionsSkipTheGate() {
        // Granting both before the gate is created shows that the check happens during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BOTH);
        Permission gate = Robolectric.buildActivity(Permission.class).setup().get();
        Ui.next(gate, MainActivity.class);
        assertTrue(gate.isFinishing());
    }

    @Test
    public void giveAsksForBothAndOpensTheMainScreenWhenBothAreGranted() {
        Permission gate = Robolectric.buildActivity(Permission.class).setup().get();
        assertFalse(gate.isFinishing());
        Ui.click(gate, "授予權限");
        ShadowActivity.PermissionsRequest request = shadowOf(gate).getLastRequestedPermission();
        assertArrayEquals(BOTH, request.requestedPermissions);
        // 0 is PackageManager.PERMISSION_GRANTED for both entries.
        gate.onRequestPermissionsResult(request.requestCode, BOTH, new int[]{0, 0});
        Ui.next(gate, MainActivity.class);
        assertTrue(gate.isFinishing());
    }

    @Test
    public void aDenialShowsItsDialogWhoseLeaveClosesTheScreen() {
        // -1 is PackageManager.PERMISSION_DENIED; camera denied alone names the camera.
        assertDenied(new int[]{0, -1}, "相機權限取得失敗");
        assertDenied(new int[]{-1, 0}, "儲存權限取得失敗");
        // An empty result array, which Android passes when the request is interrupted, is treated
        // like a storage denial.
        assertDenied(new int[0], "儲存權限取得失敗");
    }

    private static void assertDenied(int[] results, String title) {
        Permission gate = Robolectric.buildActivity(Permission.class).setup().get();
        gate.onRequestPermissionsResult(0, BOTH, results);
        assertEquals(title, Ui.title(Ui.dialog()));
        // A denial must not start the main screen.
        assertNull(shadowOf(gate).getNextStartedActivity());
        assertFalse(gate.isFinishing());
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(gate.isFinishing());
    }
}
