// Stand-in for the Hyphenate kefu EaseUI chat screen (com.hyphenate.helpdesk.easeui.ui): opens with the title the app passes; no chat service here.
package com.hyphenate.helpdesk.easeui.ui;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

public class ChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(getIntent().getStringExtra(IntentBuilder.EXTRA_TITLE_NAME));
        setContentView(toolbar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
