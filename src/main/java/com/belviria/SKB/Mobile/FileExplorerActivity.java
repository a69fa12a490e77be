/*
 * List screen for browsing files. It starts at the parent of the external storage directory when
 * the storage state text contains "mount", otherwise at "/sdcard". The user can walk into readable
 * folders, go up with Back or the "../" row, or jump to the root row. Tapping a file starts
 * UploadActivity with the file's path plus the id, pass, uri and cookie extras this activity was
 * launched with, then finishes. listDirectory rebuilds fileNames and filePaths as parallel lists,
 * so a clicked position indexes both.
 */
package com.belviria.SKB.Mobile;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileExplorerActivity extends ListActivity {
    private TextView pathView;
    private List<String> filePaths = null;
    public int selectedPosition;
    String currentPath;
    private List<String> fileNames = null;
    /**
     * Browsing root: onCreate may replace it before the first listing, and Back at exactly this
     * path closes the screen.
     */
    private String rootPath = "/sdcard";

    /**
     *  디렉토리를 출력해주는 함수이다.
     */
    private void listDirectory(String directory) {

        /*             선택된 디렉토리의 위치를 출력해준다.          */
        pathView.setText("Location: " + directory);
        // Kept so onKeyDown knows which folder Back is leaving.
        currentPath = directory;
        fileNames = new ArrayList<String>();
        filePaths = new ArrayList<String>();
        File folder = new File(directory);
        File[] fileList = folder.listFiles();
        // listFiles gives null for a folder that does not exist or cannot be read: list it empty.
        if (fileList == null) fileList = new File[0];

        /*                     현재 최상위 경로가 아니면				      */
        if (!directory.equals(rootPath)) {
            // Away from the root, the first two rows jump to the root and to the parent folder.
            // For example, in "/storage/emulated/0/Download" they point to "/storage/emulated" and
            // "/storage/emulated/0".
            fileNames.add(rootPath);
            filePaths.add(rootPath);
            fileNames.add("../");
            filePaths.add(folder.getParent());
        }

        
        /*     fileList를 파일트리에서 추출한 정보를 담고 리스트(filepath) 데이터로 만든다. 		*/
        for (int i = 0; i < fileList.length; i++) {
        	// Entries whose names contain any of these substrings are left out of both lists
        	// together, which keeps names and paths aligned.
        	if( fileList[i].getName().contains("usb") || fileList[i].getName().contains("Usb")
        			|| fileList[i].getName().contains("USB") || fileList[i].getName().contains("obb")
        			|| fileList[i].getName().contains("asec") || fileList[i].getName().contains("secure"))
        		continue;
            File file = fileList[i];
            filePaths.add(file.getPath());
            // Folders get a trailing slash only in the shown name; the stored path has none.
            if (file.isDirectory()){
            	fileNames.add(file.getName() + "/");
            }
            else{
            	fileNames.add(file.getName());
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.row, fileNames);
        setListAdapter(adapter);
    }

    /**
     * onCreate() 함수 이다.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filemain);


        // 최상위 경로의 처리
        if (Environment.getExternalStorageState().contains("mount")) {
            String absPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            // Drops the last path segment, e.g. "/storage/emulated/0" becomes "/storage/emulated".
            rootPath = absPath.substring(0, absPath.lastIndexOf("/"));
        }

        pathView = (TextView) findViewById(R.id.path);
        listDirectory(rootPath);
    }

    /**
     * 디렉토리를 한 단계 Back 시키는 버튼설정이다.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            File file = new File(currentPath);

            // Compares paths as strings: at the root Back closes the screen, and anywhere else it
            // lists the parent folder.
            if (file.getPath().equals(rootPath)) {
                finish();
            } else {
                listDirectory(file.getParent());
            }
        }
        return false;
    }

    /**
     * 목록을 클릭하면 호출되는 함수이다.
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // position indexes filePaths, which holds the same rows in the same order as the shown
        // names, including the root and "../" rows.
        File file = new File(filePaths.get(position));
        selectedPosition = position;
        if (file.isDirectory()) {
            // An unreadable folder keeps the current listing and only shows a dialog whose OK
            // button uses FileExplorerDismissListener.
            if (file.canRead())
                listDirectory(filePaths.get(position));
            else {

                new AlertDialog.Builder(this)
                        .setTitle(
                                "[" + file.getName()
                                        + "] folder can't be read!")
                        .setPositiveButton("OK", new FileExplorerDismissListener( this ))
                        .show();
            }
        } else {
            // These extras are copied from this screen's own launching intent and are null when
            // the caller did not set them.
            Intent uploadIntent = new Intent(this, UploadActivity.class);
            uploadIntent.putExtra("id", getIntent().getStringExtra("id"));

            uploadIntent.putExtra("pass", getIntent().getStringExtra("pass"));

            uploadIntent.putExtra("uri", getIntent().getStringExtra("uri"));

            uploadIntent.putExtra("cookie", getIntent().getStringExtra("cookie"));


            uploadIntent.putExtra("data", file.getPath());

            startActivity(uploadIntent);
            // The browser closes once the upload screen has been started.
            finish();
        }

    }
}
