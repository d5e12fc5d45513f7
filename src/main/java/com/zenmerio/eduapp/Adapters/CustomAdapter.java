/*
 * Displays users by name and id, with a search filter. userList stays the unfiltered source, while
 * filteredUserList feeds rows, counts and clicks and starts as that same list object. getFilter
 * keeps users whose name contains the query, ignoring case, and publishResults swaps the shown
 * list. Clicks report the shown user and its position in the filtered list.
 */
package com.zenmerio.eduapp.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmerio.eduapp.Interfaces.CustomItemClickListener;
import com.zenmerio.eduapp.Models.User;
import com.zenmerio.eduapp.R;

import java.util.ArrayList;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> implements Filterable {

    private Context context;
    private ArrayList<User> userList;
    /**
     * Replaced wholesale in publishResults, never edited in place.
     */
    private ArrayList<User> filteredUserList;
   private CustomItemClickListener customItemClickListener;

    public CustomAdapter(Context context, ArrayList<User> userList, CustomItemClickListener listener) {
        this.context = context;
        this.userList = userList;
        this.filteredUserList = userList;
        this.customItemClickListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_home_list, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        // manage click events
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not when the holder is made, because the
                // holder is reused for other rows; it indexes the filtered list so the callback
                // gets the user on screen.
                customItemClickListener.onItemClick(filteredUserList.get(myViewHolder.getAdapterPosition()), myViewHolder.getAdapterPosition());
            }
        });
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomAdapter.MyViewHolder holder, int position) {
        holder.userId.setText(filteredUserList.get(position).getName());
        // The "" prefix turns the id into text; an int passed straight to setText would be taken
        // as a string resource id.
        holder.id.setText("" + filteredUserList.get(position).getId());

    }

    @Override
    public int getItemCount() {
        return filteredUserList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String searchString = charSequence.toString();
                // Worked out here on the filter's thread; the shown list changes in publishResults.
                ArrayList<User> found;

                // An empty query restores the full list object itself, not a copy.
                if (searchString.isEmpty()) {

                    found = userList;

                } else {

                    ArrayList<User> tempFilteredList = new ArrayList<>();

                    // Always scans the full list, so a narrower query never searches only the
                    // previous result.
                    for (User user : userList) {

                        // keep users whose name contains the query
                        if (user.getName().toLowerCase().contains(searchString.toLowerCase())) {

                            // Case is ignored on both sides, so "ann" matches both "Joanne" and
                            // "ANNA".
                            tempFilteredList.add(user);
                        }
                    }

                    found = tempFilteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = found;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Unchecked cast; performFiltering only ever puts an ArrayList<User> into values.
                filteredUserList = (ArrayList<User>) filterResults.values;

                // refresh the list with filtered data
                notifyDataSetChanged();
            }
        };
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView userId, userTitle,userBody,id;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            userId = itemView.findViewById(R.id.user_name);
            id = itemView.findViewById(R.id.date_textview);
        }
    }
}
