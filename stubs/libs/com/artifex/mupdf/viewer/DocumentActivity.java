// Stand-in for the MuPDF viewer (the PDF renderer is not rebuilt): opens the file Uri it is given and shows what it got.
package com.artifex.mupdf.viewer;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import java.io.InputStream;

public class DocumentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        Uri uri = getIntent().getData();
        String shown;
        // Counts the bytes and checks the header; MuPDF renders the pages instead.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            byte[] head = new byte[5];
            int n = in.read(head);
            long size = Math.max(n, 0);
            byte[] rest = new byte[8192];
            for (int k; (k = in.read(rest)) > 0; ) size += k;
            boolean pdf = n == 5 && new String(head, "ISO-8859-1").equals("%PDF-");
            shown = uri.getLastPathSegment() + "\n" + size + " bytes" + (pdf ? ", PDF" : ", not a PDF");
        } catch (Exception e) {
            shown = "cannot open " + uri;
        }
        text.setText(shown);
        setContentView(text);
    }
}
