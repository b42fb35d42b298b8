/*
 * Shows one name field per player and saves the entered names, discarding the player pictures.
 * onCreate reads the player count from the "PLAYER" extra, loads each stored name from the
 * "SETTING" preferences into playerNames, then builds rows of fields whose view ids equal the
 * player numbers 1 to N. The save button calls saveNamesAndResetPictures, which reads each field
 * back by that same id and writes it under the same "player" + number key before closing the
 * screen. The count must be set before loadPlayerNames runs, and the list must be filled before
 * the rows index into it.
 */
package com.calroria.whoisspy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Field ids are set by hand to the plain numbers 1 to playerCount, which is how saving finds each
 * field again without keeping references.
 */
public final class SetNameActivity extends AppCompatActivity {
    /**
     * Index i - 1 holds player i; the list is only appended to, so this order holds only after a
     * single load on an empty list.
     */
    private final ArrayList<String> playerNames = new ArrayList<>();
    /**
     * Read from the "PLAYER" extra; Bundle.getInt gives 0 when the key is absent, and 0 skips
     * every loop, so no fields are built and nothing is saved.
     */
    private int playerCount;
    private SharedPreferences settings;
    /**
     * Created on first use; maps a view id to the view found for it.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * The first call for an id runs findViewById and stores the result; later calls return the
     * stored view. A null result is stored too, but get then returns null, so that id is looked up
     * again on every call.
     */
    public View findCachedView(int id) {
        if (viewCache == null)
            viewCache = new HashMap<>();
        View view = viewCache.get(id);
        if (view == null)
            viewCache.put(id, view = findViewById(id));
        return view;
    }

    /**
     * Reads keys "player1" through "player" + playerCount in order; with playerCount 3 it appends
     * three entries, and a count below 1 appends nothing.
     */
    public final void loadPlayerNames() {
        int count = playerCount;
        if (1 <= count)
            for (int i = 1; ; i++) {
                // A key never saved yields "", which onCreate treats as no name so the hint stays
                // visible.
                String player = settings.getString("player" + i, "");
                playerNames.add(player);
                if (i == count)
                    break;
            }
    }

    /**
     * Walks ids 1 to playerCount, reading each field's text; an empty field stores "", which later
     * loads as no name.
     */
    public final void saveNamesAndResetPictures() {
        int i = playerCount;
        if (1 <= i) {
            int j = 1;
            do {
                // Works only because onCreate gave the fields ids 1 to playerCount; each number
                // maps to exactly one field.
                EditText editText = findViewById(j);
                String s = editText.getText().toString();
                // Each name gets its own editor; apply updates the in-memory preferences at once
                // and writes to disk in the background.
                settings.edit().putString("player" + j, s).apply();
                j++;
            } while (j <= i);
        }
        // All names are written before the picture folder under external storage is deleted with
        // all in it. The toast that follows asks for the photos to be taken again.
        File file = Environment.getExternalStorageDirectory();
        // The boolean result of the recursive delete is not checked, so the toast and finish still
        // follow when nothing was removed.
        kotlin.io.FilesKt.deleteRecursively(new File(file.getPath() + "/whoisspy/" + "pic/"));
        Toast.makeText(this, "重設玩家姓名需重新拍照！", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_set_name);
        // Same preference file and private mode that the save path writes to, so names saved
        // earlier reappear here.
        settings = getSharedPreferences("SETTING", MODE_PRIVATE);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        playerCount = extras.getInt("PLAYER");
        // Has to follow the playerCount assignment and precede the row loop, which calls
        // playerNames.get for indexes up to playerCount - 1.
        loadPlayerNames();
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1.0 on both columns splits the row width evenly between them.
        LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        // The width 300 is in pixels, so the field width on screen varies with display density.
        LinearLayout.LayoutParams fieldParams = new LinearLayout.LayoutParams(300, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Two players per row; an odd last player gets a row alone
        if (1 <= playerCount) {
            // j is the left-hand player of each row and steps by 2; with 5 players the rows hold
            // (1,2), (3,4) and (5).
            int j = 1;
            do {
                int secondField;
                // Only an odd count's final j drops the second field; with 5 players j = 5 gives 5
                // % 2 = 1 and j == 5, while with an even count j is always odd and never equals
                // playerCount.
                if (playerCount % 2 != 0 && j == playerCount) {
                    secondField = 0;
                } else {
                    secondField = 1;
                }
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(rowParams);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setPadding(5, 5, 5, 5);
                LinearLayout linearLayout1 = new LinearLayout(this);
                linearLayout1.setLayoutParams(columnParams);
                linearLayout1.setGravity(Gravity.CENTER);
                linearLayout1.setOrientation(LinearLayout.VERTICAL);
                LinearLayout linearLayout2 = new LinearLayout(this);
                linearLayout2.setLayoutParams(columnParams);
                linearLayout2.setGravity(Gravity.CENTER);
                linearLayout2.setOrientation(LinearLayout.VERTICAL);
                EditText editText = new EditText(this);
                editText.setLayoutParams(fieldParams);
                editText.setHint("玩家" + String.valueOf(j));
                // This id is the number saveNamesAndResetPictures passes to findViewById.
                editText.setId(j);
                editText.setGravity(Gravity.CENTER);
                // A stored empty string leaves the field blank so its hint shows.
                if (!"".equals(playerNames.get(j - 1)))
                    editText.setText(playerNames.get(j - 1));
                TextView textView = new TextView(this);
                textView.setLayoutParams(wrapParams);
                textView.setTextSize(22.0f);
                textView.setText(String.valueOf(j));
                linearLayout1.addView(editText);
                linearLayout1.addView(textView);
                linearLayout.addView(linearLayout1);
                if (secondField != 0) {
                    EditText editText1 = new EditText(this);
                    editText1.setLayoutParams(fieldParams);
                    editText1.setHint("玩家" + String.valueOf(j + 1));
                    editText1.setId(j + 1);
                    editText1.setGravity(Gravity.CENTER);
                    // Index j holds player j + 1, the right-hand player of this row.
                    if (!"".equals(playerNames.get(j)))
                        editText1.setText(playerNames.get(j));
                    TextView textView1 = new TextView(this);
                    textView1.setLayoutParams(wrapParams);
                    textView1.setTextSize(22.0f);
                    textView1.setText(String.valueOf(j + 1));
                    linearLayout2.addView(editText1);
                    linearLayout2.addView(textView1);
                }
                // The right column is added even when empty, so a lone last field keeps the left
                // half of its row.
                linearLayout.addView(linearLayout2);
                ((LinearLayout) findCachedView(ViewIds.PlayerLayout)).addView(linearLayout);
                j += 2;
            } while (j <= playerCount);
        }
        // Added after the loop, so the button sits below the last row.
        Button button = new Button(this);
        button.setLayoutParams(wrapParams);
        button.setText("儲存");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                saveNamesAndResetPictures();
            }
        });
        ((LinearLayout) findCachedView(ViewIds.PlayerLayout)).addView(button);
    }
}
