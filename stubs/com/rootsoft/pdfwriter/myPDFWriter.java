// Replacement for the PDF-writer library's myPDFWriter: only outputToFile, which the app calls, writing the
// given content to a file in the given encoding.
package com.rootsoft.pdfwriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class myPDFWriter {

    public void outputToFile(String dir, String fileName, String content, String encoding) throws IOException {
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(content.getBytes(encoding));
        }
    }
}
