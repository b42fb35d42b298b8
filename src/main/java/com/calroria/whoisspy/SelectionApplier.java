/*
 * Saves the category choices from the question dialog when its confirm button is pressed. It finds
 * the ten checkboxes in the dialog held in slot 0 of the shared array and turns all of them on if
 * none is checked. It then writes each state to the activity's preferences under the first key of
 * its pair and copies the stored value into the activity's openFlags array, which start() later
 * sends to the game.
 */
package com.calroria.whoisspy;

import android.content.SharedPreferences;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

final class SelectionApplier {
    final MainActivity mainActivity;
    /**
     * Shared with MainActivity.chooseQuestion, which puts the shown dialog into slot 0 after this
     * object is created; slot 0 must hold it before applySelection runs.
     */
    final AlertDialog[] dialogHolder;

    public final void applySelection() {
        CheckBox dailyAnd3cBox = (CheckBox) this.dialogHolder[0].findViewById(R.id.daily_and_3c);

        CheckBox foodBox = (CheckBox) this.dialogHolder[0].findViewById(R.id.food);

        CheckBox fruitBox = (CheckBox) this.dialogHolder[0].findViewById(R.id.fruit);

        CheckBox sportBox = (CheckBox) this.dialogHolder[0].findViewById(R.id.sport);

        CheckBox locationBox = (CheckBox) this.dialogHolder[0].findViewById(R.id.location);

        CheckBox peopleBox = (CheckBox) this.dialogHolder[0].findViewById(R.id.people);

        CheckBox animalBox = (CheckBox) this.dialogHolder[0].findViewById(R.id.animal);

        CheckBox brandBox = (CheckBox) this.dialogHolder[0].findViewById(R.id.brand);

        CheckBox otherBox = (CheckBox) this.dialogHolder[0].findViewById(R.id.other);

        CheckBox userBox = (CheckBox) this.dialogHolder[0].findViewById(R.id.user);

        CheckBox[] check_array = new CheckBox[]{dailyAnd3cBox, foodBox, fruitBox, sportBox, locationBox, peopleBox, animalBox, brandBox, otherBox, userBox};

        int n;
        CheckBox checkbox;
        boolean checked;
        // Stops at the first checked box; reaching the last index without a break means no box is
        // checked.
        for (n = 0; n < 10; ++n) {
            checkbox = check_array[n];

            checked = checkbox.isChecked();
            if (checked) {
                break;
            }

            // Nothing selected: select every category
            if (n == 9) {
                for (int j = 0; j < 10; ++j) {
                    checkbox = check_array[j];

                    checkbox.setChecked(true);
                }
            }
        }

        for (n = 0; n < 10; ++n) {
            // A new editor for each category; apply() updates the in-memory preferences at once,
            // so the getBoolean below already sees the new value.
            SharedPreferences.Editor editor = this.mainActivity.getSettings().edit();
            // Index n * 2 is the first key of the pair, e.g. n = 1 uses "food_1", the same key
            // loadQuestions reads.
            String key = this.mainActivity.getCategoryKeys().get(n * 2);
            checkbox = check_array[n];

            checked = checkbox.isChecked();
            editor.putBoolean(key, checked).apply();
            String savedKey = this.mainActivity.getCategoryKeys().get(n * 2);
            // getOpenFlags returns the activity's own array, so this write changes the flags that
            // start() sends.
            this.mainActivity.getOpenFlags()[n] = this.mainActivity.getSettings().getBoolean(savedKey, true);
        }

    }

    SelectionApplier(MainActivity mainActivity, AlertDialog[] dialogHolder) {
        this.mainActivity = mainActivity;
        this.dialogHolder = dialogHolder;
    }
}
