/*
 * Shows a cancelable dialog with a three-column grid of twelve sign keys and reports a changed
 * choice. show stores the listener, builds the view through createView and keeps the dialog in a
 * field. The click handler reads both fields when a tap happens. A tap saves a new sign in
 * ConstellationManager, calls the listener and closes the dialog.
 */
package e.n.a.d.settings.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.core.feature.settings.constellation.ConstellationManager;

import com.evbenor.yztq.R;
import com.jimi.kmwnl.module.calendar.adapter.ConstellationSelectorAdapter;
import com.dorromex.baselib.recycler.BaseAdapter;
import com.dorromex.baselib.recycler.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ConstellationDialog {
    public AlertDialog dialog;
    public ConstellationSelectListener listener;

    public View createView(Activity activity) {
        // Returns null for a missing or finishing activity; show checks for that and builds no
        // dialog.
        if (null == activity || activity.isFinishing()) return null;
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_constellation_selector, null);
        RecyclerView recycler = root.findViewById(R.id.recycler_constellation_selector);
        // Three columns lay the twelve entries out as four rows.
        recycler.setLayoutManager(new GridLayoutManager(activity, 3));
        BaseAdapter adapter = new ConstellationSelectorAdapter();
        recycler.setAdapter(adapter);
        // Each string is what a click reports, what ConstellationManager stores and what the
        // listener receives. List order sets grid order: the zodiac's, as the icons number it.
        List<String> datas = new ArrayList<>();
        datas.add("capricorn");
        datas.add("aquarius");
        datas.add("pisces");
        datas.add("aries");
        datas.add("taurus");
        datas.add("gemini");
        datas.add("cancer");
        datas.add("leo");
        datas.add("virgo");
        datas.add("libra");
        datas.add("scorpio");
        datas.add("sagittarius");
        adapter.setData(datas);
        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<String>() {
            @Override
            public void onItemClick(String constellation,int position) {
                // Nothing is saved or reported when the tapped sign equals the stored one;
                // TextUtils.equals treats a null stored value as different. With no listener set,
                // the choice is not saved either.
                if (!TextUtils.equals(ConstellationManager.getInstance().getConstellation(), constellation) && null != listener) {
                    ConstellationManager.getInstance().setConstellation(constellation);
                    listener.onSelected(constellation);
                }
                // The dialog closes on every tap, changed or not; when createView is used without
                // show, the field may be null and nothing is dismissed.
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        return root;
    }

    public void show(Activity activity, ConstellationSelectListener listener) {
        if (null == activity || activity.isFinishing()) return;
        this.listener = listener;
        View root = createView(activity);
        if (null == root) return;
        // The click handler dismisses through this field, so it has to point at the dialog being
        // shown.
        dialog = new AlertDialog.Builder(activity, R.style.constellation_dialog)
                .setView(root)
                .setCancelable(true)
                .create();
        dialog.show();
    }

    /**
     * Called only for a sign that differs from the stored one, after it has been saved.
     */
    public interface ConstellationSelectListener {
        void onSelected(String constellation);
    }
}
