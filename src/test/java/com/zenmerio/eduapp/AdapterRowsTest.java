/*
 * Each test parses rows from JSON with Gson and attaches the adapter to a RecyclerView on a bare
 * Activity. It then compares the rendered text, one line per text view, through helpers of the
 * base class. Filter tests wait for the filter's asynchronous result to reach the expected row
 * count before reading.
 */
package com.zenmerio.eduapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Filterable;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenmerio.eduapp.Adapters.ConferenceUserAdapter;
import com.zenmerio.eduapp.Adapters.CustomAdapter;
import com.zenmerio.eduapp.Adapters.Our_team_Adapter;
import com.zenmerio.eduapp.Adapters.UserListAdapter;
import com.zenmerio.eduapp.Adapters.UserListSearchForAdapter;
import com.zenmerio.eduapp.Models.Our_Team;
import com.zenmerio.eduapp.Models.Students;
import com.zenmerio.eduapp.Models.User;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Rows as RecyclerView binds them: the CustomAdapter, the filters of the student adapters, a
 * conference participant taken off the list, and a team row reused for another member.
 */
public class AdapterRowsTest extends ScreenTestBase {
    /**
     * One Gson serves every test; instances hold no per-call state.
     */
    private static final Gson GSON = new Gson();

    /** The adapter's rows, laid out in a list on a screen. */
    private static RecyclerView shown(RecyclerView.Adapter<?> adapter) {
        // setup() takes the activity through create, start and resume, so it has a window in which
        // the list can be laid out.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        // Lets the list measure and draw, so the row views exist before text() reads them.
        frames();
        return list;
    }

    /** Filters as a search box would, until the list holds count rows. */
    private static void filter(RecyclerView list, String query, int count) throws InterruptedException {
        ((Filterable) list.getAdapter()).getFilter().filter(query);
        // Fails after 5 s, with a message naming the query and the expected count.
        assertTrue(query + " leaves " + count, waitUntil(() -> list.getAdapter().getItemCount() == count, 5000));
        frames();
    }

    @Test
    public void customRowsShowNameAndIdAndFilter() throws Exception {
        ArrayList<User> users = GSON.fromJson("[{\"id\": 1, \"name\": \"Anna\"}, {\"id\": 2, \"name\": \"Ryan\"}]",
                new TypeToken<ArrayList<User>>() { }.getType());
        RecyclerView list = shown(new CustomAdapter(app(), users, (user, position) -> { }));
        // Each row shows the name, then the id, so two users give four lines.
        assertEquals("Anna\n1\nRyan\n2\n", text(list));
        // The upper-case "RY" still keeps the row whose name has "Ry", so matching ignores case.
        filter(list, "RY", 1);
        assertEquals("Ryan\n2\n", text(list));
    }

    @Test
    public void studentFiltersShowOnlyTheMatchesWhateverTheCase() throws Exception {
        ArrayList<Students> students = GSON.fromJson("[{\"id\": 43, \"name\": \"Bikash\"}, {\"id\": 44, \"name\": \"Chandra\"}]",
                new TypeToken<ArrayList<Students>>() { }.getType());
        // Both adapters share the same list, and each is shown on its own screen.
        for (RecyclerView.Adapter<?> adapter : List.of(new UserListAdapter(app(), students, (user, pos) -> { }),
                new UserListSearchForAdapter(app(), students, null))) {
            RecyclerView list = shown(adapter);
            filter(list, "BIK", 1);
            // Checks only the first line, since a row may show more than the name.
            assertTrue(text(list).startsWith("Bikash\n"));
            // An empty query must bring back all the rows, so filtering must keep the full list.
            filter(list, "", 2);
        }
    }

    @Test
    public void removedParticipantLeavesTheList() {
        ArrayList<User> users = GSON.fromJson("[{\"id\": 42, \"name\": \"Asha\"}, {\"id\": 43, \"name\": \"Bikash\"},"
                + " {\"id\": 44, \"name\": \"Chandra\"}]", new TypeToken<ArrayList<User>>() { }.getType());
        ConferenceUserAdapter adapter = new ConferenceUserAdapter(users, app());
        RecyclerView list = shown(adapter);
        // Removing position 0 leaves the other two rows, each still showing its initial
        // "Connecting Now" status.
        adapter.removeUser(0);
        frames();
        assertEquals("Bikash\nConnecting Now\nChandra\nConnecting Now\n", text(list));
    }

    @Test
    public void reusedTeamRowDropsThePreviousDescription() {
        ArrayList<Our_Team> team = GSON.fromJson("[{\"name\": \"Maya Gurung\", \"description\": \"Founded the school.\"},"
                + " {\"name\": \"Nabin Thapa\"}]", new TypeToken<ArrayList<Our_Team>>() { }.getType());
        Our_team_Adapter adapter = new Our_team_Adapter(team, app());
        // The holder is made directly on a plain parent, with no RecyclerView, so the same view
        // can be bound twice the way recycling reuses it.
        Our_team_Adapter.MyViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app()), 0);
        adapter.onBindViewHolder(row, 0);
        // The second member has no description in the JSON, so this bind must clear the text left
        // from the first.
        adapter.onBindViewHolder(row, 1);
        assertTrue(text(row.itemView).contains("Nabin Thapa"));
        assertFalse(text(row.itemView).contains("Founded"));
    }
}
