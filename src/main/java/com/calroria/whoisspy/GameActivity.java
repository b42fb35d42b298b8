/*
 * Runs a hidden-role word game on one shared phone: players in turn privately see a keyword, and a
 * few spies, plus an optional blank player, get a different one. onCreate reads the setup from the
 * intent extras, builds the names, the white player, the spies and the keyword lists, then draws a
 * keyword pair. SeeAnswer and nextPlayerReveal step currentPlayer through every player.
 * showCardGrid then builds tappable cards, and each tap reveals a role and updates the counts.
 * checkGameOver decides whether to end the game, and startRound redraws everything for another
 * round.
 */
package com.calroria.whoisspy;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class GameActivity extends AppCompatActivity {
    private SharedPreferences prefs;
    /**
     * Zero-based index of the player whose keyword is being shown; it advances from 0 to
     * playerCount - 1.
     */
    private int currentPlayer;
    private int playerCount;
    /**
     * Starts at the value from the extras and is decremented by onSpyCaught, so mid-game it counts
     * the spies not yet found.
     */
    private int spyCount;
    private boolean hasWhite;
    /**
     * -1 means no blank player; otherwise a zero-based player index that assignSpies skips.
     */
    private int whiteIndex = -1;
    private int civilianCount;
    /**
     * Civilian count at the start of the game, kept so checkGameOver can compare the current count
     * against half of it.
     */
    private int initialCivilians;
    /**
     * Position of the current keyword pair, used in both spyKeywords and civilianKeywords.
     */
    private int randomIndex;
    /**
     * Zero-based player indices of the spies, one entry per spy, filled by assignSpies.
     */
    private final ArrayList<Integer> spyIndices = new ArrayList<>();
    /**
     * Pair positions not yet played; pickRandomIndex takes from it without repeats.
     */
    private final ArrayList<Integer> randomIndexPool = new ArrayList<>();
    private final ArrayList<String> playerNames = new ArrayList<>();
    /**
     * Parallel to civilianKeywords: entry k of each list forms one pair.
     */
    private final ArrayList<String> spyKeywords = new ArrayList<>();
    private final ArrayList<String> civilianKeywords = new ArrayList<>();
    // Folder holding the players' photos, named "<player name>.jpg"
    private final String pictureDirectory = Environment.getExternalStorageDirectory().getPath() + "/whoisspy/pic/";
    // Extras keys in pairs: spy keywords first, civilian keywords second
    private final ArrayList<String> keywordFileNames = new ArrayList<>(Arrays.asList("daily_and_3c_1", "daily_and_3c_2", "food_1", "food_2", "fruit_1", "fruit_2", "sport_1", "sport_2", "location_1", "location_2", "people_1", "people_2", "animal_1", "animal_2", "brand_1", "brand_2", "other_1", "other_2", "user_1", "user_2"));
    /**
     * Ten pairs for the twenty names listed above.
     */
    private final int pairCount = keywordFileNames.size() / 2;
    /**
     * Replaced in onCreate by the "OPEN" extras array, which is read with one flag per pair.
     */
    private boolean[] openFlags = new boolean[pairCount];
    private HashMap<Integer, View> viewCache;

    // Picks the spies: the players (other than the white one) holding the lowest random numbers
    private final void assignSpies() {
        // Each player draws a random number from 0 to 9999; the spies are the smallest draws.
        ArrayList<Integer> num_array = new ArrayList<>();
        spyIndices.clear();
        for (int i = 0; i < playerCount; ++i) {
            num_array.add((int) (Math.random() * 10000));
        }
        for (int i = 0; i < spyCount; ++i) {
            // MAX_VALUE seeds each slot so that any real draw beats it in the minimum search.
            spyIndices.add(Integer.MAX_VALUE);
        }
        for (int i = 0; i < spyCount; ++i) {
            for (int player = 0; player < playerCount; ++player) {
                if (player == whiteIndex || num_array.get(player) >= spyIndices.get(i)) continue;
                spyIndices.set(i, num_array.get(player));
            }
            // The slot held the smallest value and is now turned into the player index; indexOf
            // returns the first player holding that value. Example: draws [500, 120, 9000, 300]
            // with two spies pick index 1 first and then index 3.
            spyIndices.set(i, num_array.indexOf(spyIndices.get(i)));
            // Marks the chosen player with MAX_VALUE so the next pass cannot pick them again, even
            // when two players drew the same number.
            num_array.set(spyIndices.get(i), Integer.MAX_VALUE);
        }
    }

    /**
     * Runs after every reveal; ends the game with a dialog or shows a toast with the spies still
     * hidden.
     */
    private final void checkGameOver() {
        String win_condition;
        boolean stop = false;
        // Spies win once the civilians are down to half or fewer of the starting number. With 5
        // civilians, floor(2.5) = 2, so the spies win when 2 remain.
        if (civilianCount <= Math.floor((double) initialCivilians / 2)) {
            win_condition = "\u606d\u559c\u81e5\u5e95\u52dd\u5229\uff0c\u81e5\u5e95\u70ba";
            for (int i = 0; i < spyIndices.size(); ++i) {
                // Spy indices are zero-based, so one is added for display.
                win_condition = win_condition + (spyIndices.get(i) + 1);
                if (i == spyIndices.size() - 1) continue;
                win_condition = win_condition + ", ";
            }
            win_condition = win_condition + "\u865f";
            stop = true;
        } else {
            win_condition = "";
        }
        // When every spy has been found, this message replaces the spy-win text even if the
        // civilian condition also held.
        if (spyCount == 0) {
            win_condition = "\u606d\u559c\u5e73\u6c11\u52dd\u5229";
            stop = true;
        }
        // Both keywords are appended in every case, but they are shown only when the dialog
        // appears.
        win_condition = win_condition + "\n\u5e73\u6c11\uff1a" + civilianKeywords.get(randomIndex) + "\n\u81e5\u5e95\uff1a" + spyKeywords.get(randomIndex);
        if (stop) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("\u904a\u6232\u7d50\u675f");
            builder.setMessage(win_condition);
            builder.setPositiveButton("\u518d\u73a9\u4e00\u5c40", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Starts a new round in this same activity instead of returning to setup.
                    startRound();
                }
            });
            builder.setNegativeButton("\u7d50\u675f", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            // The dialog cannot be dismissed, so the players must pick a new round or leave.
            builder.setCancelable(false);
            builder.show();
        } else {
            Toast.makeText(this, "\u5c1a\u6709" + spyCount + "\u4f4d\u81e5\u5e95\uff0c\u8acb\u5e73\u6c11\u52aa\u529b\uff01", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the current player their keyword in a dialog. Its button calls nextPlayerReveal, and
     * the label differs for the last player.
     */
    public final void SeeAnswer(View v) {
        String buttonText = currentPlayer == playerCount - 1 ? "\u904a\u6232\u958b\u59cb" : "\u4e0b\u4e00\u4f4d";
        String keyword = "";
        // A spy match sets the spy keyword and stops. The blank player gets a single space, caught
        // on the first pass because assignSpies never makes them a spy. Any other player keeps the
        // civilian keyword.
        for (int i = 0; i < spyCount; ++i) {
            if (currentPlayer == spyIndices.get(i)) {
                keyword = spyKeywords.get(randomIndex);
                break;
            }
            if (currentPlayer == whiteIndex) {
                keyword = " ";
                break;
            }
            keyword = civilianKeywords.get(randomIndex);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(keyword);
        builder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                nextPlayerReveal();
            }
        });
        builder.show();
    }

    public final int dpToPx(int dp, Context context) {
        // The product is truncated to whole pixels. At a density of 1.5, 150 dp gives 225 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    // Draws a keyword pair index without repetition, refilling the pool when it runs out
    public final int pickRandomIndex() {
        // An empty pool is refilled with every pair position, so keywords repeat, and a toast
        // warns about it.
        if (randomIndexPool.size() == 0) {
            int i = 0;
            while (i < civilianKeywords.size()) {
                randomIndexPool.add(i);
                ++i;
            }
            Toast.makeText(this, "\u984c\u5eab\u4e0d\u8db3\uff0c\u5c07\u91cd\u8907\u51fa\u984c\uff01", Toast.LENGTH_SHORT).show();
        }
        int n = (int) (Math.random() * randomIndexPool.size());
        int pairIndex = randomIndexPool.get(n);
        // n is a primitive int, so this removes by position, not by value.
        randomIndexPool.remove(n);
        return pairIndex;
    }

    /**
     * Appends one display name per player from the "SETTING" prefs keys "player1", "player2" and
     * so on; a missing or empty entry becomes a numbered default.
     */
    public final void loadPlayerNames() {
        int i = 0;
        int n = playerCount - 1;
        // Guards against a player count of zero, when no name is read.
        if (0 <= n) {
            while (true) {
                String string = prefs.getString("player" + (i + 1), "");
                if ("".equals(string)) {
                    string = "\u73a9\u5bb6" + (i + 1);
                }
                playerNames.add(string);
                if (i == n) break;
                ++i;
            }
        }
    }

    /**
     * Called from the SeeAnswer dialog: it moves the title prompt to the next player, and after
     * the last player it switches to the card grid.
     */
    public final void nextPlayerReveal() {
        if (currentPlayer < playerCount - 1) {
            ++currentPlayer;
            TextView TitleTextView = (TextView) findCachedView(R.id.TitleTextView);
            TitleTextView.setText("\u8acb " + playerNames.get(currentPlayer) + " \u67e5\u770b\u8b0e\u5e95");
        } else {
            showCardGrid();
        }
    }

    // Builds the grid of player cards, two per row; card ids are 424 + player index
    public final void showCardGrid() {
        ((LinearLayout) findCachedView(R.id.GameLayout)).removeAllViews();
        FrameLayout TitleLayout = (FrameLayout) findCachedView(R.id.TitleLayout);
        // The reveal title is hidden and the scroll view holding the grid is shown; startRound
        // reverses this.
        TitleLayout.setVisibility(View.GONE);
        ScrollView scrollView = (ScrollView) findCachedView(R.id.scrollView);
        scrollView.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams line_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 on both card slots splits each row into equal halves.
        LinearLayout.LayoutParams card_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        LinearLayout.LayoutParams name_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams btn_param = new LinearLayout.LayoutParams(this.dpToPx(150, this), this.dpToPx(150, this));
        TextView NewTip = new TextView(this);
        NewTip.setLayoutParams(name_param);
        NewTip.setText("\u8acb\u9078\u64c7\u64ca\u6bba\u5c0d\u8c61");
        NewTip.setTextSize(22.0f);
        NewTip.setTextColor(Color.WHITE);
        ((LinearLayout) findCachedView(R.id.GameLayout)).addView(NewTip);
        // n is a one-based player number, so row n shows players n and n + 1, zero-based indices n
        // - 1 and n. With 5 players the rows start at 1, 3 and 5.
        for (int n = 1; n <= playerCount; n += 2) {
            // The last row holds a single card when the player count is odd
            int secondCard = playerCount % 2 != 0 && n == playerCount ? 0 : 1;
            LinearLayout CardFrame = new LinearLayout(this);
            CardFrame.setLayoutParams(line_layout);
            CardFrame.setOrientation(LinearLayout.HORIZONTAL);
            CardFrame.setPadding(5, 5, 5, 5);
            LinearLayout CardLayout_1 = new LinearLayout(this);
            CardLayout_1.setLayoutParams(card_param);
            CardLayout_1.setGravity(Gravity.CENTER);
            CardLayout_1.setOrientation(LinearLayout.VERTICAL);
            LinearLayout CardLayout_2 = new LinearLayout(this);
            CardLayout_2.setLayoutParams(card_param);
            CardLayout_2.setGravity(Gravity.CENTER);
            CardLayout_2.setOrientation(LinearLayout.VERTICAL);
            ImageButton PlayerBottomBtn = new ImageButton(this);
            PlayerBottomBtn.setLayoutParams(btn_param);
            final int player_1 = n;
            String file_name_1 = playerNames.get(player_1 - 1) + ".jpg";
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at one third of the width and height, which cuts the bitmap memory to about
            // a ninth.
            options.inSampleSize = 3;
            try {
                File f = new File(pictureDirectory + file_name_1);
                FileInputStream in = new FileInputStream(f);
                Bitmap Background = BitmapFactory.decodeStream(in, null, options);
                in.close();
                ImageView NewImage = new ImageView(this);
                NewImage.setImageBitmap(Background);
                PlayerBottomBtn.setBackground(NewImage.getDrawable());
            } catch (Exception e) {
                // A missing or unreadable photo falls back to the generic people image.
                PlayerBottomBtn.setBackground(this.getResources().getDrawable(R.drawable.people));
            }
            // Each listener looks its button up again by this same id (424 + player index), then
            // drops itself, so a revealed card is counted once.
            PlayerBottomBtn.setId(424 + player_1 - 1);
            // Each pass may set the civilian listener, but a spy match later replaces it and ends
            // the loop. The blank player is matched on the first pass, so the last listener set
            // decides the role.
            for (int i = 0; i < spyCount; i++) {
                if (spyIndices.get(i) == player_1 - 1) {
                    PlayerBottomBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((ImageButton) view.findViewById(424 + player_1 - 1))
                                    .setBackground(getResources().getDrawable(R.drawable.spy));
                            view.setOnClickListener(null);
                            onSpyCaught();
                        }
                    });
                    break;
                }
                if (player_1 - 1 == whiteIndex) {
                    PlayerBottomBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((ImageButton) view.findViewById(424 + player_1 - 1))
                                    .setBackground(getResources().getDrawable(R.drawable.white));
                            view.setOnClickListener(null);
                            onWhiteCaught();
                        }
                    });
                    break;
                }
                PlayerBottomBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ImageButton) view.findViewById(424 + player_1 - 1))
                                .setBackground(getResources().getDrawable(R.drawable.civilian));
                        view.setOnClickListener(null);
                        onCivilianCaught();
                    }
                });
            }
            TextView NameText = new TextView(this);
            NameText.setLayoutParams(name_param);
            NameText.setTextSize(22.0f);
            NameText.setText(playerNames.get(player_1 - 1));
            NameText.setTextColor(Color.WHITE);
            CardLayout_1.addView(PlayerBottomBtn);
            CardLayout_1.addView(NameText);
            CardFrame.addView(CardLayout_1);
            // The second card and its name are built only when a second player exists for this
            // row.
            if (secondCard != 0) {
                ImageButton PlayerBottomBtn_2 = new ImageButton(this);
                PlayerBottomBtn_2.setLayoutParams(btn_param);
                String file_name_2 = playerNames.get(player_1) + ".jpg";
                try {
                    File f = new File(pictureDirectory + file_name_2);
                    FileInputStream in = new FileInputStream(f);
                    Bitmap Background = BitmapFactory.decodeStream(in, null, options);
                    in.close();
                    ImageView NewImage = new ImageView(this);
                    NewImage.setImageBitmap(Background);
                    PlayerBottomBtn_2.setBackground(NewImage.getDrawable());
                } catch (Exception e) {
                    PlayerBottomBtn_2.setBackground(this.getResources().getDrawable(R.drawable.people));
                }
                PlayerBottomBtn_2.setId(424 + player_1);
                for (int i = 0; i < spyCount; i++) {
                    if (spyIndices.get(i) == player_1) {
                        PlayerBottomBtn_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((ImageButton) view.findViewById(424 + player_1))
                                        .setBackground(getResources().getDrawable(R.drawable.spy));
                                view.setOnClickListener(null);
                                onSpyCaught();
                            }
                        });
                        break;
                    }
                    if (player_1 == whiteIndex) {
                        PlayerBottomBtn_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((ImageButton) view.findViewById(424 + player_1))
                                        .setBackground(getResources().getDrawable(R.drawable.white));
                                view.setOnClickListener(null);
                                onWhiteCaught();
                            }
                        });
                        break;
                    }
                    PlayerBottomBtn_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((ImageButton) view.findViewById(424 + player_1))
                                    .setBackground(getResources().getDrawable(R.drawable.civilian));
                            view.setOnClickListener(null);
                            onCivilianCaught();
                        }
                    });
                }
                TextView NameText_2 = new TextView(this);
                NameText_2.setLayoutParams(name_param);
                NameText_2.setTextSize(22.0f);
                NameText_2.setText(playerNames.get(player_1));
                NameText_2.setTextColor(Color.WHITE);
                CardLayout_2.addView(PlayerBottomBtn_2);
                CardLayout_2.addView(NameText_2);
            }
            // The right-hand slot is added even when empty, so a lone last card keeps half the
            // row's width.
            CardFrame.addView(CardLayout_2);
            ((LinearLayout) findCachedView(R.id.GameLayout)).addView(CardFrame);
        }
    }

    /**
     * Each found spy lowers the count that checkGameOver tests against zero.
     */
    private final void onSpyCaught() {
        --spyCount;
        checkGameOver();
    }

    private final void onCivilianCaught() {
        --civilianCount;
        checkGameOver();
    }

    /**
     * Finding the blank player changes no count; it only runs the end check, which can show the
     * toast.
     */
    private final void onWhiteCaught() {
        checkGameOver();
    }

    /**
     * Resets the title view and the counts, then draws a new keyword pair, blank player and spies.
     * Player names and keyword lists from onCreate are kept.
     */
    private final void startRound() {
        FrameLayout titleLayout;
        ScrollView scrollView;
        Intent intent = this.getIntent();
        Bundle bnd = intent.getExtras();
        titleLayout = (FrameLayout) this.findCachedView(R.id.TitleLayout);
        titleLayout.setVisibility(View.VISIBLE);
        scrollView = (ScrollView) this.findCachedView(R.id.scrollView);
        scrollView.setVisibility(View.GONE);
        this.currentPlayer = 0;
        this.randomIndex = this.pickRandomIndex();
        if (bnd != null) {
            // Reloading from the extras restores the spy count that onSpyCaught lowered during the
            // last round.
            this.playerCount = bnd.getInt("PLAYER");
            this.spyCount = bnd.getInt("SPY");
            // hasWhite comes from onCreate, and initialCivilians is left as it was because the
            // setup is unchanged.
            this.civilianCount = this.playerCount - this.spyCount - (this.hasWhite ? 1 : 0);
        }
        TextView textView = (TextView) this.findCachedView(R.id.TitleTextView);
        textView.setText("\u8acb " + this.playerNames.get(this.currentPlayer) + " \u67e5\u770b\u8b0e\u5e95");
        if (this.hasWhite) {
            // whiteIndex must be drawn before assignSpies so that the spy search can skip the
            // blank player.
            this.whiteIndex = (int) (Math.random() * this.playerCount);
        }
        this.assignSpies();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int i;
        Bundle bnd;
        super.onCreate(savedInstanceState);
        // The screen stays lit while the phone is passed around.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(R.layout.activity_game);
        this.prefs = this.getSharedPreferences("SETTING", MODE_PRIVATE);
        Intent intent = this.getIntent();
        bnd = intent.getExtras();
        if (bnd != null) {
            this.playerCount = bnd.getInt("PLAYER");
            this.spyCount = bnd.getInt("SPY");
            this.hasWhite = bnd.getBoolean("WHITE");
            // Both fields start equal; only civilianCount falls as the game goes on.
            this.initialCivilians = this.civilianCount = this.playerCount - this.spyCount - (this.hasWhite ? 1 : 0);
            this.openFlags = bnd.getBooleanArray("OPEN");
        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }
        // Needs playerCount from the extras above, and must come before the title reads name 0.
        this.loadPlayerNames();
        TextView TitleTextView = (TextView) this.findCachedView(R.id.TitleTextView);
        TitleTextView.setText("\u8acb " + this.playerNames.get(this.currentPlayer) + " \u67e5\u770b\u8b0e\u5e95");
        if (this.hasWhite) {
            this.whiteIndex = (int) (Math.random() * this.playerCount);
        }
        // Runs after whiteIndex is set so the blank player is never picked as a spy.
        this.assignSpies();
        // Collect the keyword pairs of every enabled category
        for (int n = 0; n < this.keywordFileNames.size(); n += 2) {
            Log.d("GameDebug", String.valueOf(this.openFlags[n / 2]) + this.keywordFileNames.get(n));
            if (this.openFlags[n / 2]) {
                // The spy and civilian lists of a category are read in step, so entry k of each
                // becomes one pair.
                ArrayList<String> spy_keyword_tmp = bnd.getStringArrayList(this.keywordFileNames.get(n));
                ArrayList<String> civilian_keyword_tmp = bnd.getStringArrayList(this.keywordFileNames.get(n + 1));
                for (i = 0; i < spy_keyword_tmp.size(); ++i) {
                    this.spyKeywords.add(spy_keyword_tmp.get(i));
                    this.civilianKeywords.add(civilian_keyword_tmp.get(i));
                }
            }
        }
        i = 0;
        // The pool is filled directly so that the first pickRandomIndex call finds it non-empty
        // and shows no warning toast.
        while (i < this.civilianKeywords.size()) {
            this.randomIndexPool.add(i);
            ++i;
        }
        this.randomIndex = this.pickRandomIndex();
        AdRequest adRequest = new AdRequest.Builder().build();
        ((AdView) this.findCachedView(R.id.adView)).loadAd(adRequest);
    }

    /**
     * Looks each view up once and keeps it in a lazily created map; a lookup that finds nothing
     * stores null, so the next call searches again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
