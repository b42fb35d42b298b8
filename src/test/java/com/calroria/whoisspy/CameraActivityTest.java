/*
 * Walks the photo flow from the main screen with three players, the first of them named, then
 * checks that a new four-player game shows the saved photos on the cards. Each tap on the preview
 * must move the prompt to the next player; three taps must leave one file per player and a
 * finishing screen.
 */
package com.calroria.whoisspy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    @Test
    public void aTapPerPlayerSavesTheirPhotosWhichTheCardGridShows() {
        RuntimeEnvironment.getApplication().getSharedPreferences("SETTING", 0).edit().putString("player1", "小明").apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lowers the default of four players to three, so three photos are taken and player 4 has
        // none.
        main.playerminus(null);
        Ui.click(main, "拍攝玩家照片");
        CameraActivity camera = Ui.next(main, CameraActivity.class);
        TextView name = camera.findViewById(R.id.PictureName);
        assertEquals("請拍攝 小明 的照片", name.getText().toString());
        Ui.click(camera.findViewById(R.id.surfaceView));
        // Player 2 has no stored name, so the prompt uses the numbered default.
        assertEquals("請拍攝 玩家2 的照片", name.getText().toString());
        Ui.click(camera.findViewById(R.id.surfaceView));
        Ui.click(camera.findViewById(R.id.surfaceView));
        File folder = new File(Environment.getExternalStorageDirectory(), "whoisspy/pic");
        for (String photo : new String[]{"小明.jpg", "玩家2.jpg", "玩家3.jpg"}) {
            assertTrue(photo, new File(folder, photo).isFile());
        }
        assertTrue(camera.isFinishing());

        // Four players, while only three photos exist: cards 0 to 2 must show photos and card 3
        // the default people drawable.
        GameActivity game = GameActivityTest.game(4, 1, false);
        GameActivityTest.reveal(game, 4);
        for (int player = 0; player < 3; player++) {
            // Cards are found by the id 424 plus the player index, the same lookup as
            // GameActivityTest.picture.
            assertNotEquals(R.drawable.people, shadowOf(game.findViewById(424 + player).getBackground()).getCreatedFromResId());
        }
        assertEquals(R.drawable.people, shadowOf(game.findViewById(427).getBackground()).getCreatedFromResId());
    }
}
