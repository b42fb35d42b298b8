/*
 * Checks the custom question screen against the two files in the whoisspy folder on external
 * storage, one for each side of a pair, one word per line. The first test seeds one pair, adds two
 * rows, fills one fully and one halfway, saves, and then plays a game limited to the custom
 * category. The second test puts a plain file where the folder should be, so saving fails, and
 * checks both buttons of the failure dialog.
 */
package com.calroria.whoisspy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomQuestionActivityTest {
    private final File folder = new File(Environment.getExternalStorageDirectory(), "whoisspy");

    private void write(String name, String text) throws Exception {
        folder.mkdirs();
        // Creates the folder if needed and overwrites the file as UTF-8, which is how read reads
        // it back.
        Files.write(new File(folder, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private List<String> read(String name) throws Exception {
        // Files.readAllLines decodes as UTF-8 and drops line endings, so the lists compare against
        // the plain words.
        return Files.readAllLines(new File(folder, name).toPath());
    }

    /** Types into the fields of row (each row is followed by its red line). */
    private static void type(CustomQuestionActivity screen, int row, String spyWord, String civilianWord) {
        // Doubling the row index skips the red separator lines, so row 0 is the first pair's
        // fields and row 1 is the first added row.
        LinearLayout fields = (LinearLayout) ((LinearLayout) screen.findViewById(R.id.questionLayout)).getChildAt(row * 2);
        ((EditText) fields.getChildAt(0)).setText(spyWord);
        ((EditText) fields.getChildAt(1)).setText(civilianWord);
    }

    @Test
    public void savedRowsWithBothWordsArePlayedInTheUserCategory() throws Exception {
        write("user_1.txt", "甲\n");
        write("user_2.txt", "乙\n");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.click(main, "自訂題目");
        CustomQuestionActivity screen = Ui.next(main, CustomQuestionActivity.class);
        LinearLayout rows = screen.findViewById(R.id.questionLayout);
        // The single seeded pair gives one field row plus its red line, so two children.
        assertEquals(2, rows.getChildCount());
        Ui.click(screen, "新增題目");
        Ui.click(screen, "新增題目");
        type(screen, 1, "丙", "丁");
        // This row has an empty civilian word, so the save must leave it out of both files.
        type(screen, 2, "戊", "");
        Ui.click(screen, "儲存");
        // The first field of each row goes to user_1.txt and the second to user_2.txt, appended
        // after the seeded line.
        assertEquals(List.of("甲", "丙"), read("user_1.txt"));
        assertEquals(List.of("乙", "丁"), read("user_2.txt"));
        assertEquals("儲存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        Ui.click(main, "選擇題庫");
        // The count shows the two pairs now stored.
        assertEquals("自訂 ( 2 題)", ((CheckBox) Ui.dialog().findViewById(R.id.user)).getText().toString());
        // Unchecks every built-in category so that only the custom one stays on.
        for (int box : new int[]{R.id.daily_and_3c, R.id.food, R.id.fruit, R.id.sport, R.id.location, R.id.people, R.id.animal, R.id.brand, R.id.other}) {
            ((CheckBox) Ui.dialog().findViewById(box)).setChecked(false);
        }
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        Ui.click(main, "開始遊戲");
        GameActivity game = Ui.next(main, GameActivity.class);
        List<String> words = GameActivityTest.reveal(game, 4);
        // With four players both words of the drawn pair are seen, so the list must hold all of
        // 甲/乙 or all of 丙/丁.
        assertTrue(words.toString(), words.containsAll(List.of("甲", "乙")) || words.containsAll(List.of("丙", "丁")));
    }

    @Test
    public void aFailedSaveOffersToLeaveOrStay() throws Exception {
        CustomQuestionActivity screen = Robolectric.buildActivity(CustomQuestionActivity.class).setup().get();
        // Makes "whoisspy" an ordinary file, so nothing can be written beneath it; assertTrue also
        // requires that no folder or file had the name before.
        assertTrue(folder.createNewFile());
        Ui.click(screen, "新增題目");
        type(screen, 0, "甲", "乙");
        Ui.click(screen, "儲存");
        assertEquals("儲存失敗", Ui.title(Ui.dialog()));
        Ui.press(DialogInterface.BUTTON_NEGATIVE);
        // The negative button keeps the screen open, so the user can keep editing.
        assertFalse(screen.isFinishing());
        Ui.click(screen, "儲存");
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
    }
}
