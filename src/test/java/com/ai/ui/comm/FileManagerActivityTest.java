package com.ai.ui.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.data.CommConstant;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileManagerActivityTest {

    private static void click(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(((TextView) list.getAdapter().getView(i, null, list)).getText().toString())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void choosingAFileInAFolderBroadcastsItsPathAndCloses() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "文档");
        dir.mkdirs();
        File file = new File(dir, "计划.pdf");
        file.createNewFile();
        FileManagerActivity activity = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.fm_list);
        click(list, "文档/");
        click(list, "计划.pdf");
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(CommConstant.FILE_PATH_ACTION, sent.get(0).getAction());
        assertEquals(file.getAbsolutePath(), sent.get(0).getStringExtra("filepath"));
        assertTrue(activity.isFinishing());
    }
}
