/*
 * Shows an HTML snippet in a WebView, wrapped in a UTF-8 page, with a close button wired to a
 * VenueMapListener. The html and position values are also stored in the arguments bundle, so a
 * fragment rebuilt by the framework can render the same content.
 */
package com.lorretix.moodindigo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

public class HtmlFragment extends Fragment {
    private Button closeButton;
    private String html;
    int position;
    private WebView webView;

    /**
     * Public no-argument constructor, which Android calls when it recreates the fragment;
     * onCreateView then takes both values from the saved arguments.
     */
    public HtmlFragment() {
    }

    public HtmlFragment(String html, int position) {
        super();
        this.position = 0;
        this.html = html;
        this.position = position;
        Bundle args = new Bundle();
        args.putString("html", html);
        args.putInt("position", position);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read again from the arguments, which a fragment recreated by the framework keeps.
        this.html = getArguments().getString("html");
        this.position = getArguments().getInt("position");
        View view = inflater.inflate(0x7F030018, container, false);
        this.webView = ((WebView)view.findViewById(0x7F0C0050));
        // The meta tag and the mime type passed to loadData both declare UTF-8 for the page.
        String page = "<html><meta http-equiv=\'Content-Type\' content=\'text/html;charset=utf-8\' /><body>" + this.html + "</body></html>";
        this.webView.loadData(page, "text/html; charset=UTF-8", "UTF-8");
        this.closeButton = (Button)view.findViewById(0x7F0C0051);
        this.closeButton.setOnClickListener(new VenueMapListener(this));
        return view;
    }
}
