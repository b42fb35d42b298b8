/*
 * Checks the main screen's counters, the white option, the category chooser and the extras sent
 * when a game starts. Counts are read from their TextViews and changed through the "＋" and "－"
 * buttons next to them, as a user would. The chooser is checked both on screen and through the
 * preferences it saves, which a newly created main screen must read back.
 */
package com.calroria.whoisspy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final int[] BOXES = {R.id.daily_and_3c, R.id.food, R.id.fruit, R.id.sport, R.id.location,
            R.id.people, R.id.animal, R.id.brand, R.id.other, R.id.user};

    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    private int count(int id) {
        // Counts are only kept as text on screen, so they are parsed back from it.
        return Integer.parseInt(((TextView) main.findViewById(id)).getText().toString());
    }

    /** Clicks the "＋" or "－" beside the count with the given id. */
    private void click(int id, String sign, int times) {
        // The plus and minus buttons sit in the same parent row as the count, so searching that
        // row finds the right pair.
        View row = (View) main.findViewById(id).getParent();
        for (int i = 0; i < times; i++) {
            Ui.click(Ui.find(row, sign));
        }
    }

    @Test
    public void playersStayFrom3To20AndSpiesFrom1ToHalfOfTheOthers() {
        assertEquals(4, count(ViewIds.player));
        assertEquals(1, count(ViewIds.spy));
        // Twenty clicks from four would reach 24; the count stops at 20.
        click(ViewIds.player, "＋", 20);
        assertEquals(20, count(ViewIds.player));
        click(ViewIds.spy, "＋", 12);
        // The spy cap asserted here is half of one less than the players, rounded down: (20 - 1) /
        // 2 = 9.
        assertEquals(9, count(ViewIds.spy));
        click(ViewIds.player, "－", 13);
        assertEquals(7, count(ViewIds.player));
        // Lowering the players to seven also lowers the spies, from 9 to (7 - 1) / 2 = 3.
        assertEquals(3, count(ViewIds.spy));
        click(ViewIds.spy, "－", 5);
        assertEquals(1, count(ViewIds.spy));
        click(ViewIds.player, "－", 5);
        // Five minus clicks from seven would reach 2; the count stops at 3, where the cap and the
        // floor of one spy meet.
        assertEquals(3, count(ViewIds.player));
        assertEquals(1, count(ViewIds.spy));
    }

    @Test
    public void theWhiteOptionIsShownFrom4PlayersAndUncheckedBelow() {
        View whiteLayout = main.findViewById(ViewIds.whiteLayout);
        CheckBox white = main.findViewById(ViewIds.whiteCheckBox);
        assertEquals(View.VISIBLE, whiteLayout.getVisibility());
        Ui.click(white);
        // Going from four to three players hides the white row and clears its check, which was set
        // just before.
        click(ViewIds.player, "－", 1);
        assertEquals(View.GONE, whiteLayout.getVisibility());
        assertFalse(white.isChecked());
        click(ViewIds.player, "＋", 1);
        assertEquals(View.VISIBLE, whiteLayout.getVisibility());
    }

    private Dialog chooseQuestions() {
        Ui.click(main, "選擇題庫");
        Dialog dialog = Ui.dialog();
        assertEquals("選擇題庫", Ui.title(dialog));
        return dialog;
    }

    @Test
    public void theChosenCategoriesAreSavedAndHoldInANewMainScreen() {
        Dialog dialog = chooseQuestions();
        // Each label carries the number of pairs in its category; the custom one has none because
        // no custom files exist in this test.
        assertEquals("日常與3C ( 6 題)", ((CheckBox) dialog.findViewById(R.id.daily_and_3c)).getText().toString());
        assertEquals("自訂 ( 0 題)", ((CheckBox) dialog.findViewById(R.id.user)).getText().toString());
        for (int box : BOXES) {
            ((CheckBox) dialog.findViewById(box)).setChecked(box == R.id.user);
        }
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        // Each category's choice is saved as a boolean under "<category>_1".
        assertTrue(main.getSettings().getBoolean("user_1", false));
        assertFalse(main.getSettings().getBoolean("daily_and_3c_1", true));

        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The flags follow the BOXES order, with the custom category last.
        assertArrayEquals(new boolean[]{false, false, false, false, false, false, false, false, false, true},
                restarted.getOpenFlags());
    }

    @Test
    public void confirmingWithNothingCheckedTurnsEveryCategoryOn() {
        // Stores one category as off, so the test shows that confirming with nothing checked
        // switches it back on.
        RuntimeEnvironment.getApplication().getSharedPreferences("SETTING", 0).edit().putBoolean("food_1", false).apply();
        Dialog dialog = chooseQuestions();
        for (int box : BOXES) {
            ((CheckBox) dialog.findViewById(box)).setChecked(false);
        }
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        for (int box : BOXES) {
            assertTrue(((CheckBox) dialog.findViewById(box)).isChecked());
        }
        assertTrue(main.getSettings().getBoolean("food_1", false));
        // All ten flags are on again, both in the saved settings and in memory.
        assertArrayEquals(new boolean[]{true, true, true, true, true, true, true, true, true, true}, main.getOpenFlags());
    }

    @Test
    public void startSendsTheCountsTheWhiteFlagTheWordListsAndTheCategories() {
        click(ViewIds.player, "＋", 1);
        click(ViewIds.spy, "＋", 1);
        // Five players are at least four, so the white option is visible and can be clicked.
        Ui.click((View) main.findViewById(ViewIds.whiteCheckBox));
        Ui.click(main, "開始遊戲");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        Bundle extras = intent.getExtras();
        assertEquals(5, extras.getInt("PLAYER"));
        assertEquals(2, extras.getInt("SPY"));
        assertTrue(extras.getBoolean("WHITE"));
        // Each category is sent as two parallel lists, _1 and _2, so index 0 of both is one pair.
        assertEquals("平板", extras.getStringArrayList("daily_and_3c_1").get(0));
        assertEquals("手機", extras.getStringArrayList("daily_and_3c_2").get(0));
        assertEquals(6, extras.getStringArrayList("other_2").size());
        assertEquals(0, extras.getStringArrayList("user_1").size());
        // One open flag per category, ten in all, custom included.
        assertEquals(10, extras.getBooleanArray("OPEN").length);
    }
}
