/*
 * Support-library fragment that shows a string of HTML markup in a WebView, wrapped in html and
 * body tags.
 */
package com.lorretix.moodindigo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class HtmlContentFragment extends android.support.v4.app.Fragment {
    private String html;

    /**
     * Empty constructor used when the framework recreates the fragment; it sets no arguments of
     * its own.
     */
    public HtmlContentFragment() {
    }

    /**
     * Puts the markup in the arguments bundle under "html" as well as in the field, because
     * onCreateView reads it back from the bundle.
     */
    public HtmlContentFragment(String htmlData) {
        this.html = htmlData;
        Bundle args = new Bundle();
        args.putString("html", htmlData);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read again from the arguments, which a fragment recreated by the framework keeps.
        this.html = getArguments().getString("html");
        View rootView = inflater.inflate(R.layout.fragment_html_content, container, false);
        WebView wv = (WebView) rootView.findViewById(R.id.webView);
        // The charset is named in both the MIME type and the encoding argument so that non-ASCII
        // text in the markup is decoded as UTF-8.
        wv.loadData("<html><body>" + this.html + "</body></html>", "text/html; charset=UTF-8", "UTF-8");
        return rootView;
    }
}
