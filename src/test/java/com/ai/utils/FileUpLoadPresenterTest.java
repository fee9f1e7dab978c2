/*
 * Runs FileUpLoadPresenter against the AppTest backend and checks the list it hands to its
 * completion callback. upload() starts the task, waits until the callback has delivered once, and
 * returns that list. The tests check that an entry with only a stored URL keeps its place
 * unchanged. A local file gains its name, an id and an "/upload/<id>/<name>" URL, and its bytes
 * land in backend.files. An empty list still completes.
 */
package com.ai.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ai.model.common.AttachBean;
import com.ai.test.AppTest;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FileUpLoadPresenterTest extends AppTest {

    private List<AttachBean> upload(List<AttachBean> list) throws Exception {
        final List<List<AttachBean>> got = new ArrayList<>();
        new FileUpLoadPresenter(RuntimeEnvironment.getApplication(), list, got::add).startTask();
        await(() -> !got.isEmpty());
        return got.get(0);
    }

    private static AttachBean bean(String path, String url) {
        AttachBean bean = new AttachBean();
        bean.setAttachPath(path);
        bean.setAttachUrl(url);
        bean.setAttachType("1");
        return bean;
    }

    @Test
    public void uploadsLocalFilesKeepsStoredOnesInOrder() throws Exception {
        // The non-ASCII file name checks that the name comes back unchanged.
        File local = File.createTempFile("签到照片", ".jpg");
        Files.write(local.toPath(), new byte[]{1, 2, 3});
        List<AttachBean> list = new ArrayList<>();
        list.add(bean(null, "/upload/old/a.jpg"));
        list.add(bean(local.getPath(), null));
        List<AttachBean> done = upload(list);
        assertEquals(2, done.size());
        assertEquals("/upload/old/a.jpg", done.get(0).getAttachUrl());
        AttachBean sent = done.get(1);
        assertEquals(local.getName(), sent.getAttachName());
        assertEquals("/upload/" + sent.getAttachId() + "/" + local.getName(), sent.getAttachUrl());
        // substring(8) drops the 8-character "/upload/" prefix, leaving "<id>/<name>" relative to
        // backend.files.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(backend.files, sent.getAttachUrl().substring(8)).toPath()));
    }

    @Test
    public void emptyListCompletesToo() throws Exception {
        assertEquals(0, upload(new ArrayList<AttachBean>()).size());
    }
}
