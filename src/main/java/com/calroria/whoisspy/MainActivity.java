/*
 * Runs the game setup screen. It loads twenty question lists, lets the user adjust player and spy
 * counts and choose which categories are open, and launches the other screens with those values.
 * The lists come in pairs matched by index to categoryKeys. The first eighteen are read once from
 * raw resources in onCreate, and the last two are refilled in place from files under external
 * storage each time they are loaded. openFlags holds one enabled flag per pair, read from the
 * "SETTING" preferences and rewritten by SelectionApplier when the category dialog is confirmed.
 * start() copies the counts, the lists and the flags into the bundle for GameActivity.
 */
package com.calroria.whoisspy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class MainActivity extends AppCompatActivity {
    /**
     * Each list below is one half of a category pair; its position in questionLists, not its name,
     * decides which key and raw resource it is matched with.
     */
    private final ArrayList<String> dailyAnd3c1Questions = new ArrayList();
    private final ArrayList<String> dailyAnd3c2Questions = new ArrayList();
    private final ArrayList<String> food1Questions = new ArrayList();
    private final ArrayList<String> food2Questions = new ArrayList();
    private final ArrayList<String> fruit1Questions = new ArrayList();
    private final ArrayList<String> fruit2Questions = new ArrayList();
    private final ArrayList<String> sport1Questions = new ArrayList();
    private final ArrayList<String> sport2Questions = new ArrayList();
    private final ArrayList<String> location1Questions = new ArrayList();
    private final ArrayList<String> location2Questions = new ArrayList();
    private final ArrayList<String> people1Questions = new ArrayList();
    private final ArrayList<String> people2Questions = new ArrayList();
    private final ArrayList<String> animal1Questions = new ArrayList();
    private final ArrayList<String> animal2Questions = new ArrayList();
    private final ArrayList<String> brand1Questions = new ArrayList();
    private final ArrayList<String> brand2Questions = new ArrayList();
    private final ArrayList<String> other1Questions = new ArrayList();
    private final ArrayList<String> other2Questions = new ArrayList();
    /**
     * Not final, but questionLists holds these exact objects, so they must be refilled in place
     * (readLinesInto clears them) and never reassigned, or start() would send the old lists.
     */
    private ArrayList<String> userQuestions1 = new ArrayList();
    private ArrayList<String> userQuestions2 = new ArrayList();
    private final ArrayList<String> categoryKeys;
    /**
     * Only eighteen entries: entry i fills questionLists.get(i), so the two user lists at indexes
     * 18 and 19 get no resource and come from files instead.
     */
    private final ArrayList<Integer> rawResourceIds;
    private final ArrayList<ArrayList<String>> questionLists;
    /**
     * Number of category pairs, 20 / 2 = 10; it sizes openFlags and matches the ten checkboxes in
     * the category dialog.
     */
    private final int rowCount;
    /**
     * One enabled flag per pair: flag n is stored under the key at index n * 2, e.g. flag 2 under
     * "fruit_1".
     */
    private final boolean[] openFlags;
    public SharedPreferences settings;
    /**
     * Created lazily on the first findCachedViewById call.
     */
    private HashMap<Integer, View> viewCache;

    public MainActivity() {
        this.categoryKeys = new ArrayList<>(Arrays.asList("daily_and_3c_1", "daily_and_3c_2", "food_1", "food_2", "fruit_1", "fruit_2", "sport_1", "sport_2", "location_1", "location_2", "people_1", "people_2", "animal_1", "animal_2", "brand_1", "brand_2", "other_1", "other_2", "user_1", "user_2"));
        this.rawResourceIds = new ArrayList<>(Arrays.asList(R.raw.daily_and_3c_1, R.raw.daily_and_3c_2, R.raw.food_1, R.raw.food_2, R.raw.fruit_1, R.raw.fruit_2, R.raw.sport_1, R.raw.sport_2, R.raw.location_1, R.raw.location_2, R.raw.people_1, R.raw.people_2, R.raw.animal_1, R.raw.animal_2, R.raw.brand_1, R.raw.brand_2, R.raw.other_1, R.raw.other_2));
        this.questionLists = new ArrayList<>(Arrays.asList(this.dailyAnd3c1Questions, this.dailyAnd3c2Questions, this.food1Questions, this.food2Questions, this.fruit1Questions, this.fruit2Questions, this.sport1Questions, this.sport2Questions, this.location1Questions, this.location2Questions, this.people1Questions, this.people2Questions, this.animal1Questions, this.animal2Questions, this.brand1Questions, this.brand2Questions, this.other1Questions, this.other2Questions, this.userQuestions1, this.userQuestions2));
        this.rowCount = this.categoryKeys.size() / 2;
        this.openFlags = new boolean[this.rowCount];
    }

    /**
     * Returns the cached view, or looks it up in the activity layout on a miss; a null result is
     * stored but reads back as a miss, so it is looked up again next time.
     */
    public View findCachedViewById(int id) {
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

    public final ArrayList<String> getCategoryKeys() {
        return this.categoryKeys;
    }

    public final boolean[] getOpenFlags() {
        return this.openFlags;
    }

    public final SharedPreferences getSettings() {
        return this.settings;
    }

    /**
     * Appends every line of each raw resource to the list at the same index, so a second call
     * would duplicate entries. It must run after settings is assigned, because the flag loop reads
     * from it.
     */
    public final void loadQuestions() {
        try {
            int end = this.rawResourceIds.size();

            int i;
            InputStream stream;
            BufferedInputStream buffer;
            InputStreamReader reader;
            BufferedReader bufferedReader;
            String line;
            for (i = 0; i < end; ++i) {
                Resources resources = this.getResources();
                stream = resources.openRawResource(this.rawResourceIds.get(i));
                buffer = new BufferedInputStream(stream);
                // Raw files are decoded with the charset name "Unicode", while the user files use
                // UTF-8.
                reader = new InputStreamReader(buffer, "Unicode");
                bufferedReader = new BufferedReader(reader);

                while ((line = bufferedReader.readLine()) != null) {
                    this.questionLists.get(i).add(line);
                }
                bufferedReader.close();
            }

            end = this.rowCount;

            for (i = 0; i < end; ++i) {
                // A category with no stored choice defaults to open.
                this.openFlags[i] = this.settings.getBoolean(this.categoryKeys.get(i * 2), true);
            }
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so a resource read failure ends onCreate
            // instead of leaving the lists partly filled.
            throw sneakyThrow(e);
        }
    }

    /**
     * Reads the two user lists from the whoisspy folder at the root of external storage; it is
     * called at startup and again each time the category dialog opens.
     */
    public final void loadUserQuestions() {
        File storageDirectory = Environment.getExternalStorageDirectory();
        String path = storageDirectory.getPath() + "/whoisspy/";
        this.readLinesInto(this.userQuestions1, path + "user_1.txt");
        this.readLinesInto(this.userQuestions2, path + "user_2.txt");
    }

    /**
     * Clears the list first and fills that same object, so it stays the one held in questionLists.
     * On a missing or unreadable file the error is only printed, and the list keeps whatever was
     * read before the failure, which is nothing if the file could not be opened.
     */
    public final void readLinesInto(ArrayList<String> array, String filename) {
        array.clear();

        try {
            FileInputStream stream = new FileInputStream(filename);
            BufferedInputStream buffer = new BufferedInputStream(stream);
            InputStreamReader reader = new InputStreamReader(buffer, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                array.add(line);
            }

            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public final void add_question(View v) {
        Intent intent = new Intent();
        intent.setClass(this, CustomQuestionActivity.class);
        this.startActivity(intent);
    }

    public final void camera(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        TextView playerView = (TextView) this.findCachedViewById(ViewIds.player);
        CharSequence playerText = playerView.getText();
        // The player label holds the count as plain digits, written back by playeradd and
        // playerminus, so it is parsed here and passed on under "PLAYER".
        int player = Integer.parseInt(playerText.toString());
        bundle.putInt("PLAYER", player);
        intent.setClass(this, CameraActivity.class);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    public final void chooseQuestion(View v) {
        // A one-slot array lets SelectionApplier reach a dialog that is only built further down.
        // It reads slot 0 when the button is clicked, and by then the placeholder has been
        // replaced by the dialog that is shown.
        AlertDialog[] dialogHolder = new AlertDialog[1];
        dialogHolder[0] = new AlertDialog.Builder(this).create();
        SelectionApplier confirm = new SelectionApplier(this, dialogHolder);
        View view = this.getLayoutInflater().inflate(R.layout.choose_dialog_layout, null);
        View dailyAnd3cBox = view.findViewById(R.id.daily_and_3c);
        View foodBox = view.findViewById(R.id.food);
        View fruitBox = view.findViewById(R.id.fruit);
        View sportBox = view.findViewById(R.id.sport);
        View locationBox = view.findViewById(R.id.location);
        View peopleBox = view.findViewById(R.id.people);
        View animalBox = view.findViewById(R.id.animal);
        View brandBox = view.findViewById(R.id.brand);
        View otherBox = view.findViewById(R.id.other);
        View userBox = view.findViewById(R.id.user);
        CheckBox[] checkboxes = new CheckBox[]{(CheckBox) dailyAnd3cBox, (CheckBox) foodBox, (CheckBox) fruitBox, (CheckBox) sportBox, (CheckBox) locationBox, (CheckBox) peopleBox, (CheckBox) animalBox, (CheckBox) brandBox, (CheckBox) otherBox, (CheckBox) userBox};
        // Refreshed before counting, so the user row shows the current file contents.
        this.loadUserQuestions();

        // Ten checkboxes, one per pair, in the same order as openFlags.
        for (int i = 0; i < 10; ++i) {
            checkboxes[i].setChecked(this.openFlags[i]);
            CheckBox checkbox = checkboxes[i];
            String label = checkbox.getText().toString();
            // The count shown is the size of the first list of the pair, e.g. row 1 (food) shows
            // the size of food_1.
            int listIndex = i * 2;
            checkbox.setText(label + " ( " + this.questionLists.get(listIndex).size() + " 題)");
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.chooseQuestion);
        dialogBuilder.setView(view);
        dialogBuilder.setPositiveButton(R.string.confirm, new ConfirmClickListener(confirm));
        dialogHolder[0] = dialogBuilder.create();
        dialogHolder[0].show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        // Must be set before loadQuestions, which reads the open flags from it.
        this.settings = this.getSharedPreferences("SETTING", MODE_PRIVATE);
        this.loadQuestions();
        this.loadUserQuestions();
    }

    /**
     * Raises the player count up to 20; from 4 players on, the white option row is shown.
     */
    public final void playeradd(View v) {
        TextView playerView = (TextView) this.findCachedViewById(ViewIds.player);
        CharSequence playerText = playerView.getText();
        int player = Integer.parseInt(playerText.toString());
        if (player < 20) {
            ++player;
        }

        if (player >= 4) {
            LinearLayout whiteLayout = (LinearLayout) this.findCachedViewById(ViewIds.whiteLayout);
            whiteLayout.setVisibility(View.VISIBLE);
        }

        TextView playerLabel = (TextView) this.findCachedViewById(ViewIds.player);
        playerLabel.setText(String.valueOf(player));
    }

    /**
     * Lowers the player count but never below 3, then clamps spies to (player - 1) / 2; e.g. going
     * from 6 to 5 players with 3 spies leaves 2 spies.
     */
    public final void playerminus(View v) {
        TextView textView = (TextView) this.findCachedViewById(ViewIds.player);
        CharSequence text = textView.getText();
        int player = Integer.parseInt(text.toString());
        textView = (TextView) this.findCachedViewById(ViewIds.spy);
        text = textView.getText();
        int spy = Integer.parseInt(text.toString());
        if (player > 3) {
            --player;
        }

        textView = (TextView) this.findCachedViewById(ViewIds.player);
        textView.setText(String.valueOf(player));
        int max = (player - 1) / 2;
        if (spy > max) {
            spy = max;
        }

        // Below 4 players the white option is hidden and unchecked, so start() sends WHITE as
        // false.
        if (player < 4) {
            LinearLayout whiteLayout = (LinearLayout) this.findCachedViewById(ViewIds.whiteLayout);
            whiteLayout.setVisibility(View.GONE);
            CheckBox whiteCheckBox = (CheckBox) this.findCachedViewById(ViewIds.whiteCheckBox);
            whiteCheckBox.setChecked(false);
        }

        TextView spyLabel = (TextView) this.findCachedViewById(ViewIds.spy);
        spyLabel.setText(String.valueOf(spy));
    }

    public final void setName(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        TextView playerView = (TextView) this.findCachedViewById(ViewIds.player);
        CharSequence playerText = playerView.getText();
        int player = Integer.parseInt(playerText.toString());
        bundle.putInt("PLAYER", player);
        intent.setClass(this, SetNameActivity.class);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    /**
     * Adds a spy only while spies stay below (player - 1) / 2, e.g. at most 3 spies with 7
     * players.
     */
    public final void spyadd(View v) {
        TextView textView = (TextView) this.findCachedViewById(ViewIds.player);
        CharSequence text = textView.getText();
        int player = Integer.parseInt(text.toString());
        textView = (TextView) this.findCachedViewById(ViewIds.spy);
        text = textView.getText();
        int spy = Integer.parseInt(text.toString());
        if (spy < (player - 1) / 2) {
            ++spy;
        }

        TextView spyLabel = (TextView) this.findCachedViewById(ViewIds.spy);
        spyLabel.setText(String.valueOf(spy));
    }

    /**
     * Lowers spies but never below 1; it does not check the player count.
     */
    public final void spyminus(View v) {
        TextView spyView = (TextView) this.findCachedViewById(ViewIds.spy);
        CharSequence spyText = spyView.getText();
        int spy = Integer.parseInt(spyText.toString());
        if (spy > 1) {
            --spy;
        }

        TextView spyLabel = (TextView) this.findCachedViewById(ViewIds.spy);
        spyLabel.setText(String.valueOf(spy));
    }

    /**
     * Bundles the player and spy counts, the white option, each question list under its category
     * key and the open flags, then opens GameActivity.
     */
    public final void start(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        TextView textView = (TextView) this.findCachedViewById(ViewIds.player);
        CharSequence text = textView.getText();
        int value = Integer.parseInt(text.toString());
        bundle.putInt("PLAYER", value);
        textView = (TextView) this.findCachedViewById(ViewIds.spy);
        text = textView.getText();
        value = Integer.parseInt(text.toString());
        bundle.putInt("SPY", value);
        CheckBox whiteCheckBox = (CheckBox) this.findCachedViewById(ViewIds.whiteCheckBox);
        boolean white = whiteCheckBox.isChecked();
        bundle.putBoolean("WHITE", white);
        int i = 0;

        // Sends all twenty lists, closed categories included; the OPEN flags travel alongside.
        for (int size = this.questionLists.size(); i < size; ++i) {
            String key = this.categoryKeys.get(i);
            bundle.putStringArrayList(key, this.questionLists.get(i));
        }

        // This is the same array that SelectionApplier updates, so it reflects the last confirmed
        // dialog choice.
        bundle.putBooleanArray("OPEN", this.openFlags);
        intent.setClass(this, GameActivity.class);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    // Rethrows a checked exception unchanged, without declaring or wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the compiler accepts the throw;
        // the method never returns, and its return type only lets callers write throw in front of
        // it.
        throw (T) thrown;
    }
}
