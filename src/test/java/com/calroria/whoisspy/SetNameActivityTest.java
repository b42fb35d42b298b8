/*
 * Follows a name change from the main screen to the game. A saved first name and an existing photo
 * are prepared; the name screen must show the stored name, hint the defaults, save every field,
 * remove the photo folder and close. A new game must then prompt and label the cards with the
 * saved names.
 */
package com.calroria.whoisspy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetNameActivityTest {
    @Test
    public void savedNamesResetThePhotosAndShowInTheGame() throws Exception {
        SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("SETTING", 0);
        settings.edit().putString("player1", "小明").apply();
        File photo = new File(Environment.getExternalStorageDirectory(), "whoisspy/pic/小明.jpg");
        // Both calls must succeed, so the photo folder must not exist before this test.
        assertTrue(photo.getParentFile().mkdirs() && photo.createNewFile());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.click(main, "設定玩家名稱");
        SetNameActivity setName = Ui.next(main, SetNameActivity.class);
        // Name fields use the 1-based player number as their view id.
        EditText first = setName.findViewById(1);
        EditText second = setName.findViewById(2);
        assertEquals("小明", first.getText().toString());
        assertEquals("", second.getText().toString());
        // An empty field hints its default label, here player 4's.
        assertEquals("玩家4", ((EditText) setName.findViewById(4)).getHint().toString());
        second.setText("小華");
        Ui.click(setName, "儲存");

        assertEquals("小明", settings.getString("player1", null));
        assertEquals("小華", settings.getString("player2", null));
        // A field left empty is saved as an empty string, which the later flow replaces with the
        // numbered default, as CameraActivity does.
        assertEquals("", settings.getString("player3", null));
        // The whole photo folder is gone, not only the one file, since the photos no longer match
        // the names.
        assertFalse(photo.getParentFile().exists());
        assertEquals("重設玩家姓名需重新拍照！", ShadowToast.getTextOfLatestToast());
        assertTrue(setName.isFinishing());

        GameActivity game = GameActivityTest.game(4, 1, false);
        // The first reveal prompt uses the saved name of player 1.
        assertEquals("請 小明 查看謎底", ((TextView) game.findViewById(R.id.TitleTextView)).getText().toString());
        GameActivityTest.reveal(game, 4);
        // After the reveals, the card grid labels player 2 with the new name.
        assertEquals("小華", Ui.find(game.findViewById(R.id.GameLayout), "小華").getText().toString());
    }
}
