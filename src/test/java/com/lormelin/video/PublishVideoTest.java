/*
 * One test reaches the publish preview in two ways: by recording with RecorderActivity's record
 * button, and by picking a file in VideoPickActivity, which reads the Media provider. Each time,
 * videoOnThePhone first writes a 3000-byte file and registers a first frame with Robolectric's
 * ShadowMediaMetadataRetriever so that a cover can be taken. publish fills in the title and
 * content, expects Manager next, and polls the store until a video row with that title exists. The
 * recorded video's row is checked for its owner, content and status, and its file and cover URLs
 * are downloaded to compare sizes.
 */
package com.lormelin.video;

import static com.lormelin.AppDriver.*;
import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.*;

import com.google.gson.JsonObject;
import com.lormelin.R;
import com.lormelin.manager.Manager;
import com.lormelin.release.RecorderActivity;
import com.lormelin.release.pickvideo.VideoPickActivity;
import com.lormelin.release.record.videoplayer.VideoPlayerActivity;
import com.lormelin.stub.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

/** Record a video (sector button) or pick one on the phone, preview it, publish: cover and video uploaded, the video stored. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PublishVideoTest {

    /** The phone's media: a video file whose first frame can be read. */
    static void videoOnThePhone(String path) throws Exception {
        // 3000 zero bytes; the upload is later checked against this size.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[3000]);
        }
        // A 64x48 frame is registered at time 1 for this path's data source.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(path), 1, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
    }

    /** The phone's media store, holding one video. */
    public static class Media extends ContentProvider {
        /**
         * Robolectric creates the provider itself, so the file path is passed through a static
         * that is set before registration.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The columns follow the caller's projection, and MatrixCursor.addRow needs exactly
            // one value per column, so callers must ask for three columns: id, path and a time.
            MatrixCursor c = new MatrixCursor(projection);
            // Every query returns this one row, whatever the selection.
            c.addRow(new Object[]{1, path, 1700000000000L});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "video/mp4"; }
        /**
         * Writes are not kept; insert returns null and delete and update report 0 rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void publish(VideoPlayerActivity preview, String title) {
        type((EditText) preview.findViewById(R.id.et_title), title);
        type((EditText) preview.findViewById(R.id.et_content), title + "的简介");
        tap(preview.findViewById(R.id.publishBtn));
        // Publishing returns to the Manager activity, and the upload finishes later, so the store
        // is polled.
        next(Manager.class);
        waitFor("published", () -> SERVER.store().find("videos", "title", title) != null);
    }

    @Test
    public void recordsOrPicksAVideoPreviewsAndPublishesIt() throws Exception {
        SERVER.reset();
        Screen.sector("13800000001", 3);
        RecorderActivity rec = next(RecorderActivity.class);
        Button record = rec.findViewById(R.id.recordBtn);
        tap(record);
        // The first tap starts recording and relabels the button; the second tap stops it and
        // opens the preview.
        assertEquals("停止录制", record.getText().toString());
        tap(record);
        VideoPlayerActivity preview = next(VideoPlayerActivity.class);
        // The file is created at the path the preview was given, after the preview has started but
        // before anything is published.
        videoOnThePhone(preview.getIntent().getStringExtra("path"));
        tap(preview.findViewById(R.id.publishBtn));
        // With no title the publish is refused with a toast.
        assertEquals("请输入视频标题", ShadowToast.getTextOfLatestToast());
        publish(preview, "现场录的视频");
        JsonObject v = SERVER.store().find("videos", "title", "现场录的视频");
        // uid 1 is the signed-in user, the same id the follow check in LiveRoomTest uses.
        assertEquals(1, Store.i(v, "uid"));
        assertEquals("现场录的视频的简介", Store.s(v, "content"));
        assertEquals(1, Store.i(v, "status"));
        // the cover and the video are on the storage
        assertEquals(3000, new URL(Store.s(v, "filePath")).openStream().readAllBytes().length);
        assertTrue(new URL(Store.s(v, "picPath")).openStream().readAllBytes().length > 0);

        // a video already on the phone
        File trip = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "trip.mp4");
        videoOnThePhone(trip.getPath());
        Media.path = trip.getPath();
        // Registering under MediaStore.AUTHORITY routes the picker's media queries to Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        tap(rec.findViewById(R.id.localBtn));
        VideoPickActivity pick = next(VideoPickActivity.class);
        tap(pick.findViewById(R.id.video_selvideo_finish));
        preview = next(VideoPlayerActivity.class);
        // The preview receives the provider's file path unchanged.
        assertEquals(trip.getPath(), preview.getIntent().getStringExtra("path"));
        publish(preview, "手机里的视频");
    }
}
