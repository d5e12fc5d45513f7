package com.zenmerio.eduapp.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenmerio.eduapp.Interfaces.StudentRowListener;
import com.zenmerio.eduapp.Models.Students;
import com.zenmerio.eduapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Student rows with a checkbox. Check and uncheck events are forwarded to StudentRowListener, and
 * the selection itself lives in each student's check_status.
 */
public class UserListSearchForAdapter extends RecyclerView.Adapter<UserListSearchForAdapter.ViewHolder> implements Filterable {

    Context context;
    ArrayList<Students> studentsList;
    StudentRowListener listener;
    private ArrayList<Students> filteredUserList;


    // constructor
    public UserListSearchForAdapter(Context context, ArrayList<Students> studentsList, StudentRowListener listener) {
        this.context = context;
        this.studentsList = studentsList;
        this.listener = listener;
        filteredUserList = studentsList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_search_and_add_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final Students students = filteredUserList.get(position);
        viewHolder.itemTitle.setText(students.getName());

        // if true, your checkbox will be selected, else unselected
        if (students.getCheck_status()) {
            viewHolder.select_btn.setChecked(true);
        } else {
            viewHolder.select_btn.setChecked(false);
        }

        if (students.getImage() == null || students.getImage().isEmpty()) {
            viewHolder.user_image.setImageResource(R.drawable.defult_person_image);
        } else {
            Glide.with(context).load(students.getImage()).into(viewHolder.user_image);
        }

        // The listener runs after the CheckBox has toggled, so isChecked() already holds the new
        // state. The callback receives the position captured at bind time.
        viewHolder.select_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.select_btn.isChecked()) {
                    // if check box is checked
                    listener.onItemChecked(students, position);
                } else {
                    // if check box is UNchecked
                    listener.onItemUNChecked(students, position);
                }
            }
        });

    }
    /**
     * @return int
     * contains the number of items to be displayed after list is fetched
     */
    @Override
    public int getItemCount() {
        if (filteredUserList != null) {
            return filteredUserList.size();
        } else {
            return 0;
        }
    }
    /**
     * Gives every position its own view type, so rows are not recycled across positions.
     *
     * @param position position to query
     * @return the position itself
     */
    @Override
    public int getItemViewType(int position) {
        // RecyclerView pools holders by view type, so 40 students produce 40 types and each row
        // inflates its own view.
        return position;
    }
    /**
     * Uses the adapter position as the item id.
     *
     * @param position Adapter position to query
     * @return the position itself
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView itemTitle;
        public CheckBox select_btn;
        public CircleImageView user_image;

        public ViewHolder(View itemView) {
            super(itemView);
            user_image = itemView.findViewById(R.id.user_image_search);
            itemTitle = (TextView) itemView.findViewById(R.id.user_name_search);
            select_btn = (CheckBox) itemView.findViewById(R.id.select_student_for_call);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Matching works as in UserListAdapter: names and query are lowercased, an empty
                // query restores the full list, and the shown list changes in publishResults.
                String charString = charSequence.toString();
                ArrayList<Students> found;
                if (charString.isEmpty()) {
                    found = studentsList;
                } else {
                    ArrayList<Students> filteredList = new ArrayList<>();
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
                // Runs on the main thread once performFiltering finishes, then redraws all rows.
                filteredUserList = (ArrayList) filterResults.values;
                //refresh recylerview
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Writes the new status into the student at this position of studentsList, so the position
     * must be in range. A full refresh then rebinds every checkbox from the model.
     */
    public void notifyDataChanged(int position, boolean status) {
        Students studentsModel = studentsList.get(position);
        studentsModel.setCheck_status(status);
        notifyDataSetChanged();
    }

}
