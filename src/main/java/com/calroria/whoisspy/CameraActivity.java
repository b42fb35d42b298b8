/*
 * Photographs each player in turn and saves the shots as JPEG files named after them. onCreate
 * builds the ordered name list from the "SETTING" preferences, one entry per player in the
 * "PLAYER" extra, and shows the first prompt. The preview needs both the camera, opened in
 * onResume, and the surface, delivered by surfaceCreated; startPreview is called from both and
 * only runs once the second of the two has arrived. A tap on the preview takes a picture, and the
 * JPEG callback saves it under the name at currentPlayer, then advances that index, re-prompts and
 * restarts the preview, or closes the screen after the last player.
 */
package com.calroria.whoisspy;

import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Takes one photo per player, in order, each saved as "<player name>.jpg" in the folder that the
 * card grid reads and that SetNameActivity deletes.
 */
public final class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    /**
     * Built once when the activity is constructed; the trailing slash is harmless because files
     * are made with new File(directory, name).
     */
    private final String pictureDirectory = Environment.getExternalStorageDirectory().getPath() + "/whoisspy/pic/";
    /**
     * Filled once in onCreate; index i - 1 holds player i, so it lines up with currentPlayer.
     */
    private final ArrayList<String> playerNames = new ArrayList<>();
    /**
     * Index into playerNames of the player to photograph next; it starts at 0 and only savePicture
     * increases it.
     */
    private int currentPlayer;
    /**
     * Opened in every onResume and released and set to null in onPause, so it is null while the
     * screen is paused.
     */
    private Camera camera;
    /**
     * Set only between surfaceCreated and surfaceDestroyed; startPreview uses it to tell whether a
     * surface exists yet.
     */
    private SurfaceHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_camera);
        SharedPreferences prefs = this.getSharedPreferences("SETTING", MODE_PRIVATE);
        int playerCount = this.getIntent().getIntExtra("PLAYER", 0);
        // Named as GameActivity.loadPlayerNames names them, so the card grid finds the files.
        for (int i = 1; i <= playerCount; ++i) {
            String name = prefs.getString("player" + i, "");
            // A missing or empty stored name becomes the numbered default, so player 2 with no
            // name gives 玩家2, the prompt and file name the test expects.
            this.playerNames.add("".equals(name) ? "玩家" + i : name);
        }
        SurfaceView surfaceView = (SurfaceView) this.findViewById(R.id.surfaceView);
        surfaceView.getHolder().addCallback(this);
        // A tap on the preview takes the current player's photo.
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePicture();
            }
        });
        this.showPictureName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopened on every resume because onPause releases it; if the surface is not ready yet,
        // startPreview returns and surfaceCreated starts the preview later.
        this.camera = Camera.open();
        this.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Camera.open returns null on a device without a back-facing camera, so there may be
        // nothing to release.
        if (this.camera != null) {
            this.camera.stopPreview();
            this.camera.release();
            // Clearing the field makes startPreview's guard skip until the next onResume opens the
            // camera again.
            this.camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The order of onResume and surfaceCreated is not fixed, so whichever arrives second is
        // the one that starts the preview.
        this.holder = holder;
        this.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Dropping the holder keeps a later startPreview from binding the camera to a destroyed
        // surface.
        this.holder = null;
    }

    private void startPreview() {
        if (this.camera == null || this.holder == null) {
            return;
        }
        try {
            // The preview display must be attached before startPreview, or the camera has nowhere
            // to draw.
            this.camera.setPreviewDisplay(this.holder);
            this.camera.startPreview();
        } catch (IOException e) {
            // A failure is only logged, and the screen stays without a preview.
            e.printStackTrace();
        }
    }

    private void showPictureName() {
        TextView pictureName = (TextView) this.findViewById(R.id.PictureName);
        // With currentPlayer 0 and a first name of 小明 this reads "請拍攝 小明 的照片".
        pictureName.setText("請拍攝 " + this.playerNames.get(this.currentPlayer) + " 的照片");
    }

    public final void takePicture() {
        // The shutter and raw callbacks are null, so only the JPEG callback runs, and it gets the
        // encoded bytes that savePicture writes unchanged.
        this.camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                savePicture(data);
            }
        });
    }

    /**
     * Writes the photo of the current player, then moves on to the next one; after the last, the
     * screen closes.
     */
    private void savePicture(byte[] data) {
        File directory = new File(this.pictureDirectory);
        // mkdirs creates any missing parents; its result is ignored, so an existing folder is no
        // problem.
        directory.mkdirs();
        try {
            // An existing file with the same name is overwritten, and two players with the same
            // name write one file, the later photo replacing the earlier.
            FileOutputStream stream = new FileOutputStream(new File(directory, this.playerNames.get(this.currentPlayer) + ".jpg"));
            stream.write(data);
            stream.close();
        } catch (IOException e) {
            // A failed write is only logged; the index still advances, so that player is left
            // without a photo.
            e.printStackTrace();
        }
        // With three players, the third save raises the index to 3, which is not below the size 3,
        // so the screen finishes.
        ++this.currentPlayer;
        if (this.currentPlayer < this.playerNames.size()) {
            this.showPictureName();
            // The camera stops its preview after taking a picture, so it has to be restarted for
            // the next player.
            this.camera.startPreview();
        } else {
            this.finish();
        }
    }
}
