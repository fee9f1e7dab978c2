/*
 * Lists one directory at a time: show reads the non-hidden children of a folder into the adapter's
 * list, sorts them and records the folder as current. Tapping a folder calls show again, tapping a
 * file ends the browser, and onBackPressed climbs through the current folder's parents.
 */
package com.ai.ui.comm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.data.CommConstant;
import com.ai.fileexplorer.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A plain file browser over the external storage. Choosing a file broadcasts
 * CommConstant.FILE_PATH_ACTION with the extra "filepath" and closes the browser.
 */
public class FileManagerActivity extends BaseActivity {

    /**
     * Starting folder and upper limit of back navigation.
     */
    private final File root = Environment.getExternalStorageDirectory();
    /**
     * Set by every show call; onBackPressed reads it to find the parent.
     */
    private File current;
    private final List<FileInfo> files = new ArrayList<FileInfo>();
    private TextView tvPath;
    private ArrayAdapter<FileInfo> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_manager);
        setLeftBack();
        setTitle("选择文件");
        tvPath = (TextView) findViewById(R.id.fm_path);
        ListView list = (ListView) findViewById(R.id.fm_list);
        adapter = new ArrayAdapter<FileInfo>(this, android.R.layout.simple_list_item_1, files) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                FileInfo info = getItem(position);
                // Folders get a trailing "/" so they can be told apart from files.
                tv.setText(info.IsDir ? info.fileName + "/" : info.fileName);
                return tv;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FileInfo info = files.get(position);
                if (info.IsDir) {
                    // Descending reuses the same list and adapter; no new screen is opened.
                    show(new File(info.filePath));
                } else {
                    Intent intent = new Intent(CommConstant.FILE_PATH_ACTION);
                    intent.putExtra("filepath", info.filePath);
                    sendBroadcast(intent);
                    finish();
                }
            }
        });
        show(root);
    }

    private void show(File dir) {
        current = dir;
        tvPath.setText(dir.getAbsolutePath());
        files.clear();
        // listFiles returns null for an unreadable folder, which leaves the list empty while the
        // path is still shown.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File f : children) {
                if (f.isHidden()) {
                    continue;
                }
                FileInfo info = new FileInfo();
                info.fileName = f.getName();
                info.filePath = f.getAbsolutePath();
                info.IsDir = f.isDirectory();
                // Size, date and permissions are collected, but rows show only the name.
                info.fileSize = f.length();
                info.ModifiedDate = f.lastModified();
                info.canRead = f.canRead();
                info.canWrite = f.canWrite();
                files.add(info);
            }
        }
        // Folders sort before files, then names compare ignoring case, so "docs/" comes before
        // "a.txt" and "Apple" before "banana".
        Collections.sort(files, new Comparator<FileInfo>() {
            @Override
            public int compare(FileInfo a, FileInfo b) {
                if (a.IsDir != b.IsDir) {
                    return a.IsDir ? -1 : 1;
                }
                return a.fileName.compareToIgnoreCase(b.fileName);
            }
        });
        adapter.notifyDataSetChanged();
    }

    /** Back goes up one folder until the storage root, then closes. */
    @Override
    public void onBackPressed() {
        // Stops at the storage root even though it has a parent, and also at the top of the file
        // system, where getParentFile is null; in both cases Back closes the screen.
        if (current != null && !current.equals(root) && current.getParentFile() != null) {
            show(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
