// Replacement for the sharing library's MESShareLibrary: shares a file with a subject and text through
// Android's share chooser, written from the app's calls.
package com.madelephantstudios.MESShareLibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import anywheresoftware.b4a.BA;
import java.io.File;
import java.io.FileNotFoundException;

public class MESShareLibrary {

    /** Starts the chooser for ACTION_SEND of the file; throws when the file does not exist. */
    public void sharebinary(BA ba, String filePath, String mimeType, String title, String text)
            throws FileNotFoundException {
        File file = new File(filePath);
        if (!file.isFile()) throw new FileNotFoundException(filePath);
        Intent send = new Intent(Intent.ACTION_SEND).setType(mimeType)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, title);
        Context context = ba.context;
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
