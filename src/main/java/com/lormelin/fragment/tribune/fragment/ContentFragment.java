/*
 * Inflates tribunecontentfregment and puts the title and content from the arguments into its two
 * text views. The arguments are read in onCreate, before onCreateView builds the view, finds both
 * TextViews and fills them.
 */
package com.lormelin.fragment.tribune.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lormelin.R;

/**
 * Shows a fixed title and content passed in the constructor. The values are kept in the arguments,
 * so a framework-recreated instance gets them back.
 */
public class ContentFragment extends Fragment {
    private TextView titleTV, contentTV;
    private String title;
    private String content;

    public ContentFragment() {
    }

    public ContentFragment(String title, String content) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on arguments being present: the two-argument constructor sets them, and the
        // system restores them when it recreates the fragment through the empty constructor.
        title = getArguments().getString("title");
        content = getArguments().getString("content");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tribunecontentfregment, container, false);
        // The views must be found first, because initData writes into titleTV and contentTV.
        findView(rootView);
        initData();
        return rootView;
    }

    private void findView(View rootView) {
        titleTV = rootView.findViewById(R.id.title);
        contentTV = rootView.findViewById(R.id.content);
    }

    private void initData() {
        titleTV.setText(title);
        contentTV.setText(content);
    }
}
