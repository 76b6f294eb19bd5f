/*
 * Shows a web page inside the app through BaseAgentWebActivity, with a back button that closes it
 * and a title text that follows the page's title. start() puts the url into the intent.
 * onTitleChanged writes each new title into the bar through findCachedView, which looks up each id
 * only once.
 */
package com.evbenor.yztq.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evbenor.yztq.R;
import com.evbenor.yztq.ui.web.BaseAgentWebActivity;

import java.util.HashMap;

/**
 * A web page in the app: the url of the extra "url_key", under a title bar with a back button
 * and the page's title.
 */
@Route(path = "/base/h5")
public class WebActivity extends BaseAgentWebActivity {
    public HashMap<Integer, View> viewCache;

    public static void start(String url, Context context) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url_key", url);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first, because findCachedView on the next line needs the
        // layout's views to exist.
        setContentView(R.layout.activity_web);
        findCachedView(R.id.leftBtn).setOnClickListener(v -> finish());
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        View titleView = findCachedView(R.id.titleName);
        // A missing title view is skipped rather than cast.
        if (titleView != null) {
            ((TextView) titleView).setText(title);
        }
    }

    /** Looks a view up once and keeps it; a view not found is looked up again next time. */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
