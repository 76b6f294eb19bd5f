/*
 * Keeps the app toolbar in step with navigation: on each destination change it restyles the
 * toolbar and writes the destination label into a custom title TextView, clearing the toolbar's
 * own title. Labels may hold {name} placeholders filled from the destination arguments. The
 * toolbar is held weakly, so every use re-reads the reference and skips the work once it has been
 * collected. The set of top-level destinations is taken once, from the AppBarConfiguration given
 * to the constructor.
 */
package com.evbenor.yztq.util;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.ui.AppBarConfiguration;

import com.evbenor.yztq.R;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ToolbarOnDestinationChangedListener implements NavController.OnDestinationChangedListener {
    public Set<Integer> topLevelDestinations;

    public ToolbarOnDestinationChangedListener(Toolbar toolbar, AppBarConfiguration configuration) {
        toolbarRef = new WeakReference<>(toolbar);//弱引用后续可能销毁
        topLevelDestinations = configuration.getTopLevelDestinations();
    }

    public WeakReference<Toolbar> toolbarRef;

    //改变样式
    public final void applyToolbarStyle() {
        // Returns quietly when the toolbar has been collected; the back-style navigation icon set
        // here is cleared again by onDestinationChanged for top-level destinations.
        Toolbar toolbar = toolbarRef==null?null:toolbarRef.get();
        if (toolbar != null) {
            toolbar.setBackgroundColor(ContextCompat.getColor(toolbar.getContext(), R.color.home_toolbar_bg));
            toolbar.setNavigationIcon(AppCompatResources.getDrawable(toolbar.getContext(), R.drawable.ic_navigate_before));
        }
    }

    @Override
    public void onDestinationChanged(NavController controller, NavDestination dest, Bundle args) {
        if (dest == null) {
            Intrinsics.throwNpe("destination");
            throw null;
        } else {
            CharSequence label = dest.getLabel();
            if (TextUtils.isEmpty(label)){//为空直接应用新样式
                applyToolbarStyle();
                Toolbar toolbar = toolbarRef==null?null:toolbarRef.get();
                if(toolbar != null) toolbar.setTitle("");//标题置空
                if (toolbar != null) {
                    TextView title = toolbar.findViewById(R.id.toolbar_title);
                    if (title != null) title.setText("");
                }
            }else{//非空
                StringBuffer title = new StringBuffer();
                Pattern fillInPattern = Pattern.compile("\\{(.+?)\\}");
                Matcher m = fillInPattern.matcher(label);
                while(m.find()) {
                    String argName = m.group(1);
                    if (args != null && args.containsKey(argName)){
                        // Appending an empty replacement and then the raw value stops a $ or
                        // backslash in the value from being read as a group reference. Example:
                        // label "Air {city}" with args city=Beijing gives "Air Beijing"; a missing
                        // key, or null args, throws instead.
                        m.appendReplacement(title, "");
                        title.append(String.valueOf(args.get(argName)));
                    } else  {
                        throw new IllegalArgumentException("Could not find " + argName + " in " + args + " to fill label " + label);
                    }
                }
                m.appendTail(title);
                if(topLevelDestinations == null){
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Walks from the destination up through its parents; node ends on the first one
                // whose id is top-level, or on null when none is, so a child of a top-level graph
                // also counts.
                NavDestination node = dest;
                while(!topLevelDestinations.contains(node.getId())){//找到最上结点
                    node = node.getParent();
                    if(node == null){
                        break;
                    }
                }
                Toolbar toolbar = toolbarRef==null?null:toolbarRef.get();
                if(toolbar != null) toolbar.setTitle("");
                if (toolbar != null) {
                    TextView textView = toolbar.findViewById(R.id.toolbar_title);
                    if(textView != null) textView.setText(title);
                }
                // Must run before the icon is cleared below, because it sets the back icon again.
                applyToolbarStyle();//改变样式
                // a top-level destination (or one under it) shows no back icon
                if (node != null && toolbar != null) toolbar.setNavigationIcon(null);
            }
        }
    }
}
