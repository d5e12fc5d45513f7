/*
 * Shows students in custom_home_list rows with name, photo and an activity line, and narrows them
 * by name through a Filter. It keeps two lists: studentsList, the full set the filter searches,
 * and filteredUserList, the one bound and counted. The two start as the same list. publishResults
 * swaps in each filter result and notifies, so every later bind and count follows the latest
 * query. Tapping a row opens StudentProfile with the student's id, name and image.
 */
package com.zenmerio.eduapp.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenmerio.eduapp.Activities.StudentProfile;
import com.zenmerio.eduapp.Interfaces.UserClickListener;
import com.zenmerio.eduapp.Models.Students;
import com.zenmerio.eduapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> implements Filterable {
    Context context;
    /**
     * The full set the filter searches. It is held by reference and never modified by this
     * adapter.
     */
    ArrayList<Students> studentsList;
    UserClickListener listener;
    /**
     * The list actually shown. It starts as the same object as studentsList and becomes that
     * object again after an empty query. Otherwise it is a new list built by the filter.
     */
    private ArrayList<Students> filteredUserList;
    // constructor
    public UserListAdapter(Context context, ArrayList<Students> studentsList, UserClickListener listener) {
        this.context = context;
        this.studentsList = studentsList;
        this.listener = listener;
        filteredUserList = studentsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_home_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Positions index the filtered list, not studentsList, so position 0 is the first match of
        // the current query.
        final Students students = filteredUserList.get(position);
        holder.itemTitle.setText(students.getName());

        // show date in date_textview and online status in onlineStatusImageView here
        if (students.getIs_active()) {
            holder.date_textview.setText("Active Now");
            holder.onlineStatusImageView.setImageResource(R.drawable.active_status);
        } else {
            holder.date_textview.setText(students.getDate());
            holder.onlineStatusImageView.setImageResource(R.drawable.inactive_status);
        }
        // Null and empty image strings both use the placeholder, which also clears a photo left by
        // the row's previous student.
        if (students.getImage() == null || students.getImage().isEmpty()) {
            holder.image_view.setImageResource(R.drawable.defult_person_image);
        } else {
            Glide.with(context).load(students.getImage()).into(holder.image_view);
        }
        holder.call_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener captured this student, so a tap opens whoever was most recently
                // bound to the row, even after filtering changes the list.
                Intent intent = new Intent(context, StudentProfile.class);
                // Concatenating with an empty string makes the id travel as a String extra.
                intent.putExtra("id", ""+students.getId());
                intent.putExtra("name", students.getName());
                intent.putExtra("image", students.getImage());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an
                // Activity, such as an application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null filtered list, as when a null list is passed to the constructor, gives zero rows.
        if (filteredUserList != null) {
            return filteredUserList.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds the row views. onlineStatusImageView is the icon chosen from the student's active
     * state.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView itemTitle;
        public TextView date_textview;
        public LinearLayout call_btn;
        public CircleImageView image_view;
        private ImageView onlineStatusImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemTitle = (TextView) itemView.findViewById(R.id.user_name);
            date_textview = (TextView) itemView.findViewById(R.id.date_textview);
            call_btn = (LinearLayout) itemView.findViewById(R.id.home_linear);
            image_view = itemView.findViewById(R.id.user_image);
            onlineStatusImageView = itemView.findViewById(R.id.onlineStatusImageView);

        }
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call and holds no state of its own. The adapter's two list
        // fields carry everything between calls.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Runs on a background worker thread, so the shown list only changes in
                // publishResults. An empty query restores the full list. Names and query are
                // lowercased, so "Ann" and "ann" both match "Annie".
                String charString = charSequence.toString();
                ArrayList<Students> found;
                if (charString.isEmpty()) {
                    // The full list object itself is returned, not a copy.
                    found = studentsList;
                } else {
                    ArrayList < Students > filteredList = new ArrayList<>();
                    // The linear scan keeps studentsList order. For the query "an" over "Annie",
                    // "Brian", "Carl", the result is Annie then Brian.
                    for (Students usermodel:studentsList){
                        if (usermodel.getName().toLowerCase().contains(charString.toLowerCase())){
                            filteredList.add(usermodel);
                        }
                    }
                    found = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = found;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread, so the shown list is replaced there. notifyDataSetChanged
                // then rebinds every visible row, because the whole list may differ.
                filteredUserList = (ArrayList) filterResults.values;
                //refresh recylerview
                notifyDataSetChanged();
            }
        };
    }


}
