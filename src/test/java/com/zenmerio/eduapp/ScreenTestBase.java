package com.zenmerio.eduapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;

import org.robolectric.Robolectric;

/**
 * Helpers for driving the screens as a user does: open a tab, wait for a list from the backend
 * stand-in, find a row by its text, follow the activity a tap started.
 */
abstract class ScreenTestBase extends AppTestBase {

    /** Lets pending frames (layout) and posted work run. */
    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** MainActivity for the saved login, with the given bottom-navigation tab selected. */
    static MainActivity mainOn(int navItem) {
        return tab(Robolectric.buildActivity(MainActivity.class).setup().get(), navItem);
    }

    static MainActivity tab(MainActivity main, int navItem) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(navItem);
        frames();
        return main;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity start the app made last, once it is one of the given class. */
    static Intent started(Class<? extends Activity> type) throws InterruptedException {
        boolean seen = waitUntil(() -> {
            Intent next = shadowOf(app()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(type.getName());
        }, 5000);
        assertTrue("expected " + type.getSimpleName() + " to be started", seen);
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The list once its adapter holds count rows, laid out. */
    static RecyclerView list(Activity activity, int id, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        assertNotNull(list);
        assertTrue("list never held " + count + " rows",
                waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count, 5000));
        frames();
        return list;
    }

    /** The row whose text contains the given text, scrolled into view. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            frames();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && text(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        fail("no row with " + text);
        return null;
    }

    /** The names on the student list's ticked rows, one per line. */
    static String ticked(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            frames();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((CheckBox) row.findViewById(R.id.select_student_for_call)).isChecked()) {
                names.append(((TextView) row.findViewById(R.id.user_name_search)).getText()).append('\n');
            }
        }
        return names.toString();
    }

    /** The text of every shown TextView under view, one per line. */
    static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }
}
