/*
 * Lets the user arrange and trim the launcher overview's action buttons in a draggable list that
 * is stored in shared preferences under key_overview_items. Each entry is a string "action:index",
 * where index is the entry's position in the list. Preferences store an unordered set, so the list
 * is sorted with OverviewItemComparator when it is loaded. onCreate loads or seeds the list.
 * onCreateView wires a RecyclerView, an ItemAdapter and a drag helper whose callbacks rewrite the
 * indices, save, and refresh availableActions, which ActionAdapter then reads to offer the actions
 * not yet used.
 */
package projekt.launcher.fragments.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.BaseFragment;
import com.android.launcher3.CreateOverviewItemClickListener;
import com.android.launcher3.DragSwipeHelper;
import com.android.launcher3.OverviewItemComparator;
import com.android.launcher3.PreferencesHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.R;

public class OverviewCustomizationFragment extends BaseFragment {

    /**
     * Default actions in their default order. Each ends with a colon, so the list position can be
     * appended directly, giving "wallpaper:0" through "settings:4". getItemViewType also checks
     * names against this array.
     */
    public static final String[] overviewItemKeys = new String[]{
            "wallpaper:",
            "widgets:",
            "iconpack:",
            "edit_page:",
            "settings:"
    };

    public RecyclerView recyclerView;
    /**
     * Kept as a field so the row handles bound in ItemAdapter can start a drag on it.
     */
    public DragSwipeHelper touchHelper;

    /**
     * Display order of the entries, each "action:index". The code here that writes entries always
     * sets index to the entry's position.
     */
    public final List<String> items = new ArrayList<>();

