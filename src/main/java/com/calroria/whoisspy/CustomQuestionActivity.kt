/*
 * Lets the user edit two parallel word lists, one row per pair, stored as the UTF-8 text files
 * user_1.txt and user_2.txt in the whoisspy folder of external storage. onCreate loads each file
 * line by line into user1Words and user2Words and builds one row per entry. Each row's two
 * EditTexts write every edit straight back into the list slot for that row. Because the lists
 * always match what is on screen, save only has to write them out, and that finishes the activity
 * or asks whether to leave anyway.
 */
package com.calroria.whoisspy

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_custom_question.*
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader

class CustomQuestionActivity: AppCompatActivity() {
    /**
     * Parallel lists: entry i of each holds the two words of row i, and onCreate replaces both
     * with file contents.
     */
    var user1Words: ArrayList<String> = ArrayList<String>()
    var user2Words: ArrayList<String> = ArrayList<String>()

    /**
     * Number of rows on screen. reloadRows and saveWordFiles index both lists from 0 up to
     * rowCount, so each list needs at least rowCount entries.
     */
    private var rowCount: Int = 0

    /**
     * Appends one horizontal row of two equal-weight EditTexts plus a divider to the end of
     * questionLayout. The index must be the row's position in the lists, because the watchers
     * below write to that slot.
     */
    fun addRow(text1: String, text2: String, index: Int) {
        val answerLayoutPrarms = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val textPrarms = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1F)
        val lineParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1)

        val answerLayout = LinearLayout(this)
        answerLayout.layoutParams = answerLayoutPrarms
        answerLayout.orientation = LinearLayout.HORIZONTAL

        val text1 = EditText(this).apply {
            layoutParams = textPrarms
            textSize = 26F
            setTextColor(Color.WHITE)
            setText(text1)
            gravity = Gravity.CENTER
            // setText runs before this listener is attached, so loading the initial word does not
            // write back. Every later edit overwrites user1Words[index] with the full current
            // text.
            addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    user1Words[index] = p0.toString()
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            })
        }

        val text2 = EditText(this).apply {
            layoutParams = textPrarms
            textSize = 28F
            setTextColor(Color.WHITE)
            setText(text2)
            gravity = Gravity.CENTER
            addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    user2Words[index] = p0.toString()
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            })
        }

        answerLayout.addView(text1)
        answerLayout.addView(text2)

        // A 1-pixel-high red line separates each row from the next.
        val lineView = View(this).apply {
            layoutParams = lineParams
            setBackgroundColor(Color.argb(255,204,0,0))
        }

        questionLayout.addView(answerLayout)
        questionLayout.addView(lineView)
    }

    /**
     * Rebuilds the screen from the lists, tying row i to index i.
     */
    fun reloadRows() {
        questionLayout.removeAllViews()
        for (i in 0 until rowCount) {
            addRow(user1Words[i], user2Words[i], i)
        }
    }

    /**
     * Returns one entry per line, without line terminators. If the file is missing or reading
     * fails, the IOException is printed and whatever lines were read so far are returned, which is
     * an empty list when the open itself fails.
     */
    fun readWordFile(filename: String): ArrayList<String> {
        val arrayList = ArrayList<String>()
        val sdRoot = Environment.getExternalStorageDirectory()
        val dir = sdRoot.path + "/whoisspy/"

        try {
            val fis = FileInputStream("$dir$filename")
            val bis = BufferedInputStream(fis)
            val isr = InputStreamReader(bis, "UTF-8")
            val br = BufferedReader(isr)
            while (true) {
                // readLine gives null at end of file, and the elvis break ends the loop.
                val readLine: String = br.readLine() ?: break
                arrayList.add(readLine)
            }
            br.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return arrayList
    }

    /**
     * Overwrites both files rather than appending. Returns true only when every write and both
     * closes succeed.
     */
    fun saveWordFiles() : Boolean {
        val sdRoot = Environment.getExternalStorageDirectory()
        val dir = "${sdRoot.path}/whoisspy/"

        // 如果資料夾不存在就創一個
        if (!File(dir).exists()) File(dir).mkdir()

        var fosUser1: FileOutputStream? = null
        var fosUser2: FileOutputStream? = null
        try {
            fosUser1 = FileOutputStream("${dir}user_1.txt", false)   //參1:路徑 參2:是否append遞增
            fosUser2 = FileOutputStream("${dir}user_2.txt", false)

            for (i in 0 until rowCount) {
                val str1 = "${user1Words[i]}\n"
                val str2 = "${user2Words[i]}\n"
                // Each string is the word plus a newline, so it equals "\n" only for an empty
                // word. A row is written only when both words are non-empty, which keeps line i of
                // both files paired. Example: rows ("a","b"), ("","c"), ("d","e") produce "a\nd\n"
                // and "b\ne\n".
                if (str1 != "\n" && str2 != "\n") {
                    fosUser1.write(str1.toByteArray(Charsets.UTF_8))
                    fosUser2.write(str2.toByteArray(Charsets.UTF_8))
                }
            }

            fosUser1.close()
            fosUser2.close()
            return true
        } catch (e : IOException) {
            e.printStackTrace()
            // Closes whichever streams were opened; a stream stays null if its constructor threw.
            fosUser1?.close()
            fosUser2?.close()
        }
        return false
    }

    /**
     * The new row is bound to index rowCount before the increment, so its index matches its list
     * position. With 3 rows, the new row gets index 3 and rowCount becomes 4.
     */
    fun addRaw(v : View) {
        user1Words.add("")
        user2Words.add("")
        addRow("", "", rowCount)
        rowCount++
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_custom_question)
        user1Words = readWordFile("user_1.txt")
        user2Words = readWordFile("user_2.txt")

        // rowCount comes from the first list only.
        rowCount = user1Words.size
        reloadRows()
    }

    /**
     * On a successful save, shows a toast and closes the screen. On failure, the dialog's positive
     * button leaves without saving and the negative one only dismisses the dialog.
     */
    fun save(v: View) {
        if (saveWordFiles()) {
            Toast.makeText(this, "儲存成功", Toast.LENGTH_SHORT).show()
            this.finish()
        } else {
            val dialog = AlertDialog.Builder(this)
            dialog.setTitle("儲存失敗")
            dialog.setMessage("是否直接離開?")
            dialog.setPositiveButton("是",object: DialogInterface.OnClickListener {
                override fun onClick(p0: DialogInterface?, p1: Int) {
                    this@CustomQuestionActivity.finish()
                }
            })
            dialog.setNegativeButton("否", NoOpClickListener)
            dialog.show()
        }

    }

    /**
     * Does nothing, so choosing the negative button just lets the dialog close.
     */
    private object NoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(p0: DialogInterface?, p1: Int) { }
    }
}
