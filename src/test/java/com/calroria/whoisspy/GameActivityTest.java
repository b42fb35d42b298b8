/*
 * Drives whole games through the UI and infers the roles from what each player is shown. game()
 * sets the counts on a new main screen and starts it, reveal() steps through the per-player
 * dialogs and collects their titles, and the number of players who saw a word tells its role: the
 * spy count for the spy word, the rest for the civilian word, and a blank " " for the white
 * player. The tests cover the role split, that both words come from the same pair, both winning
 * conditions, and the replay order that uses every pair once before any repeats.
 */
package com.calroria.whoisspy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /** Sets the counts and the white option on the main screen, then starts the game from it. */
    static GameActivity game(int players, int spies, boolean white) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen starts at four players and one spy; for example game(6, 2, true) makes
        // two plus clicks, no minus clicks and one spy click.
        for (int i = 4; i < players; i++) {
            main.playeradd(null);
        }
        for (int i = players; i < 4; i++) {
            main.playerminus(null);
        }
        for (int i = 1; i < spies; i++) {
            main.spyadd(null);
        }
        ((CheckBox) main.findViewById(ViewIds.whiteCheckBox)).setChecked(white);
        Ui.click(main, "開始遊戲");
        return Ui.next(main, GameActivity.class);
    }

    /** Passes the phone round: the word that each player sees, in order. */
    static List<String> reveal(GameActivity game, int players) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < players; i++) {
            Ui.click(game, "查看謎底");
            AlertDialog dialog = Ui.dialog();
            words.add(Ui.title(dialog));
            // Every reveal dialog but the last offers "下一位"; the last starts the game with "遊戲開始".
            assertEquals(i == players - 1 ? "遊戲開始" : "下一位", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
            Ui.press(DialogInterface.BUTTON_POSITIVE);
        }
        return words;
    }

    /** The players, by index, who saw the given word. */
    private static List<Integer> seeing(List<String> words, String word) {
        List<Integer> players = new ArrayList<>();
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).equals(word)) {
                players.add(i);
            }
        }
        return players;
    }

    /** The word that exactly count players saw. */
    private static String wordOf(List<String> words, int count) {
        for (String word : words) {
            // The blank is skipped because its count can match: with five players, one spy and the
            // white option, both the spy word and " " are seen once.
            if (Collections.frequency(words, word) == count && !word.equals(" ")) {
                return word;
            }
        }
        // Fails with the whole word list, so the roles actually drawn can be read off the failure.
        throw new AssertionError("no word seen by " + count + ": " + words);
    }

    private static void vote(GameActivity game, int player) {
        // A tap on a card is the vote that eliminates that player.
        Ui.click(game.findViewById(424 + player));
    }

    private static int picture(GameActivity game, int player) {
        // The drawable resource a card's background was made from, which shows a player's state or
        // role.
        return shadowOf(game.findViewById(424 + player).getBackground()).getCreatedFromResId();
    }

    @Test
    public void eachPlayerSeesTheSpyWordTheCivilianWordOrNothing() {
        // Six players with two spies and the white option give two spies, one white player and
        // three civilians.
        GameActivity game = game(6, 2, true);
        assertEquals("請 玩家1 查看謎底", ((TextView) game.findViewById(R.id.TitleTextView)).getText().toString());
        List<String> words = reveal(game, 6);
        assertEquals(1, Collections.frequency(words, " "));
        String spyWord = wordOf(words, 2);
        String civilianWord = wordOf(words, 3);
        assertNotEquals(spyWord, civilianWord);
        Bundle extras = game.getIntent().getExtras();
        boolean paired = false;
        for (String category : new String[]{"daily_and_3c", "food", "fruit", "sport", "location", "people", "animal", "brand", "other"}) {
            int line = extras.getStringArrayList(category + "_1").indexOf(spyWord);
            // The pair must sit on the same line of a category's _1 and _2 lists sent to the game,
            // the spy word in _1 and the civilian word in _2.
            paired |= line >= 0 && extras.getStringArrayList(category + "_2").get(line).equals(civilianWord);
        }
        assertTrue(spyWord + "/" + civilianWord, paired);
        // After the last reveal the title area is hidden and the card grid is shown.
        assertEquals(View.GONE, game.findViewById(R.id.TitleLayout).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.scrollView).getVisibility());
    }

    @Test
    public void civiliansWinWhenNoSpyIsLeft() {
        GameActivity game = game(5, 2, false);
        List<String> words = reveal(game, 5);
        String spyWord = wordOf(words, 2);
        String civilianWord = wordOf(words, 3);
        List<Integer> spies = seeing(words, spyWord);
        assertEquals("玩家1", Ui.find(game.findViewById(R.id.GameLayout), "玩家1").getText().toString());
        // Before any vote, every card shows the people drawable.
        assertEquals(R.drawable.people, picture(game, 0));
        vote(game, spies.get(0));
        assertEquals(R.drawable.spy, picture(game, spies.get(0)));
        assertEquals("尚有1位臥底，請平民努力！", ShadowToast.getTextOfLatestToast());
        // A second vote on a player who is already out must not end the game.
        vote(game, spies.get(0));
        assertFalse(Ui.dialog().isShowing());
        vote(game, spies.get(1));
        AlertDialog end = Ui.dialog();
        assertEquals("遊戲結束", Ui.title(end));
        assertEquals("恭喜平民勝利\n平民：" + civilianWord + "\n臥底：" + spyWord, Ui.message(end));
        // The negative button of the end dialog leaves the game.
        Ui.press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void spiesWinWhenTheCiviliansLeftAreAtMostHalfOfThoseAtTheStart() {
        // Five players, one spy and the white option leave three civilians; after one civilian is
        // out, 2 is still above half of 3 (1.5), so play goes on, and after the second 1 is at
        // most 1.5, so the spies win.
        GameActivity game = game(5, 1, true);
        List<String> words = reveal(game, 5);
        String civilianWord = wordOf(words, 3);
        int spy = seeing(words, wordOf(words, 1)).get(0);
        List<Integer> civilians = seeing(words, civilianWord);
        vote(game, seeing(words, " ").get(0));
        assertEquals(R.drawable.white, picture(game, seeing(words, " ").get(0)));
        assertEquals("尚有1位臥底，請平民努力！", ShadowToast.getTextOfLatestToast());
        vote(game, civilians.get(0));
        assertEquals(R.drawable.civilian, picture(game, civilians.get(0)));
        // One toast after the white player's vote and one after the first civilian's.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(Ui.dialog().isShowing());
        vote(game, civilians.get(1));
        // The spy is announced by a 1-based number, so index spy is shown as spy + 1.
        assertEquals("恭喜臥底勝利，臥底為" + (spy + 1) + "號\n平民：" + civilianWord + "\n臥底：" + words.get(spy),
                Ui.message(Ui.dialog()));
    }

    @Test
    public void playingAgainDrawsEveryPairOnceBeforeRepeating() {
        android.content.SharedPreferences.Editor settings = RuntimeEnvironment.getApplication().getSharedPreferences("SETTING", 0).edit();
        // Every category except fruit is turned off, so all rounds draw from the fruit pairs
        // alone.
        for (String key : new String[]{"daily_and_3c_1", "food_1", "sport_1", "location_1", "people_1", "animal_1", "brand_1", "other_1", "user_1"}) {
            settings.putBoolean(key, false);
        }
        settings.apply();
        GameActivity game = game(3, 1, false);
        Set<String> played = new HashSet<>();
        for (int round = 0; round < 6; round++) {
            reveal(game, 3);
            // With three players and one spy, voting out player 0 always ends the round: a spy out
            // means civilians win, and a civilian out leaves 1 of 2, at most half, so spies win.
            vote(game, 0);
            // Drops the winner line and keeps the two word lines as the key of the pair that was
            // played.
            played.add(Ui.message(Ui.dialog()).replaceFirst("^[^\n]*\n", ""));
            // No repeat warning may appear while the six rounds are still drawing unused pairs.
            assertFalse(ShadowToast.showedToast("題庫不足，將重複出題！"));
            // The positive button starts another round and brings back the title area.
            Ui.press(DialogInterface.BUTTON_POSITIVE);
            assertEquals(View.VISIBLE, game.findViewById(R.id.TitleLayout).getVisibility());
        }
        assertEquals(6, played.size());
        assertTrue(played.contains("平民：蘋果\n臥底：水梨"));
        // The warning appears once the positive press after the sixth round starts a seventh draw.
        assertTrue(ShadowToast.showedToast("題庫不足，將重複出題！"));
    }
}