    // Actions that are not in use yet
    public String[] availableActions;
    public String pendingKey;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load the saved overview items
        var defaultItems = App.getPrefs().prefs
                .getStringSet("key_overview_items", new LinkedHashSet<>());
        items.addAll(defaultItems);
        // An empty or missing saved set means nothing was stored yet. The five defaults are then
        // built and saved at once, so they are also the stored state on the next launch.
        if (items.isEmpty()) {
            // Add default items
            for (int i = 0; i < overviewItemKeys.length; i++) {
                var key = overviewItemKeys[i];
                // specify the index which holds the action
                items.add(key + i);
            }
            saveItems();
        } else {
            // Sort them to get the correct list
            Collections.sort(items, OverviewItemComparator.INSTANCE);
        }
        // Must run after items is filled, because it excludes the actions found in items.
        updateAvailableActions();
    }

    // Exclude any actions that are already in use
    public final void updateAvailableActions() {
        var actions = getResources().getStringArray(R.array.overview_actions_values);
        var used = new ArrayList<String>();
        // Only the part before the colon counts, so "widgets:1" marks widgets as used. With items
        // wallpaper:0 and widgets:1, every resource value except wallpaper and widgets stays
        // available.
        for (String item : items) used.add(item.split(":")[0]);
        var available = new ArrayList<String>();
        for (String action : actions) {
            if (!used.contains(action)) available.add(action);
        }
        availableActions = available.toArray(new String[0]);
    }

    public final void saveItems() {
        PreferencesHelper prefs = App.getPrefs();
        // A string set keeps no order, so the list order is lost here and only the index suffix on
        // each entry carries it.
        var set = new HashSet<>(items);
        SharedPreferences.Editor editor = prefs.prefs.edit();
        editor.putStringSet("key_overview_items", set);
        // commit writes synchronously, so the set is stored before the drag callbacks that call
        // this return.
        editor.commit();
    }

    /**
     * Maps an action name, the part before the colon, to its label resource. Any name not listed
     * falls back to R.string.none.
     */
    private int getStringResFromString(String key) {
        switch (key) {
            case "edit_page":
                return R.string.gesture_action_edit_page;
            case "iconpack":
                return R.string.icon_pack_button_text;
            case "default_page":
                return R.string.gesture_action_default_page;
            case "qs_pulldown":
                return R.string.gesture_action_qs_pulldown;
            case "system_settings":
                return R.string.system_settings_button_text;
            case "lock_screen":
                return R.string.gesture_action_lock_screen_admin;
            case "google_page":
                return R.string.gesture_action_google_page;
            case "google_search":
                return R.string.gesture_action_google_search;
            case "widgets":
                return R.string.widget_button_text;
            case "assistant":
                return R.string.gesture_action_open_assistant;
            case "settings":
                return R.string.settings_button_text;
            case "wallpaper":
                return R.string.wallpaper_button_text;
            case "qs_expand":
                return R.string.gesture_action_qs_expand;
            default:
                return R.string.none;
        }
    }

    // Unknown keys leave the icon untouched
    private void setIcon(Context context, ImageView icon, String key) {
        int drawableRes;
        switch (key) {
            case "edit_page":
                drawableRes = R.drawable.ic_edit_page;
                break;
            case "iconpack":
                drawableRes = R.drawable.ic_icon_pack;
                break;
            case "default_page":
                drawableRes = R.drawable.ic_default_page_overview;
                break;
            case "qs_pulldown":
                drawableRes = R.drawable.ic_notifications;
                break;
            case "system_settings":
                drawableRes = R.drawable.ic_system_settings;
                break;
            case "lock_screen":
                drawableRes = R.drawable.ic_lock;
                break;
            case "google_page":
                drawableRes = R.drawable.ic_google;
                break;
            case "google_search":
                drawableRes = R.drawable.ic_search;
                break;
            case "widgets":
                drawableRes = R.drawable.ic_widget;
                break;
            case "assistant":
                drawableRes = R.drawable.ic_assistant;
                break;
            case "settings":
                drawableRes = R.drawable.ic_setting;
                break;
            case "wallpaper":
                drawableRes = R.drawable.ic_wallpaper;
                break;
            case "qs_expand":
                drawableRes = R.drawable.ic_quicksettings;
                break;
            default:
                return;
        }
        // Reached only for a listed name. The drawable is resolved through the given context.
        icon.setImageDrawable(context.getDrawable(drawableRes));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.overview_customize_fragment, null, false);
        FloatingActionButton createButton = view.findViewById(R.id.create_button);
        // Adding an entry is handled by CreateOverviewItemClickListener, which is handed this
        // fragment.
        createButton.setOnClickListener(new CreateOverviewItemClickListener(this));

        // The adapter reads items directly, so every change to items must be followed by a
        // matching notify call, as the callbacks below do.
        var adapter = new ItemAdapter();
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        var cb = new DragSwipeHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                // Rows can start dragging from a long press anywhere on them, besides the handle
                // touch set in onBindViewHolder.
                return true;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                        @NonNull RecyclerView.ViewHolder viewHolder) {
                // Drag up and down; swipe sideways only for view type 1
                var dragFlags = DragSwipeHelper.UP | DragSwipeHelper.DOWN;
                // Swipe flags 48 cover start and end.
                var swipeFlags = viewHolder.getItemViewType() == 1 ? 48 : 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // The position is read before removal. Removing position 1 from wallpaper:0,
                // widgets:1, iconpack:2 leaves wallpaper:0 and iconpack:1 after the re-indexing
                // below.
                int position = viewHolder.getAdapterPosition();
                // Remove the item from the data set
                items.remove(position);
                // Notify the adapter
                adapter.notifyItemRangeRemoved(position, 1);
                // Re-index the actions
                var tmp = new ArrayList<>(items);
                var size = tmp.size();
                items.clear();
                for (int i = 0; i < size; i++) {
                    var item = tmp.get(i);
                    if (item != null) {
                        var key = item.split(":")[0];
                        // Each entry is rebuilt as its name, a colon and its new position, so
                        // index again equals position.
                        items.add(key + ":" + i);
                    }
                }
                // Save the data set
                saveItems();
                // Update available actions
                updateAvailableActions();
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView,
                                  @NonNull RecyclerView.ViewHolder src,
                                  @NonNull RecyclerView.ViewHolder target) {
                // A move is applied as a swap of two rows that keeps each position's index. With
                // wallpaper:0 at 0 and widgets:1 at 1, dragging row 0 down sets position 0 to
                // widgets:0 and position 1 to wallpaper:1.
                int fromPos = src.getAdapterPosition();
                int toPos = target.getAdapterPosition();
                // Swap the actions and keep each position's index
                var fromItem = items.get(fromPos).split(":");
                var toItem = items.get(toPos).split(":");
                items.set(fromPos, toItem[0] + ":" + fromPos);
                items.set(toPos, fromItem[0] + ":" + toPos);
                // Notify the adapter
                adapter.notifyItemMoved(fromPos, toPos);
                // Save the data set
                saveItems();
                // The list is saved on every step, so the stored set follows each swap during a
                // drag.
                return true;
            }
        };

        touchHelper = new DragSwipeHelper(cb);
        // Attaching enables the long-press drag and lets startDrag be called from the row handles.
        touchHelper.attachToRecyclerView(recyclerView);

        return view;
    }

    /**
     * A plain holder; onBindViewHolder looks up the row's views by id on each bind.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Shows one row per entry of items, in list order, titled and iconed by the action name.
     */
    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater()
                    .inflate(R.layout.overview_customize_item, parent, false);
            return new ItemViewHolder(view);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // key[0] is the action name; the index part is not shown.
            var key = items.get(position).split(":");
            var title = (TextView) holder.itemView.findViewById(R.id.title);
            var handle = (ImageView) holder.itemView.findViewById(R.id.handle);
            var delete = (CheckBox) holder.itemView.findViewById(R.id.delete);
            var icon = (ImageView) holder.itemView.findViewById(R.id.overview_icon);
            title.setText(getString(getStringResFromString(key[0])));
            // Set the icon to the ImageView
            setIcon(getContext(), icon, key[0]);
            // Only items of view type 1 can be deleted
            delete.setEnabled(getItemViewType(position) == 1);
            // Attach touch listener to start drag
            handle.setOnTouchListener((v, event) -> {
                // Starting the drag on ACTION_DOWN lets the handle drag at once, without a long
                // press. Returning false leaves the event for other handlers.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchHelper.startDrag(holder);
                }
                return false;
            });
            // Attach click listener to toggle CheckBox, unless the item can't be deleted
            holder.itemView.setOnClickListener(v -> {
                // Tapping a row toggles its delete box only when the box is enabled, which happens
                // only for type 1 rows.
                if (delete.isEnabled()) delete.toggle();
            });
        }

        @Override
        public int getItemViewType(int position) {
            // Type 2 marks wallpaper, widgets and settings, whose delete box stays disabled and
            // which get no swipe flags. Every other action, including iconpack and edit_page, is
            // type 1.
            var key = items.get(position);
            var realKey = key.split(":")[0];
            for (var k : overviewItemKeys) {
                // This test does not depend on k, so iconpack or edit_page leaves on the first
                // pass and falls through to type 1. For example, settings:4 matches the fifth
                // default and gives 2, while assistant:5 matches none and gives 1.
                if (realKey.equals("iconpack") || realKey.equals("edit_page"))
                    break;
                else if (k.split(":")[0].equals(realKey))
                    return 2;
            }
            return 1;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Lists action labels for picking a new entry. The labels are built once, from
     * availableActions, when the adapter is constructed, so it must be created after
     * updateAvailableActions has run with the current items.
     */
    public class ActionAdapter extends BaseAdapter {
        public String[] actionLabels;

        public ActionAdapter() {
            var list = new ArrayList<String>();
            // Labels and values are paired by index: label i is shown for value i.
            var labels = getResources().getStringArray(R.array.overview_actions_entries);
            var values = getResources().getStringArray(R.array.overview_actions_values);

            list.add(labels[0]); // First entry is always included
            for (int i = 1; i < labels.length; i++) {
                // A label is kept only if its value is still unused.
                if (Arrays.asList(availableActions).contains(values[i])) {
                    list.add(labels[i]);
                }
            }
            actionLabels = list.toArray(new String[0]);
        }

        @Override
        public int getCount() {
            // The count comes from availableActions, while getView indexes actionLabels by the
            // same position.
            return availableActions.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than a label or value.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ActionViewHolder holder;
            // A new row stores its holder as the view's tag, and a recycled row reads it back.
            // getView casts the holder's root view to TextView, so the root of
            // select_custom_action_dialog_item must be a TextView.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.select_custom_action_dialog_item, parent, false);
                holder = new ActionViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ActionViewHolder) convertView.getTag();
            }
            // Bind the values to views
            ((TextView) holder.rootView).setText(actionLabels[position]);
            return convertView;
        }

        /**
         * Holds only the row's root view, which getView sets the label on directly.
         */
        public class ActionViewHolder {
            public View rootView;

            public ActionViewHolder(View view) {
                rootView = view;
            }
        }
    }
}
